/*
 * Asks the slider listener's owner to show the detail view for the stored row.
 */
package solvazo;


final class RowUpdateTask implements Runnable {

	private int row;
	private SliderChangeListener target;
	
	RowUpdateTask(SliderChangeListener target, int row) {
		this.target = target;
		this.row = row;
	}	
	
	public final void run() {
		target.owner.updateDetailView(row);
	}
}
