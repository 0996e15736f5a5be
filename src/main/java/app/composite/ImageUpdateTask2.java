/*
 * Runnable that shows a finished preview image in the render dialog and then re-enables its frame
 * slider, in that order.
 */
package app.composite;

import java.awt.image.BufferedImage;

final class ImageUpdateTask2 implements Runnable {
	
	private BufferedImage image;
	private RenderDialog owner;
	
	ImageUpdateTask2(RenderDialog owner, BufferedImage image) {
		this.owner = owner;
		this.image = image;
	}
	
	@Override
	public final void run(){
		owner.setPreviewImage(image);
		owner.frameSlider.setEnabled(true);
	}

}
