/*
 * Routes each mouse click to the static GarnodexPanel2.onSmoothLabelClicked handler, passing the
 * panel given at construction with the event.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ClickablePanelMouseListener extends MouseAdapter
{
	private GarnodexPanel2 owner;
	
	ClickablePanelMouseListener(GarnodexPanel2 _owner)
	{
		owner = _owner;
	}
	
	public final void mouseClicked(MouseEvent _mevt)
	{
		GarnodexPanel2.onSmoothLabelClicked(owner, _mevt);
	}
}
