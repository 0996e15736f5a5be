package solvazo;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ContainerListener;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import common.BackgroundTask;
import app.io.DirectoryChooserDialog;
import app.io.HtmlDialogs;
import app.io.PaddedLabel;
import common.TaskQueue;
import app.composite.CompositeDialog;
import app.dialogs.ImportDialog;
import solvazo.photo.DirectoryFilter;
import solvazo.photo.PhotoSettings;
import solvazo.photo.PreviewPanel;
import solvazo.tools.dirChooser.swing.JDirectoryChooser;
import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;
import models.Renderer;
import org.apache.log4j.Logger;
import app.ui2.KeyframeFilterPanel;
import app.ui2.RenderPanel;
import app.ui2.VideoPanel;
import app.ui2.WorkflowState;
import app.ui.ProceedDialog;
import widgets.Button;
import widgets.FrameTable;
import widgets.Options;
import app.xmp.SettingsSchema;

public class MainWindow extends JFrame implements ContainerListener, KeyListener
{
    public static final Logger logger = SolvaZoMain.log;
    
    public BackgroundTask currentTask;
    
    public static TaskQueue taskQueue = new TaskQueue();
    
    public IconResources iconSet = new IconResources();
    
    public ActionSet actions = new ActionSet(iconSet);
    
    public static int listColumnWidth = FontScale.getInstance().scaleInt(45 + MainWindow.sizeOffset);
    public static int defaultCacheSize = FontScale.getInstance().scaleInt(250 + MainWindow.sizeOffset);
    
    public solvazo.photo.PhotoSequence photoList;
    public SolvaZoMain app;
    public BatchProcessor frameState;
    
    public static int anythingChanged = 0;
    public static boolean enabled = true;
    public static JProgressBar progressBar;
    
    public static Thread mainThread = null;
    private JTextArea logArea = new JTextArea();
    private JScrollPane logScroll = new JScrollPane(logArea);
    JComboBox choiceBox;
    private Renderer presetModel;
    JLabel statusLabel2;
    String folderPath;
    FrameTable photoTable;
    PhotoTableModel tableModel;
    PreviewPanel detailView;
    JDirectoryChooser dirChooser;
    private PhotoSettings clipboardPhoto;
    private PropertyChangeListener propertyListener;
    public boolean ignoreLocalExposure;
    public Button runButton;
    private Options fieldA;
    private Options assignFolderAction;
    public final ResourceBundle messages;
    JLabel batchInitAction;
    JPanel infoPanel;
    private JLabel visualPreviewsLabel;
    private JLabel garnodexAction;
    private RenderPanel dngAction;
    public VideoPanel previewPanel;
    public KeyframeFilterPanel cropCheckBox;
    JPanel buttonPanel;
    private JPanel extraPanelAlt;
    static ImportDialog deleteHandler = null;
    private static CompositeDialog clearSettingsHandler = null;
    private static final Hashtable cacheA = new Hashtable();
    private static final Hashtable cacheC = new Hashtable();
    private Font labelFont;
    private Font titleFont;
    private Options formatterC;

    private void addDeletePreviewsItem() {
        // The task is kept as the current task and also added to the shared static queue.
        currentTask = new DeletePreviewsTask(this, "DELETE.PREVIEWS");
        taskQueue.queue.add(currentTask);
    }

    private void openDirectory(String targetPath)
    {
        // An empty path opens the chooser with no initial selection.
        if (targetPath.length() > 0) {
            saveToFile(new File(targetPath));
        } else {
            saveToFile(null);
        }
    }

