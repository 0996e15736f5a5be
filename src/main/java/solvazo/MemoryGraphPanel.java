package solvazo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Panel that draws a grid and one vertical bar per entry in memorySamples, each as a share of the
 * JVM maximum memory.
 */
final class MemoryGraphPanel extends JPanel {

    private long maxMemoryMb = 0;
    private int panelWidth = 0;
    private int panelHeight = 0;
    private MainWindow mainWindow;

    public MemoryGraphPanel(MainWindow mainWindow) {
        super();
        this.mainWindow = mainWindow;
    }

    @Override
    public final Dimension getPreferredSize() {
        return new Dimension(MainWindow.MEMORY_GRAPH_WIDTH + MainWindow.sizeOffset, FontScale.getInstance().scaleInt(16));
    }

    @Override
    public final void paint(Graphics g) {
        super.paint(g);

        Dimension dimension = getSize();
        // Size minus one so lines drawn at the far edge stay inside the panel.
        panelWidth = dimension.width - 1;
        panelHeight = dimension.height - 1;

        g.setColor(new Color(30, 30, 30, 50));
        g.drawRect(0, 1, panelWidth - 1, panelHeight - 2);

        // Vertical grid lines are 10 pixels apart and horizontal ones 9 pixels apart.
        int wi = panelWidth / 10;
        for (int i = 0; i < wi; i++) {
            g.drawLine(i * 10, 1, i * 10, panelHeight);
        }
        int xi = panelHeight / 9;
        for (int i = 0; i < xi; i++) {
            g.drawLine(0, i * 9 + 1, panelWidth, i * 9 + 1);
        }

        g.setColor(new Color(160, 10, 10, 50));

        // Computed once, in megabytes, so memorySamples values are taken to be megabytes as well.
        if (maxMemoryMb == 0)
            maxMemoryMb = Runtime.getRuntime().maxMemory() / 1024l / 1024l;

        for (int i = 0; i < mainWindow.memorySamples.size(); i++) {

            Long memory = (Long) mainWindow.memorySamples.get(i);
            // For example, 512 MB of a 1024 MB maximum on a panel 15 high gives a bar 7 pixels
            // tall.
            int line = (int) (panelHeight * ((float) memory / (float) maxMemoryMb));

            // One pixel column per entry; entries beyond the panel width are drawn off-panel.
            g.drawLine(i, panelHeight, i, panelHeight - line);
        }
    }

}
