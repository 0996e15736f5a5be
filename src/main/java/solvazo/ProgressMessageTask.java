/*
 * Shows a message on the main progress bar and fills it from 0 to 99 of 100 in 10 ms steps, about
 * one second in all, then clears the bar in done.
 */
package solvazo;

import app.io.NamedWorker;

final class ProgressMessageTask extends NamedWorker
{
    private String message;

    ProgressMessageTask(String string, String message)
    {
        super(string, true);
        this.message = message;
    }

    private String runProgress()
    {
        int counter = 0;
        while (counter < 100)
        {
            MainWindow.updateMainProgress("MESSAGE", this.message, counter, 100);
            try
            {
                // An interrupt ends the loop early and clears the bar at once, returning the same
                // result as a normal finish.
                Thread.sleep(10);
                counter++;
            }
            catch (InterruptedException ex)
            {
                // clear main progress bar
                MainWindow.updateMainProgress("MESSAGE", "", 0, 0);
                return "done.";
            }
        }
        return "done.";
    }

    @Override
    protected final void done()
    {
        // clear main progress bar
        MainWindow.updateMainProgress("MESSAGE", "", 0, 0);
    }

    protected final Object doInBackground()
    {
        return runProgress();
    }
}
