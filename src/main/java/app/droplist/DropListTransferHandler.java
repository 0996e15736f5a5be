/*
 * Makes a DropList a drag source whose payload is a one-element list holding the list's current
 * file, offered only as a move.
 */
package app.droplist;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

final class DropListTransferHandler extends TransferHandler
{
  private DropList list;
  
  private DropListTransferHandler(DropList list) {
    this.list = list;
  }
  
  protected final Transferable createTransferable(JComponent comp) {
    ArrayList transferableItems = new ArrayList();
    transferableItems.add(this.list.file);
    return new FileListTransferable(transferableItems);
  }
  
  public final int getSourceActions(JComponent comp) {
    return TransferHandler.MOVE;
  }

  /**
   * Package-visible constructor; the byte parameter is unused and the call only forwards to the
   * private constructor.
   */
  DropListTransferHandler(DropList list, byte b) {
    this(list);
  }
}
