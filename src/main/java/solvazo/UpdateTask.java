/*
 * Runs fillDown for the given frame on the main window as a background task; done keeps its
 * inherited behaviour.
 */
package solvazo;

import app.io.NamedWorker;

final class UpdateTask extends NamedWorker
{
    private int frame;
    private MainWindow panel;

    UpdateTask(MainWindow panel, String string, int frame)
    {
        super(string, false);
        this.panel = panel;
        this.frame = frame;
    }

    public final Object doInBackground()
    {
        this.panel.fillDown(this.frame);
        return "done";
    }
}