    private void saveToFile(File initialDir)
    {
        logger.debug("Initializing directory chooser.");

        dirChooser = new JDirectoryChooser();
        applyFont(dirChooser.getComponents());

        dirChooser.setMultiSelectionEnabled(false);
        if (null != initialDir)
        {
            dirChooser.setSelectedFile(initialDir);
            dirChooser.getUI().ensureFileIsVisible(dirChooser, initialDir);
        }


        MainWindow pa = this;


        // The cast assumes the chooser uses the Windows directory-chooser UI, whose popup menu
        // receives the workflow, batch and file-handling items.
        JPopupMenu jpm = ((WindowsDirectoryChooserUI)dirChooser.getUI()).getPopupMenu();
        JMenuItem jmi = new JMenuItem(Messages.getString("MARK.AS.FINISHED.TT"));
        jmi.addActionListener(new WorkflowFinishedToggle(pa));
        jpm.add(new PaddedLabel(Messages.getString("WORKFLOW")));
        jpm.add(jmi);
        jmi = new JMenuItem(Messages.getString("RENDERED.VIDEOS.SHOW") + "...");
        jmi.addActionListener(new LinkedVideosActionListener(pa));
        jpm.add(jmi);
        jmi = new JMenuItem(Messages.getString("ASSIGN.RENDER.FOLDER") + "...");
        jmi.addActionListener(new DirChooserListener(pa));
        jpm.add(jmi);
        jpm.addSeparator();
        jpm.add(new PaddedLabel(Messages.getString("BATCH")));
        jmi = new JMenuItem(Messages.getString("BATCH.INITIALIZE"));
        jmi.addActionListener(new BrowseDirectoryAction(pa));
        jpm.add(jmi);
        jmi = new JMenuItem(Messages.getString("RENEW.PREVIEWS"));
        jmi.addActionListener(new FolderChooserListener(pa));
        jpm.add(jmi);

        jpm.addSeparator();

        jmi = new JMenuItem(Messages.getString("GENERATE.VISUAL.PREVIEWS"));
        jmi.addActionListener(new GenerateVisualPreviewsListener(pa));
        jpm.add(jmi);

        jmi = new JMenuItem(Messages.getString("GARNODEX.MULTI.PASS") + "...");
        jmi.addActionListener(new BrowseFolderListener(pa));
        jpm.add(jmi);

        jpm.addSeparator();

        jmi = new JMenuItem(Messages.getString("IMPORT.CONVERT.TO.DNG"));
        jmi.addActionListener(new FileChooserListener(pa));
        jpm.add(jmi);

        jpm.addSeparator();

        jpm.add(new PaddedLabel(Messages.getString("FILE.HANDLING")));

        jmi = new JMenuItem(Messages.getString("RENAME.FOLDER") + "...");
        jmi.addActionListener(new ChooseDirectoryAction(pa));
        jpm.add(jmi);
        jmi = new JMenuItem(Messages.getString("MENU.MOVE.FOLDER"));
        jmi.addActionListener(new MoveFolderListener(pa));
        jpm.add(jmi);
        jmi = new JMenuItem(Messages.getString("MENU.DELETE.FOLDER"));
        jmi.addActionListener(new DeleteDirectoryAction(pa));
        jpm.add(jmi);

        jpm.addSeparator();

        jmi = new JMenuItem(Messages.getString("MENU.CLEAR.LRT.SETTINGS") + "...");
        jmi.addActionListener(new DirectoryChooserListener(pa));
        jpm.add(jmi);

        jpm.addSeparator();

        jmi = new JMenuItem(Messages.getString("OPEN.IN") + " " + 
            (SolvaZoMain.isWindows() ? "Explorer" : "Finder") + "...");
        jmi.addActionListener(new OpenDirectoryAction(pa));
        jpm.add(jmi);
        jmi = new JMenuItem("Info...");
        jmi.addActionListener(new DirectoryInfoListener(pa));
        jpm.add(jmi);

        dirChooser.setBorder(BorderFactory.createEmptyBorder(0,
            FontScale.getInstance().scaleInt(5),
            FontScale.getInstance().scaleInt(5),
            FontScale.getInstance().scaleInt(5)));
        dirChooser.addPropertyChangeListener(propertyListener);

        // The refresh is deferred to the event thread so it runs after the chooser is fully set
        // up.
        SwingUtilities.invokeLater(new DirChooserRefreshTask(this));
    }

