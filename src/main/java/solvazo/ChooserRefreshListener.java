package solvazo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;

/**
 * Runs when a watched property changes and gives the directory tree a new cell renderer, so the
 * row widths are measured again.
 * The cast fails with ClassCastException if the chooser has any other UI installed.
 */
final class ChooserRefreshListener
implements PropertyChangeListener
{
    private MainWindow mainW;
   
    ChooserRefreshListener(MainWindow owner)
    {
        mainW = owner;
    }
    @Override
    public final void propertyChange(PropertyChangeEvent evt)
    {
        ((WindowsDirectoryChooserUI) mainW.getDirChooser().getUI()).installCellRenderer();
    } 
}
