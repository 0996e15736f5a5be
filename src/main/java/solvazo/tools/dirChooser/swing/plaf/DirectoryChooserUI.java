package solvazo.tools.dirChooser.swing.plaf;

/**
 * The UI of a JDirectoryChooser.
 */
public interface DirectoryChooserUI {
}