    public final File chooseOutputFolder(File photoFolder)
    {
        File outputFolder = null;
        // A null photo folder returns at once, before the wait cursor is set.
        if (photoFolder == null) {
            return null;
        }
        SwingUtilities.invokeLater(new WaitCursorRunnable(this));
        String outputPath = null;
        // For the folder that is open now, the stored render path is not read from disk; the
        // default path is used instead.
        if (!photoFolder.getPath().equals(folderPath)) {
            outputPath = WorkflowState.readSequenceProperty(photoFolder, "Render.Path");
        }
        if (outputPath == null) {
            outputPath = SolvaZoMain.defaultRenderPath;
        }
        int option = -1;
        File[] subFolders;
        // The dialog opens only when the folder has subfolders; closing it (-1) cancels the whole
        // choice, while "YES" (0) later writes one record per subfolder.
        if (((subFolders = photoFolder.listFiles(DirectoryFilter.getInstance())).length > 0) && 
            ((option = HtmlDialogs.showHtmlOptions(this, 
            Messages.getString("FOUND.CHILD.FOLDERS") + " (" + 
            subFolders.length + ")<br><br>" + 
            Messages.getString("FOUND.CHILD.FOLDERS.DO.YOU.WANT"), 
            Messages.getString("FOUND.CHILD.FOLDERS"), 0, 3, new String[] {
            Messages.getString("YES"), Messages.getString("NO") }, 
            Messages.getString("NO"))) == -1)) {
            return null;
        }
        // The chooser starts in the parent of the stored or default render path, because
        // writeExportRecord adds the "LRT_" folder itself.
        DirectoryChooserDialog outputFolderChoooser = new DirectoryChooserDialog(Messages.getString("OUTPUT.PATH") + " [" + photoFolder + " ]", this, new File(outputPath).getParentFile());
        outputFolderChoooser.setLocationRelativeTo(this);
        outputFolderChoooser.setModal(true);
        outputFolderChoooser.setVisible(true);
        SwingUtilities.invokeLater(new ResetCursorTask(this));
        outputFolder = outputFolderChoooser.getSelectedFile();
        // A cancelled dialog or a null selection returns null and writes nothing.
        if ((outputFolderChoooser.getDialogResult() == -1) || (outputFolder == null)) {
            return null;
        }
        // Without subfolders, or when the user said "NO", only the chosen folder gets a record;
        // otherwise each child gets its own, and the return value is the folder that was chosen,
        // not one per child.
        if ((subFolders.length <= 0) || (option != 0)) {
            outputFolder = writeExportRecord(outputFolder, photoFolder);
        } else {
            File[] arrayOfFile1;
            int i = (arrayOfFile1 = subFolders).length;
            for (int j = 0; j < i; j++) {
                File childDir = arrayOfFile1[j];
                writeExportRecord(outputFolder, childDir);
            }
        }
        return outputFolder;
    }


    private File writeExportRecord(File dirSelect, File photoFolder)
    {
        // A chosen folder without the "LRT_" prefix becomes a subfolder named "LRT_" plus the
        // photo folder's name; for example photos in "Sunset" render to ".../LRT_Sunset".
        if (!dirSelect.getName().startsWith("LRT_")) {
            dirSelect = new File(dirSelect.getPath() + File.separator + "LRT_" + photoFolder.getName());
        }
        // The folder that is open now keeps its settings in the in-memory sequence properties,
        // while any other folder is written straight through WorkflowState.
        if (photoFolder.getPath().equals(folderPath)) {
            solvazo.photo.PhotoSequence.getProperties().put("Render.Path", dirSelect.getPath());
        } else {
            WorkflowState.writeSequenceProperty(photoFolder, "Render.Path", dirSelect.getPath());
        }
        String sourceName = photoFolder.getName();
        PrefixFileFilter roleFilter = new PrefixFileFilter(sourceName);
        File[] arrayOfFile1;
        // Lists entries in the export parent that match the source folder's name, and records each
        // one as a render file of that sequence.
        int i = (arrayOfFile1 = dirSelect.getParentFile().listFiles(roleFilter)).length;
        for (int j = 0; j < i; j++) {
            File exportFolder = arrayOfFile1[j];
            if (photoFolder.getPath().equals(folderPath)) {
                solvazo.photo.PhotoSequence.getProperties().addValue("array.Render.File", exportFolder.getPath());
                formatterC.setVisible(true);
                solvazo.photo.PhotoSequence.getTagLookup().refresh();
                WorkflowState.updateTreeNode(photoFolder, solvazo.photo.PhotoSequence.getProperties());
            } else {
                WorkflowState.writeSequenceProperty(photoFolder, "array.Render.File", 
                    exportFolder.getPath());
            }
        }
        // In-memory properties for the open folder are saved once, after every render entry has
        // been added.
        if (photoFolder.getPath().equals(folderPath)) {
            SolvaZoMain.saveSequenceProperties();
        }
        // The .lrtexport file is written only when the export folder already exists; it is never
        // created here.
        if (dirSelect.exists())
        {
            // Remember the source folder in the export folder's .lrtexport file
            File propFile = new File(
                dirSelect.getPath() + File.separator + ".lrt" + File.separator + ".lrtexport");
            FileInputStream in = null;
            FileOutputStream out = null;
            try
            {
                Properties props = new Properties();
                // Existing keys in .lrtexport are loaded first so that writing originalPath keeps
                // them instead of replacing the file.
                if (propFile.exists()) {
                    in = new FileInputStream(propFile);
                    props.load(in);
                }
                props.put("originalPath", photoFolder.getPath());
                out = new FileOutputStream(propFile);
                props.store(out, null);
            }
            catch (IOException e)
            {
                logger.debug("Could not write .lrtexport properties file");
            }
            finally
            {
                try
                {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                }
                catch (IOException e2) {}
            }
        }
        return dirSelect;
    }

