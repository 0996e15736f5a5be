package solvazo;
import cells.DateCellRenderer;
import cells.FlickerCellRenderer;
import cells.HeaderRenderer;
import cells.KeyframeCellEditor;
import cells.NameCellEditor;
import cells.NameCellRenderer;
import cells.NumberCellRenderer;
import columns.Settings;
import java.awt.event.ContainerListener;
import java.awt.event.KeyListener;
import java.io.File;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import solvazo.photo.PhotoSettings;
import table.FrameTable;

public class MainWindow extends JFrame implements ContainerListener, KeyListener {

    public ActionSet actions = new ActionSet(iconSet);

    public static Thread mainThread = null;

    private static JPanel greenPanel;
    private static JPanel cancelPanel;

    FrameTable photoTable;

    final JPopupMenu contextMenu;

    private JMenuItem menuItem;

    NumberCellRenderer decimalFormat;
    NumberCellRenderer integerFormat;
    DateCellRenderer dateRenderer;
    private NameCellRenderer nameRenderer;
    private NameCellEditor nameEditor;
    private boolean modified;
    private File currentFile;
    boolean editing;
    boolean selecting;

    /**
     * Gives the first fifteen columns their renderers and widths by fixed index, so each one must
     * match the model's column order and have an entry in buttonWidths. Then it gives the editable
     * columns toggle headers and bounded editors.
     */
    private void configureColumns() {
        // With auto resize off, the preferred widths below are kept as set, and a wide table
        // scrolls instead of squeezing its columns.
        photoTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        JTableHeader columnHeader = photoTable.getTableHeader();

        photoTable.getColumnModel().getColumn(0).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(0).setCellRenderer(nameRenderer);
        photoTable.getColumnModel().getColumn(0).setCellEditor(nameEditor);
        // After a name edit finishes, the window is refreshed through this listener.
        nameEditor.addCellEditorListener(new EditingRefresher(this));

        photoTable.getColumnModel().getColumn(0).setPreferredWidth(buttonWidths[0]);
        photoTable.getColumnModel().getColumn(0).setMinWidth(buttonWidths[0]);
        // Columns 0 to 6 have a fixed width; columns 7 to 14 can still be resized by the user.
        photoTable.getColumnModel().getColumn(0).setResizable(false);

        photoTable.getColumnModel().getColumn(1).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(1).setCellRenderer(integerFormat);
        photoTable.getColumnModel().getColumn(1).setPreferredWidth(buttonWidths[1]);
        photoTable.getColumnModel().getColumn(1).setMinWidth(buttonWidths[1]);
        photoTable.getColumnModel().getColumn(1).setResizable(false);

        photoTable.getColumnModel().getColumn(2).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(2).setCellRenderer(decimalFormat);
        photoTable.getColumnModel().getColumn(2).setPreferredWidth(buttonWidths[2]);
        photoTable.getColumnModel().getColumn(2).setResizable(false);

        photoTable.getColumnModel().getColumn(3).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(3).setCellRenderer(decimalFormat);
        photoTable.getColumnModel().getColumn(3).setPreferredWidth(buttonWidths[3]);
        photoTable.getColumnModel().getColumn(3).setResizable(false);

        photoTable.getColumnModel().getColumn(4).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(4).setCellRenderer(decimalFormat);
        photoTable.getColumnModel().getColumn(4).setPreferredWidth(buttonWidths[4]);
        photoTable.getColumnModel().getColumn(4).setResizable(false);

        photoTable.getColumnModel().getColumn(5).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(5).setCellRenderer(decimalFormat);
        photoTable.getColumnModel().getColumn(5).setPreferredWidth(buttonWidths[5]);
        photoTable.getColumnModel().getColumn(5).setResizable(false);

        photoTable.getColumnModel().getColumn(6).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(6).setCellRenderer(decimalFormat);
        photoTable.getColumnModel().getColumn(6).setPreferredWidth(buttonWidths[6]);
        photoTable.getColumnModel().getColumn(6).setResizable(false);

        photoTable.getColumnModel().getColumn(7).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(7).setCellRenderer(decimalFormat);
        photoTable.getColumnModel().getColumn(7).setPreferredWidth(buttonWidths[7]);

        photoTable.getColumnModel().getColumn(8).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(8).setCellRenderer(decimalFormat);
        photoTable.getColumnModel().getColumn(8).setPreferredWidth(buttonWidths[8]);

        photoTable.getColumnModel().getColumn(9).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(9).setCellRenderer(decimalFormat);
        photoTable.getColumnModel().getColumn(9).setPreferredWidth(buttonWidths[9]);

        photoTable.getColumnModel().getColumn(10).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(10).setCellRenderer(dateRenderer);
        photoTable.getColumnModel().getColumn(10).setPreferredWidth(buttonWidths[10]);

        photoTable.getColumnModel().getColumn(11).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(11).setCellRenderer(integerFormat);
        photoTable.getColumnModel().getColumn(11).setPreferredWidth(buttonWidths[11]);

        photoTable.getColumnModel().getColumn(12).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(12).setCellRenderer(integerFormat);
        photoTable.getColumnModel().getColumn(12).setPreferredWidth(buttonWidths[12]);

        photoTable.getColumnModel().getColumn(13).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(13).setCellRenderer(new FlickerCellRenderer());
        photoTable.getColumnModel().getColumn(13).setPreferredWidth(buttonWidths[13]);

        photoTable.getColumnModel().getColumn(14).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(14).setCellRenderer(decimalFormat);
        photoTable.getColumnModel().getColumn(14).setPreferredWidth(buttonWidths[14]);

        // The column layout pass is queued rather than run now, so it happens after the widths
        // above and the table's own layout are in place.
        SwingUtilities.invokeLater(new TableColumnLayoutTask(this));

        HeaderToggleListener headerListener = new HeaderToggleListener(this);

        // Editable columns start after the fixed and read-only columns. Each loop index is a view
        // column, and subtracting fixedColumnCount gives the settings index that PhotoSettings and
        // Settings expect.
        for (int i = PhotoTableModel.fixedColumnCount + PhotoTableModel.readOnlyColumnCount;
             i < photoTable.getColumnCount(); i++) {
            HeaderRenderer renderer = new HeaderRenderer(true);
            // Only the crop columns get the header toggle listener
            if (i >= PhotoTableModel.fixedColumnCount + PhotoSettings.indexOfProperty("CropTop")
                    && i <= PhotoTableModel.fixedColumnCount + PhotoSettings.indexOfProperty("CropAngle")) {
                renderer.setToggleListener(headerListener);
            }

            columnHeader.getColumnModel().getColumn(i).setHeaderRenderer(renderer);
        }

        // Each editable column gets an editor with its own bounds and value type
        for (int i = PhotoTableModel.fixedColumnCount + PhotoTableModel.readOnlyColumnCount;
             i < photoTable.getColumnCount(); i++) {
            KeyframeCellEditor cellEditor;

            // Min, max and type are looked up by settings index (view index minus
            // fixedColumnCount), so the editor's bounds must follow the same order as the columns
            // in the model.
            cellEditor = new KeyframeCellEditor(Settings.getMin(i - PhotoTableModel.fixedColumnCount), Settings.getMax(i - PhotoTableModel.fixedColumnCount), Settings.getType(i - PhotoTableModel.fixedColumnCount));

            // Every editable column's editor reports to this window, so the window's editing state
            // follows whichever cell is being edited.
            cellEditor.addCellEditorListener(new EditorStateListener(this));

            photoTable.getColumnModel().getColumn(i).setCellEditor(cellEditor);
        }
    }

