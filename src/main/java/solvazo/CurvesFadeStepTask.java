/*
 * Sets the detail view's overlay alpha for one step of the curves fade and repaints it; the fade
 * worker runs one of these per step through invokeAndWait.
 */
package solvazo;

final class CurvesFadeStepTask implements Runnable
{
	 private CurvesFadeWorker owner;
	 
	 private int sliderValue;
	 
	 CurvesFadeStepTask(CurvesFadeWorker owner, int sliderValue) 
	 {	this.owner=owner; this.sliderValue=sliderValue;
	 }
	 
	 @Override
	 public final  void run()
	 {
	    // Step 0 gives full opacity and 50 gives none; e.g. 25 gives 0.5.
	    final float value=	1f - (float)sliderValue/50f;
		owner.owner.window.detailView.setOverlayAlpha(value);
		owner.owner.window.detailView.repaint();
	 }
}