    public final void scheduleFolderOpen(File targetFolder)
    {
        SwingUtilities.invokeLater(new FileDeleteTask(this, targetFolder));
    }

    private void applyFont(Component[] components)
    {
        for (int i = 0; i < components.length; i++)
        {
            // Recurses into containers before changing each component's own font, so nested parts
            // of the chooser are scaled too.
            if ((components[i] instanceof Container)) {
                applyFont(((Container)components[i]).getComponents());
            }
            try
            {
                Font componentFont = components[i].getFont();
                components[i].setFont(componentFont.deriveFont(FontScale.getInstance().getSmallFontSize()));
            }
            catch (Exception rv)
            {
                rv.printStackTrace();
            }
        }
    }

    public final TextSettings checkForUpdates()
    {
        TextSettings versionInfo = SolvaZoMain.checkLatestVersion();
        String latestVersionUrl = versionInfo.getLatestVersion();
        String curVersion = messages.getString("Application.version");
        String latestBuild = versionInfo.getLatestBuild();
        logger.info("Latest Version of SolvaZo: " + 
            (latestVersionUrl.equals("") ? "<not available>" : new StringBuilder(String.valueOf(latestVersionUrl)).append(" (").append(latestBuild).append(")").toString()) + 
            ", installed Version: " + curVersion);
        // The installed build is the text between the first '(' and the first ')' of the version
        // string; without both parentheses, substring throws at this point.
        String myBuild = curVersion.substring(curVersion.indexOf('(') + 1, curVersion.indexOf(')'));
        // Builds are compared as strings, not numbers, so a newer build only ranks higher while
        // both have the same length and format.
        if ((latestBuild != null) && 
            (!latestBuild.equals("")) && (latestBuild.compareTo(myBuild) > 0))
        {
            ProceedDialog latestVersionInfo = new ProceedDialog(this, 
                "<html>Version <b style=\"color:#14A9FF;\">" + 
                latestVersionUrl + "</b> " + 
                Messages.getString("OF.SOLVAZO.IS.AVAILABLE"), "<html>" + 
                versionInfo.getReleaseNotes() + "</html>", 
                Messages.getString("NEW.VERSION.FOUND"));
            latestVersionInfo.setVisible(true);
            if (latestVersionInfo.getResult() == 1) {
                openLink("https://vendor.example/download");
            }
        }
        return versionInfo;
    }
    
