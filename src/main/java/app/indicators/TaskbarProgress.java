package app.indicators;

import java.awt.Component;

import org.bridj.Pointer;
import org.bridj.cpp.com.COMRuntime;
import org.bridj.cpp.com.shell.ITaskbarList3;
import org.bridj.cpp.com.shell.ITaskbarList3.TbpFlag;
import org.bridj.jawt.JAWTUtils;

/**
 * Minimal wrapper for the ITaskbarList3 interface.
 *
 * @see ITaskbarList3
 */
public final class TaskbarProgress
{

    private ITaskbarList3 taskbar;
    private Pointer windowHandle;

    /**
     * Creates the COM taskbar object at construction; a window must be set before progress calls
     * take effect.
     */
    public TaskbarProgress() throws ClassNotFoundException
    {
        taskbar = COMRuntime.newInstance(ITaskbarList3.class);
    }

    /**
     * Sets the window being represented in the taskbar.
     *
     * @param window
     *            the window being represented in the taskbar
     */
    public final void setWindow(Component window)
    {
        // Resolves the native peer handle of the component, so the component must already be
        // displayable.
        windowHandle = Pointer.pointerToAddress(JAWTUtils.getNativePeerHandle(window));
    }

    /**
     * Sets the value of the progress indicator for an application that is in the normal progress state.
     *
     * @param ullCompleted
     *            an application-defined value that indicates the proportion of the operation that is complete at the time the method is called
     * @param ullTotal
     *            an application-defined value that specifies the value currently reported by the ullCompleted parameter when the operation is complete
     */
    public final void setProgressValue(int ullCompleted, int ullTotal)
    {
        // Guards against a missing taskbar object; calls are then silently ignored.
        if (taskbar != null)
        {
            taskbar.SetProgressValue(windowHandle, ullCompleted, ullTotal);
        }
    }

    /**
     * <em>Sets the type and state of the progress indicator displayed on a taskbar button.</em>
     *
     * @param tbpFlags
     *            type and state of the progress indicator
     */
    public final void setProgressState(TbpFlag tbpFlags)
    {
        if (taskbar != null)
        {
            taskbar.SetProgressState(windowHandle, tbpFlags);
        }
    }

    /**
     * Used to update the progress state shown in the window's taskbar button.
     *
     * @see TbpFlag
     */
    public static TbpFlag normalFlag = TbpFlag.TBPF_NORMAL;

    /**
     * Releases the COM taskbar object when this wrapper is finalized, after the superclass
     * finalizer runs.
     */
    @Override
    protected final void finalize() throws Throwable
    {
        super.finalize();
        taskbar.Release();
    }

}
