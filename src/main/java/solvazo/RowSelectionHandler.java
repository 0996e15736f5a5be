/*
 * Stops loading on every selection event. Once the selection settles, it moves the slider to the
 * lead row and repaints that row and column 1.
 */
package solvazo;

import javax.swing.DefaultListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;


final class RowSelectionHandler implements ListSelectionListener {

	private MainWindow window;
	
	RowSelectionHandler(MainWindow window) {
		this.window = window;
	}	
	
	public final void valueChanged(ListSelectionEvent event) {
		window.stopLoading();
		if (!event.getValueIsAdjusting()) {				
			window.refreshCompensationControls();
			int si = ((DefaultListSelectionModel)event.getSource()).getLeadSelectionIndex();
			window.slider.setValue(si);
			window.getTableModel().refreshColumn(1);
			// The lead index can be -1 when nothing is selected, so the range check keeps an
			// invalid row from being fired.
			if (si>=0 && si<window.getTableModel().getRowCount()) 
				(window.getTableModel()).fireTableRowsUpdated(si, si);			
		} 
		window.refreshSelection();
	}		
}
