package solvazo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ContainerListener;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import columns.ColumnRegistry;
import common.BackgroundTask;
import common.MessageDialogs;
import app.io.MultiValueProperties;
import common.TaskQueue;
import controls.LinearToggle;
import controls.LongtermTab;
import app.ui2.WorkflowState;
import app.ui.FileDatesDialog;
import app.ui.MoveDialog;
import app.ui.OperationPanel;
import gui.KeyframeTablePanel;
import gui.ToolbarToggle;
import gui.WalkPanel;
import solvazo.photo.PhotoSequence;
import solvazo.photo.PhotoSettings;
import solvazo.photo.XmpFileFilter;
import solvazo.tools.dirChooser.swing.JDirectoryChooser;
import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;
import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI.FileTreeNode;
import solvazo.tools.dirChooser.swing.tree.LazyMutableTreeNode;
import org.apache.log4j.Logger;
import table.HeaderRenderer;

public class MainWindow extends JFrame implements ContainerListener, KeyListener {

    public static final Logger logger = SolvaZoMain.log;
    public BackgroundTask currentTask;
    public static TaskQueue taskQueue = new TaskQueue();
    // main actions
    public ActionSet actions = new ActionSet(iconSet);
    public static int pendingCount = 0;
    public PhotoSequence photoList;
    public BatchProcessor frameState;
    public static Thread mainThread = null;
    public static Thread workerThread = null;
    private WalkPanel walkPanel;
    private JPanel contentPanel = new JPanel();
    private JPanel rightPanel = new JPanel();
    private JPanel centerPanel = new JPanel();
    JPanel leftPanel = new JPanel();
    private JPanel buttonPanel2;
    private JPanel bottomPanel;
    private JTabbedPane tabbedPane;
    private JPanel footerPanel;
    JLabel statusLabel2;
    KeyframeTablePanel photoTable;
    PhotoTableModel tableModel;
    JDirectoryChooser dirChooser;
    public LinearToggle exposureSlider;
    public LinearToggle curveSlider;
    public ToolbarToggle runButton;
    public LongtermTab cropCheckBox;
    private File imageFolder = null;

