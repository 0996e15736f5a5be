/*
 * Wraps a list as a Transferable that offers only the Java file-list flavor, which is the form
 * drop targets that accept files ask for.
 */
package app.droplist;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.List;

final class FileListTransferable implements Transferable
{
  private List files;
  
  public FileListTransferable(List files) {
    this.files = files;
  }
  
  public final DataFlavor[] getTransferDataFlavors() {
    return new DataFlavor[] { DataFlavor.javaFileListFlavor };
  }
  
  public final boolean isDataFlavorSupported(DataFlavor flavor) {
    return flavor.equals(DataFlavor.javaFileListFlavor);
  }
  
  /**
   * Returns the same list object given to the constructor and rejects any other flavor with
   * UnsupportedFlavorException.
   */
  public final Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
    if (!isDataFlavorSupported(flavor)) {
      throw new UnsupportedFlavorException(flavor);
    }
    return this.files;
  }
}