    /**
     * Queues the same layout task as configureColumns. It is safe to call from any thread, because
     * the work always runs later on the event dispatch thread.
     */
    public final void refresh() {
        SwingUtilities.invokeLater(new TableColumnLayoutTask(this));
    }

    /**
     * Builds the table's right-click menu. Each item takes its behaviour from the shared
     * ActionSet, so menus, shortcuts and toolbar all trigger the same action objects.
     */
    private void buildContextMenu() {

        JMenuItem selectAll;
        selectAll = new JMenuItem(Messages.getString("MENU.ALL"));
        // setAction replaces the item's text, icon and enabled state with the action's own. Any
        // text, icon or accelerator meant for the item must be set after this call, or it is
        // overwritten.
        selectAll.setAction(actions.selectAllAction);
        selectAll.setAccelerator(KeyBindings.selectAllKey);
        this.contextMenu.add(selectAll);

        JMenuItem invertSelection;
        invertSelection = new JMenuItem(Messages.getString("MENU.SELECT.INVERT"));
        invertSelection.setAction(actions.invertSelectionAction);
        this.contextMenu.add(invertSelection);

        this.contextMenu.addSeparator();

        JMenuItem copy;
        copy = new JMenuItem(Messages.getString("COPY"));
        copy.setAction(actions.copyAction);
        copy.setAccelerator(KeyBindings.copyKey);
        this.contextMenu.add(copy);
        // Register the shortcut on the table as well
        photoTable.getInputMap().put(KeyBindings.copyKey, "TableCopy");
        photoTable.getActionMap().put("TableCopy", actions.copyAction);

        JMenuItem paste;
        paste = new JMenuItem(Messages.getString("PASTE.SELECTED.COLUMN.TABLE.VALUES"));
        paste.setAction(actions.pasteAction);
        paste.setAccelerator(KeyBindings.pasteKey);
        this.contextMenu.add(paste);
        // Register the shortcut on the table as well
        photoTable.getInputMap().put(KeyBindings.pasteKey, "TablePaste");
        photoTable.getActionMap().put("TablePaste", actions.pasteAction);

        this.contextMenu.addSeparator();

        JMenu createMenu = new JMenu(Messages.getString("MENU.KEYFRAMES"));
        JMenuItem autoKfs = new JMenuItem(Messages.getString("CREATE.AUTO.KEYFRAMES"));
        JMenuItem evenKfs = new JMenuItem(Messages.getString("CREATE.EVEN.SPACED.KEYFRAMES"));
        JMenuItem removeKfs = new JMenuItem(Messages.getString("REMOVE.ALL.MENU"));
        JMenuItem removeFourstars = new JMenuItem(Messages.getString("REMOVE.FOURSTAR.MENU"));
        JMenuItem kf0 = new JMenuItem(Messages.getString("CREATE.KF.0"));
        JMenuItem kf1 = new JMenuItem(Messages.getString("CREATE.KF.1"));
        JMenuItem kf2 = new JMenuItem(Messages.getString("CREATE.KF.2"));
        JMenuItem kf3 = new JMenuItem(Messages.getString("CREATE.KF.3"));
        JMenuItem kf5 = new JMenuItem(Messages.getString("CREATE.KF.5"));

        autoKfs.setAction(actions.autoKfAction);
        autoKfs.setIcon(null);
        // Undo what the action updated
        autoKfs.setText(Messages.getString("CREATE.AUTO.KEYFRAMES"));
        autoKfs.setAccelerator(KeyBindings.ctrlHKey);

        evenKfs.setAction(actions.evenKeyframesAction);
        evenKfs.setIcon(null);
        evenKfs.setAccelerator(KeyBindings.ctrlTKey);

        removeKfs.setAction(actions.removeAllKfAction);

        removeFourstars.setAction(actions.removeFourstarAction);

        kf0.setAction(actions.createKf0Action);
        kf1.setAction(actions.createKf1Action);
        kf2.setAction(actions.createKf2Action);
        kf3.setAction(actions.createKf3Action);
        kf5.setAction(actions.createKf5Action);

        kf0.setAccelerator(KeyBindings.key0);
        // kf1 uses key4 and not key1. The menu shows this binding, so the item and the key must
        // stay paired.
        kf1.setAccelerator(KeyBindings.key4);
        kf2.setAccelerator(KeyBindings.key2);
        kf3.setAccelerator(KeyBindings.key3);
        kf5.setAccelerator(KeyBindings.key5);

        createMenu.add(autoKfs);
        createMenu.addSeparator();
        createMenu.add(evenKfs);

        createMenu.add(removeKfs);
        createMenu.add(removeFourstars);
        createMenu.addSeparator();
        // kf0 is listed on its own after the others, even though it was created first.
        createMenu.add(kf1);
        createMenu.add(kf2);
        createMenu.add(kf3);
        createMenu.add(kf5);
        createMenu.addSeparator();
        createMenu.add(kf0);

        this.contextMenu.add(createMenu);

        JMenu menu;
        JMenuItem menuItem;

        menu = new JMenu(Messages.getString("METADATA.MENU"));
        // Initialize missing metadata
        menuItem = new JMenuItem(Messages.getString("MENU.INITIALIZE.METADATA"));
        menuItem.setAction(actions.initializeAction);
        // Keep the menu's own text instead of the action's
        menuItem.setText(Messages.getString("MENU.INITIALIZE.METADATA"));
        menuItem.setAccelerator(KeyBindings.ctrlIKey);
        menuItem.setIcon(null);
        menu.add(menuItem);

        menuItem = new JMenuItem(Messages.getString("MENU.CLEAR.METADATA"));
        menuItem.setAction(actions.clearMetadataAction);
        menuItem.setAccelerator(KeyBindings.ctrlOKey);
        menu.add(menuItem);

        menuItem = new JMenuItem(Messages.getString("MENU.TWISTED.LENS"));
        menuItem.setAction(actions.twistedLensAction);
        menu.addSeparator();
        menu.add(menuItem);

        menuItem = new JMenuItem(Messages.getString("MENU.RELOAD.EXIFDATA"));
        menuItem.setAction(actions.reloadExifDataAction);
        menu.addSeparator();
        menu.add(menuItem);

        this.contextMenu.add(menu);
        this.contextMenu.addSeparator();

        menu = new JMenu("HDR");
        // Auto-select Nth
        menuItem = new JMenuItem(Messages.getString("MENU.EVERYNTH"));
        menuItem.setAction(actions.selectNthAction);
        // This item is kept in a field, not the local menuItem, so it can still be reached after
        // the menu is built.
        this.menuItem = new JMenuItem(Messages.getString("RECALCULATE.FLICKER.FOR.SELECTION"));
        this.menuItem.setAction(actions.recalcGarnodexAction);
        // menuItem here is the local variable, which hides the field of the same name;
        // this.menuItem is the field.
        menu.add(menuItem);
        menu.add(this.menuItem);
        this.contextMenu.add(menu);

        this.contextMenu.addSeparator();

        menuItem = new JMenuItem(Messages.getString("MENU.NEW.FOLDER.WITH.IMAGES"));
        menuItem.setAction(actions.newFolderWithImagesAction);
        menuItem.setAccelerator(KeyBindings.ctrlShiftNKey);
        this.contextMenu.add(menuItem);

        // Rename image sequence
        menuItem = new JMenuItem(Messages.getString("MENU.RENAME.WITH.DATE"));
        menuItem.setAction(actions.renameWithDateAction);
        menuItem.setAccelerator(KeyBindings.ctrlF2Key);
        this.contextMenu.add(menuItem);

        // Move
        menuItem = new JMenuItem(Messages.getString("MENU.MOVE.IMAGES"));
        menuItem.setAction(actions.moveImagesAction);
        menuItem.setAccelerator(KeyBindings.ctrlMKey);
        this.contextMenu.add(menuItem);

        // Remove
        menuItem = new JMenuItem(Messages.getString("REMOVE.IMAGES") + "...");
        menuItem.setAction(actions.removeImagesAction);
        menuItem.setAccelerator(KeyBindings.ctrlRKey);
        this.contextMenu.add(menuItem);

        this.contextMenu.addSeparator();

        // Delete
        menuItem = new JMenuItem(Messages.getString("MENU.DELETE.IMAGES"));
        menuItem.setAction(actions.deleteImagesAction);
        // The delete accelerator depends on the platform: the Delete key on Windows, Backspace
        // elsewhere.
        if (SolvaZoMain.isWindows()) {
            menuItem.setAccelerator(KeyBindings.deleteKey);
        } else {
            menuItem.setAccelerator(KeyBindings.backspaceKey);
        }
        this.contextMenu.add(menuItem);

        this.contextMenu.addSeparator();

        // Show the File in Finder or Explorer
        menuItem = new JMenuItem();
        menuItem.setAction(actions.revealFileAction);
        // Change the text but leave the image
        menuItem.setText(Messages.getString("REVEAL.FILE.IN") + " " + (SolvaZoMain.isWindows() ? "Explorer" : "Finder"));
        this.contextMenu.add(menuItem);

        this.contextMenu.addSeparator();
        // Properties
        menuItem = new JMenuItem(Messages.getString("IMAGE.PROPERTIES"));
        menuItem.setAction(actions.imagePropertiesAction);
        this.contextMenu.add(menuItem);
    }

}
