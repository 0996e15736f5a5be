/*
 * A styled list that shows one line of text and acts as a drag source for one file. setSingleItem
 * replaces the shown text, and setFile sets the file that DropListTransferHandler packs into each
 * drag as a move. Selection is cleared on every change, and a click shows a message. The
 * DropTargetListener methods have empty bodies.
 */
package app.droplist;

import java.awt.Color;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;

import solvazo.FontScale;

public final class DropList extends JList implements DropTargetListener
{
  /**
   * Read by the transfer handler when a drag starts; it stays null until setFile is called.
   */
  protected File file = null;
  protected DefaultListModel model = new DefaultListModel();
  
  public DropList() {
    setModel(this.model);
    setDragEnabled(true);
    // The byte argument only reaches the package-visible constructor and is otherwise ignored.
    setTransferHandler(new DropListTransferHandler(this, (byte) 0));
    setFont(getFont().deriveFont(FontScale.getInstance().getSmallFontSize()));
    setBackground(new Color(80, 80, 80));
    setOpaque(true);
    setForeground(new Color(150, 150, 150));
    setBorder(BorderFactory.createLineBorder(new Color(60, 60, 60), 1));
    setCellRenderer(new DropListCellRenderer(this));
    addListSelectionListener(new ClearSelectionListener(this));
    addMouseListener(new ClickToBatchListener());
  }
  
  /**
   * Clearing first leaves the model with exactly one element, which the cell renderer reads at
   * index 0.
   */
  public final void setSingleItem(String item) {
    this.model.removeAllElements();
    this.model.addElement(item);
  }
  
  public final void setFile(File file) {
    this.file = file;
  }
  
  public final void dragEnter(DropTargetDragEvent arg0) {
	  
  }

  public final void dragOver(DropTargetDragEvent arg0) {
	
  }

  public final void dropActionChanged(DropTargetDragEvent arg0) {
	
  }

  public final void dragExit(DropTargetEvent arg0) {
	
  }

  public final void drop(DropTargetDropEvent arg0) {
	
  }
}
