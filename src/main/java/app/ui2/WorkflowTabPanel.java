/*
 * Builds a vertical stack of row pairs: a header row panel, then a strip whose item area sits
 * after a scaled 100-pixel strut and before a glue. OptionsPanels are registered under a string
 * key into one row's item area and start hidden. showItem and hideItem toggle the panel with the
 * matching key and then call its apply or onCancel. getRow hands out a header row, and
 * getTotalHeight measures the header rows only.
 */
package app.ui2;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import solvazo.FontScale;
import solvazo.MainWindow;

public abstract class WorkflowTabPanel extends JPanel {

	/**
	 * Header rows and item areas share an index, so rowPanels[i] and itemPanels[i] belong to the
	 * same row.
	 */
	private JPanel[] rowPanels;
	private JPanel[] itemPanels;
	protected ImageIcon icon = null;
	/**
	 * Maps String keys to OptionsPanels; putting an existing key again replaces the map entry, but
	 * the earlier panel stays added to its item area.
	 */
	public Hashtable items;
	protected MainWindow project;

	/**
	 * rows fixes the number of row pairs for good; the children are added in the order header 0,
	 * strip 0, header 1, strip 1, and so on.
	 */
	public WorkflowTabPanel(MainWindow project, int rows) {
		items = new Hashtable();
		rowPanels = new JPanel[rows];
		itemPanels = new JPanel[rows];
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.project = project;
		icon = new ImageIcon(this.project.iconSet.bLRight);
		for (int i=0; i<rowPanels.length; i++) {
			rowPanels[i] = new JPanel();
			rowPanels[i].setOpaque(true);
			rowPanels[i].setBackground(new Color(65,65,65));
			rowPanels[i].setLayout(new BoxLayout( rowPanels[i], BoxLayout.X_AXIS));
			// second panel
			JPanel panel = new JPanel();
			panel.setLayout(new BoxLayout(panel,BoxLayout.X_AXIS));
			panel.setOpaque(true);
			panel.setBackground(new Color(65,65,65));
			panel.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(100)));
			itemPanels[i] = new JPanel();
			itemPanels[i].setLayout(new BoxLayout(itemPanels[i], BoxLayout.X_AXIS));
			itemPanels[i].setOpaque(true);
			itemPanels[i].setBackground(new Color(55,55,55));
			panel.add(itemPanels[i]);
			rowPanels[i].setBorder( BorderFactory.createEmptyBorder(FontScale.getInstance().scaleInt(5), FontScale.getInstance().scaleInt(7),
					FontScale.getInstance().scaleInt(2), FontScale.getInstance().scaleInt(10)));
			panel.add(Box.createHorizontalGlue());
			add(rowPanels[i]);
			add(panel);
		}
	}

	/**
	 * row must lie in 0 to rows - 1, otherwise the array access throws; items in a row appear left
	 * to right in the order they are added, each followed by its own glue.
	 */
	public final void addItem(String key, OptionsPanel item, int row) {
		this.items.put(key,item);
		item.setVisible(false);
		itemPanels[row].add(item);
		itemPanels[row].add(Box.createHorizontalGlue());
	}

	/**
	 * An unknown key changes nothing, and other items keep their visibility; the item is made
	 * visible before apply runs.
	 */
	public final void showItem(String key) {
		Enumeration keys = items.keys();
		while(keys.hasMoreElements()){
			String actKey = (String)keys.nextElement();
			OptionsPanel item = (OptionsPanel)items.get(actKey);      
			if(actKey.equals(key)){
				this.getSize();
				item.setVisible(true);
				item.apply();
			}
		}
	}

	/**
	 * An unknown key does nothing; the item is hidden first, then onCancel is called.
	 */
	public final void hideItem(String key) {
		Enumeration keys = this.items.keys();
		while(keys.hasMoreElements()){
			String actKey = (String)keys.nextElement();
			OptionsPanel item = (OptionsPanel)items.get(actKey);      
			if(actKey.equals(key)){
				item.setVisible(false);
				item.onCancel();
			}
		}
	}

	/**
	 * Unlike hideItem, this calls no onCancel on the items.
	 */
	public final void hideAll() {
		Enumeration keys = this.items.keys();
		while(keys.hasMoreElements()){
			String actKey = (String)keys.nextElement();
			OptionsPanel item = (OptionsPanel)items.get(actKey);
			item.setVisible(false);
		}
	}

	/**
	 * Returns the panel for an exact key match, or null when none exists.
	 */
	public final OptionsPanel getItem(String key) {
		Enumeration keys = this.items.keys();
		while(keys.hasMoreElements()){
			String actKey = (String)keys.nextElement();
			OptionsPanel item = (OptionsPanel)items.get(actKey);
			if(actKey.equals(key)){
				return item;
			}
		}
		return null;
	}

	public final JPanel getRow(int row){
		return rowPanels[row];
	}

	/**
	 * The item strips are left out; for example, with header heights 20 and 25 the result is 45.
	 */
	public final int getTotalHeight() {
		float height = 0;
		for (int i=0; i<rowPanels.length; i++) {
			height += rowPanels[i].getPreferredSize().height;
		}
		return (int)height;
	}
}