    // Packs up to four dot-separated parts into one number, two decimal digits per part
    public static long parseVersionNumber(String version)
    {
        // Four parts of at most two digits each fill eight decimal digits; for example "3.10.2"
        // gives 3*100^3 + 10*100^2 + 2*100 = 3100200, and a missing fourth part counts as zero.
        long parsedVersion = 0L;
        
        String[] parts = version.split("\\.");
        // More than four parts, or any part that is not an integer, yields -1, so callers can tell
        // a malformed string from a real version.
        if (parts.length > 4) {
            return -1L;
        }
        for (int i = 0; i < parts.length; i++) {
            try
            {
                int v = Integer.parseInt(parts[i]);
                // A part of 100 or more spills into the next higher pair of digits, so results
                // only compare correctly while every part stays below 100.
                parsedVersion = (long)(parsedVersion + v * Math.pow(100.0D, 3 - i));
            }
            catch (NumberFormatException e)
            {
                return -1L;
            }
        }
        return parsedVersion;
    }

    public final void refreshPresets()
    {
        if (choiceBox == null)
            return;
        Object selectedValue = null;
        if (presetModel != null) {
            selectedValue = presetModel.getSelectedItem();
        }
        presetModel = new Renderer(SettingsSchema.getTable());
        // The walk goes from the last row down so that removing a row never shifts the indices
        // still to be visited; it stops above the read-only columns and also stops early when the
        // thread is interrupted.
        for (int i = presetModel.getSize() - 1; (i >= PhotoTableModel.readOnlyColumnCount + 1) && 
            (!Thread.currentThread().isInterrupted()); i--)
        {
            String key = (String)((Object[])presetModel.getRow(i))[0];
            
            // A row is dropped when every photo has null there, when local exposure is ignored and
            // all photos share the same text, or when its key is one of the fixed exposure keys
            // listed here.
            if (((ignoreLocalExposure) && (photoList.allSameTextAt(i))) || 
                (photoList.allNullAt(i)) ||
                (key.equals("lrt:ExternalExposureDefault")) || 
                (key.equals("GradientBasedCorrections[5]/crs:LocalExposure" + SolvaZoMain.getLocalExposureSuffix())) || 
                (key.equals("GradientBasedCorrections[6]/crs:LocalExposure" + SolvaZoMain.getLocalExposureSuffix())) || 
                (key.equals("GradientBasedCorrections[7]/crs:LocalExposure" + SolvaZoMain.getLocalExposureSuffix())))
            {
                // If the row being removed was the earlier selection, the selection is forgotten,
                // so the first remaining entry is used instead.
                if (presetModel.getElementAt(i).equals(selectedValue)) {
                    selectedValue = null;
                }
                presetModel.removeElementAt(i);
            }
        }
        // The leading read-only rows are removed from index 0 each time, because every removal
        // shifts the next one down to index 0.
        for (int i = 0; i < PhotoTableModel.readOnlyColumnCount; i++) {
            presetModel.removeElementAt(0);
        }
        // The first entry is selected before the old selection is restored, so the combo box
        // always has a selection even when the old item is gone.
        presetModel.setSelectedItem(presetModel.getElementAt(0));
        if (selectedValue != null) {
            presetModel.setSelectedItem(selectedValue);
        }
        choiceBox.setModel(presetModel);
    }

    public final String getRenderPath()
    {
        return folderPath;
    }

    public final JTable getTable()
    {
        return photoTable;
    }

    public final JDirectoryChooser getDirChooser()
    {
        return dirChooser;
    }

    /**
     * Uses the combo box's selected index as the row index; with no selection the index is -1.
     */
    public final Object[] getSelectedPreset()
    {
        Renderer model = (Renderer)choiceBox.getModel();
        return (Object[])model.getRow(choiceBox.getSelectedIndex());
    }
    
    public final Renderer getRenderer() {
      return (Renderer)choiceBox.getModel();
    }
    
    public final int indexOfPreset() {
      Object[] selectedPreset = getSelectedPreset();
      int selectedIndex = PhotoSettings.indexOfProperty((String)selectedPreset[0]);
      
      return selectedIndex;
    }
    
    public final PhotoTableModel getBatchState() {
      return tableModel;
    }

    public final void resetSelection()
    {
        photoTable.clearSelection();
        photoList.clear();
        detailView.clearPhotos();
    }

    public final JTextArea getLogArea()
    {
        return logArea;
    }

    public final JScrollPane getLogScroll()
    {
        return logScroll;
    }
}