    public final void chooseMoveDestination(String title, File sourcePath, boolean moveAsSubfolder) {
        // Moving the currently open folder as a subfolder is refused, but moving selected images
        // out of it is allowed.
        if (SolvaZoMain.getWorkingDir() != null && SolvaZoMain.getWorkingDir().equals(sourcePath.getPath())) {
            if (moveAsSubfolder) {
                showMessageOnEdt(Localization.getString("MOVING.CURRENT.FOLDER"), Localization.getString("MOVING.CURRENT.FOLDER.DESC"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        }
        // The first source path becomes the dialog's starting folder. After that, the last folder
        // chosen in the dialog is remembered between calls, even when it is null.
        if (imageFolder == null) {
            imageFolder = sourcePath;
        }
        MoveDialog dialog = new MoveDialog(title, this, sourcePath, imageFolder, moveAsSubfolder);
        dialog.setModal(true);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        imageFolder = dialog.getSelectedFolder();
    }

    public final void moveFolder(File sourcePath, File destinationPath, boolean moveAsSubfolder, MoveDialog dialog) {
        if (destinationPath == null) {
            logger.debug("Destination path not set");
            return;
        }
        if (sourcePath == null) {
            logger.debug("Source path not set");
            return;
        }
        if (sourcePath.getPath().equals(destinationPath.getPath())) {
            logger.error("Not moving any files, sourcepath " + sourcePath.getPath() + " is same as destination path " + destinationPath.getPath());
            return;
        }
        if (!moveAsSubfolder) {
            moveSelectedImages(destinationPath, dialog, photoTable.getSelectedRows());

        } else {
            // In subfolder mode the source folder keeps its name under the destination; an
            // existing folder of that name is reused, not treated as an error.
            File outputSubFolder = new File(destinationPath.getPath() + File.separator + sourcePath.getName());
            boolean created = true;
            if (!outputSubFolder.exists()) {
                created = outputSubFolder.mkdir();
            }
            if (!created) {
                logger.error("Could not create directory: " + outputSubFolder.getPath());
                return;
            }
            // The move runs as a queued background task; the dialog is closed only after a
            // successful enqueue.
            currentTask = new FolderMoveTask(this, "FOLDER.MOVE", sourcePath, outputSubFolder);
            taskQueue.tasks.add(currentTask);
            dialog.setVisible(false);
            dialog.dispose();
        }
    }

    private void moveSelectedImages(final File toDir, MoveDialog dialog, int[] selectedRows) {
        // The empty-selection check comes before any folder is created, so an empty selection
        // never leaves a new empty folder behind.
        if (selectedRows.length <= 0) {
            MessageDialogs.showHtmlTitledMessage(this, Localization.getString("PLEASE.SELECT.SOME.IMAGES.TO.MOVE"), Localization.getString("ERROR"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (!toDir.exists()) {
            // create the destination folder
            logger.debug("Creating folder: " + toDir.getPath());
            boolean result = toDir.mkdir();
            if (result == false) {
                logger.error("Could not create folder.");
                MessageDialogs.showHtmlTitledMessage(this, "<html>" + Localization.getString("COULD.NOT.CREATE.FOLDER") + "<br>" + toDir.getPath(), Localization.getString("ERROR"), JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        currentTask = new MoveFilesTask(this, "MOVE", selectedRows, toDir);
        taskQueue.tasks.add(currentTask);
        // dialog may be null when the method is called without a move dialog.
        if (dialog != null) {
            dialog.setVisible(false);
            dialog.dispose();
        }
    }

    public final void setDirectoryBlocked(File path, boolean locked) {
        if (locked) {
            logger.debug("Blocking directory: " + path.getPath());
        } else {
            logger.debug("Unblocking directory: " + path.getPath());
        }
        // The cast assumes the directory chooser uses the Windows UI delegate; any other UI throws
        // ClassCastException.
        final WindowsDirectoryChooserUI windowsDirectoryChooserUI = (WindowsDirectoryChooserUI) dirChooser.getUI();
        LazyMutableTreeNode node = windowsDirectoryChooserUI.findNode(path);
        if (locked) {
            // The lock is stored in the shared settings map under the tree node's key, and
            // unblocking removes that entry. If findNode returns null, node.getKey() throws.
            SolvaZoMain.mainWindow.settingsMap.put(node.getKey(), "locked");
        } else {
            SolvaZoMain.mainWindow.settingsMap.remove(node.getKey());
        }
    }

    public final void renameWithExifDate() {
        final int dialogResult = MessageDialogs.showHtmlOptions(this, Localization.getString("RENAME.WITH.EXIF.PREFIX.DESC"), Localization.getString("RENAME.WITH.EXIF.PREFIX"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, new String[]{Localization.getString("YES"), Localization.getString("NO")}, Localization.getString("NO"));
        if (dialogResult != JOptionPane.YES_OPTION) {
            return;
        }
        int[] rows;
        // A single selected row counts as "no selection", and the rename then applies to every row
        // in the model.
        if (photoTable.getSelectedRows().length == 1) {
            rows = tableModel.getRowIndices();
        } else {
            rows = photoTable.getSelectedRows();
        }
        if (rows.length <= 0) {
            MessageDialogs.showHtmlTitledMessage(this, Localization.getString("PLEASE.SELECT.SOME.IMAGES.TO.RENAME"), Localization.getString("ERROR"), JOptionPane.ERROR_MESSAGE);

            return;
        }
        currentTask = new RenameWithDateTask(this, "RENAMEWITHDATE", rows);
        taskQueue.tasks.add(currentTask);
    }

    public final void clearLrtSettings(File folderPath) {
        // listFiles returns null when folderPath is not a readable directory, and xmps.length
        // would then throw.
        File[] xmps = folderPath.listFiles(XmpFileFilter.getInstance());
        int dr = MessageDialogs.showHtmlOptions(this, Localization.getString("CLEAR.LRT.SETTINGS.QUERY") + "<br /><br />" + folderPath.getPath(), Localization.getString("MENU.CLEAR.LRT.SETTINGS"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, new String[]{Localization.getString("YES"), Localization.getString("NO")}, Localization.getString("NO"));
        if (dr != JOptionPane.YES_OPTION) {
            return;
        }

        // This progress call happens before the .lrt check, so if there is no .lrt file the method
        // returns and the progress is never reset to 0/0.
        updateMainProgress("CLEARING.SETTINGS", Localization.getString("CLEARING.LRT.SETTINGS"), 1, xmps.length);
        File lrtFile = new File(folderPath.getPath() + File.separator + ".lrt");
        // With no .lrt file the XMP sidecars are not deleted and the tree node's workflow state is
        // not reloaded.
        if (lrtFile.exists() == false) {
            return;
        }
        boolean f2 = com.drew.imaging.iw8hKvpp.DJPMOBhO(lrtFile);
        if (f2 == false) {
            showMessageOnEdt(Localization.getString("ERROR"), Localization.getString("ERROR.COULD.NOT.REMOVE.LRT.SETTINGS"), JOptionPane.ERROR_MESSAGE);
        }
        for (int x = 0; x < xmps.length; x++) {
            updateMainProgress("CLEARING.SETTINGS", Localization.getString("CLEARING.LRT.SETTINGS"), x, xmps.length);
            xmps[x].delete();
        }
        updateMainProgress("CLEARING.SETTINGS", "", 0, 0);
        boolean isCurrentFolder = false;
        if (SolvaZoMain.getWorkingDir() != null) {
            isCurrentFolder = SolvaZoMain.getWorkingDir().equals(folderPath.getPath());
        }
        // After the sidecars are deleted, the properties are reloaded so the chooser tree node
        // shows a workflow state based on what is left on disk.
        MultiValueProperties sequenceProperties = loadSequenceProperties(folderPath);
        final WindowsDirectoryChooserUI windowsDirectoryChooserUI = (WindowsDirectoryChooserUI) dirChooser.getUI();
        LazyMutableTreeNode node = windowsDirectoryChooserUI.findNode(folderPath);
        if (node instanceof FileTreeNode) {
            FileTreeNode treeNode = (FileTreeNode) node;
            WorkflowState workflow = new WorkflowState();
            workflow.load(sequenceProperties);
            treeNode.setWorkflowState(workflow);
        }

        // Only the open working folder gets the delete-previews menu item re-added.
        if (isCurrentFolder) {
            addDeletePreviewsItem();
        }
    }

    /**
     * Shows properties of the selected file
     */
    public final void showImageProperties() {
        int selectedIndex = photoTable.getSelectionModel().getMinSelectionIndex();
        // A row index equal to the row count passes this check; it relies on getMinSelectionIndex
        // never returning an index past the last row.
        if (selectedIndex < 0 || (selectedIndex > photoTable.getModel().getRowCount())) {
            return;
        }
        PhotoSettings ps = photoList.getPhoto(selectedIndex);
        JTextArea propertyTextArea = new JTextArea();
        propertyTextArea.setFont(new Font("Monospaced", Font.PLAIN, (int) FontScale.getInstance().getSmallFontSize()));
        propertyTextArea.setEditable(false);
        if (ps.getXmpMeta() != null) {
            String metaXML = ps.getXmpMeta().dumpObject();
            propertyTextArea.setText(metaXML);
        } else {
            propertyTextArea.setText(Localization.getString("NO.XMP.METADATA.EMBEDDED"));
        }
        propertyTextArea.setCaretPosition(0);
        JScrollPane jsp = new JScrollPane(propertyTextArea);
        jsp.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(800), FontScale.getInstance().scaleInt(600)));
        MessageDialogs.showHtmlTitledMessage(this, jsp, Localization.getString("IMAGE.PROPERTIES.2") + ": " + ps.getFileName(), -1);
    }

    /**
     * Migrate one of the file dates to EXIF creation date
     */
    public final void migrateFileDatesToExif() {
        FileDatesDialog datesDialog = new FileDatesDialog();
        String creationDates = "<html><p><b>Creation date:</b></p><br>";
        String lastAccessDates = "<html><p><b>Last access date:</b></p><br>";
        String lastModifiedDates = "<html><p><b>Last modified date:</b></p><br>";
        // Only the first ten photos, or all of them if there are fewer, are sampled for the
        // preview. The chosen date is still applied to every photo later.
        int count = 10;
        if (photoList.size() < 10) {
            count = photoList.size();
        }
        for (int x = 0; x < count; x++) {
            final Path p = photoList.getPhoto(x).getRawFile().toPath();
            try {
                BasicFileAttributes attr;
                attr = Files.readAttributes(p, BasicFileAttributes.class);
                // The "Z" is removed and the value is cut to at most 23 characters, then "T" is
                // replaced by a space for display. For example, 2020-01-02T03:04:05.123456Z
                // becomes 2020-01-02 03:04:05.123.
                creationDates += normalizePath(attr.creationTime().toString()).replace("T", " ") + "<br>";
                lastAccessDates += normalizePath(attr.lastAccessTime().toString()).replace("T", " ") + "<br>";
                lastModifiedDates += normalizePath(attr.lastModifiedTime().toString()).replace("T", " ") + "<br>";
            } catch (IOException ex) {
                logger.error("Could not load file dates for " + p, ex);
            }
        }
        datesDialog.setCreationDates(creationDates);
        datesDialog.setLastAccessDates(lastAccessDates);
        datesDialog.setLastModifiedDates(lastModifiedDates);
        final int dialogResult = MessageDialogs.showHtmlOptions(this, datesDialog, Localization.getString("MENU.MIGRATE.EXIF.DATE.FROM.FILES"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE, new String[]{Localization.getString("OK"), Localization.getString("CANCEL")}, Localization.getString("CANCEL"));

        if (dialogResult != JOptionPane.OK_OPTION) {
            return;
        }
        int op = datesDialog.getSelectedOption();
        for (int x = 0; x < photoList.size(); x++) {
            PhotoSettings ps = photoList.getPhoto(x);
            final Path p = photoList.getPhoto(x).getRawFile().toPath();
            try {
                BasicFileAttributes attr;
                attr = Files.readAttributes(p, BasicFileAttributes.class);
                // Options other than 1 to 3 leave the create date untouched. A file whose
                // attributes cannot be read is logged and skipped, and the remaining photos are
                // still processed.
                switch (op) {
                    case 1:
                        ps.setCreateDate(normalizePath(attr.creationTime().toString()));
                        break;
                    case 2:
                        ps.setCreateDate(normalizePath(attr.lastAccessTime().toString()));
                        break;
                    case 3:
                        ps.setCreateDate(normalizePath(attr.lastModifiedTime().toString()));
                        break;
                }
            } catch (IOException ex) {
                logger.error("Could not migrate file date to exif date for " + ps.getFileName(), ex);
            }
        }
    }

    /**
     * Removes every "Z" and truncates to 23 characters, which keeps yyyy-MM-ddTHH:mm:ss.SSS and
     * drops finer fractions.
     */
    private static String normalizePath(String input) {
        String newValue = input.replace("Z", "");
        if (newValue.length() > 23) {
            newValue = newValue.substring(0, 23);
        }
        return newValue;
    }

    /**
     * Show the operation dialog
     */
    public final void showArithmeticDialog() {
        JDialog fdialog = new JDialog(this, Localization.getString("ARITHMETIC.CALCULATION"), true);
        final OperationPanel operationPanel1 = new OperationPanel(fdialog);
        fdialog.getContentPane().setLayout(new java.awt.BorderLayout());
        operationPanel1.setBorder(new EmptyBorder(FontScale.getInstance().scaleInt(5), FontScale.getInstance().scaleInt(5), FontScale.getInstance().scaleInt(5), FontScale.getInstance().scaleInt(5)));
        fdialog.getContentPane().add(operationPanel1, BorderLayout.CENTER);
        fdialog.setMinimumSize(new java.awt.Dimension(FontScale.getInstance().scaleInt(400), FontScale.getInstance().scaleInt(170)));
        fdialog.setResizable(false);
        fdialog.setMaximumSize(new java.awt.Dimension(FontScale.getInstance().scaleInt(400), FontScale.getInstance().scaleInt(170)));
        fdialog.setLocationRelativeTo(this);
        fdialog.pack();
        fdialog.setVisible(true);

        // The dialog is modal, so setVisible blocks until it closes and the operand and result are
        // read afterwards.
        Double operand = operationPanel1.getOperand();
        int result = operationPanel1.result;

        int[] rows;
        // With zero or one row selected, the operation applies to every row of the model; only a
        // multi-row selection restricts it to the selected rows.
        if (photoTable.getSelectedRowCount() <= 1) {
            rows = ((PhotoTableModel) photoTable.getModel()).getRowIndices();
        } else {
            rows = photoTable.getSelectedRows();
        }
        // A negative result, a null operand or no rows means nothing is computed and no table
        // refresh happens.
        if (result >= 0 && operand != null && rows.length > 0) {
            int column = pendingCount;
            // pendingCount is a table column index; subtracting the fixed leading columns turns it
            // into the PhotoSettings value index. For example, with 3 fixed columns, table column
            // 7 becomes value index 4.
            column -= PhotoTableModel.fixedColumnCount; // skip the fixed leading columns
            for (int irow = 0; irow < rows.length; irow++) {
                PhotoSettings ps;
                if ((ps = photoList.getPhoto(rows[irow])) != null) {
                    if (ps.getValueAt(column) == null) {
                        continue;
                    }
                    // Values at cropTopIndex and the next four indices are skipped, so a bulk
                    // operation never changes the five crop fields even when that column is the
                    // active one.
                    if (column >= PhotoSettings.cropTopIndex && column < PhotoSettings.cropTopIndex + 5) {
                        continue; // don't do crop calculations
                    }
                    // The registry row is looked up by the value index, not the table column, so
                    // it has to stay aligned with PhotoSettings value indices.
                    String type = (String) ColumnRegistry.getColumnSettings()[column][ColumnRegistry.typeIndex];
                    double min = (Double) ColumnRegistry.getColumnSettings()[column][ColumnRegistry.minIndex];
                    double max = (Double) ColumnRegistry.getColumnSettings()[column][ColumnRegistry.maxIndex];
                    if (type.contains("Double")) {
                        Double cell = (Double) ps.getValueAt(column);
                        double calcedResult = 0;

                        // If result is not 1 to 4, calcedResult stays 0 and is then clamped into
                        // [min, max], so the cell is overwritten rather than left unchanged.
                        switch (result) {
                            case 1: {
                                calcedResult = cell + operand;
                                break;
                            }
                            case 2: {
                                calcedResult = cell - operand;
                                break;
                            }
                            case 3: {
                                calcedResult = cell * operand;
                                break;
                            }
                            case 4: {
                                // Dividing by an operand of 0 gives Infinity or NaN here. Infinity
                                // is clamped to min or max, but NaN fails both comparisons and is
                                // stored as NaN.
                                calcedResult = cell / operand;
                                break;
                            }
                        }
                        if (calcedResult < min) {
                            calcedResult = min;
                        }
                        if (calcedResult > max) {
                            calcedResult = max;
                        }
                        ps.setValueAt(column, calcedResult);
                    } else if (type.contains("Integer")) {
                        Integer cell = (Integer) ps.getValueAt(column);
                        int calcedResult = 0;
                        switch (result) {
                            case 1: {
                                // The double result is truncated toward zero by the cast. For
                                // example, 5 + 2.7 becomes 7 and -5 - 0.5 becomes -5.
                                calcedResult = (int) (cell + operand);
                                break;
                            }
                            case 2: {
                                calcedResult = (int) (cell - operand);
                                break;
                            }
                            case 3: {
                                calcedResult = (int) (cell * operand);
                                break;
                            }
                            case 4: {
                                calcedResult = (int) (cell / operand);
                                break;
                            }
                        }
                        // min and max are doubles from the column registry, and the casts truncate
                        // them. For example, a max of 2.9 stores 2.
                        if (calcedResult < min) {
                            calcedResult = (int) min;
                        }
                        if (calcedResult > max) {
                            calcedResult = (int) max;
                        }
                        ps.setValueAt(column, calcedResult);
                    }
                }
            }
            // The column is shifted back into table coordinates with the fixed column count added
            // again, so the refreshed column is the one the user operated on.
            tableModel.refreshColumn(column + PhotoTableModel.fixedColumnCount);

            tableModel.refreshColumn(1);
            refreshSelection();
        }
    }

    /**
     * Show selected file in finder/explorer
     */
    final public void locateSelectedFile() {
        int selectedIndex = (int) photoTable.getSelectionModel().getMinSelectionIndex();
        if (selectedIndex < 0 || (selectedIndex > photoTable.getModel().getRowCount())) {
            return;
        }
        int rawRowNumber = selectedIndex;
        PhotoSettings ps = photoList.getPhoto(rawRowNumber);
        openInExplorer(ps.getFolderPath() + File.separator + ps.getFileName());
    }

    /**
     * Open the file in Explorer / Finder
     *
     * @param path the file to reveal
     */
    public final void openInExplorer(String path) {
        logger.debug("Locating in " + (SolvaZoMain.isWindows() ? "Explorer" : "Finder") + ": " + path);
        final ProcessBuilder pb;
        if (SolvaZoMain.isWindows()) {
            // Explorer expects "/select," followed by the path as the next argument so it
            // highlights the file. On other systems, "open -R" reveals the file.
            pb = new ProcessBuilder("explorer.exe", "/select,", path);
        } else {
            pb = new ProcessBuilder("open", "-R", path);
        }

        try {
            pb.start();
        } catch (IOException e) {
            showMessageOnEdt(Localization.getString("ERROR"), e.getMessage(), JOptionPane.ERROR_MESSAGE);
            logger.error(e.getMessage(), e);
        }
    }

    public final void refreshColumnHeaders() {
        // expand every column header
        for (int x = 0; x < photoTable.getColumnModel().getColumnCount(); x++) {
            HeaderRenderer hr = (HeaderRenderer) photoTable.getColumnModel().getColumn(x).getHeaderRenderer();
            if (hr == null) {
                continue;
            }
            hr.expand();
        }
        photoTable.getTableHeader().repaint();
    }

    public final void toggleCropColumns() {
        // pendingCount is used directly as a table column index here, and a missing header
        // renderer on that column throws NullPointerException.
        HeaderRenderer extraCtlColHeader = (HeaderRenderer) photoTable.getColumnModel().getColumn(pendingCount).getHeaderRenderer();
        // keep either the crop columns or the current column expanded and collapse the others
        boolean isCrop = extraCtlColHeader.getTitle().toLowerCase().contains("crop");
        boolean didToggle = false;
        for (int x = 0; x < photoTable.getColumnModel().getColumnCount(); x++) {
            HeaderRenderer hr = (HeaderRenderer) photoTable.getColumnModel().getColumn(x).getHeaderRenderer();
            if (hr == null) {
                continue;
            }
            boolean itemIsCrop = hr.getTitle().toLowerCase().contains("crop");
            if (isCrop == true && itemIsCrop == true && didToggle == false) {
                hr.expand();
                didToggle = true;
            }
            if (isCrop == true && itemIsCrop == false) {
                hr.collapse();
            } else if (isCrop == false && itemIsCrop == true && didToggle == false) {
                hr.collapse();
            } else if (isCrop == false && x != pendingCount) {
                hr.collapse();
            } else if (isCrop == false && x == pendingCount) {
                hr.expand();
            }
        }
        photoTable.getTableHeader().repaint();
    }

    final public void showCropTab() {
        // Tab index 3 is selected without forcing, and the crop filter toggle is then turned on if
        // it is not already.
        selectTabIfAllowed(3, false);
        if (!cropCheckBox.getFilterToggle().isSelected()) {
            cropCheckBox.getFilterToggle().setSelected(true);
        }
    }

    final public void selectFlaggedRows() {
        photoTable.clearSelection();
        // Photo indices are used as table row indices, which assumes the table is neither sorted
        // nor filtered away from the list order.
        for (int x = 0; x < photoList.size(); x++) {
            if (photoList.getPhoto(x).hasRating()) {
                photoTable.addRowSelectionInterval(x, x);
            }
        }
    }
}
