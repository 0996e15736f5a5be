/*
 * Handles calls on a reflection proxy by method name. About and preferences call the stored method
 * on the first argument with TRUE and then run the matching action; quit calls it with FALSE and
 * then saves and exits. Any other name does nothing and returns null.
 */
package solvazo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class MacAppleHandler implements InvocationHandler
{
    private Method method;
    private MainWindow panel;

    MacAppleHandler(MainWindow panel, Method method)
    {
        super();
        this.panel = panel;
        this.method = method;
    }

    public final Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException,
            InvocationTargetException
    {
        // args[0] is read before the name check, so every proxied call must carry at least one
        // argument.
        Object application = args[0];

        if ("handleAbout".equals(method.getName()))
        {
            this.method.invoke(application, Boolean.TRUE);

            this.panel.actions.aboutAction.actionPerformed(null);
        }
        else if ("handleQuit".equals(method.getName()))
        {
            this.method.invoke(application, Boolean.FALSE);

            this.panel.app.saveAndExit();
        }
        else if ("handlePreferences".equals(method.getName()))
        {
            this.method.invoke(application, Boolean.TRUE);

            this.panel.actions.settingsAction.actionPerformed(null);
        }
        return null;
    }
}
