/*
 * Paints the import dialog's preview area: a dark fill, then either the dialog's preview image
 * scaled to the whole panel or, with no preview, a fallback thumbnail fitted within ninety percent
 * of the panel and centred, and finally a darker one-pixel border.
 */
package app.dialogs;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

import solvazo.SolvaZoMain;
import solvazo.photo.PhotoSettings;

final class ImagePreviewPanel extends JPanel {
	private ImportDialog mainWindow;
	ImagePreviewPanel(ImportDialog d){
		super();
		this.mainWindow = d;
    }
	
	@Override
    public final void paint(Graphics g) {
        int width=this.getSize().width;
        int height=this.getSize().height;
        
        Graphics2D g2 = (Graphics2D) g;  
        
        g2.setColor(new Color(60,60,60));
        g2.fillRect(0,0,width,height);

        if (mainWindow.preview != null) {
        	g2.drawImage(PhotoSettings.scaleImage(mainWindow.preview,this.getSize().width, this.getSize().height,
        			RenderingHints.VALUE_INTERPOLATION_BILINEAR), 0, 0, mainWindow.getBackground(), mainWindow);
        } else {
        	// The fallback thumbnail is fetched once and cached on the dialog; if the fetch yields
        	// null it is tried again on the next paint.
        	if(mainWindow.thumbnail == null){mainWindow.thumbnail=SolvaZoMain.getPreviewImage();};
        	
        	// No thumbnail is drawn when none could be loaded.
        	if(mainWindow.thumbnail != null){
        	int thumbnailWidth = mainWindow.thumbnail.getWidth();
			int thumbnailHeight = mainWindow.thumbnail.getHeight();
			// factor is height over width, so each clamp below keeps the aspect ratio.
			float factor = mainWindow.thumbnail.getHeight() / (float)mainWindow.thumbnail.getWidth();
			
			// Example: a 400x300 thumbnail in a 300x300 panel clamps width to 270 and height to
			// 202; the height check then passes because 202 is under 270.
			if (thumbnailWidth > width - (width * 0.1f)) {
				thumbnailWidth  = width - (int)(width * 0.1f);
				thumbnailHeight = (int)(thumbnailWidth * factor);
			}
			if (thumbnailHeight > height - (height * 0.1f)) {
				thumbnailHeight = height - (int)(height * 0.1f);
				thumbnailWidth = (int)(thumbnailHeight / factor);
			}
			
        		// Centred, shifted one pixel right and down.
        		g2.drawImage(mainWindow.thumbnail,
        				(width/2) - (thumbnailWidth /2)+1,
                        (height/2) - (thumbnailHeight/2)+1,
                        thumbnailWidth,
                        thumbnailHeight,
                        mainWindow);
        	};
        };
        
        g2.setColor(new Color(30,30,30));
        // Using width-1 and height-1 keeps the border's right and bottom edges inside the panel.
        g2.drawRect(0, 0, width-1, height-1);
    }
	
}
