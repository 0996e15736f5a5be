/*
 * Repaints the main window's detail view when run, for example through SwingUtilities.invokeLater.
 */
package solvazo.photo;

import solvazo.SolvaZoMain;

final class PanelRepainter implements Runnable {

    public final void run() {

        SolvaZoMain.mainWindow.getDetailView().repaint();

    }
}
