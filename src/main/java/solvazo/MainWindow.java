/*
 * Builds and runs the main window of a photo-sequence editor. The constructor calls buildUi, which
 * puts a folder tree, a preview with playback and render buttons, a table of per-photo settings,
 * five workflow tabs and a menu bar into one horizontal split pane. Background work goes through
 * three static TaskQueue instances and a TaskScheduler. Each reports through updateProgress, which
 * keeps one timed entry per thread key and shows them on a progress bar. Table edits, keyframe
 * ratings and the curve and exposure calculations all read and write the one PhotoSequence in
 * photoList. ExifTool and a DNG converter run as external processes.
 */
package solvazo;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.channels.ClosedByInterruptException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.JTableHeader;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import app.composite.CompositeDialog;
import app.composite.VideoRenderer;
import app.controls.FrameTable;
import app.controls.TabUI;
import app.controls.ToolbarButton;
import app.controls.ToolbarToggle;
import app.dialogs.ImportDialog;
import app.droplist.DropList;
import app.editors.KeyframeCellEditor;
import app.editors.KeyframeFlagCellEditor;
import app.indicators.TaskbarProgress;
import app.io.DirectoryChooserDialog;
import app.io.ExifResult;
import app.io.ExifTool;
import app.io.FocusOnAncestorListener;
import app.io.FullScreenException;
import app.io.HtmlDialogs;
import app.io.ImagePixels;
import app.io.MovingAverage;
import app.io.MultiValueProperties;
import app.io.NamedWorker;
import app.io.PaddedLabel;
import app.io.StyledLabel;
import app.io.TaskQueue;
import app.io.TaskScheduler;
import app.io.TimedEntry;
import app.io.WorkerPool;
import app.math.VectorTransform;
import app.preview.CurvedTransition;
import app.ui.TextCellRenderer;
import app.ui.FileDatesDialog;
import app.ui.CaptureDateCellRenderer;
import app.ui.HeaderRenderer;
import app.ui.LicensePanel;
import app.ui.MoveDialog;
import app.ui.KeyframeFlagCellRenderer;
import app.ui.NumberCellRenderer;
import app.ui.OperationPanel;
import app.ui.ProceedDialog;
import app.ui.PresetComboBoxModel;
import app.ui.ShiftDateDialog;
import app.ui.TreatmentDialog;
import app.ui2.AutoSizeTabbedPane;
import app.ui2.GarnodexPanel;
import app.ui2.KeyframeFilterPanel;
import app.ui2.KeyframePanel;
import app.ui2.RenderPanel;
import app.ui2.ToolButton;
import app.ui2.TransitionDialog;
import app.ui2.VideoPanel;
import app.ui2.WorkflowState;
import app.xmp.SettingsSchema;
import app.xmp.XmlNodeFinder;
import app.xmp.XmpFileHelper;
import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPMeta;
import com.adobe.xmp.XMPMetaFactory;
import com.adobe.xmp.options.ParseOptions;
import com.adobe.xmp.options.SerializeOptions;
import com.drew.imaging.iw8hKvpp;
import garnodex.GarnodexTool;
import garnodex.RecalcGarnodex;
import org.apache.commons.math.util.MathUtils;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import pelnera.PelneRa;
import solvazo.photo.DirectoryFilter;
import solvazo.photo.KeyframeCurve;
import solvazo.photo.PhotoSequence;
import solvazo.photo.PhotoSettings;
import solvazo.photo.PreviewPanel;
import solvazo.photo.SupportedImageFilter;
import solvazo.photo.VideoFileFilter;
import solvazo.photo.XmpFileFilter;
import solvazo.tools.dirChooser.swing.JDirectoryChooser;
import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;
import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI.FileTreeNode;
import solvazo.tools.dirChooser.swing.tree.LazyMutableTreeNode;

/**
 * Main Window Class.
 * <p>
 * Main application frame; buildUi wires the toolbars, the keyframe table, the workflow tabs and
 * the preview into one horizontal split pane.
 * <p>
 * Main application frame. It holds the photo sequence, the table and its tabs, and the static
 * queue that background tasks run through.
 */
@SuppressWarnings("serial")
public class MainWindow extends JFrame implements ContainerListener, KeyListener {
    /*==============================================================================*/
    /* Log4j Logger                                                                 */
    /*==============================================================================*/
    public static final Logger logger = SolvaZoMain.log;				// the logger for the application
    /** This task is currently processing */
    public NamedWorker currentTask;
    /** This task will be processed next */
    public NamedWorker pendingTask;
    public NamedWorker renderWorker;
    /** This task will be processed after that */
    public NamedWorker pendingTask2;
    /**
     * Set by startImport and startImportFolder to the worker they have just queued on importQueue.
     * copyImportedFiles checks its isCancelled flag before each file, so it must be assigned
     * before that loop starts.
     */
    public NamedWorker importTask;
    /**
     * Main queue for folder loads, saves, moves, renames, transitions and similar tasks. The
     * constructor starts its worker. updateMainProgress shows its waiting count as "(+n)" after
     * the bar text. Being static, it is shared by every window in the process.
     */
    public static TaskQueue taskQueue = new TaskQueue();
    /**
     * Batch queue. The constructor starts its worker, and updateBatchProgress and
     * advanceBatchProgress show its waiting count next to progressBar2.
     */
    public static TaskQueue batchQueue = new TaskQueue();
    /**
     * Queue for the workers queued by startImport and startImportFolder. Its progress goes to the
     * import dialog's own bar through updateImportProgress.
     */
    public static TaskQueue importQueue = new TaskQueue();
    /**
     * Scheduler whose workers start in the constructor. cancelAllTasks, save, confirmDateShift and
     * cancelPreviewLoaders each cancel everything it holds.
     */
    public static TaskScheduler previewScheduler = new TaskScheduler();
    public static NamedWorker runningTask;

    /** Key value pairs for project settings. */
    private Hashtable blockedDirectories = new Hashtable(10);
    public static FileFilter photoFileFilter = new solvazo.photo.SupportedImageFilter();

    public double garnodexSmoothing = 0.125;
    /**
     * Memory graph width after font scaling. The constructor scales it again to size
     * memorySamples, and buildUi adds sizeOffset when capping the memory box width.
     */
    public static final int MEMORY_GRAPH_WIDTH = FontScale.getInstance().scaleInt(130);
    /**
     * Last entered distance for selecting every n-th row.
     * The default count is kept as a string, "3".
     */
    private String everyNthDistance = "3";
    public static boolean memoryWarningShown = false;
    /**
     * On Windows nothing is added. Otherwise every width below gets 5 extra units, scaled by the
     * font scale.
     */
    static final int sizeOffset = SolvaZoMain.isWindowsOs() ? 0 : FontScale.getInstance().scaleInt(5);
    /**
     * Icon set passed to ActionSet on the next field. Field initializers run in the order written,
     * so it must stay above actions.
     */
    public IconResources iconSet = new IconResources();
    /**
     * All application actions.
     */
    public ActionSet actions = new ActionSet(iconSet);

    /**
     * Preferred widths of table columns 0 to 14, which configureColumns reads by index, so the
     * array needs at least 15 entries. Each entry is a base width plus sizeOffset, then
     * font-scaled. With sizeOffset 0 and a scale of 1, column 10 gets 200 and column 13 gets 130.
     */
    public static int[] buttonWidths = {FontScale.getInstance().scaleInt(15 + sizeOffset),
            FontScale.getInstance().scaleInt(40 + sizeOffset), FontScale.getInstance().scaleInt(45 + sizeOffset),
            FontScale.getInstance().scaleInt(45 + sizeOffset), FontScale.getInstance().scaleInt(45 + sizeOffset),
            FontScale.getInstance().scaleInt(45 + sizeOffset), FontScale.getInstance().scaleInt(45 + sizeOffset),
            FontScale.getInstance().scaleInt(40 + sizeOffset), FontScale.getInstance().scaleInt(45 + sizeOffset),
            FontScale.getInstance().scaleInt(40 + sizeOffset), FontScale.getInstance().scaleInt(200 + sizeOffset),
            FontScale.getInstance().scaleInt(40 + sizeOffset), FontScale.getInstance().scaleInt(40 + sizeOffset),
            FontScale.getInstance().scaleInt(130 + sizeOffset), FontScale.getInstance().scaleInt(45 + sizeOffset)};
    public static int listColumnWidth = FontScale.getInstance().scaleInt(45 + sizeOffset);
    public static int numberListColumnWidth = FontScale.getInstance().scaleInt(250 + sizeOffset);

    /**
     * Table column index of the header clicked last. showArithmeticDialog subtracts
     * fixedColumnCount from it to reach a value index, while toggleCropColumns uses it unchanged
     * as a column index.
     */
    public static int clickedHeaderColumn = 0;
    /** Contains the settings for all photos in the sequence. */
    public solvazo.photo.PhotoSequence photoList;
    /**
     * Application object passed to the constructor. buildUi hands it to the PreviewPanel, and
     * reloadOrRefresh calls its loadSequenceSettings.
     */
    public SolvaZoMain app;
    public BatchProcessor batchProcessor;
    public static boolean enabled = true;
    /**
     * Progress bar.
     */
    public static JProgressBar progressBar;
    /**
     * Second progress bar, fed by updateBatchProgress and advanceBatchProgress. It is static so
     * that those static helpers can reach it without a window reference.
     */
    private static JProgressBar progressBar2;
    public static Thread memoryWatchThread = null;

    public static Thread workerThread = null;
    /**
     * Read-only log area. deleteImages clears it and then writes one line per file. It lives
     * inside logScroll, which getLogScroll hands out.
     */
    private JTextArea logArea = new JTextArea();
    private JScrollPane logScroll = new JScrollPane(logArea);
    /**
     * Its text shows the snapshot count set by setCountLabel, and it is enabled only while that
     * count is above zero.
     */
    private ToolbarButton loadSnapshotButton;
    private ToolbarButton createSnapshotButton;
    /**
     * Placed at the bottom of the table side through southWrapper. buildUi gives it a layout but
     * adds nothing to it.
     */
    private JPanel contentPanel = new JPanel();
    private JPanel rightPanel = new JPanel();
    /**
     * Top strip of the table side, holding the status label and, inside greenPanel, the main
     * progress bar. dockPanels puts greenPanel back here after an undock.
     */
    private JPanel centerPanel = new JPanel();
    /**
     * Holds the spinner and loading caption the constructor adds while folders load. buildUi
     * places it in the middle of the left side of the split pane.
     */
    JPanel leftPanel = new JPanel();
    /**
     * Vertical stack of bottomPanel (the tabs) above footerPanel. dockPanels adds both back to it
     * after they were moved to the popout dialog.
     */
    private JPanel buttonPanel2;
    private JPanel bottomPanel;
    private JTabbedPane tabbedPane;
    private JPanel footerPanel;
    /**
     * Empty slot in the preview toolbar. undockPanels moves greenPanel into it while the preview
     * lives in the popout dialog.
     */
    private JPanel contentPanel2 = new JPanel();
    /**
     * Read-only, disabled path field. loadDirectory writes the current folder path into it.
     */
    private JTextField pathField;
    /**
     * Cancel button beside progressBar. updateProgress revalidates and repaints it on every
     * main-progress report.
     */
    static JButton mainCancelButton;
    private static JButton actionButton;
    private JToggleButton imageToggle;
    public JToggleButton histogramToggle;
    private JToggleButton curvesToggle;
    JToggleButton curvesAllToggle;
    JToggleButton previewsToggle;
    private JToggleButton cropToggle;
    JDialog popoutDialog;
    JComboBox choiceBox;
    JToggleButton popoutToggle;
    public JToggleButton zoomToSelectionToggle;
    /**
     * buttonA selected means filename order and unselected means date order, as isSortedByDate
     * reads it. buttonB selected means unchanged properties are hidden, as isShowingAllProperties
     * reads it.
     */
    ToolbarToggle buttonA, buttonB;
    JLabel labelA;
    JLabel statusLabel2;
    /**
     * Holds progressBar and mainCancelButton. updateProgress shows it only while the reported
     * total is above zero.
     */
    private static JPanel greenPanel;
    /**
     * Holds progressBar2 and actionButton. It is shown only while batch progress reports a total
     * above zero.
     */
    private static JPanel cancelPanel;
    JPanel memoryBox;
    /**
     * Frame slider. refreshSelection takes its value as the current frame while it is being
     * dragged or a preview loader runs. The arrow keys in keyPressed step from its value, not from
     * the table lead.
     */
    public JSlider slider;
    /**
     * Path of the folder now shown, set by loadDirectory. Many methods compare a folder's path
     * with it to tell the open folder from others, and deleteImages builds file paths from it.
     */
    String folderPath;
    /**
     * The photo table component.
     */
    FrameTable photoTable;
    private JMenuBar menuBar;
    JSplitPane splitPane;
    /**
     * Right-click menu of the table, filled by buildContextMenu. columnHeaderPopup on the next
     * line is filled by createColumnPopupMenu.
     */
    final JPopupMenu contextMenu;
    final JPopupMenu columnHeaderPopup;
    /**
     * Keeps the recalculate-flicker item built in buildContextMenu after that method returns. The
     * local variable of the same name there holds other items.
     */
    private JMenuItem menuItem;
    /**
     * Photo table model.
     */
    PhotoTableModel tableModel;
    /**
     * Renderers shared by several columns. decimalRenderer uses the pattern "#0.000" and
     * integerRenderer uses "#0".
     */
    NumberCellRenderer decimalRenderer;
    NumberCellRenderer integerRenderer;
    TextCellRenderer textRenderer;
    private KeyframeFlagCellRenderer keyframeFlagRenderer;
    private KeyframeFlagCellEditor keyframeFlagEditor;
    /**
     * Photo remembered by copyRowToClipboard and read by pasteIntoPhotos. It is null until
     * something is copied, and pasteIntoPhotos reports null as an empty clipboard.
     */
    solvazo.photo.PhotoSettings clipboardPhoto;
    /**
     * Preview panel. updateDetailView hands it the photos to show, and resetSelection clears it.
     */
    PreviewPanel detailView;
    /**
     * Folder tree created by createDirChooser while buildUi runs. buildUi later moves the
     * chooser's panel into the playback row. Several methods cast its UI to
     * WindowsDirectoryChooserUI to find tree nodes.
     */
    JDirectoryChooser dirChooser;
    /**
     * Listener that createDirChooser adds to the new chooser. buildUi sets it before calling
     * openDirectory, so the chooser gets this listener and not null.
     */
    private PropertyChangeListener propertyListener;
    /**
     * While true, refreshPresets drops parameters whose text is the same for every photo. Starts
     * true, matching buttonB being selected.
     */
    public boolean hideUnchangedProperties;
    public ToolButton linearButton;
    public ToolButton easedButton;
    public CurvedTransition compensationCurve;
    /**
     * Play toggle. setControlsEnabled only ever disables it, and stopLoading enables it again and
     * clears its selection.
     */
    public ToolbarToggle runButton;
    public ToolbarButton stopButton;
    public ToolbarButton previewVideoButton;
    private ToolbarButton renderButton;
    private ToolbarButton compositeButton;
    public JLabel statusLabel;
    /**
     * Created with room for one sample per pixel of the scaled graph width.
     */
    final ArrayList memorySamples;
    /**
     * Resource bundle loaded from solvazo/resources/SolvaZoApp. checkForUpdates reads the
     * installed version text from its Application.version key.
     */
    public final ResourceBundle messages;
    JLabel infoLabelA;
    JLabel previewProgressLabel;
    /**
     * Row under the preview with the time label on the left, the info label on the right, and the
     * caption and generating progress in the middle. buildUi hides it.
     */
    public JPanel infoPanel;
    private JLabel leftInfoLabel;
    private JLabel rightInfoLabel;
    public KeyframePanel universalTabPanel;

    public GarnodexPanel basicTabPanel;
    private RenderPanel renderTabPanel;
    public VideoPanel videoTabPanel;
    public KeyframeFilterPanel longtermTabPanel;
    JPanel buttonPanel;
    private JPanel extraPanelAlt;
    /**
     * Created on first use by createImportDialog. updateImportProgress and startImport call
     * methods on it, so they need it to be set first.
     */
    static ImportDialog importDialog = null;
    /**
     * Built on the first showCompositeDialog call and reused after that.
     */
    private static CompositeDialog compositeDialog = null;
    private static final Hashtable cacheA = new Hashtable();			// per-thread progress entries of the main progress bar
    private static final Hashtable cacheB = new Hashtable();			// per-thread progress entries of the second progress bar
    private static final Hashtable cacheC = new Hashtable();			// per-thread progress entries of the import progress bar
    /**
     * Labels for the external tools and the 64-bit build, shown at the right end of the menu bar
     * by buildUi.
     */
    JLabel ffmpegLabel;
    JLabel exifToolLabel;
    JLabel dngConverterLabel;
    JLabel bit64Label;
    private Font baseFont;
    /**
     * Small font derived in buildUi from a label's default font. The memory labels, the toolbar
     * toggles and the parameter box use it.
     */
    public Font displayFont;
    private Font font;
    /**
     * Changed only through setPreviewEnabled. updateProgress builds visual previews only while it
     * is true, loadPreviews stops its loop once it turns true, and it also picks the checks used
     * by prepareSave.
     */
    boolean flagA;									// tells if the automatic preview should be updated
    /**
     * Returned by isPaused. updateProgress returns early while it is true.
     */
    private boolean flagB;
    /**
     * Set by setBusy, save, confirmDateShift and loadDirectory. updateProgress skips all its work
     * while it is true.
     */
    private boolean loading;
    /**
     * Folder chosen last in the move dialog. chooseMoveDestination opens the next dialog there,
     * and the first time it uses the source folder.
     */
    private File imageFolder;
    public DropList lightroomDropZone1;
    public DropList basicTabDropZone;
    public DropList videoTabDropZone;
    public DropList longtermTabDropZone;
    public RecalcGarnodex recalcGarnodex;
    public GarnodexTool garnodexTool;
    /**
     * requestPreviewStop sets it, and loadPreviews clears it in its finally block. updateProgress
     * does nothing while it is set.
     */
    boolean dirty2;										// tells if the preview drawing operation should be aborted
    /**
     * Read through isSelectionLocked.
     */
    boolean dirty;									// tells if the parameter selection in the table is locked
    public float tolerance;
    private static TaskbarProgress taskbarProgress;					// Windows taskbar progress indicator
    VideoRenderer videoRenderer;
    private ToolbarButton renderedVideosButton;
    /**
     * etaStartTime and lastRemaining drive the time estimate in updateProgress. Both stay zero
     * until previews are first pending, and both go back to zero when nothing is pending or the
     * pending count rises.
     */
    private long etaStartTime;
    private long lastRemaining;
    /**
     * Average of the last 30 milliseconds-per-preview samples. updateProgress adds samples to it
     * and clears it.
     */
    private MovingAverage msPerUnitAverage;
    public static boolean stopRequested = false;
    private ToolbarToggle finishedToggle;
    private TransitionDialog transitionDialog;
    public static Thread thread2;
    public static int anythingChanged = 0;
    /**
     * Model of choiceBox, rebuilt by refreshPresets. The old model is kept until the rebuild so
     * its selected row can be restored.
     */
    private PresetComboBoxModel presetModel;
    private JLabel visualPreviewsLabel;
    private Font labelFont;
    private Font titleFont;
    private boolean modified;
    private File currentFile;
    boolean editing;
    boolean selecting;
    private JLabel subStatusLabel = new JLabel();
    JLabel infoLabel;
    JLabel detailLabel;
    JLabel hintLabel;
    /** Set while a multipass garnodex is running. */
    private boolean multipassRunning;
    boolean flagC;
    public float displayScale;
    /** Set while there are unsaved changes. */
    public static boolean unsavedChanges = false;

    /*==============================================================================*/
    /* Constructor                                                                  */
    /*==============================================================================*/

    /**
     * Primary Constructor.
     */
    public MainWindow(SolvaZoMain main) {
        new JLabel();
        pathField = new JTextField();
        imageToggle = new ToolbarToggle();
        histogramToggle = new ToolbarToggle();
        curvesToggle = new ToolbarToggle();
        curvesAllToggle = new ToolbarToggle();
        previewsToggle = new ToolbarToggle();
        cropToggle = new ToolbarToggle();
        popoutToggle = new ToolbarToggle();
        zoomToSelectionToggle = new ToolbarToggle();
        new JLabel(Messages.getString("AVG.SMOOTH"));
        folderPath = new String();
        photoTable = null;
        menuBar = new JMenuBar();
        contextMenu = new JPopupMenu("Popup");
        columnHeaderPopup = new JPopupMenu("Header");
        decimalRenderer = new NumberCellRenderer("#0.000");
        integerRenderer = new NumberCellRenderer("#0");
        textRenderer = new TextCellRenderer();
        keyframeFlagRenderer = new KeyframeFlagCellRenderer();
        keyframeFlagEditor = new KeyframeFlagCellEditor();
        propertyListener = null;
        hideUnchangedProperties = true;
        linearButton = new ToolButton();
        easedButton = new ToolButton();
        compensationCurve = new CurvedTransition();
        memorySamples = new ArrayList(FontScale.getInstance().scaleInt(MEMORY_GRAPH_WIDTH));
        messages = ResourceBundle.getBundle("solvazo/resources/SolvaZoApp");
        leftInfoLabel = new JLabel();
        rightInfoLabel = new JLabel();
        buttonPanel = null;
        extraPanelAlt = null;
        ffmpegLabel = new StyledLabel(" FFMpeg ");
        exifToolLabel = new StyledLabel(" ExifTool ");
        dngConverterLabel = new StyledLabel(" DNGConv ");
        bit64Label = new StyledLabel(" 64 bit ");
        flagA = false;
        flagB = false;
        loading = false;
        imageFolder = null;
        lightroomDropZone1 = new DropList();
        basicTabDropZone = new DropList();
        videoTabDropZone = new DropList();
        longtermTabDropZone = new DropList();
        // Created before buildUi, so they exist when resetColumn, refreshViews, resetGarnodex and
        // the garnodex passes use them.
        recalcGarnodex = new RecalcGarnodex(this);
        garnodexTool = new GarnodexTool(this);
        dirty2 = false;
        dirty = false;
        tolerance = 0.001f;
        videoRenderer = new VideoRenderer(this);
        etaStartTime = 0L;
        lastRemaining = 0L;
        msPerUnitAverage = new MovingAverage(30);
        // The taskbar progress helper is created only on Windows. If its class cannot be found,
        // taskbarProgress stays null, and code using it must handle null, as it also does on other
        // platforms.
        if (SolvaZoMain.isWindows) {
            try {
                taskbarProgress = new TaskbarProgress();
            } catch (ClassNotFoundException e) {
                logger.debug("Cannot initialize Windows taskbar utils.", e);
                taskbarProgress = null;
            }
        }

        // app and photoList must be set before buildUi, which passes both to the PreviewPanel and
        // builds the table model on photoList.
        app = main;
        batchProcessor = new BatchProcessor(this);
        // The sequence starts empty. The table model and the preview panel are built on this
        // instance, so resetSelection empties it in place instead of replacing it.
        photoList = new solvazo.photo.PhotoSequence();
        // Turns on delivery of window events to this frame's own event processing, whether or not
        // a window listener has been added yet.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // Tooltips stay on screen for 20000 ms, unless SolvaZoMain.disableTooltips switches them
        // off entirely on the next line.
        ToolTipManager.sharedInstance().setDismissDelay(20000);
        if (SolvaZoMain.disableTooltips) {
            ToolTipManager.sharedInstance().setEnabled(false);
        }

        getContentPane().setBackground(Color.DARK_GRAY);
        setLayout(new BorderLayout());
        // Loading placeholder for leftPanel: a spinner image above a caption, with 20-pixel gaps
        // and a 20-pixel border, all font-scaled.
        JPanel containerPanel = new JPanel(new BorderLayout(20, 20));
        URL spinnerURL;
        ImageIcon spinnerIcon = null;
        // If the spinner resource is missing, spinnerIcon stays null and the label below is built
        // without an icon.
        if ((spinnerURL = MainWindow.class.getResource("resources/spinner.gif")) != null) {
            spinnerIcon = new ImageIcon(spinnerURL);
        }
        containerPanel.setOpaque(true);
        containerPanel.setBackground(Color.DARK_GRAY);
        containerPanel.setBorder(BorderFactory.createEmptyBorder(FontScale.getInstance().scaleInt(20),
                FontScale.getInstance().scaleInt(20), FontScale.getInstance().scaleInt(20), FontScale.getInstance().scaleInt(20)));
        containerPanel.add(new JLabel(spinnerIcon), BorderLayout.CENTER);
        containerPanel.add(new JLabel(Messages.getString("LOADING.FOLDERS"), SwingConstants.CENTER), BorderLayout.SOUTH);
        leftPanel.setLayout(new BorderLayout());
        leftPanel.add(containerPanel, BorderLayout.CENTER);
        // The window cannot shrink below 1024 by 600, scaled by the font scale.
        setMinimumSize(new Dimension(FontScale.getInstance().scaleInt(1024), FontScale.getInstance().scaleInt(600)));
        // Window icons from 16 to 256 pixels, each loaded and scaled, so the platform can pick the
        // best size for each place it draws one.
        ArrayList iconImages;
        (iconImages = new ArrayList()).add(FontScale.getInstance().loadScaledImage(getClass().getResource("resources/lrt_16.png"), -1));
        iconImages.add(FontScale.getInstance().loadScaledImage(getClass().getResource("resources/lrt_32.png"), -1));
        iconImages.add(FontScale.getInstance().loadScaledImage(getClass().getResource("resources/lrt_64.png"), -1));
        iconImages.add(FontScale.getInstance().loadScaledImage(getClass().getResource("resources/lrt_128.png"), -1));
        iconImages.add(FontScale.getInstance().loadScaledImage(getClass().getResource("resources/lrt_256.png"), -1));
        setIconImages(iconImages);
        // The title depends on licence state and is set once here, before the UI is built.
        updateTitle();

        // Mac only, found by os.name containing MAC. Through reflection it loads the
        // com.apple.eawt classes, registers a proxy that sends application events to
        // MacAppleHandler, and turns on the Preferences menu item. The classes only have to exist
        // at run time.
        if (System.getProperty("os.name").toUpperCase().contains("MAC")) {
            MainWindow pa = this;
            // Hooks into the Mac application menu through reflection on the Apple extensions
            try {
                Class appC = pa.getClass().getClassLoader().loadClass("com.apple.eawt.Application");
                Class listenerC = pa.getClass().getClassLoader().loadClass("com.apple.eawt.ApplicationListener");
                Method setHandledM = pa.getClass().getClassLoader().loadClass("com.apple.eawt.ApplicationEvent").getMethod("setHandled", boolean.class);
                MacAppleHandler proxyHandler = new MacAppleHandler(pa, setHandledM);
                Object proxy = Proxy.newProxyInstance(pa.getClass().getClassLoader(),
                        new Class[]{listenerC}, proxyHandler);
                Object appObj = appC.getMethod("getApplication").invoke(null);
                appC.getMethod("setEnabledPreferencesMenu", boolean.class).invoke(appObj, Boolean.TRUE);
                appC.getMethod("addApplicationListener", listenerC).invoke(appObj, proxy);
            } catch (Throwable e) {
                // Any failure in that setup, such as a class that cannot be loaded, is logged, and
                // the window carries on without those menu hooks.
                logger.error("There was a problem setting up the Mac application\n" +
                        "menu.  Your options/session will not be saved if you exit\n" +
                        "with \u2318Q, use the close button at the top-left" +
                        "corner\nof this window instead.", e);
            }
            // Native full screen is turned on only where ExifResult reports support for it. A
            // refusal is logged and otherwise ignored.
            if (ExifResult.isFullScreenSupported()) {
                try {
                    ExifResult.enableFullScreen(this);
                } catch (FullScreenException jl) {
                    logger.error("Could not enable native full screen support on this Mac.");
                }
            }
        }
        // The frame does not close by itself. WindowCloseListener decides what happens when the
        // user closes it.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        WindowCloseListener wl = new WindowCloseListener(this);
        addWindowListener(wl);
        // buildUi must run before the listener wiring below. universalTabPanel, basicTabPanel,
        // videoTabPanel and longtermTabPanel are not assigned earlier in this constructor, so
        // dereferencing them before this call would throw NullPointerException.
        buildUi();

        // Connects the toggles and sliders that appear on more than one tab panel. Each listener
        // gets this window, and the panels it touches must already exist, which buildUi
        // guarantees.
        MainWindow pa = this;
        previewsToggle.addActionListener(new ToggleSyncListener3(pa));
        pa.universalTabPanel.getPreviewsToggle().addActionListener(new ToggleSyncListener(pa));
        pa.previewsToggle.addActionListener(new ToggleSyncListener4(pa));
        pa.longtermTabPanel.getVisualPreviews().addActionListener(new ToggleSyncListener5(pa));
        pa.basicTabPanel.getGarnodexToggle().addActionListener(new ToggleSyncListener6(pa));
        pa.videoTabPanel.getGarnodexToggle().addActionListener(new GarnodexToggleSyncListener(pa));
        pa.universalTabPanel.getAutoKeyframesToggle().addActionListener(new SelectionSyncListener(pa));
        pa.basicTabPanel.getAutoKeyframesToggle().addActionListener(new ToggleSyncListener8(pa));
        pa.universalTabPanel.getAutoKeyframesToggle().addActionListener(new ToggleButtonSyncListener(pa));
        pa.longtermTabPanel.getAutoKeyframes().addActionListener(new ButtonStateSyncListener(pa));
        pa.basicTabPanel.getAutoKeyframesToggle().addActionListener(new ToggleSyncListener2(pa));
        pa.longtermTabPanel.getAutoKeyframes().addActionListener(new ToggleSyncListener7(pa));
        pa.basicTabPanel.getGarnodexState().getStrengthSlider().addChangeListener(new SecondarySliderSyncListener(pa));
        pa.videoTabPanel.getGarnodexPanel().getStrengthSlider().addChangeListener(new SliderSyncListener3(pa));
        pa.basicTabPanel.getGarnodexState().getStrengthSlider().addChangeListener(new SliderSyncListener2(pa));
        pa.universalTabPanel.getGarnodexRefineState().getSmoothSlider().addChangeListener(new SliderSyncListener6(pa));
        pa.universalTabPanel.getEquidistantState().getKeyframeSlider().addChangeListener(new SliderSyncListener4(pa));
        pa.basicTabPanel.getEquidistantState().getKeyframeSlider().addChangeListener(new SliderSyncListener5(pa));
        pa.universalTabPanel.getEquidistantState().getKeyframeSlider().addChangeListener(new SliderSyncListener7(pa));
        pa.longtermTabPanel.getEquidistantCheck().getKeyframeSlider().addChangeListener(new SliderSyncListener(pa));

        // memoryWatchThread is static and started only when still null, so creating a second window does
        // not start a second memory watcher. Minimum priority keeps it from competing with the UI
        // and rendering work.
        if (memoryWatchThread == null) {
            (memoryWatchThread = new MemoryWatchThread(this)).setPriority(Thread.MIN_PRIORITY);
            memoryWatchThread.start();
        }
        // Adds this window as key listener to every component now in the content pane, and as
        // container listener to every container, so components added later are covered too. It
        // runs after buildUi so the whole tree exists.
        attachListeners(getContentPane());
        // Everything starts disabled. updateControlsState enables the controls once photoList
        // holds photos.
        setControlsEnabled(false);
        // The queue workers start only after buildUi. Before that greenPanel is null, and
        // updateProgress would drop every report.
        taskQueue.startWorker();
        batchQueue.startWorker();
        importQueue.startWorker();
        previewScheduler.startWorkers();
        // Like memoryWatchThread, the render watcher is static and is started at most once per process,
        // at minimum priority.
        if (workerThread == null) {
            (workerThread = new RenderTaskWatcher(this)).setPriority(Thread.MIN_PRIORITY);
            workerThread.start();
        }
    }

/**
 * Builds the whole component tree, once, from the constructor. The order matters: openDirectory
 * creates dirChooser before the playback row takes its panel, the table exists before
 * configureColumns and the menus use it, and the five tab panels exist before the constructor
 * wires their listeners. It also blocks its thread with a 100 ms sleep and a
 * SwingUtilities.invokeAndWait call.
 */
private void buildUi() {

	// Toggle icons: the plain icon doubles as the rollover icon and a separate selected icon marks
	// the on state, so hovering does not change how a toggle looks.
	popoutToggle.setIcon(iconSet.popoutIcon);
	popoutToggle.setSelectedIcon(iconSet.popoutIcon);
		
	cropToggle.setIcon(iconSet.overlayCropIcon);
	cropToggle.setRolloverIcon(iconSet.overlayCropIcon);
	cropToggle.setSelectedIcon(iconSet.overlayCropSIcon);
	cropToggle.setRolloverSelectedIcon(iconSet.overlayCropSIcon);
	
	imageToggle.setIcon(iconSet.overlayImageIcon);
	imageToggle.setRolloverIcon(iconSet.overlayImageIcon);
	imageToggle.setSelectedIcon(iconSet.overlayImageSIcon);
	imageToggle.setRolloverSelectedIcon(iconSet.overlayImageSIcon);
	
	zoomToSelectionToggle.setIcon(iconSet.overlayZoomIcon);
	zoomToSelectionToggle.setRolloverIcon(iconSet.overlayZoomIcon);
	zoomToSelectionToggle.setSelectedIcon(iconSet.overlayZoomSIcon);
	zoomToSelectionToggle.setRolloverSelectedIcon(iconSet.overlayZoomSIcon);
	
	zoomToSelectionToggle.setToolTipText(Messages.getString("ZOOM.TO.SELECTION"));
	// Zoom to selection starts disabled. setControlsEnabled turns it on together with the other
	// sequence controls.
	zoomToSelectionToggle.setEnabled(false);
	zoomToSelectionToggle.addItemListener(new RefreshOnChangeListener(this));

	previewsToggle.setIcon(iconSet.previewsCameraIcon);
	previewsToggle.setRolloverIcon(iconSet.previewsCameraIcon);
	previewsToggle.setSelectedIcon(iconSet.previewsVisualIcon);
	previewsToggle.setRolloverSelectedIcon(iconSet.previewsVisualIcon);
	previewsToggle.setDisabledIcon(iconSet.previewsDisIcon);	
	previewsToggle.setDisabledSelectedIcon(iconSet.previewsDisIcon);
	
	curvesAllToggle.setIcon(iconSet.curvesAllIcon);
	curvesAllToggle.setRolloverIcon(iconSet.curvesAllIcon);
	curvesAllToggle.setSelectedIcon(iconSet.curvesAllSIcon);
	curvesAllToggle.setRolloverSelectedIcon(iconSet.curvesAllSIcon);
	
	curvesToggle.setIcon(iconSet.curvesIcon);
	curvesToggle.setRolloverIcon(iconSet.curvesIcon);
	curvesToggle.setSelectedIcon(iconSet.curvesSIcon);
	curvesToggle.setRolloverSelectedIcon(iconSet.curvesSIcon);
	

	loadSnapshotButton = new ToolbarButton();
	createSnapshotButton = new ToolbarButton();
	
	
	// Both bars paint text, which updateProgress fills with the running task messages, the time
	// estimate and the queue length. Their size is the look-and-feel default, scaled.
	progressBar = new JProgressBar();
	progressBar.setStringPainted(true);
	progressBar.setFont(progressBar.getFont().deriveFont(FontScale.getInstance().getTinyFontSize()));
	progressBar.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(progressBar.getPreferredSize().width), 
			FontScale.getInstance().scaleInt(progressBar.getPreferredSize().height)));
				
	progressBar2 = new JProgressBar();
	progressBar2.setStringPainted(true);
	progressBar2.setFont(progressBar.getFont().deriveFont(FontScale.getInstance().getTinyFontSize()));
	progressBar2.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(progressBar2.getPreferredSize().width), 
			FontScale.getInstance().scaleInt(progressBar2.getPreferredSize().height)));
	
	
	rightPanel.setLayout(new GridLayout(1,6,FontScale.getInstance().scaleInt(10), FontScale.getInstance().scaleInt(10)));
	rightPanel.setBorder(new EmptyBorder(10,10,FontScale.getInstance().scaleInt(10),FontScale.getInstance().scaleInt(10)));

	
	labelA = new JLabel(Messages.getString("MEM.FREE"));
	
	
	statusLabel2 = new JLabel(Messages.getString("MEM.USED"));
	statusLabel2.setForeground(new Color(180,180,180,150));
	
	
	
	// The slider starts disabled until setControlsEnabled(true).
	slider = new TimelapseSlider();
	slider.setEnabled(false);

	slider.setToolTipText(Messages.getString("SLIDE.THROUGH.THE.IMAGES.TT"));

	// setAction copies the action's name into the button, so the HTML text and tooltip are set
	// right after it. Reversing the order would lose them.
	linearButton.setAction(actions.linearAction);
		
	linearButton.setText("<html>"+Messages.getString("LINEAR")+"</html>");
	linearButton.setToolTipText(Messages.getString("STRAIGHT.TRANSITION.TT"));
	
	linearButton.setHorizontalAlignment(SwingConstants.LEFT);
	
	easedButton.setAction(actions.easedAction);
	easedButton.setText("<html>"+Messages.getString("EASED")+"</html>");
	easedButton.setToolTipText(Messages.getString("EASED.TT"));
	
	easedButton.setHorizontalAlignment(SwingConstants.LEFT);
	
	// Memory box: free and used memory labels between struts, capped at the graph width plus
	// sizeOffset and 16 scaled pixels high. It is added to the right end of the menu bar further
	// down.
	memoryBox = new MemoryGraphPanel(this);
	memoryBox.setLayout(new BoxLayout(memoryBox, javax.swing.BoxLayout.X_AXIS));
	memoryBox.setMaximumSize(new Dimension(MEMORY_GRAPH_WIDTH+sizeOffset, FontScale.getInstance().scaleInt(16)));
	
	// Fonts derived from the label's default font: displayFont at the small size for toolbar text,
	// and font at caption size for the preview captions.
	baseFont = statusLabel2.getFont();
	displayFont = baseFont.deriveFont(FontScale.getInstance().getSmallFontSize());
	font = baseFont.deriveFont(FontScale.getInstance().getCaptionSize());
	statusLabel2.setFont(displayFont);
	statusLabel2.setBackground(null);
	statusLabel2.setOpaque(false);
	
	labelA.setFont(displayFont);
	labelA.setBackground(null);
	labelA.setOpaque(false);
    
    memoryBox.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(10)));
	memoryBox.add(labelA);
	memoryBox.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(5)));
	memoryBox.add(statusLabel2);
	memoryBox.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(10)));
	
	//create the main layout
	contentPanel.setLayout(new BorderLayout());
		
	// The listener must exist before openDirectory below, because createDirChooser adds it to the
	// new chooser.
	propertyListener = new FileSelectionListener(this);
	
	// The splash screen reports the folder step, which runs before the rest of the UI is built.
	SolvaZoMain.drawSplashStatus(Messages.getString("LOADING.DIRECTORIES"));
	
	// Creates dirChooser, starting at SolvaZoMain.inputPath when that path is not empty.
	this.openDirectory(SolvaZoMain.inputPath);

	// 100 ms pause before the relayout. An interrupt during the pause is ignored.
	try
	{
		Thread.sleep(100);
	}
	catch(final InterruptedException e)
	{
		
	}
	// Runs PanelRelayoutTask on the event thread and waits for it. If buildUi itself runs on the
	// event thread, invokeAndWait throws an Error, which the Throwable clause catches and prints.
	try
	{
		SwingUtilities.invokeAndWait(new PanelRelayoutTask(this));
	}
	catch(final InterruptedException e2)
	{
		e2.printStackTrace();
	}
	catch(final InvocationTargetException e3)
	{
		e3.printStackTrace();
	}
	catch(final Throwable e4)
	{
		e4.printStackTrace();
	}
	
	SolvaZoMain.drawSplashStatus(Messages.getString("BUILDING.UI"));
	
	// Table model over photoList and the metadata column keys, read from SolvaZoMain.
	tableModel = new PhotoTableModel(photoList, SolvaZoMain.getMetadataColumnKeys());
	
	photoTable = new PhotoTable(this, tableModel);
	
	photoTable.setGridColor(new Color(40,40,40));
	photoTable.setShowGrid(true);
	// Row height is scaled from the default so rows grow with the font scale.
	photoTable.setRowHeight(FontScale.getInstance().scaleInt(photoTable.getRowHeight()));
	photoTable.setBorder(javax.swing.BorderFactory.createLineBorder(new Color(40,40,40)));
	// Row selection feeds the preview through RowSelectionHandler. Column reordering is off
	// because this class uses view column indexes directly as model and value indexes.
	photoTable.getSelectionModel().addListSelectionListener(new RowSelectionHandler(this));
	photoTable.getTableHeader().setReorderingAllowed(false);
	
	
	// While the table has focus, menu-shortcut key plus Down or Up jumps to the next or previous
	// keyframe, and adding Shift extends the selection. keyPressed covers the same keys for other
	// components.
	photoTable.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "NextKF");
	photoTable.getActionMap().put("NextKF", new NextKeyframeAction(this, "NextKF"));
	
	photoTable.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "PrevKF");
	photoTable.getActionMap().put("PrevKF", new PrevKeyframeAction(this, "PrevKF"));
	
	photoTable.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK), "NextKFSel");
	photoTable.getActionMap().put("NextKFSel", new NextKeyframeExtendAction(this, "NextKFSel"));
	
	photoTable.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK), "PrevKFSel");
	photoTable.getActionMap().put("PrevKFSel", new PrevKeyframeExtendAction(this, "PrevKFSel"));
	
	//keyframe navigation with ALT-UP/DOWN
	photoTable.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_DOWN_MASK), "NextInterval");
	// Alt plus Down or Up runs the interval actions, and Alt plus Shift extends the selection. The
	// action names passed in repeat the keyframe ones.
	photoTable.getActionMap().put("NextInterval", new NextIntervalAction(this, "NextKF"));
	
	photoTable.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_DOWN_MASK), "PrevInterval");
	photoTable.getActionMap().put("PrevInterval", new PrevIntervalAction(this, "PrevKF"));
	
	//the same with ALT+SHIFT-UP/DOWN
	photoTable.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_MASK), "NextIntervalSel");
	photoTable.getActionMap().put("NextIntervalSel", new NextIntervalExtendAction(this, "NextKFSel"));
	
	photoTable.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_MASK), "PrevIntervalSel");
	photoTable.getActionMap().put("PrevIntervalSel", new PrevIntervalExtendAction(this, "PrevKFSel"));
	
	// configureColumns addresses columns 0 to 14 by index, so a model with fewer columns throws
	// here. The exception is printed and the UI carries on with default columns.
	try
	{
		configureColumns();
		
		
	}
	catch(final Exception e1)
	{
		e1.printStackTrace();
	}
	
	// The menus come after the table, because buildContextMenu binds copy and paste in the table's
	// input map and createColumnPopupMenu adds a listener to its header.
	buildContextMenu();
	
	createColumnPopupMenu();

	createMenuBar();	
	
	JPanel mainPanel = new JPanel();
	mainPanel.setBackground(new Color(55,55,55));
	mainPanel.setLayout(new BorderLayout());
	
	logArea.setEditable(false);
	
	logScroll.setBorder(new EmptyBorder(5,5,5,5));
	logScroll.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(600), FontScale.getInstance().scaleInt(450)));
	
	// The table scrolls inside a pane with 8-pixel side margins and a 5-pixel bottom margin,
	// font-scaled.
	final JScrollPane tablePane = new JScrollPane(photoTable);
	
	tablePane.setBackground(new Color(55,55,55));
	tablePane.setOpaque(true);
	tablePane.setBorder(BorderFactory.createEmptyBorder(0,FontScale.getInstance().scaleInt(8),FontScale.getInstance().scaleInt(5),FontScale.getInstance().scaleInt(8)));
	
	JPanel northPanel = new JPanel();
	northPanel.setLayout(new BorderLayout());
	
	
	footerPanel = new JPanel();
	footerPanel.setBorder(BorderFactory.createEmptyBorder(FontScale.getInstance().scaleInt(2),FontScale.getInstance().scaleInt(5),FontScale.getInstance().scaleInt(2),FontScale.getInstance().scaleInt(5)));
	footerPanel.setBackground(new Color(55,55,55));
	footerPanel.setLayout(new BoxLayout(footerPanel, BoxLayout.X_AXIS));
	
	// buttonB is selected after its listener is added, so ViewModeListener already handles this
	// first change into the hidden-properties state.
	buttonB = new ToolbarToggle();
	buttonB.setText("");
	buttonB.setToolTipText(Messages.getString("HIDE.UNCHANGED.PROPERTIES.TT"));
	buttonB.setIcon(iconSet.columnsAllIcon);
	buttonB.setRolloverIcon(iconSet.columnsAllIcon);
	buttonB.setSelectedIcon(iconSet.columnsHideIcon);
	buttonB.setRolloverSelectedIcon(iconSet.columnsHideIcon);
	buttonB.setDisabledIcon(iconSet.columnsDisIcon);
	buttonB.setDisabledSelectedIcon(iconSet.columnsDisIcon);
	
	buttonB.addItemListener(new ViewModeListener(this));
	buttonB.setSelected(true);
	
	buttonA = new ToolbarToggle();
	buttonA.setText("");
	buttonA.setToolTipText(Messages.getString("SORT.BY.FILENAME.TT"));
	buttonA.setIcon(iconSet.sortTimeIcon);
	buttonA.setRolloverIcon(iconSet.sortTimeIcon);
	buttonA.setSelectedIcon(iconSet.sortAlphaIcon);
	buttonA.setRolloverSelectedIcon(iconSet.sortAlphaIcon);
	buttonA.setDisabledIcon(iconSet.sortDisIcon);
	buttonA.setDisabledSelectedIcon(iconSet.sortDisIcon);
	
	
	// buttonA starts disabled and unselected, which isSortedByDate reads as date order.
	buttonA.setEnabled(false);
	buttonA.addItemListener(new SortToggleListener(this));
	
	// The transition dialog is built and packed now but stays hidden until toggleTransitionDialog
	// shows it.
	transitionDialog = new TransitionDialog(this);
	transitionDialog.pack();
	// Places the transition dialog 20 scaled pixels in from the lower-right corner given by
	// screenPosX2/screenPosY2. pack() must run first, or getWidth and getHeight would still be
	// zero.
	transitionDialog.setLocation(SolvaZoMain.screenPosX2-transitionDialog.getWidth()-FontScale.getInstance().scaleInt(20), SolvaZoMain.screenPosY2-transitionDialog.getHeight()-FontScale.getInstance().scaleInt(20));
	
	
	// The snapshot buttons show icons only. Later, setCountLabel writes the snapshot count into
	// loadSnapshotButton, which draws it bold, in the blue color, with no gap to the icon.
	createSnapshotButton.setAction(actions.createSnapshotAction);
	createSnapshotButton.setText("");
	createSnapshotButton.setToolTipText(Messages.getString("MENU.SNAPSHOTS.CREATE"));
	createSnapshotButton.setEnabled(false);


	loadSnapshotButton.setAction(actions.loadSnapshotAction);
	loadSnapshotButton.setText("");
	loadSnapshotButton.setToolTipText(Messages.getString("MENU.SNAPSHOTS.LOAD"));
	loadSnapshotButton.setFont(createSnapshotButton.getFont().deriveFont(Font.BOLD));
	loadSnapshotButton.setForeground(SolvaZoMain.blueColor);
	loadSnapshotButton.setIconTextGap(0);
	loadSnapshotButton.setEnabled(false);

	
	createSnapshotButton.setIcon(iconSet.snapshotSaveSIcon);
	createSnapshotButton.setDisabledIcon(iconSet.snapshotSaveIcon);
	
	loadSnapshotButton.setIcon(iconSet.snapshotLoadSIcon);
	loadSnapshotButton.setDisabledIcon(iconSet.snapshotLoadIcon);
	
	
	
	// Footer row, left to right: the view and sort toggles, spacing, the import, initialize,
	// transitions and remove-garnodex buttons, glue, the finished toggle and the rendered-videos
	// button, glue, then the two snapshot buttons.
	footerPanel.add(buttonB);
	footerPanel.add(buttonA);
	footerPanel.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(15)));
	footerPanel.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(20)));
	
	ToolbarButton importButton = new ToolbarButton();
	importButton.setAction(actions.importAction);
	importButton.setText("");
	importButton.setToolTipText(Messages.getString("MENU.IMPORT.TT"));
	importButton.setIcon(iconSet.importIcon);
	importButton.setDisabledIcon(iconSet.importDisIcon);
	footerPanel.add(importButton);
	footerPanel.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(3)));
	
	ToolbarButton initButton = new ToolbarButton();
	initButton.setAction(actions.initializeAction);
	initButton.setText("");
	initButton.setToolTipText(Messages.getString("MENU.INITIALIZE.METADATA"));
	initButton.setIcon(iconSet.initializeIcon);
	initButton.setDisabledIcon(iconSet.initializeDisIcon);
	footerPanel.add(initButton);
	footerPanel.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(3)));
	
	ToolbarButton transitionsButton = new ToolbarButton();
	transitionsButton.setAction(actions.showTransitionsAction);
	transitionsButton.setText("");
	transitionsButton.setToolTipText(Messages.getString("SHOW.TRANSITIONS.TT"));
	transitionsButton.setIcon(iconSet.individualTransitionIcon);
	transitionsButton.setDisabledIcon(iconSet.individualTransitionDisIcon);
	footerPanel.add(transitionsButton);

	ToolbarButton removeGarnodexButton = new ToolbarButton();
	removeGarnodexButton.setAction(actions.removeGarnodexAction);
	removeGarnodexButton.setText("");
	removeGarnodexButton.setToolTipText(Messages.getString("REMOVE.GARNODEX.TT"));
	removeGarnodexButton.setIcon(iconSet.garnodexDeleteIcon);
	removeGarnodexButton.setDisabledIcon(iconSet.garnodexDeleteDisIcon);
	footerPanel.add(removeGarnodexButton);
	
	footerPanel.add(Box.createGlue());
	
	// Its disabled icon is an empty ImageIcon, so the toggle draws nothing while disabled.
	// renderedVideosButton below does the same.
	finishedToggle = new ToolbarToggle();
	finishedToggle.setAction(actions.sequenceMarkFinishedAction);
	finishedToggle.setText("");
	finishedToggle.setToolTipText(Messages.getString("MARK.AS.FINISHED.TT"));
	finishedToggle.setIcon(new ImageIcon(iconSet.finishHereOffImage));
	finishedToggle.setRolloverIcon(new ImageIcon(iconSet.finishHereOffImage));
	finishedToggle.setSelectedIcon(new ImageIcon(iconSet.finishHereOnImage));
	finishedToggle.setRolloverSelectedIcon(new ImageIcon(iconSet.finishHereOnImage));
	finishedToggle.setDisabledIcon(new ImageIcon());
	finishedToggle.addItemListener(new ItemSelectionListener(this));
	
	
	// Starts disabled. writeExportRecord makes it visible once a render folder is recorded for the
	// open folder.
	renderedVideosButton = new ToolbarButton();
	renderedVideosButton.setAction(actions.showVideosAction);
	renderedVideosButton.setText("");
	renderedVideosButton.setToolTipText(Messages.getString("RENDERED.VIDEOS"));
	renderedVideosButton.setIcon(new ImageIcon(iconSet.videoImage));
	renderedVideosButton.setDisabledIcon(new ImageIcon());
	renderedVideosButton.setEnabled(false);
	renderedVideosButton.addActionListener(new LinkedVideoChecker(this));
	
	
	
	footerPanel.add(finishedToggle);
	footerPanel.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(3)));
	footerPanel.add(renderedVideosButton);
	
	footerPanel.add(Box.createGlue());
	
	footerPanel.add(createSnapshotButton);
	
	footerPanel.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(3)));
	footerPanel.add(loadSnapshotButton);

	
	// Vertical stack: the tab pane above and the footer row below.
	buttonPanel2 = new JPanel();
	buttonPanel2.setLayout(new BoxLayout(buttonPanel2, javax.swing.BoxLayout.Y_AXIS));
	
	//the 5 main tabs

	
	universalTabPanel = new KeyframePanel(this);

	
	// The tab panels receive this window, so they are created late, after the table, its model and
	// the menus exist.
	basicTabPanel = new GarnodexPanel(this);

	renderTabPanel = new RenderPanel(this);

	
	videoTabPanel = new VideoPanel(this);
	
	longtermTabPanel = new KeyframeFilterPanel(this);
	
	
	// Tabs are added in a fixed order, and that order gives the indexes other methods test: 0
	// renderTabPanel, 1 basicTabPanel, 2 universalTabPanel, 3 longtermTabPanel, 4 videoTabPanel.
	// updateTabStyles, isEditTab and showCropTab depend on it.
	tabbedPane = new AutoSizeTabbedPane();
	tabbedPane.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	// The change listener is added before the tabs, so selection changes during setup already
	// reach it.
	tabbedPane.addChangeListener(new TabChangeListener(this));
	
	tabbedPane.addTab(Messages.getString("JUST.RENDER.TAB"), null, renderTabPanel, Messages.getString("JUST.RENDER.TT"));
	
	tabbedPane.addTab(Messages.getString("WORKFLOW.BASIC2"), null, basicTabPanel, Messages.getString("WORKFLOW.BASIC2.TT"));
	tabbedPane.addTab(Messages.getString("WORKFLOW.UNIVERSAL"), null, universalTabPanel, Messages.getString("WORKFLOW.UNIVERSAL.TT"));
	
	tabbedPane.addTab(Messages.getString("WORKFLOW.LONGTERM"), null, longtermTabPanel, Messages.getString("WORKFLOW.LONGTERM.TT"));
	
	tabbedPane.addTab(Messages.getString("WORKFLOW.VIDEO"), null, videoTabPanel, Messages.getString("WORKFLOW.VIDEO.TT"));

	tabbedPane.setUI(new TabUI());
	
	// Each tab gets a JLabel as its tab component, so updateTabStyles can restyle the titles with
	// HTML. A 20-pixel right border leaves space after each title.
	final int tabCount = tabbedPane.getTabCount();
	for (int i=0; i<tabCount; i++) {
		final JLabel label = new JLabel(tabbedPane.getTitleAt(i));
		label.setBorder(BorderFactory.createEmptyBorder(0,0,0,FontScale.getInstance().scaleInt(20)));
		tabbedPane.setTabComponentAt(i, label);
	}
	
	// Starts on tab 2, but selectTab does nothing while SolvaZoMain.manualWorkflow is not -1. In
	// that case the forced call below selects the manual workflow's tab.
	selectTab(2);
	
	if (SolvaZoMain.manualWorkflow >= 0) {
		selectTabIfAllowed(SolvaZoMain.manualWorkflow, true);
	}
	
	// Applies the grey and bold title styles once now. Later tab changes must call it again.
	updateTabStyles(tabbedPane);
	
	
	bottomPanel = new JPanel(new BorderLayout());
	bottomPanel.add(tabbedPane, BorderLayout.CENTER);

	buttonPanel2.add(bottomPanel);

	buttonPanel2.add(footerPanel);

	
	final JPanel dualPanel = new JPanel(new BorderLayout(0,0));
	
	dualPanel.setBorder(BorderFactory.createEmptyBorder(0,FontScale.getInstance().scaleInt(8),0,FontScale.getInstance().scaleInt(8)));
	
	// All four drop zones show the same single entry and tooltip. loadDirectory later gives each
	// the current folder, and setControlsEnabled enables them together.
	lightroomDropZone1.setSingleItem(Messages.getString("DRAG.TO.LIGHTROOM"));
	lightroomDropZone1.setToolTipText(Messages.getString("DRAG.DROP.PATH"));
	
	basicTabDropZone.setSingleItem(Messages.getString("DRAG.TO.LIGHTROOM"));
	basicTabDropZone.setToolTipText(Messages.getString("DRAG.DROP.PATH"));
	
	videoTabDropZone.setSingleItem(Messages.getString("DRAG.TO.LIGHTROOM"));
	videoTabDropZone.setToolTipText(Messages.getString("DRAG.DROP.PATH"));
	
	longtermTabDropZone.setSingleItem(Messages.getString("DRAG.TO.LIGHTROOM"));
	longtermTabDropZone.setToolTipText(Messages.getString("DRAG.DROP.PATH"));
	
	
	// Glue pushes the tool labels and the memory box to the right end of the menu bar.
	// createMenuBar has already added the menus to its left.
	menuBar.add(Box.createHorizontalGlue());

	menuBar.add(bit64Label);
	menuBar.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(5)));
	menuBar.add(exifToolLabel);
	menuBar.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(5)));
	menuBar.add(ffmpegLabel);
	menuBar.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(5)));
	menuBar.add(dngConverterLabel);
	menuBar.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(20)));
	menuBar.add(memoryBox);

	
	
	// Table side: the status strip and tab stack on top, the table in the middle, and contentPanel
	// at the bottom.
	northPanel.add(centerPanel, BorderLayout.NORTH);
	northPanel.add(buttonPanel2, BorderLayout.SOUTH);
	
	mainPanel.add(northPanel, BorderLayout.NORTH);
	
	
	mainPanel.add(tablePane, BorderLayout.CENTER);
	
	// One tick per frame. The change listener moves the preview, and the mouse listeners handle
	// clicks and drags.
	slider.setMajorTickSpacing(1);
	
	
	slider.addChangeListener(new SliderChangeListener(this));
	
	final SliderMouseAdapter sliderAdapter = new SliderMouseAdapter(this);
	
	slider.addMouseListener(sliderAdapter);
	
	final DragSelectionListener mouseListener = new DragSelectionListener(this);
	
	slider.addMouseMotionListener(mouseListener);		
	
	final JPanel southWrapper = new JPanel(new BorderLayout());
	
	southWrapper.add(contentPanel, BorderLayout.SOUTH);
	
	mainPanel.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	mainPanel.add(southWrapper, BorderLayout.SOUTH);
	
	// Preview block: the preview and its caption row in the middle, the preview toolbar on top,
	// and the slider and playback buttons below. dockPanels and undockPanels move it between this
	// frame and popoutDialog.
	buttonPanel = new JPanel();
	
	
	// Initial size from the stored preview width and height. The layout may change it, but not
	// below the minimum of 180 by 120 scaled pixels.
	buttonPanel.setSize(new Dimension(SolvaZoMain.previewWidth, SolvaZoMain.previewHeight));
	buttonPanel.setMinimumSize(new Dimension(FontScale.getInstance().scaleInt(180), FontScale.getInstance().scaleInt(120)));

	
	buttonPanel.setLayout(new BorderLayout(0, FontScale.getInstance().scaleInt(5)));
	buttonPanel.setBorder(BorderFactory.createEmptyBorder(FontScale.getInstance().scaleInt(8),FontScale.getInstance().scaleInt(8),FontScale.getInstance().scaleInt(5),FontScale.getInstance().scaleInt(8)));
	
	final JPanel panelA = new JPanel(new BorderLayout());
	panelA.setBorder(null);
	
	//******************** TOP PREVIEW

	detailView = new PreviewPanel(photoList, app);

	
	panelA.add(detailView, BorderLayout.CENTER);

	infoLabelA = new JLabel(Messages.getString("ORIGINAL.PREVIEW"));
	
	infoLabelA.setFont(font);
	infoLabelA.setForeground(new Color(150,150,150));
	
	previewProgressLabel = new JLabel("");
	
	previewProgressLabel.setFont(font);
	previewProgressLabel.setForeground(new Color(150,150,150));

	
	
	// Caption row: leftInfoLabel for the time and rightInfoLabel for info, both 80 scaled pixels
	// wide, with infoLabelA and previewProgressLabel centred. updateProgress writes the generating
	// percentage into previewProgressLabel.
	infoPanel = new JPanel(new BorderLayout());
	
	leftInfoLabel.setFont(font);
	leftInfoLabel.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(80), leftInfoLabel.getPreferredSize().height));
	
	rightInfoLabel.setFont(font);
	rightInfoLabel.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(80), rightInfoLabel.getPreferredSize().height));
	rightInfoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	
	
	infoPanel.add(leftInfoLabel, BorderLayout.WEST);
	
	JPanel infoCenter = new JPanel();
	
	infoCenter.add(infoLabelA);
	infoCenter.add(previewProgressLabel);
	
	infoPanel.add(infoCenter, BorderLayout.CENTER);
	infoPanel.add(rightInfoLabel, BorderLayout.EAST);
	infoPanel.setBorder(null);
	
	JPanel infoSouth = new JPanel(new BorderLayout());
	infoSouth.setBorder(null);
	// An invisible vertical strut on the east side keeps the row at least its height, 22 scaled
	// with factor 0.6, even while infoPanel is hidden.
	infoSouth.add(Box.createVerticalStrut(FontScale.getInstance().scaleIntByFactor(22,0.6f)), BorderLayout.EAST);
	infoSouth.add(infoPanel, BorderLayout.CENTER);
	panelA.add(infoSouth, BorderLayout.SOUTH);
	// Hidden until some caller makes the public infoPanel visible.
	infoPanel.setVisible(false);
	
	// **********************************************BOTTOM BUTTONS
	buttonPanel.add(panelA, BorderLayout.CENTER);
	

	final JPanel buttonPanel3 = new JPanel();
	final JPanel buttonPanel4 = new JPanel();
	
	buttonPanel3.setLayout(new BoxLayout(buttonPanel3, javax.swing.BoxLayout.X_AXIS));
	buttonPanel4.setLayout(new BoxLayout(buttonPanel4, javax.swing.BoxLayout.X_AXIS));
	
	buttonPanel3.setBorder(BorderFactory.createEmptyBorder(FontScale.getInstance().scaleInt(2),0,0,0));
	
	
	// Initial overlays: crop and image on, histogram off, curves on, curves for all frames off,
	// visual previews off.
	cropToggle.setToolTipText(Messages.getString("CROP.TT"));
	cropToggle.setSelected(true);
	
	imageToggle.setToolTipText(Messages.getString("IMAGE.TT"));
	imageToggle.setSelected(true);
	
	
	
	histogramToggle.setToolTipText(Messages.getString("HIST.TT"));
	histogramToggle.setSelected(false);
	
	curvesToggle.setToolTipText(Messages.getString("CURVES.TT"));
	curvesToggle.setSelected(true);
	
	// curvesToggle gets two item listeners, this one and DisplayToggleListener further down, and
	// both run on each change.
	curvesToggle.addItemListener(new ToggleEnableListener(this));
	curvesToggle.setFont(displayFont);
	
	curvesAllToggle.setSelected(false);
	curvesAllToggle.setToolTipText(Messages.getString("CURVES.ALL.TT"));
	curvesAllToggle.setFont(displayFont);
	
	
	previewsToggle.setSelected(false);
	previewsToggle.setToolTipText(Messages.getString("PREVIEW.EDITS.TT"));
	previewsToggle.setFont(displayFont);
	
	
	// Parameter box. refreshPresets fills it and returns at once while choiceBox is null, so it is
	// called only after this point.
	choiceBox = new JComboBox();
	choiceBox.setRenderer(new FontListCellRenderer());
	choiceBox.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(100), FontScale.getInstance().scaleInt(21)));
	choiceBox.setMaximumSize(new Dimension(FontScale.getInstance().scaleInt(140), FontScale.getInstance().scaleInt(21)));



	refreshPresets();

	choiceBox.setToolTipText(Messages.getString("DEVELOPMENT.PARAMETER.TT"));
	choiceBox.addActionListener(new TableRefreshListener(this));
	
	choiceBox.setFont(displayFont);
	
	popoutToggle.setToolTipText(Messages.getString("POPINOUT.TT"));
	// Docks or undocks the preview panels through ToolWindowToggleListener.
	popoutToggle.addActionListener(new ToolWindowToggleListener(this));
	
	
	cropToggle.addItemListener(new SettingToggleListener(this));
	imageToggle.addItemListener(new OptionToggleListener(this));
	curvesToggle.addItemListener(new DisplayToggleListener(this));
	curvesAllToggle.addItemListener(new ToggleStateListener(this));
	previewsToggle.addItemListener(new PreviewToggleListener(this));
	
	//add buttons
	
	runButton = new ToolbarToggle();
	stopButton = new ToolbarButton();
	
	// Play toggle icons: the selected icon shows while playing.
	runButton.setIcon(iconSet.playIcon);
	runButton.setDisabledIcon(iconSet.playDisIcon);
	runButton.setSelectedIcon(iconSet.playSelIcon);
	runButton.setRolloverIcon(iconSet.playIcon);
	runButton.setRolloverSelectedIcon(iconSet.playSelIcon);
	
	
	stopButton.setIcon(iconSet.stopSIcon);
	stopButton.setDisabledIcon(iconSet.stopIcon);
	
	
	
	previewVideoButton = new ToolbarButton();
	previewVideoButton.setIcon(iconSet.savePreviewVideoSIcon);
	previewVideoButton.setDisabledIcon(iconSet.savePreviewVideoIcon);
	
	// Render and composite take their actions, then setText(null) removes the action name so only
	// the icons remain. This must follow setAction.
	renderButton = new ToolbarButton();
	renderButton.setAction(actions.renderAction);
	renderButton.setIcon(iconSet.renderVideoIcon);
	renderButton.setDisabledIcon(iconSet.renderVideoDisIcon);
	renderButton.setText(null);
	
	compositeButton = new ToolbarButton();
	compositeButton.setAction(actions.createCompositeAction);
	compositeButton.setIcon(iconSet.renderCompositeIcon);
	compositeButton.setDisabledIcon(iconSet.renderCompositeDisIcon);
	compositeButton.setText(null);
	
	runButton.setToolTipText(Messages.getString("PLAY.TIME.LAPSE"));
	stopButton.setToolTipText(Messages.getString("STOP.TIME.LAPSE"));
	previewVideoButton.setToolTipText(Messages.getString("RENDER.PREVIEW.VIDEO"));
	
	renderButton.setToolTipText(Messages.getString("RENDER"));
	compositeButton.setToolTipText(Messages.getString("COMPOSITE.CREATE"));

	// Play, stop and preview video start disabled. setControlsEnabled later enables preview video
	// but never play.
	runButton.setEnabled(false);
	stopButton.setEnabled(false);
	previewVideoButton.setEnabled(false);
	
	
	//add listeners
	
	runButton.addActionListener(new PlayActionListener(this));
	stopButton.addActionListener(new StopAction(this));
	previewVideoButton.addActionListener(new RenderPreviewVideoAction(this));
	
	buttonPanel3.add(runButton);
	buttonPanel3.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(5)));
	buttonPanel3.add(stopButton);
	buttonPanel3.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(5)));
	
	buttonPanel3.add(Box.createHorizontalGlue());
	buttonPanel3.add(renderButton);
	buttonPanel3.add(previewVideoButton);
	buttonPanel3.add(compositeButton);
	buttonPanel3.add(Box.createHorizontalGlue());
	
	// The chooser's own panel is taken out of dirChooser and placed in the playback row. A
	// component has one parent, so it is removed from the chooser before being added here.
	final JPanel chPanel = dirChooser.getChooserPanel();
	
	dirChooser.remove(chPanel);
	buttonPanel3.add(chPanel);
	
	// Preview toolbar, left to right: popout, crop, image, zoom, visual previews, the
	// contentPanel2 slot, curves for all frames, curves, and the parameter box.
	buttonPanel4.add(popoutToggle);
	buttonPanel4.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(20)));
	buttonPanel4.add(cropToggle);
	buttonPanel4.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(5)));
	buttonPanel4.add(imageToggle);
	
	buttonPanel4.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(5)));
	buttonPanel4.add(zoomToSelectionToggle);
	buttonPanel4.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(20)));
	
	buttonPanel4.add(previewsToggle);
	
	
	contentPanel2.setLayout(new BorderLayout());
	
	buttonPanel4.add(contentPanel2);
	
	buttonPanel4.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(5)));
	buttonPanel4.add(curvesAllToggle);
	
	buttonPanel4.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(5)));
	buttonPanel4.add(curvesToggle);
	
	buttonPanel4.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(5)));
	buttonPanel4.add(choiceBox);
	
	
	final JPanel tempPanel1 = new JPanel();
	tempPanel1.setLayout(new BorderLayout());
	
	final JPanel tempPanel2 = new JPanel();
	tempPanel2.setLayout(new BorderLayout());
	tempPanel2.add(slider,BorderLayout.CENTER);
	
	tempPanel1.add(tempPanel2, BorderLayout.CENTER);
	tempPanel1.add(buttonPanel3, BorderLayout.SOUTH);
	
	buttonPanel.add(tempPanel1, BorderLayout.SOUTH);
	
	buttonPanel.add(buttonPanel4, BorderLayout.NORTH);
	
	
	// Left side of the split pane: the preview block on top, leftPanel with the tree or loading
	// spinner in the middle, and cancelPanel with the batch progress added at the bottom below.
	extraPanelAlt = new JPanel();

	extraPanelAlt.setLayout(new BorderLayout());
	
	extraPanelAlt.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(250), FontScale.getInstance().scaleInt(800)));
	extraPanelAlt.setMinimumSize(new Dimension(FontScale.getInstance().scaleInt(250), FontScale.getInstance().scaleInt(500)));
	extraPanelAlt.add(leftPanel, BorderLayout.CENTER);
	
	extraPanelAlt.add(buttonPanel, BorderLayout.NORTH);
	
	
	mainPanel.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(400), FontScale.getInstance().scaleInt(800)));
	
	// Horizontal split with the preview and tree on the left and the table and tabs on the right.
	// Continuous layout is on, and every divider move calls ChooserRefreshListener.
	splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, extraPanelAlt, mainPanel);
	
	splitPane.addPropertyChangeListener("dividerLocation", new ChooserRefreshListener(this));
	
	splitPane.setBorder(null);
	
	setJMenuBar(menuBar);
	
	this.add(splitPane, BorderLayout.CENTER);
	
	pathField.setEditable(false);
	pathField.setEnabled(false);
	pathField.setFont(new Font("Sans serif", Font.PLAIN, 10));
	pathField.setOpaque(false);
	pathField.setBackground(new Color(100,100,100,0));
	
	
	pathField.setBorder(BorderFactory.createEmptyBorder());
	
	// Two cancel buttons: mainCancelButton beside the main bar and actionButton beside the batch
	// bar. Their listeners take no window reference.
	mainCancelButton = new IconButton(iconSet.cancelProgressIcon);
	
	mainCancelButton.setBorder(null);
	mainCancelButton.addActionListener(new CancelTasksListener());
	
	actionButton = new JButton(iconSet.cancelProgressIcon);
	
	actionButton.setBorder(null);
	actionButton.addActionListener(new CancelBatchListener());
	
	
	
	centerPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, FontScale.getInstance().scaleInt(1), 0, new Color(80,80,80)), BorderFactory.createMatteBorder(0, 0, FontScale.getInstance().scaleInt(1), 0, new Color(50,50,50))), BorderFactory.createEmptyBorder(FontScale.getInstance().scaleInt(5),FontScale.getInstance().scaleInt(5),FontScale.getInstance().scaleInt(5),FontScale.getInstance().scaleInt(5))));
	
	centerPanel.setLayout(new BorderLayout(FontScale.getInstance().scaleInt(20), FontScale.getInstance().scaleInt(20)));
	
	// yBox centres the progressBar and mainCancelButton pair vertically, with glue above and
	// below.
	final Box yBox = Box.createVerticalBox();
	yBox.setBorder(BorderFactory.createEmptyBorder(0,FontScale.getInstance().scaleInt(10),0,FontScale.getInstance().scaleInt(10)));
	yBox.add(Box.createVerticalGlue());
	yBox.add(Box.createVerticalStrut(FontScale.getInstance().scaleInt(5)));
	
	final Box yBoxA = Box.createHorizontalBox();
	yBoxA.add(progressBar);
	yBoxA.add(mainCancelButton);
	
	yBox.add(yBoxA);
	
	yBox.add(Box.createVerticalGlue());
	
	final JPanel topPanel = new JPanel(new BorderLayout());
	
	final JLabel logoLabel = new JLabel(new ImageIcon(iconSet.bLrtLogo));
	logoLabel.setBorder(BorderFactory.createLineBorder(new Color(30,30,30)));
	
	final Box statusBox = Box.createVerticalBox();
	statusBox.add(Box.createVerticalGlue());
	statusBox.add(Box.createVerticalStrut(FontScale.getInstance().scaleInt(3)));
	
	statusBox.add(Box.createVerticalGlue());
	
	topPanel.add(statusBox, BorderLayout.WEST);
	
	// Status text in bold 18-point Sans-Serif, scaled, light grey. setStatusText writes into it.
	final JPanel statusCPanel = new JPanel(new GridLayout(1,1));
	statusCPanel.setBorder(BorderFactory.createEmptyBorder(FontScale.getInstance().scaleInt(6),FontScale.getInstance().scaleInt(6),FontScale.getInstance().scaleInt(6),FontScale.getInstance().scaleInt(6)));
	statusLabel = new JLabel();
	
	statusLabel.setFont(new Font("Sans-Serif", Font.BOLD, FontScale.getInstance().scaleInt(18)));
	statusLabel.setForeground(new Color(180, 180, 180));
	
	statusCPanel.add(statusLabel);
	
	centerPanel.setBorder(BorderFactory.createEmptyBorder(FontScale.getInstance().scaleInt(1),FontScale.getInstance().scaleInt(7),FontScale.getInstance().scaleInt(4),FontScale.getInstance().scaleInt(5)));
	
	topPanel.add(statusCPanel, BorderLayout.CENTER);
	
	// greenPanel starts hidden. updateProgress shows it while the main progress has a positive
	// total.
	greenPanel = new JPanel(new BorderLayout());
	greenPanel.setVisible(false);
	greenPanel.add(yBox, BorderLayout.CENTER);
	
	final Box yBoxC = Box.createVerticalBox();
	yBoxC.setBorder(BorderFactory.createEmptyBorder(0,FontScale.getInstance().scaleInt(5),FontScale.getInstance().scaleInt(10),FontScale.getInstance().scaleInt(5)));
	yBoxC.add(Box.createVerticalGlue());
	yBoxC.add(Box.createVerticalStrut(5));
	
	final Box yBoxB = Box.createHorizontalBox();
	yBoxB.add(progressBar2);
	yBoxB.add(actionButton);
	
	yBoxC.add(yBoxB);
	
	yBoxC.add(Box.createVerticalGlue());
	
	
	cancelPanel = new JPanel(new BorderLayout());
	cancelPanel.setVisible(false);
	cancelPanel.add(yBoxC, BorderLayout.CENTER);
	
	centerPanel.add(topPanel, BorderLayout.WEST);
	centerPanel.add(greenPanel, BorderLayout.CENTER);
	
	extraPanelAlt.add(cancelPanel, BorderLayout.SOUTH);

}

	/**
	 * Plays the bell sound. Inside a jar the resource is not a file, so it is copied to a temp
	 * file named after the current time in milliseconds, which is deleted at exit. Outside a jar
	 * the resource URL's path is used directly. Playback errors are only logged at debug level.
	 */
	public static void playFinishedSound() {
		File clip = null;
		// inside .jar
		String resource = "/solvazo/resources/bell.wav";
		URL u= MainWindow.class.getResource(resource);
		if (u.toString().startsWith("jar:")) {
			try {
				InputStream in = MainWindow.class.getResourceAsStream(resource);
				clip = File.createTempFile(new Date().getTime()+"",".wav");
				OutputStream out = new FileOutputStream(clip);
				// Copy the bits from instream to outstream
				byte[] buf = new byte[1024];
				int len;
				// Copies in 1 KB blocks until read returns -1.
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				out.flush();
				out.close();
				in.close();
				clip.deleteOnExit();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			clip = new File(u.getFile());
		}
		try {
			ExifResult.playSound(clip);
		} catch (Exception e) {
			logger.debug("Could not play sound for finished task.",e);
		}
	}

	public final void setFinishedSelected(boolean selected) {
		finishedToggle.setSelected(selected);
	}

	public final ToolbarButton getRenderedVideosButton() {
		return renderedVideosButton;
	}

	public final boolean isPaused() {
		return flagB;
	}

	/**
	 * Sets the loading flag that makes updateProgress skip its work.
	 */
	public final void setBusy(boolean b) {
		loading = b;
	}

	/**
	 * Builds missing visual previews and reports their progress. It skips everything when there
	 * are no photos, previews are off, a stop is requested, it is paused or loading, a preview
	 * loader runs, or the main queue has work. Each call walks every photo: it refreshes stale
	 * previews, counts pending ones, and generates those with neither a preview nor one pending.
	 * Then it updates the estimate, the caption, the toggles and the folder node.
	 */
	public final void updateProgress() {
		if (photoList==null||photoList.size()==0) return;
		if (!flagA||dirty2||flagB||loading) return; 
		if (isWorkerRunning()) return;
		if (taskQueue.hasPendingWork()) return;

		// check all images
		int num = 0;
		boolean allSeen = true;
		for (int i=0; i<photoList.size(); i++) {
			PhotoSettings f = photoList.getPhoto(i);
			f.refreshPreviewIfStale(i);
			if (f.isVisualPending()) {
				num++;
			}
			// Generation runs on the calling thread. An interrupt stops the walk, other failures
			// are logged and that photo is skipped. The second argument tells whether this frame
			// has rating 4.
			if (!f.hasVisualPreview() && !f.isVisualPending()) {
				try {
					f.generateVisualPreview(i, f.hasRatingOf(4),false);
				} catch (InterruptedException e) {
					break;
				} catch (Exception ex) {
					// could not generate the visual preview
					logger.debug("Error loading visual preview for "+f.getFolderPath());
				}
				// After each generation attempt, a frame refresh is queued on the event thread.
				SwingUtilities.invokeLater(new FrameUpdateTask(this));
			}
			if (!f.hasVisualPreview()) allSeen = false;
		}
		
		String etstring = "";
		photoTable.getSelectedRowCount();
		// Remaining-time estimate. The clock restarts whenever the pending count drops by exactly
		// one, and a rate exists only after a drop of more than four. Example: 20 pending, then 19
		// (restart), then 12 after 3500 ms gives 3500/7 = 500 ms per preview.
		if (num>0) {
			long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
			
			if (etaStartTime==0) {
				etaStartTime = currentTimeMillis;
				lastRemaining = num;
			} else if (lastRemaining-num==1) {
				etaStartTime = currentTimeMillis;
				lastRemaining--;
			}
			long msPerUnit;
			if (lastRemaining-num>4) {
				msPerUnit = (currentTimeMillis-etaStartTime)/(lastRemaining-num);
			}
			else {
				msPerUnit = 0;
			}
			if (msPerUnit>0) {
				msPerUnitAverage.add(new BigDecimal(msPerUnit));
				
				// Seconds left = average ms per preview × pending count / 1000. For example 500 ms
				// × 12 = 6000 ms, so 6 seconds.
				long tmp = (long) msPerUnitAverage.getAverage();
				long secRemaining = (tmp*num)/1000L;
				if (tmp>0&&secRemaining>=0&&num>0) {
					etstring = formatRemaining(secRemaining);
				}
			}
		}
		// Resets the estimate when nothing is pending or the count went up, so the next batch
		// starts from scratch.
		if (num==0||num>lastRemaining) {
			msPerUnitAverage.clear();
			lastRemaining = 0;
			etaStartTime = 0;
		}
		// Percent done = 100 - pending × 100 / size in integer math. With 200 photos and 12
		// pending, 100 - 1200/200 = 94%. Nothing pending clears the text.
		if (photoList.size()>0)
			previewProgressLabel.setText(num>0?"- "+((100)-(num*100)/photoList.size())+"% "+Messages.getString("GENERATING.REMAINING")+": "+num +" "+ etstring:"");
		
		// The visual-garnodex toggle can only stay selected while every photo has a visual
		// preview.
		if (!allSeen && universalTabPanel.getGarnodexVisualToggle().isSelected()) {
			universalTabPanel.getGarnodexVisualToggle().setSelected(false);
		}
		// The preview video icon and the visual garnodex action follow whether every photo has a
		// visual preview.
		previewVideoButton.setIcon(allSeen ? iconSet.saveVisPreviewVideoSIcon : iconSet.savePreviewVideoSIcon);
		previewVideoButton.repaint();
		actions.garnodexVisualAction.setEnabled(allSeen);

		// Stores 1 or 0 for visual previews in the tag lookup, then refreshes the open folder's
		// tree node so its workflow state matches.
		PhotoSequence.getTagLookup().setVisualPreviews(allSeen?1:0);
		refreshFolderNode();
	}

	/**
	 * Builds a text of the form "[T-" optional hours and colon, then minutes:seconds, then "]".
	 * Minutes and seconds are taken modulo 60, and each part goes through iw8hKvpp.WM40FSOz. For
	 * 3725 seconds the parts are 1 hour, 2 minutes and 5 seconds.
	 */
	private static String formatRemaining(long secRemaining) {
		return "[T-"+(secRemaining/60*60>0?com.drew.imaging.iw8hKvpp.WM40FSOz((int)secRemaining/60/60)+":":"")+com.drew.imaging.iw8hKvpp.WM40FSOz((int)(secRemaining/60)%60)+":"+com.drew.imaging.iw8hKvpp.WM40FSOz((int)(secRemaining)%60)+"]";
	}

	/**
	 * True only while pendingTask2 exists and is neither cancelled nor done.
	 */
	public final boolean isWorkerRunning() {
		return pendingTask2!=null&&!pendingTask2.isCancelled()&&!pendingTask2.isDone();
	}

	/**
	 * Looks up the tree node for the open folder. Only when it is a FileTreeNode is it refreshed
	 * and given a workflow state built from the current tag lookup.
	 */
	public final void refreshFolderNode() {
		File dir = new File(folderPath);
		LazyMutableTreeNode node = ((WindowsDirectoryChooserUI) dirChooser.getUI()).findNodeForFile(dir);
		if (!(node instanceof FileTreeNode)) return;
		FileTreeNode ftn = (FileTreeNode) node;
		// findNodeForFile may return a nearby node. The refresh happens only when the node's path matches
		// folderPath exactly.
		if (!((File) ftn.getUserObject()).getPath().equals(folderPath)) {
			return;
		}
		ftn.refresh();
		ftn.setWorkflowState(new WorkflowState(PhotoSequence.getTagLookup()));
	}

	/**
	 * Reads <dir>/.lrt/lrtsequence.properties. A missing or unreadable file is logged at debug
	 * level and an empty object is returned, never null. The stream is closed in finally whether
	 * or not loading failed.
	 */
	public static MultiValueProperties loadSequenceProperties(File dir) {
		File file = new File(dir.getPath()+File.separator+".lrt"+File.separator+"lrtsequence.properties");
		MultiValueProperties prop = new MultiValueProperties();
		InputStream is = null;
		try {
			is = new FileInputStream(file);
			// load a properties file
			prop.load(is);
		} catch (FileNotFoundException e) {
			logger.debug("Could not load sequence properties: "+file.getPath());
		} catch (IOException e) {
			logger.debug("Could not load sequence properties: "+file.getPath());
		} finally {
			try {
				if (is!=null)
					is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return prop;
	}

	/**
	 * Enables or disables the command actions and the controls that need a loaded sequence. Some
	 * actions follow the data instead of b: holy grail needs a 2 or 3 flag and bytes on every
	 * photo, and remove garnodex needs a nonzero first value. The play button is only ever
	 * disabled here.
	 */
	public final void setControlsEnabled(boolean b) {
		CommandAction.setAllEnabled(b);
		actions.holyGrailAction.setEnabled(photoList.anyFlag2Or3() && photoList.allHaveBytes());
		actions.selectByCriteriaAction.setEnabled(b);
		actions.removeGarnodexAction.setEnabled(photoList.anyNonZeroFirst());
		zoomToSelectionToggle.setEnabled(b);
		choiceBox.setEnabled(b);
		buttonB.setEnabled(b);
		slider.setEnabled(b);
		lightroomDropZone1.setEnabled(b);
		basicTabDropZone.setEnabled(b);
		videoTabDropZone.setEnabled(b);
		longtermTabDropZone.setEnabled(b);
		previewVideoButton.setEnabled(b);
		if (!b) {
			runButton.setEnabled(b);
		}
		previewsToggle.setEnabled(b);
	}

	/**
	 * Enables the controls exactly when photoList holds at least one photo.
	 */
	public final void updateControlsState() {
		setControlsEnabled(photoList!=null && photoList.size()>0);
	}

	/**
	 * Cancels a running preview loader with interrupt, resets the play and stop buttons, and
	 * refreshes the preview for the current selection.
	 */
	public final void stopLoading() {
		if (isWorkerRunning()) {
			pendingTask2.cancel(true);
		}
		runButton.setEnabled(true);
		runButton.setSelected(false);
		stopButton.setEnabled(false);
		refreshSelection();
	}

	/**
	 * Builds the title from the product name and version, using the major version in demo mode.
	 * Parts built by PelneRa follow: one only when licensed, and one always. A licence that
	 * validates adds the customer name, feature set and scope with a closing part; otherwise a
	 * different part is appended.
	 */
	public final void updateTitle() {
		String t = "SolvaZo "+(SolvaZoMain.demoMode?SolvaZoMain.majorVersion:SolvaZoMain.version);

		t += SolvaZoMain.license.isLicensed()?" "+new PelneRa(new long[]{-2003864010381383082l,4961699354060278702l}).toString():"";
		t += new PelneRa(new long[]{4756119176812312022l,6950157693210478584l,2136210304658092623l,-1712461925947243757l,-7871043024182829876l,-6701283260114618752l,-7170504300774250694l}).toString();
		
		String of = "", os = "";
		
		if (SolvaZoMain.license.validateLicense()) {
			os = SolvaZoMain.license.isLicensed()?SolvaZoMain.license.getFeatureSet()+" - ":"";
			of = SolvaZoMain.license.getCustomerName()+", "+os+com.drew.imaging.iw8hKvpp.hLCg6Go7(SolvaZoMain.license.getLicenseScope());
			t += (of)+" "+new PelneRa(new long[]{-6037018951449380328l,4982437339809967652l}).toString();
		} else {
			t += new PelneRa(new long[]{-4260935830315792849l,-1779386393404707131l,272912280428131893l}).toString();
		}
		setTitle(t);
	}

	/**
	 * Restyles the tab titles and switches the preview on or off by tab. On tab 1 or 4 a running
	 * preview is switched off. On tab 2 it is switched on when every photo has a curve. The
	 * selected title is bold light grey and the others dim grey. With one tab or none it does
	 * nothing.
	 */
	public final void updateTabStyles(JTabbedPane pTabbedPane) {
		if (pTabbedPane.getTabCount()<=1) return;
		if ((pTabbedPane.getSelectedIndex()==1||pTabbedPane.getSelectedIndex()==4)&&flagA) {
			setPreviewEnabled(false);
		}
		if (pTabbedPane.getSelectedIndex()==2&&photoList.allHaveCurve()&&!flagA) {
			setPreviewEnabled(true);
		}
		for(int tab = 0; tab < pTabbedPane.getTabCount(); tab ++){
			String prefix = "<html><p style=\"color:#606060\">";

			if(tab == pTabbedPane.getSelectedIndex()){
				prefix = "<html><p style=\"color:#909090;font-weight:bold;\">";
			}
			JLabel jLab = (JLabel) pTabbedPane.getTabComponentAt(tab);
			String s = pTabbedPane.getTitleAt(tab);
			// indexOf(";\">") + 1 keeps the text after the marker's first character. For a plain
			// title the marker is absent, indexOf gives -1, and the whole title is kept.
			jLab.setText(prefix+s.substring(s.indexOf(";\">")+1));
		}
		pTabbedPane.doLayout();
	}

	/**
	 * Moves the lead to the next frame rated 4, or to the last row if none follows. With extend
	 * the selection runs from the old lead to the target, otherwise it is the target alone. From
	 * row 10, with ratings of 4 at rows 7 and 15, the result is 15, or 10 to 15 when extending.
	 * The scroll is queued on the event thread.
	 */
	final void moveDownFast(boolean extend) {
		int selectedRow = photoTable.getSelectionModel().getLeadSelectionIndex();
		int origIdx = selectedRow;
		// The search starts one row past the lead. With no selection the lead is -1, so it starts
		// at row 0.
		if (origIdx<photoList.size()) selectedRow++;
		for (int i=selectedRow; i<photoList.size(); i++) {
			if (photoList.getPhoto(i).hasRatingOf(4)||i==photoList.size()-1) {
				photoTable.getSelectionModel().setSelectionInterval(!extend?i:origIdx, i);
				SwingUtilities.invokeLater(new ScrollToRowRunnable(this, i));
				return;
			}
		}
	}

	/**
	 * Upward version of moveDownFast. With no selection the lead is -1, the loop never runs and
	 * nothing changes.
	 */
	final void moveUpFast(boolean extend) {
		int selectedRow = photoTable.getSelectionModel().getLeadSelectionIndex();
		int origIdx = selectedRow;
		if (origIdx>0) selectedRow--;
		for (int i=selectedRow; i>=0; i--) {
			if (photoList.getPhoto(i).hasRatingOf(4)||i==0) {
				photoTable.getSelectionModel().setSelectionInterval(!extend?i:origIdx, i);
				SwingUtilities.invokeLater(new ScrollToRowRunnable(this, i));
				return;
			}
		}
	}

	/**
	 * Same walk as moveDownFast, but it stops at a row whose camera profile text starts with ">>",
	 * the mark computeTimeDeltas writes for an interval that stands out.
	 */
	final void moveDownAlt(boolean extend) {
		int selectedRow = photoTable.getSelectionModel().getLeadSelectionIndex();
		int origIdx = selectedRow;
		if (origIdx<photoList.size()) selectedRow++;
		for (int i=selectedRow; i<photoList.size(); i++) {
			if (photoList.getPhoto(i).getCameraProfile().startsWith(">>")||i==photoList.size()-1) {
				photoTable.getSelectionModel().setSelectionInterval(!extend?i:origIdx, i);
				SwingUtilities.invokeLater(new ScrollToRowRunnable(this, i));
				return;
			}
		}
	}

	/**
	 * Upward version of moveDownAlt. It falls back to row 0 when no marked row comes first.
	 */
	final void moveUpAlt(boolean extend) {
		int selectedRow = photoTable.getSelectionModel().getLeadSelectionIndex();
		int origIdx = selectedRow;
		if (origIdx>0) selectedRow--;
		for (int i=selectedRow; i>=0; i--) {
			if (photoList.getPhoto(i).getCameraProfile().startsWith(">>")||i==0) {
				photoTable.getSelectionModel().setSelectionInterval(!extend?i:origIdx, i);
				SwingUtilities.invokeLater(new ScrollToRowRunnable(this, i));
				return;
			}
		}
	}

	/**
	 * Docking moves the panels out of the floating dialog back into the main window. undockPanels
	 * does the reverse. A Swing component has one parent, so each add also removes it from its old
	 * container.
	 */
	public final void dockPanels() {
		// The layout refresh is queued before greenPanel moves back, but invokeLater runs it only
		// after this method returns, so it sees the final tree.
		extraPanelAlt.add(buttonPanel,BorderLayout.NORTH);
		buttonPanel2.add(bottomPanel);
		buttonPanel2.add(footerPanel);
		popoutDialog.setVisible(false);
		SwingUtilities.invokeLater(new LayoutRefresher(this));
		centerPanel.add(greenPanel,BorderLayout.CENTER);
	}

	/**
	 * Moves the preview block and the tabs into popoutDialog and greenPanel into contentPanel2.
	 * popoutDialog must already exist, which createPopoutDialog ensures.
	 */
	public final void undockPanels() {
		splitPane.getDividerLocation();
		
		popoutDialog.getContentPane().add(buttonPanel,BorderLayout.CENTER);
		popoutDialog.getContentPane().add(bottomPanel,BorderLayout.NORTH);
		popoutDialog.setVisible(true);
		
		contentPanel2.add(greenPanel,BorderLayout.CENTER);
		SwingUtilities.invokeLater(new LayoutRefreshRunnable(this));
	}

	/**
	 * With doRecalc the stored curves are not reapplied and recalculation runs. Without it the
	 * curves are reapplied and nothing is recalculated.
	 */
	public final void reloadFolder(boolean doRecalc) {
		refreshViews(!doRecalc,doRecalc);
	}

	/**
	 * Reapplies the stored reference curves when asked, interpolates value columns 0 to 3,
	 * optionally starts the garnodex and contrast work, and refreshes table column 1.
	 */
	public final void refreshViews(boolean doCurves, boolean doRecalc) {
		if (doCurves) {
			// Each ReferenceBox line starts with a photo index before its first semicolon. A line
			// "12;..." gives photo 12 adjustments from a KeyframeCurve parsed from the whole line.
			// Indexes past the end are skipped, and a non-numeric index throws
			// NumberFormatException.
			String[] curveLines = PhotoSequence.getProperties().getValues("ReferenceBox");
			for (int i=0; i<curveLines.length; i++) {
				int index = Integer.parseInt(curveLines[i].split(";")[0]);
				if (index<photoList.size()&&curveLines.length>i) {
					photoList.getPhoto(index).setAdjustments(new KeyframeCurve(curveLines[i], true));
				}
			}
		}

		PhotoSequence photoList2 = photoList;
		// Interpolation needs at least two photos.
		if (photoList2.size()>=2) for (int i=0; i<4; i++) photoList2.interpolateValues(i);
		
		if (doRecalc) {
			// The order of the garnodex task and the image recalc depends on flagA.
			if (flagA) {
				garnodexTool.startGarnodexTask();
				recalcGarnodex.scheduleRecalc();
			} else {
				recalcGarnodex.scheduleRecalc();
				garnodexTool.startGarnodexTask();
			}
		}

		// The contrast calculation starts when every photo has a raw mean value, or failing that
		// when every photo has an output height. Otherwise it is skipped.
		if (doRecalc) {
			PhotoSequence photoList = this.photoList;
			boolean hasHisto = true;
			for (int i=0; i<photoList.size(); i++) {
				if (photoList.getPhoto(i)==null||photoList.getPhoto(i).rawMeanValue==null) {
					hasHisto = false;
					break;
				}
			}
			if (!hasHisto) {
				PhotoSequence photoList3 = this.photoList;
				boolean hasHisto2 = true;
				for (int i=0; i<photoList3.size(); i++) {
					if (photoList3.getPhoto(i)==null||photoList3.getPhoto(i).outputHeight==null) {
						hasHisto2 = false;
						break;
					}
				}
				if (hasHisto2) {
					startContrastTask();
				}
			} else {
				startContrastTask();
			}
		}

		tableModel.refreshColumn(1);
	}

	public final JToggleButton getVisualPreviewsToggle() {
		return previewsToggle;
	}

	public final int getSelectedTabIndex() {
		return tabbedPane.getSelectedIndex();
	}

	public final void selectTab(int tab) {
		selectTabIfAllowed(tab,false);
	}

	/**
	 * The tab changes only while no manual workflow is set (-1), or when force is true.
	 */
	private void selectTabIfAllowed(int tab, boolean force) {
		if (SolvaZoMain.manualWorkflow==-1||force) tabbedPane.setSelectedIndex(tab);
	}

	/**
	 * True on tabs 2 and 3, the universal and long-term panels.
	 */
	public final boolean isEditTab() {
		return ((tabbedPane.getSelectedIndex()==2)||(tabbedPane.getSelectedIndex()==3));
	}

	public static void init() {
	}

    /**
     * Queues a DeletePreviewsTask on the main queue and keeps it as currentTask, which
     * isTasksRunning checks.
     */
    private void queueDeletePreviews() {
        currentTask = new DeletePreviewsTask(this, "DELETE.PREVIEWS");
        taskQueue.queue.add(currentTask);
    }

    /**
     * An empty path gives a chooser with no initial selection.
     */
    private void openDirectory(String targetPath)
    {
        if (targetPath.length() > 0) {
            createDirChooser(new File(targetPath));
        } else {
            createDirChooser(null);
        }
    }

    /**
     * Creates the folder tree, gives all its parts the small font, selects and reveals the initial
     * folder, and adds the folder items to the UI's popup menu. The cast assumes
     * WindowsDirectoryChooserUI is the installed UI. The final refresh is queued on the event
     * thread.
     */
    private void createDirChooser(File initialDir)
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


        // Folder popup sections: workflow, batch, visual previews and multipass garnodex, DNG
        // import, file handling, clearing settings, reveal and info. Every listener gets this
        // window.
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
        jmi.addActionListener(new InitializeBatchAction(pa));
        jpm.add(jmi);
        jmi = new JMenuItem(Messages.getString("RENEW.PREVIEWS"));
        jmi.addActionListener(new FolderChooserListener(pa));
        jpm.add(jmi);

        jpm.addSeparator();

        jmi = new JMenuItem(Messages.getString("GENERATE.VISUAL.PREVIEWS"));
        jmi.addActionListener(new DirectoryBatchListener(pa));
        jpm.add(jmi);

        jmi = new JMenuItem(Messages.getString("GARNODEX.MULTI.PASS") + "...");
        jmi.addActionListener(new MultiPassGarnodexListener(pa));
        jpm.add(jmi);

        jpm.addSeparator();

        jmi = new JMenuItem(Messages.getString("IMPORT.CONVERT.TO.DNG"));
        jmi.addActionListener(new FileChooserListener(pa));
        jpm.add(jmi);

        jpm.addSeparator();

        jpm.add(new PaddedLabel(Messages.getString("FILE.HANDLING")));

        jmi = new JMenuItem(Messages.getString("RENAME.FOLDER") + "...");
        jmi.addActionListener(new RenameDirectoryAction(pa));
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

        // The item names Explorer on Windows and Finder elsewhere, matching what openInExplorer
        // launches.
        jmi = new JMenuItem(Messages.getString("OPEN.IN") + " " + 
            (SolvaZoMain.isWindowsOs() ? "Explorer" : "Finder") + "...");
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

        SwingUtilities.invokeLater(new DirChooserRefreshTask(this));
    }

    /**
     * Asks for the render output folder of a photo folder and records it. The dialog starts from
     * the folder's stored Render.Path, or renderLastPath. If the folder has subfolders the user is
     * first asked whether to apply the choice to all of them, and closing that question returns
     * null. Yes writes a record for each subfolder and returns the chosen folder. Otherwise one
     * record is written and its LRT_ folder is returned.
     */
    public final File chooseOutputFolder(File photoFolder)
    {
        File outputFolder = null;
        if (photoFolder == null) {
            return null;
        }
        SwingUtilities.invokeLater(new WaitCursorRunnable(this));
        String outputPath = null;
        // For the open folder the stored path is not read here, so the dialog falls back to
        // renderLastPath.
        if (!photoFolder.getPath().equals(folderPath)) {
            outputPath = WorkflowState.readSequenceProperty(photoFolder, "Render.Path");
        }
        if (outputPath == null) {
            outputPath = SolvaZoMain.renderLastPath;
        }
        int option = -1;
        File[] subFolders;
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
        // The dialog opens at the parent folder of the stored path.
        DirectoryChooserDialog outputFolderChoooser = new DirectoryChooserDialog(Messages.getString("OUTPUT.PATH") + " [" + photoFolder + " ]", this, new File(outputPath).getParentFile());
        outputFolderChoooser.setLocationRelativeTo(this);
        outputFolderChoooser.setModal(true);
        outputFolderChoooser.setVisible(true);
        SwingUtilities.invokeLater(new ResetCursorTask(this));
        outputFolder = outputFolderChoooser.getSelectedFile();
        if ((outputFolderChoooser.getDialogResult() == -1) || (outputFolder == null)) {
            return null;
        }
        // Yes is option 0. Any other answer, or no subfolders, writes a single record for
        // photoFolder.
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

    /**
     * Records that photoFolder renders into an LRT_ folder and returns that folder. A chosen
     * folder whose name does not start with LRT_ gets LRT_<photo folder name> appended. For the
     * open folder Render.Path goes into the in-memory sequence properties, which are saved. Other
     * folders write their own properties through WorkflowState.
     */
    private File writeExportRecord(File dirSelect, File photoFolder)
    {
        if (!dirSelect.getName().startsWith("LRT_")) {
            dirSelect = new File(dirSelect.getPath() + File.separator + "LRT_" + photoFolder.getName());
        }
        if (photoFolder.getPath().equals(folderPath)) {
            solvazo.photo.PhotoSequence.getProperties().put("Render.Path", dirSelect.getPath());
        } else {
            WorkflowState.writeSequenceProperty(photoFolder, "Render.Path", dirSelect.getPath());
        }
        String sourceName = photoFolder.getName();
        // Every entry in the target's parent whose name matches the source folder through
        // PrefixFileFilter is recorded as a render file. For the open folder this also shows the
        // rendered-videos button, marks the tag lookup and updates the tree node.
        PrefixFileFilter roleFilter = new PrefixFileFilter(sourceName);
        File[] arrayOfFile1;
        int i = (arrayOfFile1 = dirSelect.getParentFile().listFiles(roleFilter)).length;
        for (int j = 0; j < i; j++) {
            File exportFolder = arrayOfFile1[j];
            if (photoFolder.getPath().equals(folderPath)) {
                solvazo.photo.PhotoSequence.getProperties().addValue("array.Render.File", exportFolder.getPath());
                renderedVideosButton.setVisible(true);
                solvazo.photo.PhotoSequence.getTagLookup().setRenderFile();
                WorkflowState.updateTreeNode(photoFolder, solvazo.photo.PhotoSequence.getProperties());
            } else {
                WorkflowState.writeSequenceProperty(photoFolder, "array.Render.File", 
                    exportFolder.getPath());
            }
        }
        if (photoFolder.getPath().equals(folderPath)) {
            SolvaZoMain.saveSequenceProperties();
        }
        // Only an existing target folder gets the export record. A newly named LRT_ folder that
        // does not exist yet is skipped.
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
                // Existing keys in .lrtexport are loaded first, so only originalPath changes.
                // mkdirs creates the .lrt folder if it is missing.
                if (propFile.exists()) {
                    in = new FileInputStream(propFile);
                    props.load(in);
                }
                props.put("originalPath", photoFolder.getPath());
                propFile.getParentFile().mkdirs();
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

    /**
     * Queues a tree rebuild for the folder on the event thread.
     */
    public final void scheduleFolderOpen(File targetFolder)
    {
        SwingUtilities.invokeLater(new DirTreeRebuildTask(this, targetFolder));
    }

    /**
     * Walks the components depth first, children before their parent, and gives each the small
     * font derived from its current one. A component whose font is null throws inside the try, and
     * the exception is only printed.
     */
    private void applyFont(Component[] components)
    {
        for (int i = 0; i < components.length; i++)
        {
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

    /**
     * Fetches the latest version information, logs it next to the installed version, and offers
     * the download page when the latest build sorts after the installed one.
     */
    public final TextSettings checkForUpdates()
    {
        TextSettings versionInfo = SolvaZoMain.checkLatestVersion();
        String latestVersionUrl = versionInfo.getLatestVersion();
        String curVersion = messages.getString("Application.version");
        String latestBuild = versionInfo.getLatestBuild();
        logger.info("Latest Version of SolvaZo: " + 
            (latestVersionUrl.equals("") ? "<not available>" : new StringBuilder(String.valueOf(latestVersionUrl)).append(" (").append(latestBuild).append(")").toString()) + 
            ", installed Version: " + curVersion);
        // The installed build is the text between the first '(' and the first ')' of
        // Application.version, so "2.1 (1234)" gives "1234". Without parentheses, substring
        // throws.
        String myBuild = curVersion.substring(curVersion.indexOf('(') + 1, curVersion.indexOf(')'));
        // Builds compare as strings with compareTo, character by character. For build numbers of
        // equal length this matches numeric order.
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
        long parsedVersion = 0L;
        
        // Part i is weighted by 100^(3-i), so "2.1.5" gives 2×1000000 + 1×10000 + 5×100 = 2010500.
        // More than four parts, or any non-numeric part, returns -1.
        String[] parts = version.split("\\.");
        if (parts.length > 4) {
            return -1L;
        }
        for (int i = 0; i < parts.length; i++) {
            try
            {
                int v = Integer.parseInt(parts[i]);
                // Math.pow makes the sum a double, which is cast back to long at each step.
                parsedVersion = (long)(parsedVersion + v * Math.pow(100.0D, 3 - i));
            }
            catch (NumberFormatException e)
            {
                return -1L;
            }
        }
        return parsedVersion;
    }

    /**
     * Rebuilds the parameter box from the settings schema table. It first drops rows that say
     * nothing for this sequence, then the read-only rows at the front, and keeps the previous
     * choice when that row survives.
     */
    public final void refreshPresets()
    {
        if (choiceBox == null)
            return;
        Object selectedValue = null;
        if (presetModel != null) {
            selectedValue = presetModel.getSelectedItem();
        }
        presetModel = new PresetComboBoxModel(SettingsSchema.getTable());
        // Walks from the end down to readOnlyColumnCount + 1, so a removal never shifts a row
        // still to be checked. It stops early if the thread is interrupted.
        for (int i = presetModel.getSize() - 1; (i >= PhotoTableModel.readOnlyColumnCount + 1) && 
            (!Thread.currentThread().isInterrupted()); i--)
        {
            String key = (String) presetModel.getRow(i)[0];
            
            // A row is dropped when every photo has null there, when unchanged properties are hidden and
            // all photos share the same text, or when its key is one of the fixed exposure keys
            // listed here.
            if (((hideUnchangedProperties) && (photoList.allSameTextAt(i))) || 
                (photoList.allNullAt(i)) ||
                (key.equals("lrt:ExternalExposureDefault")) || 
                (key.equals("GradientBasedCorrections[5]/crs:LocalExposure" + SolvaZoMain.versionSuffix())) || 
                (key.equals("GradientBasedCorrections[6]/crs:LocalExposure" + SolvaZoMain.versionSuffix())) || 
                (key.equals("GradientBasedCorrections[7]/crs:LocalExposure" + SolvaZoMain.versionSuffix())))
            {
                // If the removed row was the previous choice, that choice is forgotten and the
                // first row is used instead.
                if (presetModel.getElementAt(i).equals(selectedValue)) {
                    selectedValue = null;
                }
                presetModel.removeElementAt(i);
            }
        }
        // Removes the first readOnlyColumnCount rows, one at a time, always at index 0.
        for (int i = 0; i < PhotoTableModel.readOnlyColumnCount; i++) {
            presetModel.removeElementAt(0);
        }
        // Selects the first remaining row, then switches to the previous choice if that is still
        // set.
        presetModel.setSelectedItem(presetModel.getElementAt(0));
        if (selectedValue != null) {
            presetModel.setSelectedItem(selectedValue);
        }
        choiceBox.setModel(presetModel);
    }

    public final String getFolderPath()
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
     * Returns the schema row of the chosen parameter. Its first element is the property key.
     */
    public final Object[] getSelectedPreset()
    {
        PresetComboBoxModel model = (PresetComboBoxModel)choiceBox.getModel();
        return model.getRow(choiceBox.getSelectedIndex());
    }

    public final PresetComboBoxModel getPresetModel() {
      return (PresetComboBoxModel)choiceBox.getModel();
    }

    /**
     * Maps the chosen parameter's key to its value index in PhotoSettings.
     */
    public final int indexOfPreset() {
      Object[] selectedPreset = getSelectedPreset();
      int selectedIndex = PhotoSettings.indexOfProperty((String)selectedPreset[0]);
      
      return selectedIndex;
    }

    public final PhotoTableModel getTableModel() {
      return tableModel;
    }

    /**
     * Clears the table selection, empties photoList in place and clears the preview. The table
     * model keeps the same list, which is now empty.
     */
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

    /**
     * Sets renderers, editors and widths. Columns 0 to 14 are set by index: 0 shows and edits the
     * keyframe flag, 1, 11 and 12 are integers, 10 is text, 13 a capture date, and the others
     * three-decimal numbers. Columns 0 to 6 cannot be resized, and 0 and 1 also get minimum
     * widths. Each editable column gets a checkable header and a range-checked editor.
     */
    private void configureColumns() {
        // With auto resize off, columns keep their set widths and the table scrolls sideways.
        photoTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        JTableHeader columnHeader = photoTable.getTableHeader();

        photoTable.getColumnModel().getColumn(0).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(0).setCellRenderer(keyframeFlagRenderer);
        photoTable.getColumnModel().getColumn(0).setCellEditor(keyframeFlagEditor);
        // After a flag edit ends, EditingRefresher updates the window.
        keyframeFlagEditor.addCellEditorListener(new EditingRefresher(this));

        photoTable.getColumnModel().getColumn(0).setPreferredWidth(buttonWidths[0]);
        photoTable.getColumnModel().getColumn(0).setMinWidth(buttonWidths[0]);
        photoTable.getColumnModel().getColumn(0).setResizable(false);

        photoTable.getColumnModel().getColumn(1).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(1).setCellRenderer(integerRenderer);
        photoTable.getColumnModel().getColumn(1).setPreferredWidth(buttonWidths[1]);
        photoTable.getColumnModel().getColumn(1).setMinWidth(buttonWidths[1]);
        photoTable.getColumnModel().getColumn(1).setResizable(false);

        photoTable.getColumnModel().getColumn(2).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(2).setCellRenderer(decimalRenderer);
        photoTable.getColumnModel().getColumn(2).setPreferredWidth(buttonWidths[2]);
        photoTable.getColumnModel().getColumn(2).setResizable(false);

        photoTable.getColumnModel().getColumn(3).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(3).setCellRenderer(decimalRenderer);
        photoTable.getColumnModel().getColumn(3).setPreferredWidth(buttonWidths[3]);
        photoTable.getColumnModel().getColumn(3).setResizable(false);

        photoTable.getColumnModel().getColumn(4).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(4).setCellRenderer(decimalRenderer);
        photoTable.getColumnModel().getColumn(4).setPreferredWidth(buttonWidths[4]);
        photoTable.getColumnModel().getColumn(4).setResizable(false);

        photoTable.getColumnModel().getColumn(5).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(5).setCellRenderer(decimalRenderer);
        photoTable.getColumnModel().getColumn(5).setPreferredWidth(buttonWidths[5]);
        photoTable.getColumnModel().getColumn(5).setResizable(false);

        photoTable.getColumnModel().getColumn(6).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(6).setCellRenderer(decimalRenderer);
        photoTable.getColumnModel().getColumn(6).setPreferredWidth(buttonWidths[6]);
        photoTable.getColumnModel().getColumn(6).setResizable(false);

        photoTable.getColumnModel().getColumn(7).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(7).setCellRenderer(decimalRenderer);
        photoTable.getColumnModel().getColumn(7).setPreferredWidth(buttonWidths[7]);

        photoTable.getColumnModel().getColumn(8).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(8).setCellRenderer(decimalRenderer);
        photoTable.getColumnModel().getColumn(8).setPreferredWidth(buttonWidths[8]);

        photoTable.getColumnModel().getColumn(9).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(9).setCellRenderer(decimalRenderer);
        photoTable.getColumnModel().getColumn(9).setPreferredWidth(buttonWidths[9]);

        photoTable.getColumnModel().getColumn(10).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(10).setCellRenderer(textRenderer);
        photoTable.getColumnModel().getColumn(10).setPreferredWidth(buttonWidths[10]);

        photoTable.getColumnModel().getColumn(11).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(11).setCellRenderer(integerRenderer);
        photoTable.getColumnModel().getColumn(11).setPreferredWidth(buttonWidths[11]);

        photoTable.getColumnModel().getColumn(12).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(12).setCellRenderer(integerRenderer);
        photoTable.getColumnModel().getColumn(12).setPreferredWidth(buttonWidths[12]);

        photoTable.getColumnModel().getColumn(13).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(13).setCellRenderer(new CaptureDateCellRenderer());
        photoTable.getColumnModel().getColumn(13).setPreferredWidth(buttonWidths[13]);

        photoTable.getColumnModel().getColumn(14).setHeaderRenderer(new HeaderRenderer(false));
        photoTable.getColumnModel().getColumn(14).setCellRenderer(decimalRenderer);
        photoTable.getColumnModel().getColumn(14).setPreferredWidth(buttonWidths[14]);

        // The layout refresh is queued, so it runs after this setup has finished.
        SwingUtilities.invokeLater(new TableColumnLayoutTask(this));

        HeaderToggleListener headerListener = new HeaderToggleListener(this);

        // Editable columns start after the fixed and read-only columns. Each loop index is a view
        // column, and subtracting fixedColumnCount gives the settings index that PhotoSettings and
        // SettingsSchema expect.
        for (int i = PhotoTableModel.fixedColumnCount + PhotoTableModel.readOnlyColumnCount;
             i < photoTable.getColumnCount(); i++) {
            // HeaderRenderer(true) is the checkable header that pasteIntoPhotos and the tick
            // methods read. The fixed columns above use HeaderRenderer(false).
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

            // Bounds and type come from schema row i - fixedColumnCount. With 3 fixed columns,
            // table column 20 would use schema row 17.
            cellEditor = new KeyframeCellEditor(SettingsSchema.getMin(i - PhotoTableModel.fixedColumnCount), SettingsSchema.getMax(i - PhotoTableModel.fixedColumnCount), SettingsSchema.getType(i - PhotoTableModel.fixedColumnCount));

            cellEditor.addCellEditorListener(new EditorStateListener(this));

            photoTable.getColumnModel().getColumn(i).setCellEditor(cellEditor);
        }
    }

    /**
     * Queues a column layout refresh on the event thread, so callers on worker threads do not
     * touch the table themselves.
     */
    public final void refresh() {
        SwingUtilities.invokeLater(new TableColumnLayoutTask(this));
    }

    /**
     * Fills the table's right-click menu: selection, copy and paste, and submenus for keyframes,
     * metadata and HDR, then file operations, delete, reveal and properties. The items take their
     * behaviour from shared actions, so enabling or disabling an action affects its item here as
     * well.
     */
    private void buildContextMenu() {

        JMenuItem selectAll;
        selectAll = new JMenuItem(Messages.getString("MENU.ALL"));
        selectAll.setAction(actions.selectAllAction);
        selectAll.setAccelerator(KeyStrokes.selectAllKey);
        this.contextMenu.add(selectAll);

        JMenuItem invertSelection;
        invertSelection = new JMenuItem(Messages.getString("MENU.SELECT.INVERT"));
        invertSelection.setAction(actions.invertSelectionAction);
        this.contextMenu.add(invertSelection);

        this.contextMenu.addSeparator();

        JMenuItem copy;
        copy = new JMenuItem(Messages.getString("COPY"));
        copy.setAction(actions.copyAction);
        copy.setAccelerator(KeyStrokes.copyKey);
        this.contextMenu.add(copy);
        // Register the shortcut on the table as well
        photoTable.getInputMap().put(KeyStrokes.copyKey, "TableCopy");
        photoTable.getActionMap().put("TableCopy", actions.copyAction);

        JMenuItem paste;
        paste = new JMenuItem(Messages.getString("PASTE.SELECTED.COLUMN.TABLE.VALUES"));
        paste.setAction(actions.pasteAction);
        paste.setAccelerator(KeyStrokes.pasteKey);
        this.contextMenu.add(paste);
        // Register the shortcut on the table as well
        photoTable.getInputMap().put(KeyStrokes.pasteKey, "TablePaste");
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
        autoKfs.setAccelerator(KeyStrokes.ctrlHKey);

        evenKfs.setAction(actions.evenKeyframesAction);
        evenKfs.setIcon(null);
        evenKfs.setAccelerator(KeyStrokes.ctrlKKey);

        removeKfs.setAction(actions.removeAllKfAction);

        removeFourstars.setAction(actions.removeFourstarAction);

        kf0.setAction(actions.createKf0Action);
        kf1.setAction(actions.createKf1Action);
        kf2.setAction(actions.createKf2Action);
        kf3.setAction(actions.createKf3Action);
        kf5.setAction(actions.createKf5Action);

        kf0.setAccelerator(KeyStrokes.key0);
        // kf1 uses KeyStrokes.key4, while kf2, kf3, kf5 and kf0 use the key of their own digit.
        kf1.setAccelerator(KeyStrokes.key4);
        kf2.setAccelerator(KeyStrokes.key2);
        kf3.setAccelerator(KeyStrokes.key3);
        kf5.setAccelerator(KeyStrokes.key5);

        createMenu.add(autoKfs);
        createMenu.addSeparator();
        createMenu.add(evenKfs);

        createMenu.add(removeKfs);
        createMenu.add(removeFourstars);
        createMenu.addSeparator();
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
        menuItem.setAccelerator(KeyStrokes.ctrlIKey);
        menuItem.setIcon(null);
        menu.add(menuItem);

        menuItem = new JMenuItem(Messages.getString("MENU.CLEAR.METADATA"));
        menuItem.setAction(actions.clearMetadataAction);
        menuItem.setAccelerator(KeyStrokes.ctrlOKey);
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

        // HDR submenu: select every n-th row, and recalculate flicker for the selection. The
        // second item is also kept in the menuItem field.
        menu = new JMenu("HDR");
        // Auto-select Nth
        menuItem = new JMenuItem(Messages.getString("MENU.EVERYNTH"));
        menuItem.setAction(actions.selectNthAction);
        this.menuItem = new JMenuItem(Messages.getString("RECALCULATE.FLICKER.FOR.SELECTION"));
        this.menuItem.setAction(actions.recalcGarnodexAction);
        menu.add(menuItem);
        menu.add(this.menuItem);
        this.contextMenu.add(menu);

        this.contextMenu.addSeparator();

        menuItem = new JMenuItem(Messages.getString("MENU.NEW.FOLDER.WITH.IMAGES"));
        menuItem.setAction(actions.newFolderWithImagesAction);
        menuItem.setAccelerator(KeyStrokes.ctrlShiftNKey);
        this.contextMenu.add(menuItem);

        // Rename image sequence
        menuItem = new JMenuItem(Messages.getString("MENU.RENAME.WITH.DATE"));
        menuItem.setAction(actions.renameWithDateAction);
        menuItem.setAccelerator(KeyStrokes.ctrlF2Key);
        this.contextMenu.add(menuItem);

        // Move
        menuItem = new JMenuItem(Messages.getString("MENU.MOVE.IMAGES"));
        menuItem.setAction(actions.moveImagesAction);
        menuItem.setAccelerator(KeyStrokes.ctrlMKey);
        this.contextMenu.add(menuItem);

        // Remove
        menuItem = new JMenuItem(Messages.getString("REMOVE.IMAGES") + "...");
        menuItem.setAction(actions.removeImagesAction);
        menuItem.setAccelerator(KeyStrokes.ctrlRKey);
        this.contextMenu.add(menuItem);

        this.contextMenu.addSeparator();

        // Delete
        menuItem = new JMenuItem(Messages.getString("MENU.DELETE.IMAGES"));
        menuItem.setAction(actions.deleteImagesAction);
        // Delete is bound to the Delete key on Windows and to Backspace elsewhere, the same as in
        // the Edit menu.
        if (SolvaZoMain.isWindowsOs()) {
            menuItem.setAccelerator(KeyStrokes.deleteKey);
        } else {
            menuItem.setAccelerator(KeyStrokes.backspaceKey);
        }
        this.contextMenu.add(menuItem);

        this.contextMenu.addSeparator();

        // Show the File in Finder or Explorer
        menuItem = new JMenuItem();
        menuItem.setAction(actions.revealFileAction);
        // Change the text but leave the image
        menuItem.setText(Messages.getString("REVEAL.FILE.IN") + " " + (SolvaZoMain.isWindowsOs() ? "Explorer" : "Finder"));
        this.contextMenu.add(menuItem);

        this.contextMenu.addSeparator();
        // Properties
        menuItem = new JMenuItem(Messages.getString("IMAGE.PROPERTIES"));
        menuItem.setAction(actions.imagePropertiesAction);
        this.contextMenu.add(menuItem);
    }

	/**
	 * Builds seven menus, File, Edit, Transitions, Keyframes, Metadata, Snapshots and Info, with
	 * 10-pixel struts between them. Most items take a shared action and then override the text,
	 * accelerator or icon. setAction copies the action's name and icon, so those overrides must
	 * come after it.
	 */
	private void createMenuBar() {
		final JMenu fileMenu = new JMenu(Messages.getString("FILE"));
		final JMenu editMenu = new JMenu(Messages.getString("EDIT"));
		final JMenu keyframesMenu = new JMenu(Messages.getString("MENU.KEYFRAMES"));
		final JMenu transitionsMenu = new JMenu(Messages.getString("TRANSITIONS"));
		final JMenu metadataMenu = new JMenu(Messages.getString("METADATA.MENU"));
		final JMenu snapshotsMenu = new JMenu(Messages.getString("MENU.SNAPSHOTS"));
		final JMenu infoMenu = new JMenu(Messages.getString("INFO"));

		// file menu
		JMenuItem importItem = new JMenuItem();
		importItem.setAction(actions.importAction);
		importItem.setText(Messages.getString("MENU.IMPORT"));
		importItem.setAccelerator(KeyStrokes.ctrlShiftIKey);
		importItem.setIcon(null);
		JMenuItem saveItem = new JMenuItem();
		saveItem.setAction(actions.saveAction);
		saveItem.setText(Messages.getString("MENU.SAVE"));
		saveItem.setAccelerator(KeyStrokes.saveKey);
		saveItem.setIcon(null);
		JMenuItem saveForceItem = new JMenuItem();
		saveForceItem.setAction(actions.saveForceAction);
		saveForceItem.setText(Messages.getString("SAVE.FORCE"));
		saveForceItem.setAccelerator(KeyStrokes.saveAsKey);
		saveForceItem.setIcon(null);
		JMenuItem reloadItem = new JMenuItem();
		reloadItem.setAction(actions.reloadAction);
		reloadItem.setText(Messages.getString("MENU.RELOAD"));
		reloadItem.setAccelerator(KeyStrokes.f5Key);
		reloadItem.setIcon(null);
		JMenuItem reloadAllItem = new JMenuItem(Messages.getString("RELOAD.ALL"));
		reloadAllItem.setAction(actions.reloadAllAction);
		reloadAllItem.setAccelerator(KeyStrokes.ctrlF5Key);
		reloadAllItem.setIcon(null);
		JMenuItem renderItem = new JMenuItem(Messages.getString("RENDER"));
		renderItem.setAction(actions.renderAction);
		renderItem.setAccelerator(KeyStrokes.ctrlShiftRKey);
		renderItem.setIcon(null);
		JMenuItem renderPreviewItem = new JMenuItem(
				Messages.getString("RENDER.PREVIEW.VIDEO") + "...");
		renderPreviewItem.setAction(actions.renderPreviewVideoAction);
		renderPreviewItem.setAccelerator(KeyStrokes.ctrlShiftPKey);
		renderPreviewItem.setIcon(null);
		JMenuItem compositeItem = new JMenuItem(
				Messages.getString("COMPOSITE.CREATE") + "...");
		compositeItem.setAction(actions.createCompositeAction);
		compositeItem.setIcon(null);
		// Exit uses its own ExitAction, built with this window, instead of one from ActionSet.
		ExitAction exitAction = new ExitAction(this, Messages.getString("EXIT"));
		JMenuItem exitItem = new JMenuItem(Messages.getString("EXIT"));
		exitItem.setAction(exitAction);
		exitItem.setAccelerator(KeyStrokes.altF4Key);

		// edit menu
		JMenuItem selectAllItem = new JMenuItem(Messages.getString("MENU.ALL"));
		selectAllItem.setAction(actions.selectAllAction);
		selectAllItem.setAccelerator(KeyStrokes.selectAllKey);
		JMenuItem selectRangeItem = new JMenuItem(Messages.getString("MENU.SELECT.RANGE"));
		selectRangeItem.setAction(actions.selectByCriteriaAction);
		selectRangeItem.setIcon(null);
		JMenuItem selectKeyframesItem = new JMenuItem(Messages.getString("MENU.SELECT.KEYFRAMES"));
		selectKeyframesItem.setAction(actions.selectKeyframesAction);
		JMenuItem everyNthItem = new JMenuItem(Messages.getString("MENU.EVERYNTH"));
		everyNthItem.setAction(actions.selectNthAction);
		JMenuItem invertItem = new JMenuItem(Messages.getString("MENU.SELECT.INVERT"));
		invertItem.setAction(actions.invertSelectionAction);
		JMenuItem copyItem = new JMenuItem(Messages.getString("COPY"));
		copyItem.setAction(actions.copyAction);
		copyItem.setAccelerator(KeyStrokes.copyKey);
		JMenuItem pasteItem = new JMenuItem(Messages.getString("PASTE.SELECTED.COLUMN.TABLE.VALUES"));
		pasteItem.setAction(actions.pasteAction);
		pasteItem.setAccelerator(KeyStrokes.pasteKey);
		JMenuItem pasteXmpItem = new JMenuItem(Messages.getString("PASTE.WHOLE.XMP"));
		pasteXmpItem.setAction(actions.pasteXMPAction);
		pasteXmpItem.setAccelerator(KeyStrokes.ctrlShiftVKey);
		JMenuItem settingsItem = new JMenuItem(Messages.getString("SETTINGS") + "...");
		settingsItem.setAction(actions.settingsAction);
		settingsItem.setAccelerator(KeyStrokes.ctrlPKey);
		JMenuItem autoItem = new JMenuItem();
		autoItem.setAction(actions.autoTransitionAction);
		autoItem.setText(Messages.getString("AUTO.MENU"));
		autoItem.setAccelerator(KeyStrokes.ctrlTKey);
		autoItem.setIcon(null);
		JMenuItem showTransitionsItem = new JMenuItem(Messages.getString("SHOW.TRANSITIONS"));
		showTransitionsItem.setAction(actions.showTransitionsAction);
		showTransitionsItem.setAccelerator(KeyStrokes.ctrlShiftTKey);
		JMenuItem easedItem = new JMenuItem(Messages.getString("EASED"));
		easedItem.setAction(actions.easedTransitionAction);
		easedItem.setAccelerator(KeyStrokes.ctrlShiftEKey);
		JMenuItem removeAllItem = new JMenuItem(Messages.getString("REMOVE.ALL.MENU"));
		removeAllItem.setAction(actions.removeAllKfAction);
		JMenuItem removeFourstarItem = new JMenuItem(Messages.getString("REMOVE.FOURSTAR.MENU"));
		removeFourstarItem.setAction(actions.removeFourstarAction);
		JMenuItem evenKeyframesItem = new JMenuItem(Messages.getString("CREATE.EVEN.SPACED.KEYFRAMES"));
		evenKeyframesItem.setAction(actions.evenKeyframesAction);
		evenKeyframesItem.setAccelerator(KeyStrokes.ctrlKKey);
		evenKeyframesItem.setIcon(null);
		JMenuItem createKf1Item = new JMenuItem(Messages.getString("CREATE.KF.1"));
		createKf1Item.setAction(actions.createKf1Action);
		createKf1Item.setAccelerator(KeyStrokes.key4);
		JMenuItem createKf2Item = new JMenuItem(Messages.getString("CREATE.KF.2"));
		createKf2Item.setAction(actions.createKf2Action);
		createKf2Item.setAccelerator(KeyStrokes.key2);
		JMenuItem createKf3Item = new JMenuItem(Messages.getString("CREATE.KF.3"));
		createKf3Item.setAction(actions.createKf3Action);
		createKf3Item.setAccelerator(KeyStrokes.key3);
		JMenuItem createKf5Item = new JMenuItem(Messages.getString("CREATE.KF.5"));
		createKf5Item.setAction(actions.createKf5Action);
		createKf5Item.setAccelerator(KeyStrokes.key5);
		JMenuItem createKf0Item = new JMenuItem(Messages.getString("CREATE.KF.0"));
		createKf0Item.setAction(actions.createKf0Action);
		createKf0Item.setAccelerator(KeyStrokes.key0);
		JMenuItem initMetadataItem = new JMenuItem();
		initMetadataItem.setAction(actions.initializeAction);
		initMetadataItem.setText(Messages.getString("MENU.INITIALIZE.METADATA"));
		initMetadataItem.setAccelerator(KeyStrokes.ctrlIKey);
		initMetadataItem.setIcon(null);
		JMenuItem clearMetadataItem = new JMenuItem(Messages.getString("MENU.CLEAR.METADATA"));
		clearMetadataItem.setAction(actions.clearMetadataAction);
		clearMetadataItem.setAccelerator(KeyStrokes.ctrlOKey);
		JMenuItem wbTypeItem = new JMenuItem(Messages.getString("SEQUENCE.WB.TYPE"));
		wbTypeItem.setAction(actions.sequenceWbTypeAction);
		JMenuItem twistedLensItem = new JMenuItem(Messages.getString("MENU.TWISTED.LENS"));
		twistedLensItem.setAction(actions.twistedLensAction);
		JMenuItem migrateExifDateItem = new JMenuItem(
				Messages.getString("MENU.MIGRATE.EXIF.DATE.FROM.FILES") + "...");
		migrateExifDateItem.setAction(actions.migrateExifDateAction);
		JMenuItem dateShiftItem = new JMenuItem(Messages.getString("MENU.DATE.SHIFT"));
		dateShiftItem.setAction(actions.dateShiftAction);
		JMenuItem deleteImagesItem = new JMenuItem(Messages.getString("MENU.DELETE.IMAGES"));
		deleteImagesItem.setAction(actions.deleteImagesAction);
		if (SolvaZoMain.isWindowsOs()){
			deleteImagesItem.setAccelerator(KeyStrokes.deleteKey);
		}else{
			deleteImagesItem.setAccelerator(KeyStrokes.backspaceKey);
		}
		JMenuItem newFolderItem = new JMenuItem(Messages.getString("MENU.NEW.FOLDER.WITH.IMAGES"));
		newFolderItem.setAction(actions.newFolderWithImagesAction);
		newFolderItem.setAccelerator(KeyStrokes.ctrlShiftNKey);
		JMenuItem renameWithDateItem = new JMenuItem(Messages.getString("MENU.RENAME.WITH.DATE"));
		renameWithDateItem.setAction(actions.renameWithDateAction);
		renameWithDateItem.setAccelerator(KeyStrokes.ctrlF2Key);
		JMenuItem moveImagesItem = new JMenuItem(Messages.getString("MENU.MOVE.IMAGES"));
		moveImagesItem.setAction(actions.moveImagesAction);
		moveImagesItem.setAccelerator(KeyStrokes.ctrlMKey);
		JMenuItem removeImagesItem = new JMenuItem(Messages.getString("REMOVE.IMAGES") + "...");
		removeImagesItem.setAction(actions.removeImagesAction);
		removeImagesItem.setAccelerator(KeyStrokes.ctrlRKey);
		JMenuItem reloadExifItem = new JMenuItem(Messages.getString("MENU.RELOAD.EXIFDATA"));
		reloadExifItem.setAction(actions.reloadExifDataAction);
		JMenuItem imagePropertiesItem = new JMenuItem(Messages.getString("IMAGE.PROPERTIES"));
		imagePropertiesItem.setAction(actions.imagePropertiesAction);
		JMenuItem createSnapshotItem = new JMenuItem(Messages.getString("MENU.SNAPSHOTS.CREATE"));
		createSnapshotItem.setAction(actions.createSnapshotAction);
		createSnapshotItem.setAccelerator(KeyStrokes.ctrlShiftSKey);
		JMenuItem loadSnapshotItem = new JMenuItem(Messages.getString("MENU.SNAPSHOTS.LOAD"));
		loadSnapshotItem.setAction(actions.loadSnapshotAction);
		loadSnapshotItem.setAccelerator(KeyStrokes.ctrlShiftLKey);

		// info menu
		JMenuItem registerItem = new JMenuItem(Messages.getString("MENU.REGISTER"));
		registerItem.setAction(actions.registerAction);
		JMenuItem showLogItem = new JMenuItem(Messages.getString("SHOW.LOG"));
		showLogItem.setAction(actions.showLogAction);
		showLogItem.setAccelerator(KeyStrokes.ctrlLKey);
		JMenuItem aboutItem = new JMenuItem(Messages.getString("ABOUT"));
		aboutItem.setAction(actions.aboutAction);
		// The homepage and forum items use plain listeners instead of actions, so
		// CommandAction.setAllEnabled does not disable them.
		JMenuItem homepageItem = new JMenuItem("SolvaZo Homepage");
		homepageItem.addActionListener(new WebsiteLinkListener(this));
		JMenuItem forumItem = new JMenuItem("User-Forum");
		forumItem.addActionListener(new ForumOpenListener(this));

		// build menu
		menuBar.add(fileMenu);
			fileMenu.add(importItem);
			fileMenu.addSeparator();
			fileMenu.add(reloadItem);
			fileMenu.add(reloadAllItem);
			fileMenu.addSeparator();
			fileMenu.add(saveItem);
			fileMenu.add(saveForceItem);
			fileMenu.addSeparator();
				fileMenu.add(renderItem);
				fileMenu.add(renderPreviewItem);
				fileMenu.add(compositeItem);
			fileMenu.addSeparator();
			fileMenu.add(exitItem);
		menuBar.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(10)));
		menuBar.add(editMenu);
			editMenu.add(selectAllItem);
			editMenu.add(everyNthItem);
			editMenu.add(selectKeyframesItem);
			editMenu.addSeparator();
				editMenu.add(selectRangeItem);
			editMenu.addSeparator();
				editMenu.add(invertItem);
			editMenu.addSeparator();
				editMenu.add(copyItem);
				editMenu.add(pasteItem);
				editMenu.add(pasteXmpItem);
			editMenu.addSeparator();
			editMenu.add(newFolderItem);
			editMenu.add(renameWithDateItem);
			editMenu.add(moveImagesItem);
			editMenu.add(removeImagesItem);
			editMenu.addSeparator();
				editMenu.add(deleteImagesItem);
			editMenu.addSeparator();
				editMenu.add(settingsItem);
		menuBar.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(10)));
		menuBar.add(transitionsMenu);
			transitionsMenu.add(autoItem);
			transitionsMenu.add(showTransitionsItem);
			transitionsMenu.add(easedItem);
		menuBar.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(10)));
		menuBar.add(keyframesMenu);
			keyframesMenu.add(evenKeyframesItem);
			keyframesMenu.add(removeAllItem);
			keyframesMenu.add(removeFourstarItem);
			keyframesMenu.addSeparator();
				keyframesMenu.add(createKf1Item);
				keyframesMenu.add(createKf2Item);
				keyframesMenu.add(createKf3Item);
				keyframesMenu.add(createKf5Item);
			keyframesMenu.addSeparator();
				keyframesMenu.add(createKf0Item);
		menuBar.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(10)));
		menuBar.add(metadataMenu);
			metadataMenu.add(initMetadataItem);
			metadataMenu.add(clearMetadataItem);
			metadataMenu.addSeparator();
			metadataMenu.add(wbTypeItem);
			metadataMenu.add(twistedLensItem);
			metadataMenu.add(migrateExifDateItem);
			metadataMenu.add(dateShiftItem);
			metadataMenu.addSeparator();
				metadataMenu.add(reloadExifItem);
				metadataMenu.add(imagePropertiesItem);
		menuBar.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(10)));
		menuBar.add(snapshotsMenu);
			snapshotsMenu.add(createSnapshotItem);
			snapshotsMenu.add(loadSnapshotItem);
		menuBar.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(10)));
		menuBar.add(infoMenu);
			infoMenu.add(registerItem);
			infoMenu.addSeparator();
				infoMenu.add(aboutItem);
				infoMenu.addSeparator();
				infoMenu.add(homepageItem);
				infoMenu.add(forumItem);
			infoMenu.addSeparator();
				infoMenu.add(showLogItem);
	}

	/**
	 * Fills the header popup with items for column selection, reset, auto transition, fill-down
	 * and arithmetic, then adds HeaderMouseListener to the table header.
	 */
	private void createColumnPopupMenu() {
		JMenuItem selectAllColumnsItem
			= new JMenuItem(Messages.getString("SELECT.ALL.COLUMNS"));
		selectAllColumnsItem.setAction(actions.selectAllColumnsAction);
		columnHeaderPopup.add(selectAllColumnsItem);
		JMenuItem selectOnlyColumnItem
			= new JMenuItem(Messages.getString("SELECT.ONLY.THIS.COLUMN"));
		selectOnlyColumnItem.setAction(actions.selectOnlyThisColumnAction);
		columnHeaderPopup.add(selectOnlyColumnItem);
		columnHeaderPopup.addSeparator();
		JMenuItem resetColumnItem
			= new JMenuItem(Messages.getString("RESET.CURRENT.COLUMN.VALUES"));
		resetColumnItem.setAction(actions.resetColumnValuesAction);
		columnHeaderPopup.add(resetColumnItem);
		JMenuItem resetColumnExceptKfItem
			= new JMenuItem(Messages.getString("MENU.RESET.CURRENT.COLUMN.VALUES.EXCEPT.KEYFRAMES"));
		resetColumnExceptKfItem.setAction(actions.resetExceptKfAction);
		columnHeaderPopup.add(resetColumnExceptKfItem);
		columnHeaderPopup.addSeparator();
		JMenuItem autoColItem
			= new JMenuItem(Messages.getString("AUTO.MENU"));
		autoColItem.setAction(actions.autoTransitionColAction);
		columnHeaderPopup.add(autoColItem);
		JMenuItem fillDownItem
			= new JMenuItem(Messages.getString("FILL.DOWN"));
		fillDownItem.setAction(actions.fillDownAction);
		columnHeaderPopup.add(fillDownItem);
		columnHeaderPopup.addSeparator();
		JMenuItem arithmeticItem
			= new JMenuItem(Messages.getString("ARITHMETIC.CALCULATION"));
		arithmeticItem.setAction(actions.arithmeticCalcAction);

		columnHeaderPopup.add(arithmeticItem);

		photoTable.getTableHeader().addMouseListener(
				new HeaderMouseListener(this));
	}

	/**
	 * Copies the first photo's value of the given table column to all photos.
	 * Columns of the group starting at cropTopIndex (six columns) are filled
	 * together.
	 */
	public final void fillDown(int columnIndex) {
			// Subtracting the fixed leading columns turns the table column into a value index. A
			// column inside the six crop values that start at cropTopIndex widens the range to all
			// six.
			int destColumn = columnIndex-PhotoTableModel.fixedColumnCount;
			int firstColumn = destColumn;
			int lastColumn = destColumn;

			if ((destColumn >= PhotoSettings.cropTopIndex) && (destColumn <= (PhotoSettings.cropTopIndex + 5) )){
				firstColumn = PhotoSettings.cropTopIndex;
				lastColumn = PhotoSettings.cropTopIndex + 5;
			}

			// Each value is copied from photo 0 to every row, including row 0 itself. Progress is
			// reported per row under FILLDOWN, and a repaint is queued after each column.
			for (int i = firstColumn; i <= lastColumn; i++) {
					Object value = photoList.getPhoto(0).getValueAt(i);
					for (int row = 0; row < photoList.size(); ++row) {
									updateMainProgress(
											"FILLDOWN",
											Messages.getString("FILLING.DOWN"), row,
											photoList.size() - 1);
									photoList.getPhoto(row).setValueAt(i, value);
								}
					SwingUtilities.invokeLater(new RepaintRowsRunnable(this, i));
			}

			// A total of 0 ends the FILLDOWN entry, and the bar hides when no other key is
			// reporting.
			updateMainProgress("FILLDOWN", "", 0, 0);
			refreshSelection();
			SwingUtilities.invokeLater(new TableColumnLayoutTask(this));
	}

	/**
	 * Resets the values of the given table column through a queued task.
	 * For the localExposure6Index column the detail and loader settings are
	 * applied to the selection instead and the garnodex actions are updated.
	 */
	public final void resetColumn(int columnIndex, boolean forceApplyFrames) {
			// This column is handled directly and never queued: the detail and loader panels write
			// their settings to the selection. The garnodex actions are then enabled only when
			// every photo has the data each one needs.
			if (columnIndex-PhotoTableModel.fixedColumnCount == PhotoSettings.localExposure6Index) {
				garnodexTool.applyToSelection();
				recalcGarnodex.applyToSelection();
				// The preview is switched off and the garnodex toggle cleared, because the
				// settings just applied change what that view showed.
				setPreviewEnabled(false);

				actions.garnodexVisualAction.setEnabled(photoList.allHaveCurve());
				basicTabPanel.getGarnodexToggle().setSelected(false);
				actions.garnodexAction.setEnabled(photoList.allHaveBytes());
				universalTabPanel.getGarnodexRefineState().refreshState();

				return;
			}
			// Every other column is reset by an InitColumnsTask on the main queue, which receives
			// forceApplyFrames unchanged.
			currentTask = new InitColumnsTask(this, "RESETCOL", columnIndex,forceApplyFrames);
			taskQueue.queue.add(currentTask);
	}

	/**
	 * Remembers the photo of the given row; shows an error when no row is
	 * selected.
	 */
	public final void copyRowToClipboard(int viewColumnIndex){
			if (viewColumnIndex != -1) {
				int columnIndex = viewColumnIndex;
				clipboardPhoto = photoList.getPhoto(columnIndex);
			} else {
				HtmlDialogs.showHtmlTitledMessage(MainWindow.this, Messages
						.getString("NOTHING.SELECTED.PLEASE.SELECT.THE.ROW"), Messages
						.getString("ERROR"), JOptionPane.ERROR_MESSAGE);
			}
	}

	/**
	 * Pastes the remembered photo into the given rows. Partial mode copies only the columns whose
	 * header is ticked, starting after the read-only ones. Complete mode replaces the whole XMP
	 * with a clone of the clipboard's, then restores the read-only values, the sidecar name and
	 * the rating, and writes the read-only values back into the XMP.
	 */
	public final void pasteIntoPhotos(int[] pos, boolean complete) { 							
		if (this.clipboardPhoto == null) {
			String heading = Messages.getString("THE.CLIPBOARD.IS.EMPTY");
			String endMsg = Messages.getString("ERROR");
			int messageType = JOptionPane.ERROR_MESSAGE;
			HtmlDialogs.showHtmlTitledMessage(this, heading, endMsg, messageType);
			return;
		}
		if(pos.length>0) { 
			for(int i=0;i<pos.length;i++) {
				
				// redraw the cells
				PhotoSettings pd = photoList.getPhoto(pos[i]);
				if (!complete) {
					// col is a value index. Adding fixedColumnCount finds the header of the same
					// column.
					for (int col = PhotoTableModel.readOnlyColumnCount; col < pd.getValues().length; col++) {
						if (((HeaderRenderer)photoTable.getTableHeader().getColumnModel().getColumn(col + PhotoTableModel.fixedColumnCount).getHeaderRenderer()).isChecked()) {
							pd.getValues()[col] = this.clipboardPhoto.getValueAt(col);
						}
					}
				} else {
					
					// copy data from the clipboard XMP buffer, keep the current read-only values
					// get values array that should not be overwritten
					Object[] temp = new Object[PhotoTableModel.readOnlyColumnCount];
					// The read-only values are saved before the XMP is replaced, so they can be
					// restored afterwards.
					for(int b=0;b<PhotoTableModel.readOnlyColumnCount;b++) {
						temp[b] = pd.getValues()[b];
					}
					// keep the sidecar file name
					String sidecarPos = pd.getSidecarFileName();
					
					// Rating -- this should be master-only!
					String ratingMaster = null;
					try {
						
						if (pd.getXmpMeta()!=null)
							ratingMaster = pd.getXmpMeta().getPropertyString(XmpFileHelper.xmpNamespace, "Rating");
						
					} catch (XMPException e1) {
						logger.error(Messages.getString("COULD.NOT.BUFFER.XMP.DATA.FOR.PASTE"), e1);
					}
					// A missing Rating becomes 0. Non-numeric Rating text would throw
					// NumberFormatException.
					int xmpRating2 = 0;
					if (ratingMaster != null)
						xmpRating2 = Integer.parseInt(ratingMaster);
					
					pd.setXmpMeta((XMPMeta) this.clipboardPhoto.getXmpMeta().clone());
					pd.refreshFromXmp();
					pd.setSidecarFileName(sidecarPos);
					try {
						
						pd.getXmpMeta().setProperty(XmpFileHelper.xmpNamespace ,"Rating", xmpRating2);
						
					} catch (XMPException e) {
						logger.error(Messages.getString("COULD.NOT.WRITE.BACK.XMP.DATA.ON.PASTE"), e);
					}
					
					// finally, sync up the table and XMP data as expected:

					pd.setRating(xmpRating2);
					for(int j=0;j<PhotoTableModel.readOnlyColumnCount;j++) {
						pd.setValueAt(j, temp[j]);
						pd.setSavedValueAt(j, temp[j]);
						
						
						String ns = XmpFileHelper.crsNamespace;
						
						// A column name starting with exif: or xmp is split at its colon into a
						// schema prefix and a property name, and the namespace comes from the
						// schema registry. For example exif:DateTimeOriginal gives schema exif and
						// name DateTimeOriginal. Other names are written as crs properties.
						String fullName = SolvaZoMain.getMetadataColumnNames().elementAt(j).toString();
						String colName = fullName;
						// check for custom column
						String schema = XmpFileHelper.crsNamespace;
						if(fullName.startsWith("exif:") || fullName.startsWith("xmp")) {
							int sep = fullName.indexOf(':');
							schema = fullName.substring(0,sep);
							colName = fullName.substring(sep+1, fullName.length());
							ns = PhotoSettings.xmpSchemaRegistry.getNamespaceURI(schema);
						}	
						if (pd.getValueAt(j) != null)
							try {
								pd.getXmpMeta().setProperty(ns, colName, pd.getValueAt(j).toString());
								
							} catch (XMPException e) {
								logger.error(Messages.getString("COULD.NOT.WRITE.BACK.XMP.DATA.ON.PASTE"), e);
							}
					}
				}
				// Each pasted row is repainted. The preview and the column layout are refreshed
				// once afterwards.
				tableModel.fireTableRowsUpdated(pos[i],pos[i]);			
			}
			refreshSelection();
			SwingUtilities.invokeLater(new TableColumnLayoutTask(this));
		}		
	}

	/**
	 * Updates the preview for the current frame unless the table selection is still changing.
	 * Normally the frame is the table lead, but while the slider is dragged or a preview loader
	 * runs it is the slider value.
	 */
	public final void refreshSelection() {
			if(!photoTable.getSelectionModel().getValueIsAdjusting()) {
				int sel;
				if(!slider.getValueIsAdjusting() && !isWorkerRunning())
					sel = photoTable.getSelectionModel().getLeadSelectionIndex();
				else
					sel = slider.getValue();

				updateDetailView(sel);
			}
	}

	/**
	 * With one or no selected rows the preview gets a one-photo range at sel, or the whole list
	 * when sel is past the end. With several rows it gets exactly those rows. A sel of -1 is
	 * treated as row 0. Without photos nothing happens.
	 */
	public final void updateDetailView(int sel) {
		if(sel==-1)
			sel=0;
		if(photoList==null || photoList.size()==0)
			return;
		PhotoSequence small;
		int indices[] = photoTable.getSelectedRows();
		if(indices.length<=1) {
			if(sel<photoList.size())
				small = photoList.copyRange(sel,sel);
			else
				small = photoList;
		}
		else
			small = photoList.copyIndices(indices);

		detailView.setSelection(small,sel);
	}

	/**
	 * Tells the transition preview whether to flip its range, by comparing the chosen parameter's
	 * value at the two ends. The ends are the first and last row, or the first and last selected
	 * row when more than one row is selected.
	 */
	public final void refreshCompensationControls() {

		if (photoList.size()==0)
			return;
			
		int[] pos = photoTable.getSelectedRows();
		if (pos == null)			// no files selected
			return;
		int from = 0;
		int to = photoList.size()-1;
			
        String name = (String) getSelectedPreset()[0];
            
			
		int index = PhotoSettings.indexOfProperty(name);
		// With zero or one selected row the range stays the whole sequence.
		if (pos.length > 1) {
			from = pos[0];
			to = pos[pos.length-1];
		}
		// set the inputs
		Double min1 = null;
		Double max1 = null;
		if (from >= 0 && to >= 0 && index >= 0) {
			// The column class decides the cast. Double values are used as they are, and Integer
			// values are widened through float. Any other type leaves both ends null, so the flip
			// flag is not changed.
			Class cl = this.tableModel.getColumnClass(index+PhotoTableModel.fixedColumnCount);
			if (cl.equals(Double.class)) {
				min1 = (Double) photoList.getPhoto(from).getValueAt(index);
				max1 = (Double) photoList.getPhoto(to).getValueAt(index);
			} else if (cl.equals(Integer.class)) {
				min1 = new Double(((Integer) photoList.getPhoto(from).getValueAt(index)).floatValue());
				max1 = new Double(((Integer) photoList.getPhoto(to).getValueAt(index)).floatValue());
			}
		}
		
		// The flip is set when the start value is larger than the end, for example 0.8 falling to
		// 0.2. The preview is repainted either way.
		if (this.transitionDialog != null) {
			
			// determine if min is larger than max
			if(min1!=null && max1!=null)
			this.transitionDialog.getTransitionPanel().getPreviewCanvas().setFitToRange(min1.doubleValue() > max1.doubleValue());
			
			this.transitionDialog.getTransitionPanel().getPreviewCanvas().repaint();
		}
	}

	/**
	 * Reports main-queue progress under a thread key. The third argument is the progress so far
	 * and the fourth is the total, and a total of 0 ends that key's entry.
	 */
	public static void updateMainProgress(String thread, String linearBar2, int totalTasks, int doneTasks) {
		updateProgress(taskQueue, cacheA, greenPanel, progressBar, mainCancelButton, thread, linearBar2, totalTasks, doneTasks);
	}

	/**
	 * The same for the batch bar. Here too the third argument is the progress and the fourth the
	 * total.
	 */
	public static void updateBatchProgress(String thread, String linearBar2, int status, int message) {
		updateProgress(batchQueue, cacheB, cancelPanel, progressBar2, actionButton, thread, linearBar2, status, message);		
	}

	/**
	 * Adds one to the batch bar's current value and keeps its maximum as the total.
	 */
	public static void advanceBatchProgress(String thread, String linearBar2) {
		updateProgress(batchQueue, cacheB, cancelPanel, progressBar2, actionButton, thread, linearBar2, progressBar2.getValue()+1, progressBar2.getMaximum());
	}

	/**
	 * Import progress goes to the import dialog's panel, bar and stop button. importDialog must
	 * exist, because its getters are called here.
	 */
	public static void updateImportProgress(String thread, String message, int jj, int imageList) {
		updateProgress(importQueue, cacheC, importDialog.getProgressPanel(), importDialog.getProgressBar(), importDialog.getStopButton(), thread, message, jj, imageList);
	}

	/**
	 * Clears the basic garnodex toggle and sets its strength slider to the first photo's thumbnail
	 * scale × 80. With the default scale of 0.125 that is 10. The slider is set only when its
	 * value differs.
	 */
	public final void syncCompensationSlider() {

		if (this.photoList == null || photoList.size()<=0)
			return;
		photoList.getPhoto(0);
		
		if (basicTabPanel.getGarnodexToggle().isSelected()) { 
			basicTabPanel.getGarnodexToggle().setSelected(false);
		} 
		double scale = 0.125;
		PhotoSettings pdFirst = photoList.getPhoto(0);
		if (pdFirst != null)
			scale = pdFirst.getThumbnailScale();			
		int value = basicTabPanel.getGarnodexState().getStrengthSlider().getValue();
		if (value != (int) (scale * 80)) {
			basicTabPanel.getGarnodexState().getStrengthSlider().setValue((int) (scale * 80));
		}
		
	}

	/**
	 * Shared progress logic for the three bars. Each thread key keeps a TimedEntry with its latest
	 * message and an average of the gaps between its calls. The remaining time is that average ×
	 * (total − progress). A bar's text lists all its entries, then the estimate, then the number
	 * of queued tasks. A null panel, as before buildUi, makes the call do nothing.
	 */
	private static void updateProgress(TaskQueue session, Hashtable cacheHandler, JComponent panel, JProgressBar bar, JButton action, String thread, String msg, int progress, int total) {
		if(panel == null) 
			return;
		long time = Calendar.getInstance().getTimeInMillis();
		TimedEntry entry = (TimedEntry) cacheHandler.get(thread);
		if ( entry == null) {
			entry = new TimedEntry(msg, time);
		} else {
			// Only positive gaps are averaged, so two calls in the same millisecond do not pull
			// the average down to zero.
			long wait = time - entry.getTimestamp();
			if (wait > 0) {
				entry.getRecent().add(new BigDecimal(wait));
			}
			entry.setTimestamp(time);
			entry.setName(msg);
		}
		cacheHandler.put(thread, entry);
		
		long remainingEst = 0;
		long est = (long) entry.getRecent().getAverage(); 
		// Example: a 400 ms average at progress 10 of 60 gives 400 × 50 / 1000 = 20 seconds.
		remainingEst = est * (total-progress) / 1000;
		
		String timeRemoteFormat = "";
		
		if(est > 0 && (remainingEst >=  0) && (total>0))
			timeRemoteFormat = MainWindow.formatRemaining(remainingEst);

		// On total 0 the entry is dropped after being recorded, so the bar text built below no
		// longer lists it.
		if (total == 0)
			cacheHandler.remove(thread);
		// The taskbar shows real progress only for totals above 5, and 0 of 0 otherwise. The state
		// is set to normal on every call.
		if (SolvaZoMain.isWindows && taskbarProgress != null) {
			taskbarProgress.setProgressState(TaskbarProgress.normalFlag);
			if (total > 5)
				taskbarProgress.setProgressValue(progress, total);
			else
				taskbarProgress.setProgressValue(0,0);
		}
		// Arrays.toString gives "[a, b]", and the substring below strips the brackets, so a bar
		// with no entries shows an empty list. Entries are listed in hash table order.
		String queueState = Arrays.toString(cacheHandler.values().toArray());
		String taskList = "";
		if(session != null)
			taskList = session.queue.size()>0 ? " (+" + session.queue.size() + ")" : "";
		// Swing components are touched only on the event thread. Other threads queue the same
		// update as a ProgressUpdateTask carrying the values computed here.
		if (SwingUtilities.isEventDispatchThread()) {
			// The panel stays visible only while total is positive, so a finishing report hides
			// it.
			panel.setVisible(total>0);
			bar.setString(queueState.substring(1, queueState.length()-1)+" "+timeRemoteFormat+" "+taskList );
			if (total != bar.getMaximum()) {
				bar.setMaximum(total);
			}
			bar.setValue(progress);
			if (action != null) {
				action.revalidate();
				action.repaint();
			}
			bar.revalidate();
			bar.repaint();
		} else {			
			SwingUtilities.invokeLater(new ProgressUpdateTask(panel, total, bar, queueState, timeRemoteFormat, taskList, progress, action));
		}
	}

	/**
	 * Cancels any earlier preview loader, then submits a fresh PreviewLoadTask to the worker pool.
	 */
	public final void startLoadingPreviews(boolean property) {
		// cancel a pending previews task before queuing a new one
		if(pendingTask!=null)
			pendingTask.cancel(true);
		
		pendingTask = new PreviewLoadTask(this, "LOAD.PREVIEWS", false);
			
		// run it on the worker pool
		WorkerPool.getInstance().submit(pendingTask);

	}

	/**
	 * Loads main previews for the table rows on the calling worker thread. With redraw, the table
	 * selection is first cleared on the event thread and existing previews are loaded again. An
	 * interrupt or cancel ends the work quietly. The finally block clears dirty2 and re-checks the
	 * controls.
	 */
	public final void loadPreviews(boolean redraw, NamedWorker task) {	
		int[] worklist = tableModel.getRowIndices();
		try {
			if (redraw) {
				try {
					SwingUtilities.invokeAndWait(new ClearSelectionTask(this));				
				}
				catch(InvocationTargetException invocationTargetException) {
						// If the selection task fails, that is treated as an interrupt and the
						// load ends.
						throw new InterruptedException();
					}
			}
		
			// A 200 ms pause before loading starts.
			Thread.sleep(200);
			// with many rows, first load a sample of every tenth part
			if (worklist.length > 50) {
				// With more than 50 rows, a spread-out sample loads first: steps of length/10 up
				// to, but not into, the last tenth, and then the last row. With 100 rows that is
				// rows 0, 10, up to 80, then 99.
				for (int i = 0; i < worklist.length - worklist.length/10; i+=worklist.length/10) {
					PhotoSettings ps0 = photoList.getPhoto(worklist[i]);
					loadPreview(ps0, redraw);
					if (Thread.currentThread().isInterrupted() || task.isCancelled() == true){
						throw new InterruptedException();
					}
				}			
				loadPreview(photoList.getPhoto(worklist[worklist.length - 1]), redraw);
			}
			SwingUtilities.invokeLater(new RefreshTableRunnable(this));
			int[] shortLocal = tableModel.getRowIndices();
			
			// Row indexes at or above the model's current row count are left out.
			Vector<PhotoSettings> worklistShort = new Vector<PhotoSettings>(shortLocal.length);
			for (int i = 0; i < shortLocal.length; i++) {
				if (shortLocal[i] < tableModel.getRowCount())
					worklistShort.add(photoList.getPhoto(shortLocal[i]));
			}
			// Loads the remaining rows front to back while previews stay off. Switching previews
			// on (flagA) stops the loop. Photos whose raw file is gone are skipped.
			while (worklistShort.size() > 0 && !this.flagA) {

				if (Thread.currentThread().isInterrupted() || task.isCancelled() == true)
					throw new InterruptedException();

				PhotoSettings files = worklistShort.get(0);
				if(files.getRawFile().exists()) {
					loadPreview(files, redraw);
					SwingUtilities.invokeLater(new RefreshViewRunnable(this));
				}
				worklistShort.remove(0);
			}
			worklistShort.clear();
		}
		catch (InterruptedException exception) {
			MainWindow.logger.debug("interrupting loadPreviews...");
		}
		catch(Exception ee) {
			logger.error(ee);
		}
		finally {
			dirty2 = false;
			updateControlsState();
		}
	}

	/**
	 * Skips a photo that already has a main preview unless redraw is set. The yield and interrupt
	 * check give a cancel a chance to stop the loader between photos.
	 */
	private static void loadPreview(PhotoSettings ps, boolean redraw) throws InterruptedException {
		if (!redraw && ps.hasMainPreview())
			return;				// image already loaded into memory
		Thread.yield();
		if (Thread.currentThread().isInterrupted()) {
			MainWindow.logger.debug("interrupting loadPreviews...");
			throw new InterruptedException();
		}
		if (!ps.hasMainPreview() || redraw) {
			ps.loadPreview(redraw);
		}
	}

	public final void setStatusText(String label) {
		this.statusLabel.setText(label);
	}

	public final void setSubStatusText(String label) {
		this.subStatusLabel.setText(label);
	}

	public final void setTimeLabel(String label) {
		this.leftInfoLabel.setText(label);
	}

	public final void setInfoLabel(String label) {
		this.rightInfoLabel.setText(label);
	}

	public final void setModified(boolean modified) {
		this.modified = modified;
	}

	/**
	 * Sets dirty2. updateProgress skips its work until loadPreviews clears the flag again.
	 */
	public final void requestPreviewStop() {
		dirty2 = true;
	}

	public final boolean isSelectionLocked() {
		return dirty;
	}

	public final boolean isPreviewEnabled() {
		return flagA;
	}

	/**
	 * Brings the previews toggle in line with state, turns the visual garnodex toggle off when
	 * disabling, and stores the flag. When enabling with unsaved changes, it starts a save through
	 * prepareSave(true).
	 */
	public final void setPreviewEnabled(boolean state) {
		if (this.previewsToggle.isSelected()!=state)
			this.previewsToggle.setSelected(state);
		if (!state && universalTabPanel.getGarnodexVisualToggle().isSelected())
			universalTabPanel.getGarnodexVisualToggle().setSelected(false);
		this.flagA = state;
		if (state && photoList.anyUnsavedChanges())
			this.prepareSave(true);
	}

	/**
	 * When any photo has a 2 or 3 flag, moves a quarter of each photo's first-property value into
	 * its localExposure5 value and sets the first property to zero. A value of 0.8 becomes 0.2 in
	 * the new place and 0 in the old one.
	 */
	public final void migrateOldHolyGrailCompensations() {
		// read old holy grail data
		if (photoList.anyFlag2Or3()) {
			MainWindow.logger.info("Migrating old holy grail compensations from the exposure curve to the new HG Lum Leveling curve.");			
			for (int ii=0; ii<photoList.size(); ii++) {
				PhotoSettings option = photoList.getPhoto(ii);
				option.setValueAt(PhotoSettings.localExposure5Index, (Double) option.getValueAt(PhotoSettings.firstPropertyIndex)/4);
				option.setValueAt(PhotoSettings.firstPropertyIndex, 0.0d);
			}
		}
			
	}

	/**
	 * Runs only when some photo has an external exposure value and no photo has a localExposure5
	 * value. Each non-null external value X sets localExposure5 to X/4, and if the first property
	 * divided by 4 equals that, the first property is set to zero. X = 1.2 with a first property
	 * of 1.2 gives 0.3 and 0. A message task is queued first.
	 */
	public final void migrateExternalExposureCompensation() {
		if (photoList.anyNonZeroAt(PhotoSettings.externalExposureIndex)) {
			if (!photoList.anyNonZeroAt(PhotoSettings.localExposure5Index)) {											
				String compatibility = "Migrating external exposure compensations...";
				currentTask = new ProgressMessageTask("MESSAGE", compatibility);
				taskQueue.queue.add(currentTask);
				MainWindow.logger.info("Migrating external exposure compensations...");
				for (int ii=0; ii<photoList.size(); ii++) {
					PhotoSettings option = photoList.getPhoto(ii);
					Double X = (Double) option.getValueAt(PhotoSettings.externalExposureIndex);
					if (X != null) {
						option.setValueAt(PhotoSettings.localExposure5Index, X/4);			
						if ((Double)option.getValueAt(PhotoSettings.firstPropertyIndex)/4 == (Double)option.getValueAt(PhotoSettings.localExposure5Index)) {
							option.setValueAt(PhotoSettings.firstPropertyIndex, 0.0);
						}
					}
				}
			}
		}
			
	}

	/**
	 * Writes the capture interval, in seconds, before each photo into that photo's camera profile
	 * text, marking intervals that stand out with ">> ". Photo 0 gets "n/a". Dates are parsed as
	 * yyyy-MM-dd'T'HH:mm:ss in the default time zone.
	 */
	public final void computeTimeDeltas() {
		int num = photoList.size();
    	if (num == 0)			// empty dir
			return;
        
		// this computes the interval between the capture dates of consecutive photos.
    	SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    	
    	String m = null;
    	String m1 = null; //max intervall diff
    	Date d0;
    	Date d1;
    	Date d2 = null;
    	if(num>1) {
	    	for(int i=0;i<num-1;i++) {
	    		try {
				    d1 = parser.parse(photoList.getPhoto(i+1).getCreateDate());
					d0 = parser.parse(photoList.getPhoto(i).getCreateDate());

					//maxinterval
					if(i+2<photoList.size()) {
						// m1 holds the next interval, from photo i+1 to i+2, so a change ahead can
						// be seen.
						d2 = parser.parse(photoList.getPhoto(i+2).getCreateDate());
						m1 = "" + ((d2.getTime() - d1.getTime()) / 1000); 
					}	
					m = "" + ((d1.getTime() - d0.getTime()) / 1000); 
				}
				catch (ParseException e) {
					if (i==0)
						m = "n/a";
				}
				// From the second interval on, the new interval is compared with the value already
				// stored in photo i (its previous interval, without any ">> ") and with the next
				// interval. A difference above 2 seconds from either marks it. Stored 10, new 10
				// and next 15 give ">> 10".
				if (i>0) {
					// mark the interval with >> if it differs too much from the previous or the next one
					String expected = photoList.getPhoto(i).getCameraProfile();
					if (expected!=null && expected.startsWith(">> "))
						expected = expected.substring(3);
					int delta = 0;
					int camera = 0;
					int maxinterval = 0;
					// If any of the three texts does not parse, the interval becomes "n/a". The
					// comparison then uses the numbers parsed before the failure and 0 for the
					// rest.
					try {
						delta = Integer.parseInt(m);
						camera = Integer.parseInt(expected);
						maxinterval = Integer.parseInt(m1);
					}
					catch(NumberFormatException ex) {
						m = "n/a";
					}
					if (Math.abs(delta-camera)>2||Math.abs(maxinterval-delta)>2) {
						m = ">> " + m;
					}
				}

				photoList.getPhoto(i+1).setCameraProfile(m);
	    	}
    	photoList.getPhoto(0).setCameraProfile("n/a");
    	}
    	
    	tableModel.refreshColumn(5);
	
				
	}

	/** initiates loading of Exif metadata from the list of photos */
	public final void startExifLoad() {
		currentTask = new LoadExifTask(this, "LOADINGEXIF");
		taskQueue.queue.add(currentTask);
	}

	/**
	 * Fills missing EXIF fields by running ExifTool over chunks of photos and reports progress per
	 * photo. A comma in any path stops the whole load with a warning. A path that fails the
	 * iw8hKvpp.cO7qMZJl check asks the user, and a Yes covers every later path in this run.
	 * Afterwards it switches to date order when every photo has a date, and logs the detected
	 * shooting mode.
	 */
	public final void loadExifData(PhotoSequence loadingList) {
		// The chunk starts at a tenth of the list, is capped so the command line stays near 30000
		// characters (estimated from the first photo's path), and drops to 1 below 5 photos. 400
		// photos with 60-character paths give 40, under the cap of 30000/60 = 500.
		int chunkSize = loadingList.size() / 10;

		// the chunk is limited so the ExifTool command line stays within 30000 characters
		int maxChunksize = 30;

		if (loadingList != null && loadingList.size() > 0) {
			maxChunksize = 30000 / loadingList.getPhoto(0).getRawFile().getPath().length();
		}
		if (chunkSize > maxChunksize) {
			chunkSize = maxChunksize;
		}
		if (loadingList.size() < 5) {
			chunkSize = 1;
		}
		logger.debug("Buffer size for ExifTool: " + chunkSize);
		PhotoSequence chunkList = new PhotoSequence();
		int counter = 0;
		boolean ignoreAllAsciiPath = false;

		if (SolvaZoMain.doNotCheckAsciiPath) {
			ignoreAllAsciiPath = true;
		}

		for (int i = 0; i < loadingList.size(); i++) {
			if (Thread.currentThread().isInterrupted()) {
				break;
			}
			if (WorkerPool.getInstance().isTerminating()) {
				break;
			}

			// A comma anywhere in folder plus file name shows a warning and ends the whole load,
			// including chunks not yet read.
			if ((loadingList.getPhoto(i).getFolderPath() + loadingList.getPhoto(i).getFileName()).contains(",")) {
				HtmlDialogs.showHtmlTitledMessage(MainWindow.this, Messages.getString("FOLDERNAME.CONTAINS.COMMA"),
						Messages.getString("ISSUE.WITH.PATHNAME"), JOptionPane.WARNING_MESSAGE);
				return;
			}
			// When the path fails the iw8hKvpp.cO7qMZJl check, the user is asked, unless
			// doNotCheckAsciiPath is set or an earlier answer was Yes. Any other answer ends the
			// load.
			if (!iw8hKvpp.cO7qMZJl(loadingList.getPhoto(i).getFolderPath() + loadingList.getPhoto(i).getFileName())) {
				logger.debug("Found non-ascii characters in path: " + loadingList.getPhoto(i).getFolderPath());
				if (!ignoreAllAsciiPath) {
					String msg = Messages.getString("FOLDERNAME.CONTAINS.NONASCII") + "\n\n"
							+ loadingList.getPhoto(i).getFolderPath();
					String[] options = new String[] { Messages.getString("YES"), Messages.getString("NO") };
					int result = HtmlDialogs.showHtmlOptions(MainWindow.this, msg,
							Messages.getString("ISSUE.WITH.PATHNAME"), JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE, options, Messages.getString("NO"));
					if (result == 0) {
						ignoreAllAsciiPath = true;
					} else {
						return;
					}
				}
			}
			updateMainProgress("LOADINGEXIF", Messages.getString("LOADING.EXIF.DATA"), i, loadingList.size());
			chunkList.add(loadingList.getPhoto(i));
			// A chunk is flushed after chunkSize + 1 photos or at the last photo, and i - counter
			// is the index of its first photo. With chunkSize 2, photos 0, 1 and 2 go together and
			// are flushed at i = 2 with start 0.
			if (counter < chunkSize && i < loadingList.size() - 1) {
				counter++;
			} else {
				loadExifChunk(chunkList, i - counter);
				chunkList.clear();
				counter = 0;
			}
		}
		updateMainProgress("LOADINGEXIF", "", 0, 0);

		if (photoList.allHaveDate() && buttonA.isSelected()) {
			buttonA.setSelected(false);
			logger.debug("Completed TimeStamps. Switching to Date/Time sort.");
		}

		// The mode is only logged: AUTO_MODE is auto, 0 is manual.
		int mode = photoList.detectMode();
		logger.debug("Sequence shot in " + (mode == PhotoSequence.AUTO_MODE ? "auto" : (mode == 0 ? "manual" : "unknown")) + " mode");
		if (photoList.detectMode() == PhotoSequence.UNSET_MODE) {
		}
	}

	/**
	 * Runs one ExifTool process for the photos in a chunk that still lack a date, size, ISO,
	 * aperture, shutter speed, quality or shooting mode, then reads its CSV output line by line
	 * and fills those fields. chunkStart is the chunk's first row, used to fire row updates. A
	 * negative start is clamped to 0.
	 */
	private void loadExifChunk(final PhotoSequence photoSegment, final int chunkStart) {
		int start = chunkStart;
		if (start < 0) {
			start = 0;
		}

		try {
			String exiftoolCmd = SolvaZoMain.exifToolPath;

			// Arguments: UTF-8 file names, bare values (-s3), CSV output, and -f to print "-" for
			// missing tags, then ten tags in a fixed order. The CSV columns read below depend on
			// that order: 1 size, 2 DateTimeOriginal, 3 aperture, 4 shutter, 5 ISO, 6 quality, 7
			// exposure mode, 8 OriginalRawFileName, 9 CreateDate, 10 numeric orientation.
			Vector<String> args = new Vector<String>();
			args.add(exiftoolCmd);
			args.add("-charset");
			args.add("utf8");
			args.add("-s3");
			args.add("-csv");

			args.add("-f");
			args.add("-ImageSize");
			args.add("-DateTimeOriginal");

			args.add("-Aperture");
			args.add("-Shutterspeed");
			args.add("-Iso");
			args.add("-Quality");
			args.add("-ExposureMode");
			// used for DNG to know if original was RAW or pre-processed
			args.add("-OriginalRawFileName");
			args.add("-CreateDate");
			args.add("-Orientation#");

			int found = 0;
			for (int i = 0; i < photoSegment.size(); i++) {
				PhotoSettings photo = photoSegment.getPhoto(i);
				if (photo.getCreateDate() == null || photo.getWidth() == 0 || photo.getHeight() == 0 || photo.getIso() == null || photo.getIso().isEmpty() || photo.getAperture() == null
						|| photo.getAperture().isEmpty() || photo.getShutterSpeed() == null || photo.getShutterSpeed().isEmpty() || photo.getQuality() == null || photo.getQuality().isEmpty()
						|| photo.getShootingMode() == null || photo.getShootingMode().isEmpty()) {
					found++;
					args.add(photoSegment.getPhoto(i).getFolderPath() + File.separator + photoSegment.getPhoto(i).getFileName());
				}
			}
			// When every photo in the chunk is already complete, no process is started.
			if (found > 0) {

				try {
					Process ps = new ProcessBuilder(args).start();

					InputStream stdin = ps.getInputStream();

					BufferedReader br = new BufferedReader(new InputStreamReader(stdin));

					InputStream error = ps.getErrorStream();
					BufferedReader ebr = new BufferedReader(new InputStreamReader(error));

					String s;
					// Each output line is matched to a photo by file name alone. The header line,
					// and any name not in the chunk, find no photo and are skipped.
					while ((s = br.readLine()) != null) {
						String[] bits = iw8hKvpp.iw8hKvpp(s, ",");

						String filename = new File(bits[0]).getName();
						PhotoSettings photo = null;
						int row = -1;
						for (int i = 0; i < photoSegment.size(); i++) {
							PhotoSettings currentPhoto = photoSegment.getPhoto(i);
							if (currentPhoto.getFileName().equals(filename)) {
								photo = currentPhoto;
								row = i + start;
								break;
							}
						}
						if (photo != null) {
							// ImageSize is split at x through iw8hKvpp.iw8hKvpp, and exactly two
							// parts become the width and height. Any other result leaves the size
							// as it was.
							String[] bits2 = iw8hKvpp.iw8hKvpp(bits[1], "x");
							if (bits2.length == 2) {
								photo.setWidth(Integer.parseInt(bits2[0]));
								photo.setHeight(Integer.parseInt(bits2[1]));
							}

							if (bits.length > 2) {
								String dateTime = bits[2];
								// Surrounding quotes are stripped before the date is normalized.
								// "-" means ExifTool had no value.
								if (dateTime.startsWith("\"")) {
									dateTime = dateTime.substring(1);
								}
								if (dateTime.endsWith("\"")) {
									dateTime = dateTime.substring(0, dateTime.length() - 1);
								}

								if (!bits[2].equals("-")) {
									photo.setCreateDate(ExifTool.normalizeDateTime(dateTime));
								}

							}

							if (bits.length > 3) {
								String a = bits[3];
								// The aperture is kept only if it parses as a number. "-", "Inf"
								// and "n/a" are skipped without a message, and any other text is
								// logged.
								if (!a.equals("-") && !a.equalsIgnoreCase("Inf") && !a.equalsIgnoreCase("n/a")) {
									try {
										Float.parseFloat(a);
										photo.setAperture(bits[3]);
									} catch (NumberFormatException e) {
										logger.warn("Not a valid, numeric value for the aperture: " + a);
									}
								}
							}
							if (bits.length > 4) {
								if (!bits[4].equals("-")) {
									photo.setShutterSpeed(bits[4]);
								}
							}
							if (bits.length > 5) {
								if (!bits[5].equals("-")) {
									photo.setIso(bits[5]);
								}
							}
							// Quality from the extension. JPEG and PNG are FLAT. DNG and TIFF are
							// RAW when OriginalRawFileName is set, otherwise the Quality tag or
							// FLAT, and only when enough columns exist. All other files are RAW.
							if (filename.toLowerCase().endsWith(".jpg") || filename.toLowerCase().endsWith(".jpeg") || filename.toLowerCase().endsWith(".png")) {
								photo.setQuality("FLAT");
							} else if (filename.toLowerCase().endsWith(".dng") || filename.toLowerCase().endsWith(".tif") || filename.toLowerCase().endsWith(".tiff")) {
								if (bits.length > 8) {
									if (bits[8].equals("-")) {
										if (bits.length > 6) {
											if (!bits[6].equals("-")) {
												photo.setQuality(bits[6]);
											} else {
												photo.setQuality("FLAT");
											}
										}
									} else {
										photo.setQuality("RAW");
									}
								}
							} else {
								photo.setQuality("RAW");
							}

							if (bits.length > 7) {
								if (!bits[7].equals("-")) {
									photo.setShootingMode(bits[7]);
								} else {
									photo.setShootingMode("-");
								}
							} else {
								photo.setShootingMode("-");
							}

							// CreateDate is the fallback when DateTimeOriginal gave no date.
							if (bits.length > 9 && photo.getCreateDate() == null) {
								String dateTime = bits[9];
								if (dateTime.startsWith("\"")) {
									dateTime = dateTime.substring(1);
								}
								if (dateTime.endsWith("\"")) {
									dateTime = dateTime.substring(0, dateTime.length() - 1);
								}

								if (!dateTime.equals("-")) {
									photo.setCreateDate(ExifTool.normalizeDateTime(dateTime));
								}
							}
							if (bits.length > 10) {
								String orientation = bits[10];
								// The orientation defaults to 1 when the value is not an integer.
								int o = 1;
								try {
									if (orientation != null) {
										o = Integer.parseInt(orientation);
									}
								} catch (NumberFormatException e1) {
								}
								photo.setValueByName("tiff:Orientation", o);
							}

							// Every field still empty becomes "n/a". That is not empty, so the
							// photo no longer counts as incomplete on the next load.
							if (photo.getAperture() == null || photo.getAperture().isEmpty()) {
								photo.setAperture("n/a");
							}

							if (photo.getIso() == null || photo.getIso().isEmpty()) {
								photo.setIso("n/a");
							}

							if (photo.getShutterSpeed() == null || photo.getShutterSpeed().isEmpty()) {
								photo.setShutterSpeed("n/a");
							}

							if (photo.getCreateDate() == null || photo.getCreateDate().isEmpty()) {
								photo.setCreateDate("n/a");
							}

							if (photo.getQuality() == null || photo.getQuality().isEmpty()) {
								photo.setQuality("n/a");
							}

							if (photo.getShootingMode() == null || photo.getShootingMode().isEmpty()) {
								photo.setShootingMode("n/a");
							}

							((PhotoTableModel) photoTable.getModel()).fireTableRowsUpdated(row, row);

						}
					}
					// Standard output is read to the end before standard error, and then the
					// process is awaited. Lines ending in "image files read" are not logged.
					br.close();

					String s2;
					while ((s2 = ebr.readLine()) != null) {
						if (!s2.endsWith("image files read")) {
							logger.debug("ExifTool output: " + s2);
						}
					}
					ebr.close();

					ps.waitFor();

				} catch (IOException e) {
					logger.error("ExifTool not installed or error when calling. Could not load width, height and date for exif.", e);
				} catch (InterruptedException e) {
				}
			}
		} catch (Exception e) {
			logger.error("Could not load exif data via ExifTool", e);
		}
	}

	/**
	 * Clears the panel selections, switches the preview off, and queues a MetadataInitWorker.
	 */
	public final void startInitializeTask() {
		refreshAllPanels();
		setPreviewEnabled(false);
		currentTask = new MetadataInitWorker(this, "INITIALIZE");
		taskQueue.queue.add(currentTask);
	}

	/**
	 * Queues the calculation of the in between values for keyframes
	 */
	public final void applyTransitions(PhotoSequence transitionList, VectorTransform settings) {
		if (tableModel == null) {
			return;
		}

		if (transitionList == null) {
			return;
		}
		// A list with fewer than two photos is replaced by the whole sequence.
		if (transitionList.size() < 2) {
			transitionList = photoList;
		}

		// If a middle frame already has a value, the user must confirm, because the transition
		// will change keyframes. Any answer but Yes cancels.
		if (transitionList.anyMiddleHasValue()) {
			String msg = "<html><p>" + Messages.getString("MANUAL.TRANSITION.WILL.MODIFY.YOUR.KEY.FRAMES") + "</p><br />" + Messages.getString("USE.AUTO.TRANSITIONS") + "<strong>"
					+ Messages.getString("APPLY.TRANSITION.ANYWAY") + "</strong></p>";

			String[] options = new String[] { Messages.getString("YES"), Messages.getString("NO") };
			int result = HtmlDialogs.showHtmlOptions(this, msg, Messages.getString("MODIFYING.KEY-FRAMES"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, options, Messages.getString("NO"));
			if (result != 0) {
				return;
			}
		}

		currentTask = new TransitionsTask(this, "TRANSITIONS", transitionList, settings);
		if (photoList != null) {
			// Above this sequence size, the task is queued only under a licence. Otherwise
			// currentTask is still replaced, but nothing runs.
			if (photoList.size() > Integer.parseInt(new PelneRa(new long[] { 6740806527396089115L, -5599327492492592499L }).toString())) {
				if (!SolvaZoMain.license.isLicensed()) {
					return;
				}
			}
		}
		taskQueue.queue.add(currentTask);
	}

	/**
	 * Queues an AutoTransitionWorker with the interval and the flag that rebuilds from existing
	 * values.
	 */
	public final void startTransitions(PhotoSequence transitionList, int transitionInterval, boolean recreateFromExistingValues) {
		currentTask = new AutoTransitionWorker(this, "TRANSITIONS", recreateFromExistingValues, transitionList, transitionInterval);
		taskQueue.queue.add(currentTask);
	}

	/**
	 * Copies the XMP block containing crs:Exposure from the first photo into every other photo.
	 * Each pass serializes both XMP objects, parses them as DOM documents, swaps that element,
	 * writes the DOM back to bytes and parses the bytes into new XMP, which is saved and marked
	 * for a forced save. It needs at least three photos and XMP on the first. Any failure ends the
	 * whole loop with one logged line.
	 */
	public final void fixXmpValues() {
		logger.debug("Checking and fixing XMP values");
		if (photoList == null || photoList.size() < 3 || photoList.getPhoto(0) == null || photoList.getPhoto(0).getXmpMeta() == null) {
			logger.debug("Nothing to do.");
			return;
		}

		// get the first frame's xml data. We add values from this to the
		// other frames
		XMPMeta firstMeta = photoList.getPhoto(0).getXmpMeta();
		try {
			for (int i = 1; i < photoList.size(); i++) {
				updateMainProgress("TRANSITIONS", Messages.getString("MAKING.TRANSITIONS"), i, photoList.size());

				XMPMeta currentMeta = photoList.getPhoto(i).getXmpMeta();

				XMPMeta meta1 = firstMeta;
				XMPMeta meta2 = currentMeta;

				SerializeOptions so = new SerializeOptions();
				String xmpInterpolated = XMPMetaFactory.serializeToString(meta1, so);
				String xmpCurrent = XMPMetaFactory.serializeToString(meta2, so);

				// Latin-1 input is accepted and control characters are left as they are.
				ParseOptions options = new ParseOptions();
				options.setAcceptLatin1(true);
				options.setFixControlChars(false);

				Document interpolatedDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xmpInterpolated)));
				Document currentDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xmpCurrent)));

				// the node holding crs:Exposure in the first frame replaces the
				// same node in the current frame
				Element nodeToImport = (Element) XmlNodeFinder.findNode(interpolatedDoc.getDocumentElement(), "crs:Exposure" + SolvaZoMain.versionSuffix(), true, false).getParentNode();
				// In the current document the old element is removed from its parent and the
				// imported copy appended to that parent, so its place among its siblings can
				// change.
				Element oldParent = (Element) XmlNodeFinder.findNode(currentDoc.getDocumentElement(), "crs:Exposure" + SolvaZoMain.versionSuffix(), true, false).getParentNode();
				try {
					Node nodeToReplace = oldParent.getParentNode();
					nodeToReplace.removeChild(oldParent);
					Node importedNode = currentDoc.importNode(nodeToImport, true);
					nodeToReplace.appendChild(importedNode);
				} catch (Throwable e) {
					throw new Exception(e);
				}
				// replace XMP in this image with the merged values
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				TransformerFactory.newInstance().newTransformer().transform(new DOMSource(currentDoc), new StreamResult(bos));

				XMPMeta newMeta = XMPMetaFactory.parseFromBuffer(bos.toByteArray(), options);

				if (newMeta != null) {
					photoList.getPhoto(i).setXmpMeta(newMeta);
				} else {
					logger.error("Error populating XMP values for " + photoList.getPhoto(i).getFileName());
				}

				// save XMP for this image
				photoList.getPhoto(i).saveToXmp(SolvaZoMain.getMetadataColumnNames(), false);
				// set forceSave, so the image will be saved in any case
				photoList.getPhoto(i).setForceSave(true);
			}
		} catch (Exception e) {
			logger.error("Could not populate XMP values");
		} catch (Throwable e) {
			logger.error("Could not populate XMP values.");
		}
	}

	/**
	 * Deletes the files of the given rows. Rows are walked from last to first, so removing one
	 * does not shift the indexes still to come, which needs selectedRows in ascending order. Each
	 * result goes to logArea. A deleted file also takes its .xmp and .jpg companions, named from
	 * iw8hKvpp.WM40FSOz of the file. The table is told about each removed row.
	 */
	public final void deleteImages(int[] selectedRows) {
		logArea.setText("");

		for (int i = selectedRows.length - 1; i >= 0; i--) {
			updateMainProgress("DELETEIMAGES", Messages.getString("DELETING.IMAGES"), i, selectedRows.length);
			String fileName = photoList.getPhoto(selectedRows[i]).getFileName();
			File deletedFile = null;

			// Paths are folderPath + '/' + name. Rows whose file is missing, read-only or not
			// deletable stay in the list.
			if (!(deletedFile = new File(this.folderPath + '/' + fileName)).exists()) {
				logArea.append(Messages.getString("FILE.NOT.FOUND") + fileName + "\n");
			} else {
				if (!deletedFile.canWrite()) {
					logArea.append(Messages.getString("FILE.READ.ONLY") + fileName + "\n");
				} else {
					if (deletedFile.delete()) {
						logArea.append(Messages.getString("DELETED.FILE") + " " + fileName);
						File xmpFile = null;
						if ((xmpFile = new File(this.folderPath + '/' + iw8hKvpp.WM40FSOz(deletedFile) + ".xmp")).delete()) {
							logArea.append(" & " + xmpFile.getName());
						}
						File jpgFile = null;
						if ((jpgFile = new File(this.folderPath + '/' + iw8hKvpp.WM40FSOz(deletedFile) + ".jpg")).delete()) {
							logArea.append(" & " + jpgFile.getName());
						}

						logArea.append("\n");
						photoList.remove(selectedRows[i]);
						tableModel.fireTableRowsDeleted(selectedRows[i], selectedRows[i]);
					} else {
						logArea.append(Messages.getString("COULD.NOT.DELETE") + " " + fileName + "\n");
					}
				}
			}
		}
		updateMainProgress("DELETEIMAGES", "", 0, 0);
	}

    /**
     * Builds an exposure curve from the mean brightness. A running offset removes the jump inside
     * each pair of neighbouring frames rated 2 or 3. The curve is scaled to −0.5..0.5, then a
     * linear ramp and an offset are added. Returns null without photos or when a photo lacks
     * bytes. With no rated pair it writes nothing and returns zeros.
     */
    public final double[] computeSmoothedValues(double percentFlicker, double offsetAdjust, double gainAdjust) {

        double[] newValues = new double[photoList.size()];
        double[] newVals2 = new double[photoList.size()];
        double curVal = 0.0;
        double lastVal = 0.0;
        double low = 100.0;
        double hi = -100.0;
        boolean hasCorrection = false;

        if (photoList.size() == 0 || photoList.getPhoto(0) == null) {
            return null;
        }

        if (!photoList.allHaveBytes()) {
            return null;
        }

        newValues[0] = photoList.getPhoto(0).getMeanValue();
        for (int i = 1; i < photoList.size(); i++) {

            PhotoSettings s1 = photoList.getPhoto(i);
            PhotoSettings s2 = photoList.getPhoto(i - 1);
            if (s1 == null || s1.getMeanValue() == null) {
                continue;
            }

            // Between two frames rated 2 or 3 the brightness jump goes into the running offset.
            if ((s1.getRating() == 3 || s1.getRating() == 2) &&
                    (s2.getRating() == 2 || s2.getRating() == 3)) {
                // For a rated pair, the jump prev − cur minus the last unrated step lastVal is
                // added to curVal. Means of 0.40 then 0.55 with lastVal 0.01 add −0.16. Unrated
                // steps only update lastVal.
                curVal += s2.getMeanValue() - s1.getMeanValue() - lastVal;
                hasCorrection = true;
            } else {
                lastVal = s2.getMeanValue() - s1.getMeanValue();
            }
            // The adjusted value is the running offset plus the frame's own mean. low and hi track
            // the range from frame 1 on.
            newValues[i] = curVal + s1.getMeanValue();
            if (newValues[i] < low) {
                low = newValues[i];
            }
            if (newValues[i] > hi) {
                hi = newValues[i];
            }
        }

        if (hasCorrection) {
            for (int i = 0; i < photoList.size(); i++) {
                if (photoList.getPhoto(i) != null) {

                    // Scaled to −0.5..0.5, so with low 0.2 and hi 0.6 a value of 0.5 gives 0.25.
                    // valSignal runs from −0.5 at frame 0 to just under 0.5. The result is value ×
                    // percentFlicker + ramp × gainAdjust + offsetAdjust.
                    double tempTotal = (newValues[i] - low) / (hi - low) - 0.5;
                    float valSignal = (float) i / photoList.size() - 0.5F;
                    newVals2[i] = tempTotal * percentFlicker + valSignal * gainAdjust + offsetAdjust;
                    photoList.getPhoto(i).exposureLevel = newVals2[i];
                }
            }
        }
        return newVals2;
    }

    /**
     * Applies the garnodex tool to the selection, clears the basic garnodex toggle, and records
     * visual garnodex state 1 for the folder node.
     */
    public final void resetGarnodex() {
        garnodexTool.applyToSelection();
        basicTabPanel.getGarnodexToggle().setSelected(false);
        PhotoSequence.getTagLookup().setVisualGarnodex(1);
        refreshFolderNode();
    }

    /**
     * Disables the visual garnodex toggle, checks canRefineGarnodex, applies a new garnodex to the
     * selected rows, and then either queues an auto refine or records one pass and saves. The
     * toggle stays disabled here, and finishMultipass enables it again.
     */
    public final void startGarnodex(boolean autoRefine) {
        universalTabPanel.getGarnodexVisualToggle().setSelected(false);
        universalTabPanel.getGarnodexVisualToggle().setEnabled(false);
        if (!canRefineGarnodex()) {
            return;
        }
        garnodexTool.applyToRows(photoTable.getSelectedRows(), false);
        // The pass counter goes to 0, and to 1 when no auto refine follows.
        PhotoSequence.getTagLookup().setVisualGarnodex(0);
        if (autoRefine) {
            queueAutoRefine();
            refreshFolderNode();
            return;
        }
        PhotoSequence.getTagLookup().setVisualGarnodex(1);
        refreshFolderNode();
        prepareSave(true);
    }

    /**
     * Same flow as startGarnodex, but the calculator refines the existing curve and the pass
     * counter is incremented instead of set.
     */
    public final void refineGarnodex(boolean autoRefine) {
        if (!canRefineGarnodex()) {
            return;
        }
        universalTabPanel.getGarnodexVisualToggle().setSelected(false);
        garnodexTool.applyToRows(photoTable.getSelectedRows(), true);
        if (autoRefine) {
            queueAutoRefine();
            refreshFolderNode();
            return;
        }
        // Each manual refine adds one to the pass counter. An auto refine returns before this line
        // and leaves the counter unchanged.
        PhotoSequence.getTagLookup().setVisualGarnodex(PhotoSequence.getTagLookup().getVisualGarnodex() + 1);
        refreshFolderNode();
        prepareSave(true);
    }

    /** Checks that the sequence is saved and the selected frames have visual previews and a complete curve. */
    private boolean canRefineGarnodex() {
        // Unsaved changes block the run first. Message types 1 and 0 are JOptionPane's information
        // and error kinds.
        if (photoList.anyUnsavedChanges()) {
            showMessageOnEdt(Messages.getString("GARNODEX.PLEASE.SAVE"), Messages.getString("GARNODEX.PLEASE.SAVE.DESC"), 1);
            return false;
        }
        int[] selectedRows = photoTable.getSelectedRows();
        boolean previewsPresent = true;
        for (int i = 0; i < selectedRows.length; i++) {
            if (photoList.getPhoto(selectedRows[i]) == null || photoList.getPhoto(selectedRows[i]).getVisualPreviewImage() == null) {
                previewsPresent = false;
                break;
            }
        }
        if (!previewsPresent) {
            showMessageOnEdt(Messages.getString("VISUAL.PREVIEWS.MISSING"), Messages.getString("VISUAL.PREVIEWS.MISSING.DESC"), 0);
            return false;
        }
        if (!photoList.allHaveBounds()) {
            showMessageOnEdt(Messages.getString("SMOOTHED.CURVE.NOT.COMPLETE"),
                    Messages.getString("SMOOTHED.CURVE.NOT.COMPLETE.DESC"), 0);
            return false;
        }
        return true;
    }

    private void queueAutoRefine() {
        this.currentTask = new AutoRefineWorker(this, "AUTO.REFINE");
        taskQueue.queue.add(this.currentTask);
    }

    /**
     * Runs several garnodex passes on the calling thread, which sleeps while waiting and so must
     * not be the event thread. Each pass schedules a refine worker for every photo with unsaved
     * changes or no visual preview, polls every 500 ms until none are pending, and then builds any
     * visual preview still missing. Between passes the garnodex is applied again to the selected
     * rows, and each pass adds one to the counter.
     */
    public final void runMultipassGarnodex() {
        multipassRunning = true;
        int passes = universalTabPanel.getGarnodexRefineState().getMaxPasses();
        TaskScheduler scheduler = new TaskScheduler();
        PhotoSequence.getTagLookup().setVisualPreviews(0);
        actions.refineAction.setEnabled(false);
        scheduler.startWorkers();
        logger.debug("Starting multipass garnodex with " + passes + " passes.");
        for (int pass = 0; pass < passes; pass++) {
            for (int i = 0; i < photoList.size(); i++) {
                PhotoSettings photo = photoList.getPhoto(i);
                if (photo.hasUnsavedChanges() || !photo.hasVisualPreview()) {
                    // The photo index is the scheduler key, and the worker also gets the pass
                    // number and the pass count.
                    scheduler.addTask(new AutoRefinePassWorker(this, "AUTO.REFINE", photo, i, scheduler, pass, passes), i);
                }
            }
            logger.debug("Pass " + (pass + 1) + " with " + scheduler.getPendingCount() + " frames to garnodex.");
            updateMainProgress("AUTO.REFINE", "Auto refining garnodex - Pass " + (pass + 1) + "/" + passes, 0,
                    scheduler.getPendingCount());
            try {
                while (scheduler.getPendingCount() > 0) {
                    Thread.sleep(500L);
                }
                for (int i = 0; i < photoList.size(); i++) {
                    PhotoSettings photo = photoList.getPhoto(i);
                    if (!photo.hasVisualPreview()) {
                        try {
                            photo.generateVisualPreview(i, false, true);
                        } catch (InterruptedException e) {
                            throw new InterruptedException();
                        } catch (Exception e) {
                            logger.error("Error creating VP in second instance for " + photo.getRawFile().getName());
                        }
                    }
                }
            } catch (InterruptedException e) {
                // On interrupt the counter is set to the number of passes finished, and the
                // cleanup runs.
                logger.debug("User aborted multipass garnodex.");
                PhotoSequence.getTagLookup().setVisualPreviews(0);
                PhotoSequence.getTagLookup().setVisualGarnodex(pass);
                finishMultipass(scheduler);
                return;
            }
            if (pass < passes - 1) {
                garnodexTool.applyToRows(photoTable.getSelectedRows(), true);
            }
            PhotoSequence.getTagLookup().setVisualGarnodex(PhotoSequence.getTagLookup().getVisualGarnodex() + 1);
        }
        // The visual previews are set to done only when every frame has one. Otherwise they stay
        // at the 0 set at the start.
        if (photoList.allAreOk()) {
            PhotoSequence.getTagLookup().setVisualPreviews(1);
        }
        refresh();
        finishMultipass(scheduler);
    }

    /**
     * Cleanup for both the normal and the aborted path. It clears the running flag, enables refine
     * and the visual toggle again, cancels the scheduler's remaining tasks, and ends the
     * AUTO.REFINE progress entry.
     */
    private void finishMultipass(TaskScheduler scheduler) {
        multipassRunning = false;
        actions.refineAction.setEnabled(true);
        refreshFolderNode();
        universalTabPanel.getGarnodexRefineState().refreshState();
        scheduler.cancelAll();
        universalTabPanel.getGarnodexVisualToggle().setEnabled(true);
        updateMainProgress("AUTO.REFINE", "", 0, 0);
    }

    public static void noOp() {}

    public final PreviewPanel getDetailView() {
        return detailView;
    }

    public final Hashtable getBlockedDirectories() {
        return blockedDirectories;
    }

    public final JDialog getDialog() {
        return popoutDialog;
    }

    /** Sets the rating of the selected frames; giving a frame its current rating clears it. */
    public final void setKeyframeRating(int rating) {
        photoTable.requestFocus();
        for (int i = 0; i < photoTable.getSelectedRowCount(); i++) {
            int[] selectedRows = photoTable.getSelectedRows();
            photoTable.editCellAt(selectedRows[i], 1);
            PhotoSettings photo = photoList.getPhoto(selectedRows[i]);
            int newRating;
            // Ratings outside 1..5 clear the rating. Pressing 3 on a frame rated 3 sets 0, and on
            // a frame rated 2 sets 3.
            if (rating > 0 && rating <= 5) {
                newRating = photo.getRating() == rating ? 0 : rating;
            } else {
                newRating = 0;
            }
            photo.setRating(newRating);
            // Columns 0 and 1 of each changed row are repainted.
            tableModel.fireTableCellUpdated(selectedRows[i], 0);
            tableModel.fireTableCellUpdated(selectedRows[i], 1);
        }
        photoTable.repaint();
        refreshSelection();
    }

    /**
     * Resets the selections of the tab panels and makes sure the render panel is loaded.
     */
    public final void refreshAllPanels() {
        universalTabPanel.clearSelections();
        basicTabPanel.clearSelections();
        longtermTabPanel.resetSelections();
        RenderPanel.ensureLoaded();
        videoTabPanel.uncheckGarnodex();
    }

    /**
     * Returns 1 when the user wants to save, 0 when there is nothing to save or the user answers
     * No, and -1 when the dialog is closed. If a SAVE task is queued it waits first, polling every
     * 500 ms on the calling thread, and then returns -1 without asking. Sequence properties are
     * saved before the question.
     */
    public final int promptUnsavedChanges() {
        if (taskQueue.hasTaskNamed("SAVE")) {
            while (taskQueue.hasTaskNamed("SAVE")) {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                }
            }
            return -1;
        }
        SolvaZoMain.saveSequenceProperties();

        if (this.photoList.anyUnsavedChanges()) {

            String message = Messages.getString("UNSAVED.CHANGES");

            int confirmed = HtmlDialogs.showHtmlOptions(SolvaZoMain.mainWindow, "<html>" + message + "<br><br>" +
                    Messages.getString("DO.YOU.WANT.TO.SAVE.NOW"), Messages.getString("UNSAVED.DATA"),
                    0, 3, new String[] {Messages.getString("YES"), Messages.getString("NO")}, Messages.getString("YES"));

            // -1 is a closed dialog, and 0 is the first option, Yes.
            if (confirmed == -1) {
                return -1;
            }
            if (confirmed == 0) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Refreshes every header renderer that is set, then repaints the header once.
     */
    public final void refreshHeaders() {
        for (int i = 0; i < this.photoTable.getColumnModel().getColumnCount(); i++) {
            HeaderRenderer rend = (HeaderRenderer) this.photoTable.getColumnModel().getColumn(i).getHeaderRenderer();
            if (rend != null) {
                rend.refresh();
            }
        }
        this.photoTable.getTableHeader().repaint();
    }

    /**
     * True while the task last stored in currentTask is not done. Earlier tasks are not checked.
     */
    public final boolean isTasksRunning() {
        if (currentTask != null && !currentTask.isDone()) {
            return true;
        }
        return false;
    }

    /**
     * Zoom applies only with the toggle on and more than one row selected.
     */
    public final boolean isZoomToSelection() {
        if (this.zoomToSelectionToggle.isSelected()) {
            if (this.photoTable.getSelectedRowCount() > 1) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public final void setZoomToSelection(boolean tog) {
        this.zoomToSelectionToggle.setSelected(tog);
    }

    /** Cancels all tasks, asking first if batch work that should not be interrupted is queued. */
    public final boolean cancelAllTasks() {
        boolean canCancel = true;

        // The preview loader is cancelled in every case, even if the user later declines.
        if (this.pendingTask != null) {
            this.pendingTask.cancel(true);
        }

        // isFlag marks a task that may be cancelled without asking. A current or queued task
        // without it means the user must confirm.
        if (this.currentTask != null && !this.currentTask.isFlag()) {
            canCancel = false;
        } else {
            Object[] pendingTasks;
            if (taskQueue != null && taskQueue.queue.size() > 0 && (pendingTasks = taskQueue.getPendingTasks()) != null) {
                for (int i = 0; i < pendingTasks.length; i++) {
                    if (!((NamedWorker) pendingTasks[i]).isFlag()) {
                        canCancel = false;
                        break;
                    }
                }
            }
        }

        // The question comes only when the main queue has work. Any answer but Yes returns false
        // and leaves the queue running.
        if (taskQueue.hasPendingWork() && !canCancel
                && HtmlDialogs.showHtmlOptions(this, Messages.getString("TASKS.IN.BATCH.QUEUE"),
                        Messages.getString("BATCH.PROCESSING.ACTIVE"), 0, 3,
                        new String[] {Messages.getString("YES"), Messages.getString("NO")}, Messages.getString("NO")) != 0) {
            return false;
        }

        taskQueue.cancelAll();
        if (this.currentTask != null) {
            this.currentTask.cancel(true);
        }
        previewScheduler.cancelAll();
        // After cancelling, the calling thread waits one second before returning true.
        try {
            Thread.yield();
            Thread.sleep(1000L);
        } catch (InterruptedException e1) {
        }
        return true;
    }

    public final boolean isSortedByDate() {
        if (!this.buttonA.isSelected()) {
            return true;
        }
        return false;
    }

    public final boolean isShowingAllProperties() {
        if (!this.buttonB.isSelected()) {
            return true;
        }
        return false;
    }

    public final TransitionDialog getTransitionDialog() {
        return transitionDialog;
    }

    public final int getDividerPosition() {
        return this.splitPane.getDividerLocation();
    }

    public final void setDividerPosition(int newPos) {
        this.splitPane.setDividerLocation(newPos);
    }

    public final NamedWorker queueSave() {
        return prepareSave(true);
    }

    /**
     * Prepares a save. It disables the visual previews action, refreshes the folder node, and
     * refuses without a licence above a photo count parsed from a PelneRa string. With previews on
     * every photo needs bounds, with them off a crop box. A complete sequence whose first values
     * are all zero is refused with a warning. Then it clears the matching toggles and either
     * queues a SAVE task, which it returns, or saves at once and returns null.
     */
    public final NamedWorker prepareSave(boolean doSeperate) {
        this.actions.visualPreviewsAction.setEnabled(false);
        this.refreshFolderNode();

        if (this.photoList != null && this.photoList.size() > Integer.parseInt(new PelneRa(new long[] {6283636752072695666L, -82437505510319295L}).toString())
                && !SolvaZoMain.license.isLicensed()) {
            return null;
        }
        boolean canSave;

        if (this.flagA) {
            canSave = this.photoList.allHaveBounds();
        } else {
            canSave = this.photoList.allHaveCropBox();
        }

        // The warning comes only when the completeness check passed. An incomplete sequence goes
        // on to the save.
        if (canSave && !this.photoList.anyNonZeroFirst()) {
            showMessageOnEdt(
                Messages.getString("GARNODEX.NOT.APPLIED"),
                Messages.getString("GARNODEX.NOT.APPLIED.DESC"),
                2);
            logger.warn("Forgot to apply garnodex?");

            return null;
        }

        // With previews on, the basic panel's toggles are cleared, otherwise the universal
        // panel's.
        if (this.flagA) {
            this.basicTabPanel.getAutoKeyframesToggle().setSelected(false);
            this.basicTabPanel.getGarnodexToggle().setSelected(false);
        } else {
            this.universalTabPanel.getAutoKeyframesToggle().setSelected(false);
            this.universalTabPanel.getGarnodexVisualToggle().setSelected(false);
        }

        // doSeperate queues a ScanPhotosTask named SAVE, the name promptUnsavedChanges waits for.
        if (doSeperate) {
            this.currentTask = new ScanPhotosTask(MainWindow.this, "SAVE");
            taskQueue.queue.add(this.currentTask);
            return this.currentTask;
        }

        // The direct path saves at once, queues a layout refresh, and enables the visual previews
        // action again.
        collectDeflickeredFrames();
        SwingUtilities.invokeLater(new TableColumnLayoutTask(MainWindow.this));
        refreshFolderNode();
        this.actions.visualPreviewsAction.setEnabled(true);
        return null;
    }

    /** Hands the frames with unsaved changes over for storing. */
    final String collectDeflickeredFrames() {
        // fixLastFrame runs first, so the last frame's rating is settled before the frames with
        // unsaved changes are collected.
        fixLastFrame();
        PhotoSequence deflick = new PhotoSequence();

        for (int i = 0; i < this.photoList.size(); i++) {
            PhotoSettings photoSettings = this.photoList.getPhoto(i);
            if (photoSettings.hasUnsavedChanges()) {
                deflick.add(photoSettings);
            }
        }

        SolvaZoMain.saveXmp(deflick);
        return "done.";
    }

    /** Sorts the photos again by the currently chosen order. */
    public final void reapplySort() {
        if (this.buttonA == null || this.photoList == null || this.photoList.size() <= 1) {
            return;
        }

        setSortByFilename(this.buttonA.isSelected());
    }

    /**
     * Sorts the photos by the primary or secondary order and reloads the table model.
     * Falls back to filename sort if not all photos have a time stamp.
     */
    public final void setSortByFilename(boolean locked) {

        // Date order needs a date on every photo. Without that the toggle is switched to filename
        // order and the method returns without sorting here.
        if (!this.photoList.allHaveDate() && !this.buttonA.isSelected()) {
            this.buttonA.setSelected(true);
            logger.debug("TimeStamps not complete. Switching to Filename sort.");
            return;
        }

        // locked true sorts by the primary order and false by the secondary one. The first row is
        // then selected.
        if (locked) {
            this.photoList.sortPrimary();
        } else {
            this.photoList.sortSecondary();
        }

        this.tableModel.fireTableDataChanged();
        this.photoTable.getSelectionModel().setSelectionInterval(0, 0);
        refreshSelection();
    }

    /**
     * When more than one frame is rated 4 and the last frame has no rating, the last frame is
     * rated 4 too, so the keyframes run to the end of the sequence.
     */
    public final void fixLastFrame() {
        if (this.photoList.countFlagged(4) > 1 &&
                !this.photoList.getPhoto(this.photoList.size() - 1).hasRating()) {
            this.photoList.getPhoto(this.photoList.size() - 1).setRating(4);
        }

        this.tableModel.fireTableCellUpdated(this.photoList.size() - 1, 0);
        refreshSelection();
    }

    /**
     * Creates the import dialog on first use and opens it on its folder tab.
     */
    public final void showDialogFirstMode() {
        if (importDialog == null) {
            createImportDialog();
        }
        importDialog.selectFolderTab();
        importDialog.setVisible(true);
    }

    /**
     * Creates the import dialog on first use and opens it on its video tab.
     */
    public final void showDialogSecondMode() {
        if (importDialog == null) {
            createImportDialog();
        }
        importDialog.selectVideoTab();
        importDialog.setVisible(true);
    }

	/**
	 * Queues an ImportFilesWorker on the import queue after checking that the DNG converter exists
	 * when conversion is asked for and that tempdir is a directory. Returns the worker, or null
	 * when a check fails. The dialog's controls are disabled first and stay disabled on the null
	 * returns.
	 */
	public final NamedWorker startImport(
		Vector importList,
		String tempdir,
		boolean convertDNG,
		boolean rename,
		boolean lowDepth,
		boolean smallSizeDNG,
		int dngResolution,
		boolean originalJpgs) {
			
		NamedWorker result =
			null;
			
		// importDialog must already be set, because this static field starts as null.
		importDialog.setControlsDisabled(true);
		if (convertDNG) {
			if (! SolvaZoMain.checkDngConverter()) {
				HtmlDialogs.showHtmlTitledMessage(
					MainWindow.this,
					Messages.getString("IMPORT.DNG.CONVERTER.NOT.FOUND"),
					Messages.getString("ERROR"),
					JOptionPane.ERROR_MESSAGE);
				return null;
			}
		}
		File outdir = new File(tempdir);
		
		if (! outdir.isDirectory()) {
			logger.error(outdir.getPath() + " is not a directory!");
			return null;
		}
		importTask =
			result =
				new ImportFilesWorker(
					MainWindow.this,
					"IMPORT",
					importList,
					outdir,
					convertDNG,
					rename,
					lowDepth,
					smallSizeDNG,
					dngResolution,
					originalJpgs);
		importQueue.queue.add(importTask);
		return result;
	}

	/**
	 * Video variant: the same checks, then a VideoImportWorker is queued. The dialog's controls
	 * are not touched.
	 */
	public final NamedWorker startImportFolder(File sourceFolder, String outputFolder, boolean convertDNG) {
		NamedWorker result =
			null;
		if (convertDNG) {
			if (! SolvaZoMain.checkDngConverter()) {
				HtmlDialogs.showHtmlTitledMessage(
					MainWindow.this,
					Messages.getString("IMPORT.DNG.CONVERTER.NOT.FOUND"),
					Messages.getString("ERROR"),
					JOptionPane.ERROR_MESSAGE);
				return null;
			}
		}
		File outdir = new File(outputFolder);
		
		if (! outdir.isDirectory()) {
			logger.error(outdir.getPath() + " is not a directory!");
			return null;
		}
		importTask =
			result = new VideoImportWorker(MainWindow.this, "IMPORT", sourceFolder, outdir);
		importQueue.queue.add(importTask);
		return result;
	}

	/**
	 * Copies the imported files into the target folder, optionally renaming them
	 * and converting them to DNG.
	 * 
	 * @return false if the import was aborted
	 */
	public final boolean copyImportedFiles(
		Vector files,
		File tempdir,
		boolean convertDNG,
		boolean rename,
		boolean lowDepth,
		boolean smallSizeDNG,
		int dngResolution,
		boolean originalJpgs) {
			
		long startTime = Calendar.getInstance().getTimeInMillis();
		
		long totalSizeSend = 0;
		
		boolean jpgsDir = false;
		int jpgcount = 0;
		
		// More than two thirds JPEGs, in integer math, makes this a JPEG folder. With 30 files the
		// limit is 30/3*2 = 20, so 21 JPEGs qualify.
		for(int indexno=0; indexno < files.size();indexno++) {
			if ( (((File) files.get(indexno)).getName()).toLowerCase().endsWith("jpg") || 
					(((File)files.get(indexno)).getName()).toLowerCase().endsWith("jpeg"))
				jpgcount++;
		}
		if (jpgcount > (files.size() / 3 * 2) ) {
			jpgsDir=true; //this pic set has mostly jpg pics
			logger.debug("Found mostly jpgs in folder.");
		}
		
		int filesDone = 0;
		for(int indexno=0; indexno < files.size();indexno++) {
			// Before each file, both an interrupt and the task's cancel flag are checked. Either
			// one clears the import progress and returns false.
			if (Thread.currentThread().isInterrupted()) {
				logger.debug("Worker got cancel, stopping import...");
				updateImportProgress("IMPORT.FILES", "", 0, 0);
				return false;
			}
			if ( importTask.isCancelled() ) {
				logger.debug("Worker got cancel, stopping import...");
				updateImportProgress("IMPORT.FILES", "", 0, 0);
				return false;
			}
			File source = (File) files.get(indexno);
			
			// Speed is bytes copied so far per second, 0 in the first second. Seconds left scale
			// the elapsed time by the bar's fraction done: 30 s at 25% gives 30/0.25 − 30 = 90 s.
			long timeElapsed = (Calendar.getInstance().getTimeInMillis() - startTime)/1000;
			long speed = timeElapsed == 0 ? 0 : totalSizeSend / timeElapsed; // bytes/sec
			
			float secondsLeft = Float.MAX_VALUE;
			if (importDialog.getProgressBar().getMaximum() > 0)
				secondsLeft = timeElapsed / (
						((float)importDialog.getProgressBar().getValue()) / importDialog.getProgressBar().getMaximum()) - timeElapsed;
			
			// The file's size is added before it is copied, so the next speed figure already
			// includes it.
			totalSizeSend += source.length();
			
			SwingUtilities.invokeLater(
				new ImportProgressRunnable(
						MainWindow.this,
					timeElapsed,
					secondsLeft,
					speed,
					filesDone));
			
			// A picture is a raw or a JPG; SupportedImageFilter alone would leave out the JPG of a raw
			boolean jpg = source.getName().toLowerCase().endsWith("jpg") || source.getName().toLowerCase().endsWith("jpeg");
			// Non-picture files: XMP sidecars are skipped here, videos go to <target>_VIDEO and
			// everything else to <target>_MISC, both beside the target folder. A file that already
			// exists there is counted as done and skipped.
			if (! (jpg || SupportedImageFilter.getInstance().accept(source))) {
				File dest;
				// XMP sidecars are copied together with their pictures
				String extension = iw8hKvpp.DJPMOBhO(source.getName());
				if (extension.toUpperCase().endsWith("XMP"))
					continue;
				String typeName = "MISC";
				if (VideoFileFilter.getInstance().accept(source))
					typeName = "VIDEO";
				dest = new File(tempdir.getParent() + File.separator + tempdir.getName() + "_" + typeName);
				if (! dest.exists())
					dest.mkdir();

				dest = new File(dest + File.separator + source.getName());
				try {
					if (dest.isDirectory()) {
						continue;
					} else {
						if (dest.exists()) {
							logger.error("File exists, skipping: " + dest.getPath());
							filesDone++;
							continue;
						}
						iw8hKvpp.WM40FSOz(source, dest);
					}
				} catch (IOException e) {
					logger.error("Could not copy file: " + source.getPath());
					continue;
				}
			} else { //picture file, check for jpg/ xmp
				
				// The picture's sidecar is its base name, from iw8hKvpp.WM40FSOz, plus .xmp.
				File xmpSource = new File(source.getParent() + File.separator + iw8hKvpp.WM40FSOz(source) + ".xmp");
				File dest;
				dest = new File(tempdir.getPath() + File.separator + source.getName());
				
				// JPGs go to their own folder unless the folder holds mostly JPGs
				if (jpgsDir == false && jpg) {
					// JPEGs in a folder that is not mostly JPEGs go to <target>_JPG, or are left
					// out entirely when originalJpgs is set.
					if (originalJpgs)
						continue;

					File jpgdir = new File(new StringBuilder().append(tempdir.getParent()).append(File.separator ).append(tempdir.getName ()).append("_").append("JPG").toString());
					if (! jpgdir.exists())
						jpgdir.mkdir();
					dest = new File(jpgdir + File.separator + source.getName());
					}							
				String prefix = "";
			
				if (rename) {
					// if the filename doesn't look like YYYY-MM-DD_..., prepend
					// a timestamp (YYYY-MM-DD_hhmmss_) from the modification time
					if (!(dest.getName().length() > 10
						&& dest.getName().charAt(4) == '-'
						&& dest.getName().charAt(7) == '-'
						&& dest.getName().charAt(10) == '_')) {
							
						Calendar now;
						(now = Calendar.getInstance()).setTimeInMillis(source.lastModified());
						
						// The prefix is the year, the month (1-based), the day, then hour, minute
						// and second from the source's modification time. Each part after the year
						// goes through iw8hKvpp.WM40FSOz.
						prefix =
							now.get(Calendar.YEAR)
								+ "-"
								+ iw8hKvpp.WM40FSOz(now.get(Calendar.MONTH) + 1)
								+ "-"
								+ iw8hKvpp.WM40FSOz(now.get(Calendar.DAY_OF_MONTH))
								+ "_"
								+ iw8hKvpp.WM40FSOz(now.get(Calendar.HOUR_OF_DAY))
								+ iw8hKvpp.WM40FSOz(now.get(Calendar.MINUTE))
								+ iw8hKvpp.WM40FSOz(now.get(Calendar.SECOND))
								+ "_";
						dest = new File(dest.getParentFile().getPath() + File.separator + prefix + source.getName());
					}
				}
				
				File destXMP = null;
				
				if (xmpSource.exists()) {
					// The sidecar always goes into tempdir with the same prefix, even when its
					// picture went to the _JPG folder.
					destXMP = new File(tempdir.getPath() + File.separator + prefix + xmpSource.getName());
				}
				
				try {
					
					if (destXMP != null)
						iw8hKvpp.WM40FSOz(xmpSource, destXMP);
					
					// dngPre is the DNG file the converter would write beside dest.
					File dngPre=new File(dest.getParentFile().getPath() + File.separator + iw8hKvpp.WM40FSOz(dest) + ".dng" );		
					// an existing DNG is removed when not converting to DNG
					if (dngPre.exists() && ! convertDNG) {
					  dngPre.delete();
					}
					if (dest.exists() ) {
					  logger.debug("File already exists, skipping: " + dest.getPath());
					  filesDone++;
					  continue;
					}						
					
					 if (convertDNG && dngPre.exists() ) {
					  logger.debug("DNG File already exists, skipping: " + dest.getPath());
					  filesDone++;
					  continue;
				  }
					
					iw8hKvpp.WM40FSOz(source, dest);
						
				} catch (ClosedByInterruptException e) {
					// user cancelled, just quit
					logger.debug("Copy process interrupted by user.");
					if ( dest.exists())
						dest.delete();
					return false;
				} catch (IOException e) {
					logger.error("Could not copy file: " 
													+ source.getPath()
													+ " to "
													+ dest.getPath(), e);
													
					if ( dest.exists() ) { //delete partially copied (corrupt) file
						dest.delete();
					}
					
					int selection =
						HtmlDialogs.showHtmlOptions(
							MainWindow.this,
							"<html><p>"
								+ Messages.getString("ERROR.COPYING.FILE.2")
								+ ": "
								+ source.getPath()
								+ "</p><p>"
								+ e.getMessage()
								+ "</p><br /><p><strong>"
								+ Messages.getString("COPYING.FILE.CONTINUE")
								+ "</strong></p></html>",
							Messages.getString("ERROR.COPYING.FILE"),
							JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE,
							new String[] {
								Messages.getString("YES"),
								Messages.getString("NO")},
							Messages.getString("NO"));
					// Any answer but Yes aborts the whole import with false.
					if (selection != JOptionPane.YES_OPTION) {
						return false;
					}
					// Steps back one so the loop's own increment brings indexno back to this file
					// and the copy is tried again.
					indexno = indexno - 1;
					// redo same file
					continue;
				}
				
				if (convertDNG) {
					try {
						String inputFilePath = dest.getPath();
						Process dngProcess = null;
						
						logger.info("Converting to DNG: " + inputFilePath);
						// Converter flags: lowDepth adds -lossy, and with smallSizeDNG and a
						// resolution of 640 or more also -side with that resolution. The other
						// flags are the same in all three calls.
						if (lowDepth) {
							if (smallSizeDNG && (dngResolution >= 640)) 
								dngProcess =
									(new ProcessBuilder(
										new String[] {
											SolvaZoMain
												.getDngConverterExecutable(),
											"-dng1.4",
											"-cr7.1",
											"-lossy",
											"-side", 
											String.valueOf(dngResolution),
											"-p1",
											"-fl",
											inputFilePath }))
										.start();
							else
								dngProcess =
									(new ProcessBuilder(
										new String[] {
											SolvaZoMain
												.getDngConverterExecutable(),
											"-dng1.4",
											"-cr7.1",
											"-lossy",
											"-p1",
											"-fl",
											inputFilePath }))
										.start();
						} else
							dngProcess =
								(new ProcessBuilder(
									new String[] {
										SolvaZoMain
											.getDngConverterExecutable(),
										"-dng1.4",
										"-cr7.1",
										"-p1",
										"-fl",
										inputFilePath }))
									.start();
						
						int exitValue = 0;
						try {
							// The converter is awaited. An interrupt records exit -1 and sets the
							// thread's interrupt flag again, which stops the loop at the next
							// file.
							exitValue = dngProcess.waitFor();
						} catch (InterruptedException e) {
							exitValue = -1;
							Thread.currentThread().interrupt();
						}
						// On success the copied original is deleted and dest points at the DNG. On
						// failure the original stays.
						if (exitValue == 0) {
							String dngFileDir = dest.getParent();
							if (dest.delete()) {
								dest =
									new File(
										dngFileDir
											+ File.separator
											+ iw8hKvpp.WM40FSOz(dest)
											+ ".dng");
											
							} else {
								logger.info("Could not delete temporary file");
							}
						} else {
							logger.error("Error converting to DNG, temporary (original) not deleted.");
						}
					} catch (IOException e) {
						logger.error("Error converting to DNG: " + source, e);
					}
				}
			
				// Each imported file is read, its preview loaded on this thread, and a preview
				// refresh queued for the event thread.
				if (dest.exists() && dest.isFile()) {
					try {
						
						PhotoSettings newPhoto = SolvaZoMain.readPhotoMetadata(dest, null);
						
						newPhoto.loadPreview(true);
						
						// refresh the preview on the event dispatch thread
						SwingUtilities.invokeLater(new PreviewRefreshTask(newPhoto));
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
			}
			filesDone++;
		}
		
		return true;
		
	}

	public final void save(int modifiers) {
		// Stops here unless every running task could be cancelled. The queued preview loaders are
		// cancelled before the user is asked about unsaved changes.
		if (! cancelAllTasks())
			return;
		// loading stays true while a save task runs. It is cleared here only when no save task was
		// started.
		loading = true;
		previewScheduler.cancelAll();
		// If there are unsaved changes ask user to save
		int result = promptUnsavedChanges();
		// 1 saves first through a RefreshTask, 0 reloads or refreshes at once, and -1 does nothing
		// more.
		if (result == 1) {
			RefreshTask s = new RefreshTask(MainWindow.this, "SAVE", modifiers);
			WorkerPool.getInstance().submit( s );
			return;
		} else {
			// -1: user cancelled, don't carry on
			if (result != -1) {
				reloadOrRefresh(modifiers);
				
			}
		}
		loading = false;
	}

	/**
	 * With the menu shortcut key or Shift held, previews are deleted and rebuilt. Otherwise only
	 * the XMP is reloaded. Then the sort toggle follows whether every photo has a date, the
	 * sequence settings are reloaded, and the folder node is refreshed.
	 */
	final void reloadOrRefresh(int modifiers) {
		if ((modifiers & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0
				|| (modifiers & java.awt.event.InputEvent.SHIFT_MASK) != 0) {
				logger.info("Refreshing previews...");
				queueDeletePreviews();
			} else {
				logger.info("Reloading XMP only...");
				currentTask = new ReloadXmpTask(MainWindow.this, "RELOADXMP");
				taskQueue.queue.add(currentTask);
			}
			
			if (photoList.allHaveDate()) {
				logger.debug("Timestamp Data complete!");
				if (buttonA.isSelected()) {
					logger.debug("Switching to Date/Time-Sort.");
					buttonA.setSelected(false);
				}
			} else { // no date reading
				logger.debug("Timestamp Data not complete!");
				if (! buttonA.isSelected()) {
					buttonA.setSelected(true);
					logger.debug("Switching to Filename-Sort.");
				}
			}
			app.loadSequenceSettings();
			refreshFolderNode();
			
			loading = false;
			
	}

	/**
	 * Asks before deleting. Yes queues a DeleteImagesWorker for the selected rows, and no
	 * selection shows an error.
	 */
	public final void deleteSelectedImages() {
		int[] rows2export = photoTable.getSelectedRows();
		if (rows2export.length > 0) {
			int select =
				HtmlDialogs.showHtmlOptions(
					MainWindow.this,
					"<html>"
						+ Messages.getString(
							"DO.YOU.REALLY.WANT.TO.DELETE.THE.SELECTED.IMAGES")
						+ " ("
						+ rows2export.length
						+ ")<br><br><em>"
						+ Messages.getString("YOU.WILL.HAVE.TO.SYNCHRONIZE")
						+ "</em></html>",
					Messages.getString("DELETE.IMAGES"),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE,
					new String[] {
						Messages.getString("YES"),
						Messages.getString("NO")},
					Messages.getString("NO"));
			if (select == JOptionPane.YES_OPTION) {
				currentTask = new DeleteImagesWorker(MainWindow.this, "DELETEIMAGES", rows2export);
				taskQueue.queue.add(currentTask);
				refreshSelection();
			}
		} else {
			HtmlDialogs.showHtmlTitledMessage(
				MainWindow.this,
				Messages.getString("PLEASE.SELECT.ONE.OR.MORE.IMAGES.TO.DELETE"),
				Messages.getString("ERROR"),
				JOptionPane.ERROR_MESSAGE);
		}
		
	}

	public final void removeUnselectedImages() {
		removeImages(true);
	}

	public final void removeImages(boolean excludeSelection) {
		// To get the unselected rows, the selection is inverted, read, and inverted back, leaving
		// the table as it was.
		if (excludeSelection) toggleRowSelection();
		int[] rows2export = photoTable.getSelectedRows();
		if (excludeSelection) toggleRowSelection();
		if (rows2export.length > 0) {
			
			
			int select =
				HtmlDialogs.showHtmlOptions(
					MainWindow.this,
					"<html>"
						+ Messages.getString(excludeSelection ? 
								"DO.YOU.REALLY.WANT.TO.REMOVE.THE.UNSELECTED.IMAGES": "DO.YOU.REALLY.WANT.TO.REMOVE.IMAGES" )
						+ " (<b>"
						+ rows2export.length
						+ "</b>)<br><br>"
						+ Messages.getString("THIS.WILL.MOVE.THEM.TO.THE.FOLDER")
						+ ":<br />"
						+ folderPath
						+ "_REMOVED</html>",
					Messages.getString("REMOVE.IMAGES"),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE,
					new String[] {
						Messages.getString("YES"),
						Messages.getString("NO")},
					Messages.getString("NO"));
			if (select == JOptionPane.YES_OPTION) {
				// Removed images go to <folder>_REMOVED beside the folder, moved by
				// moveSelectedImages.
				File photoDir = new File(folderPath);
				File target =
					new File(
						photoDir.getParent()
							+ File.separator
							+ photoDir.getName()
							+ "_REMOVED");
				
				
				
				this.moveSelectedImages(target, null, rows2export);
				refreshSelection();
			}
		} else {
			HtmlDialogs.showHtmlTitledMessage(
				MainWindow.this,
				Messages.getString("PLEASE.SELECT.ONE.OR.MORE.IMAGES.TO.DELETE"),
				Messages.getString("ERROR"),
				JOptionPane.ERROR_MESSAGE);
		}
		
		
	}

	/**
	 * Creating a new folder from current selection
	 * Prefix folder with date taken if selected
	 */
	public final void createFolderFromSelection() {
		int[] rows2export = photoTable.getSelectedRows();	
		if (rows2export.length <= 1) {
			HtmlDialogs.showHtmlTitledMessage(
					MainWindow.this,
					Messages.getString("PLEASE.SELECT.SOME.IMAGES.TO.CREATE.A.NEW.SEQUENCE.FROM"),
					Messages.getString("ERROR"),
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// Name suggestion: a numeric suffix after the last underscore becomes the starting counter
		// and keeps its width. Sunset_07 gives prefix Sunset, counter 7 and width 2. Any other
		// name becomes the whole prefix, with counter 0 and width 2.
		String name = new File(folderPath).getName();
		String prefix = name;
		int lastIndexOf = prefix.lastIndexOf("_");
		String postfix = "";
		if (lastIndexOf >= 0) {
			postfix = prefix.substring(lastIndexOf + 1, prefix.length());
		}
		int counter = 0;
		int length = 2;
		
		try {
			counter = Integer.parseInt(postfix);
			length = postfix.length();
			prefix = prefix.substring(0, prefix.length() - length - 1);
		} catch (NumberFormatException n) {
		}
		
		String newFolderName = "";
		String candidatePath;
		
		// skip till we find an 'empty slot' (ie, a free folder)
		do {			
			// Counts up until no sibling folder with that name exists. The number part is built
			// from the counter and width by iw8hKvpp.WM40FSOz.
			newFolderName = prefix + "_" + iw8hKvpp.WM40FSOz(counter++, length);
			String folderParent = new File(folderPath)
			.getParent();
			candidatePath =
				folderParent
					+ File.separator
					+ newFolderName;
		} while (new File(candidatePath).exists());
		
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel,
				BoxLayout.Y_AXIS));
		panel.setPreferredSize(new Dimension(
				FontScale.getInstance()
				.scaleInt(350), FontScale.getInstance()
				.scaleInt(150)));
		
		JTextField textField = new JTextField();
		textField.setText(newFolderName);
		textField.setMaximumSize(new Dimension(Integer.MAX_VALUE, textField
				.getPreferredSize().height));
		
		Box box = Box.createVerticalBox();
		box.add(textField);
		box.add(Box.createVerticalStrut(FontScale.getInstance().scaleInt(5)));
		
		final JCheckBox dateprefixCheckbox =
			new JCheckBox(Messages.getString("FOLDER.PREFIX.DATE"));
		dateprefixCheckbox.addItemListener(new DatePrefixCheckListener(this, textField, rows2export));
		
		
		panel.add(new JLabel(Messages.getString("A.NEW.FOLDER.WILL.BE.CREATED")));
		panel.add(Box.createVerticalStrut(FontScale.getInstance().scaleInt(10)));
		panel.add(box);
		panel.add(dateprefixCheckbox);
		panel.add(Box.createVerticalStrut(FontScale.getInstance().scaleInt(10)));
		
		textField.addAncestorListener(new FocusOnAncestorListener());
		JPanel p = new JPanel(new BorderLayout());
		p.add(panel, BorderLayout.NORTH);
		
		int selection =
			JOptionPane.showConfirmDialog(
					MainWindow.this,
				p,
				Messages.getString("MENU.NEW.FOLDER.WITH.IMAGES"),
				JOptionPane.DEFAULT_OPTION);
		if (selection != JOptionPane.OK_OPTION) {
			return;
		}

		String newName = textField.getText();
		if (newName == null || newName.isEmpty()) {
			return;
		}
		
		// The new folder is created in the parent of the working directory from
		// SolvaZoMain.getWorkingDir.
		File dstParent = new File(SolvaZoMain.getWorkingDir())
		.getParentFile();
		
		File dstDir =
			new File(
					(dstParent.getPath())
					+ File.separator
					+ newName);
		
		if (!dstDir.exists()) {
			logger.debug("Creating folder: " + dstDir.getPath());
			
			if (!dstDir.mkdir()) {
				logger.error("Could not create folder.");
				HtmlDialogs
				.showHtmlTitledMessage(
						MainWindow.this,
						"<html>"
						+ Messages
						.getString("COULD.NOT.CREATE.FOLDER")
						+ "<br>"
						+ dstDir.getPath(),
						Messages
						.getString("ERROR"),
						JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
	
		// The selected rows are moved by a MoveFilesWorker on the main queue.
		currentTask = new MoveFilesWorker(MainWindow.this, "NEW.FOLDER.FROM.SEL", rows2export, dstDir);
		taskQueue.queue.add(currentTask);
	}

    /**
     * Refuses to move the open working folder as a subfolder. Otherwise it opens the modal move
     * dialog at the last chosen folder and remembers the new choice for the next call.
     */
    public final void chooseMoveDestination(String title, File sourcePath, boolean moveAsSubfolder) {
        if (SolvaZoMain.getWorkingDir() != null && SolvaZoMain.getWorkingDir().equals(sourcePath.getPath())) {
            if (moveAsSubfolder) {
                showMessageOnEdt(Messages.getString("MOVING.CURRENT.FOLDER"), Messages.getString("MOVING.CURRENT.FOLDER.DESC"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        }
        if (imageFolder == null) {
            imageFolder = sourcePath;
        }
        MoveDialog dialog = new MoveDialog(title, this, sourcePath, imageFolder, moveAsSubfolder);
        dialog.setModal(true);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        imageFolder = dialog.getSelectedFolder();
    }

    /**
     * Does nothing without both paths or when they are equal. Without moveAsSubfolder the selected
     * images move into destinationPath. With it, a FolderMoveTask moves the whole folder into
     * destinationPath/<source name>, which is created if missing.
     */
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
            File outputSubFolder = new File(destinationPath.getPath() + File.separator + sourcePath.getName());
            boolean created = true;
            if (!outputSubFolder.exists()) {
                created = outputSubFolder.mkdir();
            }
            if (!created) {
                logger.error("Could not create directory: " + outputSubFolder.getPath());
                return;
            }
            currentTask = new FolderMoveTask(this, "FOLDER.MOVE", sourcePath, outputSubFolder);
            taskQueue.queue.add(currentTask);
            dialog.setVisible(false);
            dialog.dispose();
        }
    }

    /**
     * Creates the target folder if needed, queues a MoveFilesTask, and closes the dialog when one
     * is given. Without selected rows it only shows an error.
     */
    private void moveSelectedImages(final File toDir, MoveDialog dialog, int[] selectedRows) {
        if (selectedRows.length <= 0) {
            HtmlDialogs.showHtmlTitledMessage(this, Messages.getString("PLEASE.SELECT.SOME.IMAGES.TO.MOVE"), Messages.getString("ERROR"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (!toDir.exists()) {
            // create the destination folder
            logger.debug("Creating folder: " + toDir.getPath());
            boolean result = toDir.mkdir();
            if (result == false) {
                logger.error("Could not create folder.");
                HtmlDialogs.showHtmlTitledMessage(this, "<html>" + Messages.getString("COULD.NOT.CREATE.FOLDER") + "<br>" + toDir.getPath(), Messages.getString("ERROR"), JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        currentTask = new MoveFilesTask(this, "MOVE", selectedRows, toDir);
        taskQueue.queue.add(currentTask);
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
        final WindowsDirectoryChooserUI windowsDirectoryChooserUI = (WindowsDirectoryChooserUI) dirChooser.getUI();
        LazyMutableTreeNode node = windowsDirectoryChooserUI.findNodeForFile(path);
        if (locked) {
            // The lock is stored in the shared blockedDirectories map under the tree node's key, and
            // unblocking removes that entry. A folder moved away meanwhile has no node; its entry
            // is removed by its path.
            SolvaZoMain.mainWindow.blockedDirectories.put(node.getKey(), "locked");
        } else {
            SolvaZoMain.mainWindow.blockedDirectories.remove(node == null ? path.getPath() : node.getKey());
        }
    }

    /**
     * After confirmation, renames using the EXIF date. A single selected row means every row,
     * otherwise only the selection.
     */
    public final void renameWithExifDate() {
        final int dialogResult = HtmlDialogs.showHtmlOptions(this, Messages.getString("RENAME.WITH.EXIF.PREFIX.DESC"), Messages.getString("RENAME.WITH.EXIF.PREFIX"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, new String[]{Messages.getString("YES"), Messages.getString("NO")}, Messages.getString("NO"));
        if (dialogResult != JOptionPane.YES_OPTION) {
            return;
        }
        int[] rows;
        if (photoTable.getSelectedRows().length == 1) {
            rows = tableModel.getRowIndices();
        } else {
            rows = photoTable.getSelectedRows();
        }
        if (rows.length <= 0) {
            HtmlDialogs.showHtmlTitledMessage(this, Messages.getString("PLEASE.SELECT.SOME.IMAGES.TO.RENAME"), Messages.getString("ERROR"), JOptionPane.ERROR_MESSAGE);

            return;
        }
        currentTask = new RenameWithDateTask(this, "RENAMEWITHDATE", rows);
        taskQueue.queue.add(currentTask);
    }

    /**
     * After confirmation, deletes the folder's .lrt settings folder and all its XMP files, then
     * gives the tree node a workflow state loaded from the folder's properties, now empty when the
     * file is gone.
     */
    public final void clearLrtSettings(File folderPath) {
        File[] xmps = folderPath.listFiles(XmpFileFilter.getInstance());
        int dr = HtmlDialogs.showHtmlOptions(this, Messages.getString("CLEAR.LRT.SETTINGS.QUERY") + "<br /><br />" + folderPath.getPath(), Messages.getString("MENU.CLEAR.LRT.SETTINGS"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, new String[]{Messages.getString("YES"), Messages.getString("NO")}, Messages.getString("NO"));
        if (dr != JOptionPane.YES_OPTION) {
            return;
        }

        File lrtFile = new File(folderPath.getPath() + File.separator + ".lrt");
        // Without a .lrt folder nothing is deleted, not even the XMP files.
        if (lrtFile.exists() == false) {
            return;
        }
        updateMainProgress("CLEARING.SETTINGS", Messages.getString("CLEARING.LRT.SETTINGS"), 1, xmps.length);
        // iw8hKvpp.DJPMOBhO returns whether removing .lrt worked. A failure is reported, but the
        // XMP files are still deleted.
        boolean f2 = com.drew.imaging.iw8hKvpp.DJPMOBhO(lrtFile);
        if (f2 == false) {
            showMessageOnEdt(Messages.getString("ERROR"), Messages.getString("ERROR.COULD.NOT.REMOVE.LRT.SETTINGS"), JOptionPane.ERROR_MESSAGE);
        }
        for (int x = 0; x < xmps.length; x++) {
            updateMainProgress("CLEARING.SETTINGS", Messages.getString("CLEARING.LRT.SETTINGS"), x, xmps.length);
            xmps[x].delete();
        }
        updateMainProgress("CLEARING.SETTINGS", "", 0, 0);
        boolean isCurrentFolder = false;
        if (SolvaZoMain.getWorkingDir() != null) {
            isCurrentFolder = SolvaZoMain.getWorkingDir().equals(folderPath.getPath());
        }
        MultiValueProperties sequenceProperties = loadSequenceProperties(folderPath);
        final WindowsDirectoryChooserUI windowsDirectoryChooserUI = (WindowsDirectoryChooserUI) dirChooser.getUI();
        LazyMutableTreeNode node = windowsDirectoryChooserUI.findNodeForFile(folderPath);
        if (node instanceof FileTreeNode) {
            FileTreeNode treeNode = (FileTreeNode) node;
            WorkflowState workflow = new WorkflowState();
            workflow.load(sequenceProperties);
            treeNode.setWorkflowState(workflow);
        }

        // Only the open working folder gets the delete-previews task queued.
        if (isCurrentFolder) {
            queueDeletePreviews();
        }
    }

    /**
     * Shows properties of the selected file
     */
    public final void showImageProperties() {
        // Uses the lowest selected row. Its XMP dump is shown in a read-only monospaced area of
        // 800 by 600 scaled pixels.
        int selectedIndex = photoTable.getSelectionModel().getMinSelectionIndex();
        if (selectedIndex < 0 || (selectedIndex >= photoTable.getModel().getRowCount())) {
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
            propertyTextArea.setText(Messages.getString("NO.XMP.METADATA.EMBEDDED"));
        }
        propertyTextArea.setCaretPosition(0);
        JScrollPane jsp = new JScrollPane(propertyTextArea);
        jsp.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(800), FontScale.getInstance().scaleInt(600)));
        HtmlDialogs.showHtmlTitledMessage(this, jsp, Messages.getString("IMAGE.PROPERTIES.2") + ": " + ps.getFileName(), -1);
    }

    /**
     * Migrate one of the file dates to EXIF creation date
     */
    public final void migrateFileDatesToExif() {
        FileDatesDialog datesDialog = new FileDatesDialog();
        String creationDates = "<html><p><b>Creation date:</b></p><br>";
        String lastAccessDates = "<html><p><b>Last access date:</b></p><br>";
        String lastModifiedDates = "<html><p><b>Last modified date:</b></p><br>";
        // The dialog shows the three file dates of at most the first ten photos.
        int count = 10;
        if (photoList.size() < 10) {
            count = photoList.size();
        }
        for (int x = 0; x < count; x++) {
            final Path p = photoList.getPhoto(x).getRawFile().toPath();
            try {
                BasicFileAttributes attr;
                attr = Files.readAttributes(p, BasicFileAttributes.class);
                // The value is turned into local time, then "T" is replaced by a space for
                // display. For example, 2020-01-02T03:04:05.123456Z becomes 2020-01-02
                // 03:04:05.123 in UTC.
                creationDates += formatFileTime(attr.creationTime().toString()).replace("T", " ") + "<br>";
                lastAccessDates += formatFileTime(attr.lastAccessTime().toString()).replace("T", " ") + "<br>";
                lastModifiedDates += formatFileTime(attr.lastModifiedTime().toString()).replace("T", " ") + "<br>";
            } catch (IOException ex) {
                logger.error("Could not load file dates for " + p, ex);
            }
        }
        datesDialog.setFirstText(creationDates);
        datesDialog.setSecondText(lastAccessDates);
        datesDialog.setThirdText(lastModifiedDates);
        final int dialogResult = HtmlDialogs.showHtmlOptions(this, datesDialog, Messages.getString("MENU.MIGRATE.EXIF.DATE.FROM.FILES"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE, new String[]{Messages.getString("OK"), Messages.getString("CANCEL")}, Messages.getString("CANCEL"));

        if (dialogResult != JOptionPane.OK_OPTION) {
            return;
        }
        // The choice is 1 creation, 2 last access or 3 last modified, and any other value changes
        // nothing. Every photo is updated, not only the ten shown.
        int op = datesDialog.getSelectedIndex();
        for (int x = 0; x < photoList.size(); x++) {
            PhotoSettings ps = photoList.getPhoto(x);
            final Path p = photoList.getPhoto(x).getRawFile().toPath();
            try {
                BasicFileAttributes attr;
                attr = Files.readAttributes(p, BasicFileAttributes.class);
                switch (op) {
                    case 1:
                        ps.setCreateDate(formatFileTime(attr.creationTime().toString()));
                        break;
                    case 2:
                        ps.setCreateDate(formatFileTime(attr.lastAccessTime().toString()));
                        break;
                    case 3:
                        ps.setCreateDate(formatFileTime(attr.lastModifiedTime().toString()));
                        break;
                }
            } catch (IOException ex) {
                logger.error("Could not migrate file date to exif date for " + ps.getFileName(), ex);
            }
        }
    }

    /**
     * Turns the UTC text of a file time into local time as yyyy-MM-ddTHH:mm:ss.SSS, dropping
     * finer fractions.
     */
    private static String formatFileTime(String input) {
        // Instant.parse expects the ISO-8601 text with a trailing Z that FileTime.toString gives.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(Date.from(java.time.Instant.parse(input)));
    }

    /**
     * Show the operation dialog
     */
    public final void showArithmeticDialog() {
        JDialog fdialog = new JDialog(this, Messages.getString("ARITHMETIC.CALCULATION"), true);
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

        // The modal dialog has closed by now. result picks the operation, 1 add, 2 subtract, 3
        // multiply or 4 divide, and a negative result means cancelled.
        Double operand = operationPanel1.getOperand();
        int result = operationPanel1.result;

        int[] rows;
        // One or no selected row means every row.
        if (photoTable.getSelectedRowCount() <= 1) {
            rows = ((PhotoTableModel) photoTable.getModel()).getRowIndices();
        } else {
            rows = photoTable.getSelectedRows();
        }
        if (result >= 0 && operand != null && rows.length > 0) {
            int column = clickedHeaderColumn;
            // clickedHeaderColumn is a table column index; subtracting the fixed leading columns turns it
            // into the PhotoSettings value index. For example, with 3 fixed columns, table column
            // 7 becomes value index 4.
            column -= PhotoTableModel.fixedColumnCount; // skip the fixed leading columns
            for (int irow = 0; irow < rows.length; irow++) {
                PhotoSettings ps;
                if ((ps = photoList.getPhoto(rows[irow])) != null) {
                    if (ps.getValueAt(column) == null) {
                        continue;
                    }
                    if (column >= PhotoSettings.cropTopIndex && column < PhotoSettings.cropTopIndex + 5) {
                        continue; // don't do crop calculations
                    }
                    // Results are clamped to the column's schema min and max, so 0.8 + 0.5 with a
                    // max of 1.0 stores 1.0. Integer columns cast the result toward zero before
                    // clamping, so 7 / 2 gives 3.
                    String type = (String) SettingsSchema.getTable()[column][SettingsSchema.typeIndex];
                    double min = (Double) SettingsSchema.getTable()[column][SettingsSchema.minIndex];
                    double max = (Double) SettingsSchema.getTable()[column][SettingsSchema.maxIndex];
                    if (type.contains("Double")) {
                        Double cell = (Double) ps.getValueAt(column);
                        double calcedResult = 0;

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
            // Refreshes the edited column, column 1, and the preview.
            tableModel.refreshColumn(column + PhotoTableModel.fixedColumnCount);

            tableModel.refreshColumn(1);
            refreshSelection();
        }
    }

    /**
     * Show selected file in finder/explorer
     */
    final public void locateSelectedFile() {
        int selectedIndex = photoTable.getSelectionModel().getMinSelectionIndex();
        if (selectedIndex < 0 || (selectedIndex >= photoTable.getModel().getRowCount())) {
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
        logger.debug("Locating in " + (SolvaZoMain.isWindowsOs() ? "Explorer" : "Finder") + ": " + path);
        final ProcessBuilder pb;
        // Windows runs explorer.exe /select, <path>, and other systems run open -R <path>, which
        // reveals the file. A launch failure is shown and logged.
        if (SolvaZoMain.isWindowsOs()) {
            pb = new ProcessBuilder("explorer.exe", "/select,", path);
        } else {
            pb = new ProcessBuilder("open", "-R", path);
        }

        try {
            pb.start();
        } catch (IOException e) {
            showMessageOnEdt(Messages.getString("ERROR"), e.getMessage(), JOptionPane.ERROR_MESSAGE);
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Ticks every header that has a renderer, then repaints the header.
     */
    public final void selectAllColumns() {
        // tick every column header
        for (int x = 0; x < photoTable.getColumnModel().getColumnCount(); x++) {
            HeaderRenderer hr = (HeaderRenderer) photoTable.getColumnModel().getColumn(x).getHeaderRenderer();
            if (hr == null) {
                continue;
            }
            hr.tick();
        }
        photoTable.getTableHeader().repaint();
    }

    public final void toggleCropColumns() {
        // clickedHeaderColumn is used directly as a table column index here, and a missing header
        // renderer on that column throws NullPointerException.
        HeaderRenderer extraCtlColHeader = (HeaderRenderer) photoTable.getColumnModel().getColumn(clickedHeaderColumn).getHeaderRenderer();
        // keep either the crop columns or the current column ticked and untick the others
        boolean isCrop = extraCtlColHeader.getTitle().toLowerCase().contains("crop");
        boolean didToggle = false;
        // For a crop column, the first crop header is ticked, every non-crop header is unticked,
        // and later crop headers keep their state. For any other column, only the clicked header
        // ends up ticked.
        for (int x = 0; x < photoTable.getColumnModel().getColumnCount(); x++) {
            HeaderRenderer hr = (HeaderRenderer) photoTable.getColumnModel().getColumn(x).getHeaderRenderer();
            if (hr == null) {
                continue;
            }
            boolean itemIsCrop = hr.getTitle().toLowerCase().contains("crop");
            if (isCrop == true && itemIsCrop == true && didToggle == false) {
                hr.tick();
                didToggle = true;
            }
            if (isCrop == true && itemIsCrop == false) {
                hr.untick();
            } else if (isCrop == false && itemIsCrop == true && didToggle == false) {
                hr.untick();
            } else if (isCrop == false && x != clickedHeaderColumn) {
                hr.untick();
            } else if (isCrop == false && x == clickedHeaderColumn) {
                hr.tick();
            }
        }
        photoTable.getTableHeader().repaint();
    }

    /**
     * Switches to tab 3 when allowed and turns on its filter toggle.
     */
    final public void showCropTab() {
        selectTabIfAllowed(3, false);
        if (!longtermTabPanel.getFilterToggle().isSelected()) {
            longtermTabPanel.getFilterToggle().setSelected(true);
        }
    }

    /**
     * Selects every row whose photo has any rating.
     */
    final public void selectFlaggedRows() {
        photoTable.clearSelection();
        for (int x = 0; x < photoList.size(); x++) {
            if (photoList.getPhoto(x).hasRating()) {
                photoTable.addRowSelectionInterval(x, x);
            }
        }
    }

    /**
     * Inverts the row selection of the photo table.
     */
    public final void toggleRowSelection() {
        for (int i = 0; i < photoTable.getRowCount(); i++) {
            if (photoTable.isRowSelected(i)) {
                photoTable.removeRowSelectionInterval(i, i);
            } else {
                photoTable.addRowSelectionInterval(i, i);
            }
        }
    }

    /**
     * Opens a modal date shift dialog.
     *
     * <p>
     * If no more than one photo is selected the whole sequence is used.
     * </p>
     */
    public final void openDateShiftDialog() {
        // Refuses while the main queue is busy or before every photo has settings. The dialog
        // starts at the first photo's date.
        if (taskQueue.hasPendingWork()) {
            HtmlDialogs.showHtmlTitledMessage(MainWindow.this, Messages.getString("PLEASE.WAIT.UNTIL.THE.BACKGROUND.PROCESS.FINISHES"), Messages.getString("BACKGROUND.PROCESS.RUNNING"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if (!photoList.allHaveSettings()) {
            HtmlDialogs.showHtmlTitledMessage(MainWindow.this, Messages.getString("PLEASE.INITIALIZE"), Messages.getString("MENU.DATE.SHIFT"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        PhotoSequence photos = SolvaZoMain.getSelectedSequence();
        // gather selections
        if (photos.size() <= 1) {
            photos = photoList; // apply all
        }
        ShiftDateDialog dateShiftDialog = new ShiftDateDialog(MainWindow.this, photos.getPhoto(0).getCreateDate());
        dateShiftDialog.setModal(true);
        dateShiftDialog.setLocationRelativeTo(MainWindow.this);
        dateShiftDialog.setVisible(true);
    }

    /**
     * Handles the OK of the date-shift dialog.
     *
     * <p>
     * If the running tasks can be cancelled, the user is asked about unsaved
     * changes. Depending on the answer the sequence is saved, a date shift is
     * queued, or nothing happens.
     * </p>
     *
     * @param modelState The state to apply.
     */
    public final void confirmDateShift(String modelState, boolean initGrail) {
        int reply;
        SaveBeforeDateShiftTask task;

        if (cancelAllTasks()) {
            loading = true;
            previewScheduler.cancelAll();
            reply = promptUnsavedChanges();
            // Yes saves first through a SaveBeforeDateShiftTask, No queues the shift at once, and
            // a closed dialog clears loading. When cancelAllTasks returns false nothing happens.
            if (reply == 1) {
                task = new SaveBeforeDateShiftTask(MainWindow.this, "SAVE", modelState, initGrail);
                WorkerPool.getInstance().submit(task);
            } else if (reply != -1) {
                queueDateShift(modelState, initGrail);
            } else {
                loading = false; // cancelled user operation
            }
        }
    }

 final void queueDateShift(String modelState, boolean initGrail){
       currentTask = new DateShiftWorker(MainWindow.this, "DATE.SHIFT", modelState, initGrail);
               taskQueue.queue.add(currentTask);
    }

    /**
     * Shows a modal TreatmentDialog.
     */
    public final void showTreatmentDialog(String treatmentType) {
        // The dialog starts from photo 0's quality, so the list must not be empty.
        String currentTreatment = photoList.getPhoto(0).getQuality();
        TreatmentDialog treatmentDialog = new TreatmentDialog(this, currentTreatment, treatmentType);
        treatmentDialog.setModal(true);
        treatmentDialog.setLocationRelativeTo(MainWindow.this);
        treatmentDialog.setVisible(true);
    }

    /**
     * Applies the passed quality value to all photos.
     */
    public final void applyToAllPhotos(String qualityText) {
        for (int i = 0; i < photoList.size(); i++) {
            photoList.getPhoto(i).setQuality(qualityText);
        }
        // Refreshes column 1 and the Quality column, then all data, and queues a layout refresh.
        tableModel.refreshColumn(1);
        tableModel.refreshColumn(PhotoTableModel.fixedColumnCount + PhotoSettings.indexOfProperty("Quality"));
        tableModel.fireTableDataChanged();
        SwingUtilities.invokeLater(new TableColumnLayoutTask(MainWindow.this));
    }

    /**
     * Sets keyframes of the given rating on the selected rows, or on all rows
     * when fewer than two rows are selected.
     *
     * <p>
     * A style index above 1 spreads the keyframes evenly over the rows.
     * </p>
     */
    public final void applyModeToSelection(int styleIndex, int ratingToApply, boolean shouldApplyAll) {
        int[] selectedRows = photoTable.getSelectedRows();
        // shouldApplyAll, or fewer than two selected rows, means every row.
        if (shouldApplyAll) {
            selectedRows = tableModel.getRowIndices(); // Apply to all rows
        }
        if (selectedRows.length < 2) {
            selectedRows = tableModel.getRowIndices(); // Apply to all rows
        }

        // Style 0 or 1: the first row gets the rating, and every other row holding that rating is
        // cleared.
        if (styleIndex <= 1) {
            // simple set/unset
            for (int i = 0; i < selectedRows.length; i++) {
                PhotoSettings photo = photoList.getPhoto(selectedRows[i]);
                if (i == 0) {
                    photo.setRating(ratingToApply); // first row always set
                } else if (photo.hasRatingOf(ratingToApply)) {
                    photo.setRating(0); // reset only this style
                }
            }
        } else {
            // evenly spaced keyframes
            int spacing = selectedRows.length / (styleIndex - 1);
            // Spacing is rows / (style − 1), so 100 rows with style 5 give 25. A spacing of zero
            // becomes 1.
            if (spacing > selectedRows.length) {
                spacing = selectedRows.length - 1;
            } else if (spacing == 0) {
                spacing = 1;
            }

            for (int i = 0; i < selectedRows.length; i++) {
                // A row is a target when its index is a multiple of spacing and comes before the
                // last 0.8 × spacing rows, or when it is the last row. With 100 rows and spacing
                // 25 the targets are 0, 25, 50, 75 and 99.
                boolean isTargetIndex = (i % spacing) == 0 && i < selectedRows.length - (int) (spacing * 0.8) || (i == selectedRows.length - 1);
                PhotoSettings photo = photoList.getPhoto(selectedRows[i]);
                // Reset current rating for this style
                if (photo.hasRatingOf(ratingToApply)) {
                    photo.setRating(0);
                }
                if (isTargetIndex) {
                    // frames already rated 2 to 5 are kept
                    boolean isKeyFramePrecedenced = photo.getRating() > 0 && photo.getRating() != ratingToApply && i != 0 && i != selectedRows.length - 1 && (photo.getRating() == 2 || photo.getRating() == 3 || photo.getRating() == 4 || photo.getRating() == 5);
                    // A target that already holds a different rating from 2 to 5, and is neither
                    // first nor last, keeps it. The new rating goes to the nearest unrated earlier
                    // frame in the search window, never row 0, or is dropped when none is found.
                    if (isKeyFramePrecedenced) {
                        // Move back a tiny bit
                        for (int k = 1; k < 10; k++) { // go backwards max. 9 frames to place the keyframe
                            int idx = selectedRows[i] - k;
                            if (idx > 0 && photoList.getPhoto(idx).getRating() == 0) {
                                photo = photoList.getPhoto(idx);
                                photo.setRating(ratingToApply);
                                break;
                            }
                        }
                    } else {
                        // set rating on current photo
                        photo.setRating(ratingToApply);
                    }
                }
            }
        }

        photoTable.repaint();
        refreshSelection();
        // Marks keyframes as done for the folder node.
        PhotoSequence.getTagLookup().setKeyframes(1);
        refreshFolderNode();
    }

    /**
     * Queues a keyframe task when auto keyframes are enabled in one of the
     * panels.
     */
    public final void queueKeyframesTask() {
        boolean autokey = universalTabPanel.getAutoKeyframesToggle().isSelected() || basicTabPanel.getAutoKeyframesToggle().isSelected() || longtermTabPanel.getAutoKeyframes().isSelected();

        if (autokey) {
            // The universal panel's slider is used whichever panel's toggle is on.
            JSlider sliderComponent = universalTabPanel.getEquidistantState().getKeyframeSlider();
            currentTask = new KeyframeSliderWorker(MainWindow.this, "KEYFRAMES", sliderComponent);
            taskQueue.queue.add(currentTask);
        }
    }

    /**
     * Sets holy grail keyframes where the exposure of the sequence changes.
     *
     * <p>
     * Uses the exposure values when all photos have ISO and shutter speed,
     * otherwise the changes of the mean values.
     * </p>
     *
     * @param flickerChange whether the user may be asked for the shooting mode
     * @return false if the sequence has fewer than three photos or the shooting
     *         mode dialog was closed, true otherwise
     */
    public final boolean markHolyGrailKeyframes(boolean flickerChange) {

        boolean useManualMode;

        if (photoList.size() < 3) {
            return false;
        }
        boolean oldMethod = false;

        // The old method is used when any photo after the first lacks a shutter speed or ISO, or
        // when optical keyframes are requested.
        for (int i = 1; i < photoList.size(); i++) {
            PhotoSettings photo = photoList.getPhoto(i);
            if (photo.getShutterSpeed() == null || photo.getIso() == null || SolvaZoMain.opticalKeyframes)
            {
                oldMethod = true;
                break;
            }
        }

        if (!oldMethod) {
            int mode = photoList.detectMode();
            boolean flickerjumps = photoList.hasVaryingMetadata();

            if (flickerChange && flickerjumps && photoList.allHaveBytes()) {
                actions.holyGrailAction.setEnabled(true);
            }

            // The user is asked only when the metadata does not vary and the mode is unknown.
            // Otherwise varying metadata means manual mode.
            if (!flickerjumps && mode == PhotoSequence.UNSET_MODE) {
                String[] options = new String[]{Messages.getString("M-MODE"), Messages.getString("A-MODE")};
                int reply = HtmlDialogs.showHtmlOptions(MainWindow.this, "<html>" + Messages.getString("HOW.DID.YOU.SHOOT.THIS.SEQUENCE") + "</html>", Messages.getString("PLEASE.SELECT.SHOOTING.MODE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, options, options[0]);
                if (reply == JOptionPane.CLOSED_OPTION) {
                    return false;
                }
                useManualMode = reply == JOptionPane.YES_OPTION;
            } else {
                useManualMode = flickerjumps;
            }

            boolean autoMode = !useManualMode;

            if (!autoMode) {
                // offer the lens tagger
                if (!photoList.allHaveText()) {
                    String[] options2 = new String[]{Messages.getString("YES"), Messages.getString("NO")};
                    int res = HtmlDialogs.showHtmlOptions(MainWindow.this, Messages.getString("LENS.TAGGER.DESC"), Messages.getString("LENS.TAGGER"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, options2, options2[1]);
                    if (res == JOptionPane.YES_OPTION)
                    {
                        setApertureValue(photoList);
                    }
                }

                Double currentExposCode;
                // Manual mode: where the exposure value changes between neighbours, the earlier
                // frame gets 2 and the later 3, except at the last frame, and frames without a
                // change are cleared. Values 10, 10, 11, 11 rate frames 1 and 2 as 2 and 3 and
                // clear frame 3. Frame 0 then gets 4.
                Double previousExposCode = photoList.getPhoto(0).getExposureValue();

                for (int i = 1; i < photoList.size(); i++) {
                    boolean hasSiblings = i < photoList.size() - 1; // last row->no siblings
                    PhotoSettings photo = photoList.getPhoto(i);

                    currentExposCode = photo.getExposureValue();
                    if (currentExposCode.doubleValue() - previousExposCode.doubleValue() != 0) {
                        if (hasSiblings) {
                            // mark the frames around the exposure change
                            photoList.getPhoto(i - 1).setRating(2);
                            photo.setRating(3);
                        }
                    } else {
                        photo.setRating(0); // reset only this style
                    }

                    previousExposCode = photo.getExposureValue();
                }

                // in any case first frame is a keyframe
                photoList.getPhoto(0).setRating(4);
            } else {
                // Auto mode clears all flags.
                photoList.resetFlags();
            }
        } else {
            logger.info("Exif-Data for ISO/ShutterSpeed not complete, using old method for creating Holy Grail Keyframes.");
            PhotoSettings prevPhoto = null;
            int changesOfMeanValue = 0;

            // Old method: counts mean jumps above 0.02 between neighbours. With at least one jump
            // and flickerChange the user picks the mode, and only M-mode marks the jumps as 2 and
            // 3. Every other outcome clears all ratings.
            for (int i = 0; i < photoList.size(); i++) {
                PhotoSettings photo = photoList.getPhoto(i);
                double a = photo.getMeanValue();
                if (prevPhoto != null) {
                    double b = prevPhoto.getMeanValue();
                    double difference2 = Math.abs(a - b);
                    if (difference2 > 0.02) {
                        changesOfMeanValue++;
                    }
                }
                prevPhoto = photo;
            }
            boolean option = false;

            if (changesOfMeanValue > 0 && flickerChange) {
                String[] options = new String[]{Messages.getString("M-MODE"), Messages.getString("A-MODE")};
                int result = HtmlDialogs.showHtmlOptions(MainWindow.this, "<html>" + Messages.getString("HOW.DID.YOU.SHOOT.THIS.SEQUENCE") + "</html>", Messages.getString("PLEASE.SELECT.SHOOTING.MODE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, options, options[0]);
                if (result == JOptionPane.YES_OPTION) // M-Mode
                {
                    option = true;
                }
            }

            if (option) {
                for (int i = 0; i < photoList.size(); i++) {
                    PhotoSettings photo = photoList.getPhoto(i);
                    double a = photo.getMeanValue();

                    if (i > 0) {
                        double b = prevPhoto.getMeanValue();
                        double difference2 = Math.abs(a - b);

                        // a mean value jump above 0.02 marks a holy grail transition
                        if (difference2 > 0.02) {
                            prevPhoto.setRating(2);
                            photo.setRating(3);
                        }
                    }

                    prevPhoto = photo;
                    // Each frame refreshes the preview and reports progress under
                    // CREATE.KEYFRAMES.
                    refreshSelection();
                    updateMainProgress("CREATE.KEYFRAMES", Messages.getString("CREATE.AUTO.KEYFRAMES"), i, photoList.size());
                }
                updateMainProgress("CREATE.KEYFRAMES", "", 0, 0);
            }

            if (!option) {
                for (int i = 0; i < photoList.size(); i++) {
                    PhotoSettings photo = photoList.getPhoto(i);
                    photo.setRating(0);
                }
            }
        }

        tableModel.refreshColumn(0);
        tableModel.refreshColumn(1);
        refreshSelection();
        return true;
    }

    /**
     * Recalculates the exposure offsets of all photos from their mean values
     * and their exposure settings.
     */
    public final void recalculateExposure(float basicAdjust, float mMode, float AnechoPwr) {
        if (!photoList.anyFlag2Or3()) {
            return;
        }
        if (!photoList.allHaveBytes()) {
            return;
        }
        // First pass: dif holds the negated mean of each frame. Between two mid-rated frames the
        // offset re-aligns the frame to the previous one plus the weighted average of recent
        // steps, and that offset carries on to all later frames.
        double[] dif = new double[photoList.size()];
        double ofs = 0;
        MovingAverage mw = new MovingAverage(10);

        for (int i = 0; i < photoList.size(); i++) {
            PhotoSettings photo = photoList.getPhoto(i);
            Double a = 0d;
            Double b = null;

            if (photo.getMeanValue() != null) {
                a = -photo.getMeanValue();
            }

            if (i > 0) {
                PhotoSettings prevPhoto = photoList.getPhoto(i - 1);

                if (prevPhoto.isMidRating() && photo.isMidRating()) {
                    ofs = -(a - dif[i - 1]) + mw.getWeightedAverage();
                }

                a = a + ofs;
                b = a - dif[i - 1];
                mw.add(new BigDecimal(b));
            }
            dif[i] = a;
        }

        // limit to the range -10..10
        dif = normalizeValues(dif, -10, 10);

        // Doubling after the first clamp gives a range of −20..20 until the next clamp.
        for (int i = 0; i < photoList.size(); i++) {
            dif[i] = dif[i] * 2;
        }

        ofs = 0;
        for (int i = 0; i < photoList.size(); i++) {
            PhotoSettings photo = photoList.getPhoto(i);

            if (i > 0) {
                PhotoSettings prevPhoto = photoList.getPhoto(i - 1);

                // Second pass: between two mid-rated frames, the EV change from shutter, ISO and
                // aperture is added to ofs a quarter at a time and carried to all later frames. If
                // the shutter values come out as 0.02 and 0.01, log2 of their ratio is 1 EV, which
                // adds 0.25.
                if (prevPhoto.isMidRating() && photo.isMidRating()) {
                    double xNew = ((Double) prevPhoto.getValueAt(PhotoSettings.localExposure5Index)).doubleValue();
                    double a1 = com.drew.imaging.iw8hKvpp.WM40FSOz(prevPhoto.getShutterSpeed());
                    double a2 = com.drew.imaging.iw8hKvpp.WM40FSOz(photo.getShutterSpeed());
                    int isoa = (int) com.drew.imaging.iw8hKvpp.WM40FSOz(prevPhoto.getIso());
                    int isob = (int) com.drew.imaging.iw8hKvpp.WM40FSOz(photo.getIso());
                    double Fval1 = com.drew.imaging.iw8hKvpp.iw8hKvpp(prevPhoto.getAperture());
                    double Fval2 = com.drew.imaging.iw8hKvpp.iw8hKvpp(photo.getAperture());

                    // exposure difference in EV from shutter speed, ISO and aperture
                    double xOld = MathUtils.log(2.0, a1 / a2);
                    // The ISO and aperture terms are skipped when either value is not positive.
                    if (isoa > 0 && isob > 0) {
                        xOld -= MathUtils.log(2.0, (double) isob / isoa);
                    }
                    if (Fval1 > 0 && Fval2 > 0) {
                        xOld -= MathUtils.log(2.0, java.lang.Math.pow(Fval1, 2) / java.lang.Math.pow(Fval2, 2));
                    }
                   
                    ofs += xOld / 4d;
                }
         dif[i] = dif[i] + ofs;
            }
        }

        // limit to the range -10..10
        dif = normalizeValues(dif, -10, 10);

        // The smoothed curve is added last. computeSmoothedValues returns null when a photo lacks
        // bytes, but the check at the start already ruled that out.
        double[] offsets = computeSmoothedValues(mMode, basicAdjust, AnechoPwr);
        for (int i = 0; i < photoList.size(); i++) {
            dif[i] = dif[i] + offsets[i];
        }

        // limit to the range -1..1
        dif = normalizeValues(dif, -1, 1);

        // The results go into the localExposure5 value of every photo.
        for (int i = 0; i < photoList.size(); i++) {
            PhotoSettings photo = photoList.getPhoto(i);
            photo.setValueAt(PhotoSettings.localExposure5Index, dif[i]);
        }

        tableModel.fireTableDataChanged();
        refreshSelection();
        // Marks the holy grail step done for the folder node and refreshes the views.
        PhotoSequence.getTagLookup().setHolyGrailWizard(1);
        refreshFolderNode();
        refresh();
    }

    // set offset by setting lowest and hightest value in the middle of the range.
    private double[] normalizeValues(double[] values, double midrange, double hightest) {
        // midrange acts as the lower bound and hightest as the upper. The shift (2 − span)/2 − min
        // − 1 always centres the values on 0: 3 and 5 become −1 and 1. The values are then clamped
        // to the bounds in place, and the same array is returned.
        double max = midrange - 1;
        double min = hightest + 1;

        for (int i = 0; i < values.length; i++) {
            if (values[i] > max) {
                max = values[i];
            }
            if (values[i] < min) {
                min = values[i];
            }
        }
        double avg = (2 - (max - min)) / 2 - min - 1;
        for (int i = 0; i < values.length; i++) {
            PhotoSettings photo = photoList.getPhoto(i);
            values[i] = values[i] + avg;

            if (values[i] > hightest) {
                values[i] = hightest;
            }
            if (values[i] < midrange) {
                values[i] = midrange;
            }
        }
        return values;
    }

    /**
     * Clears the keyframes of the selected rows, or of all rows when fewer
     * than two rows are selected.
     */
    public final void clearSelectedKeyframes() {
        int[] sel = photoTable.getSelectedRows();

        if (sel.length < 2) {
            sel = tableModel.getRowIndices();
        }

        for (int i = 0; i < sel.length; i++) {
            PhotoSettings photo = photoList.getPhoto(sel[i]);
            photo.setRating(0);
            tableModel.fireTableCellUpdated(sel[i], 0);
        }
        refreshSelection();
    }

    /**
     * Uses the selection, or every row when fewer than two rows are selected.
     */
    public final void clearSelectedMarkers() {
        int[] sel = photoTable.getSelectedRows();

        if (sel.length < 2) {
            sel = tableModel.getRowIndices();
        }

        for (int i = 0; i < sel.length; i++) {
            PhotoSettings photo = photoList.getPhoto(sel[i]);
            if (photo.hasRatingOf(4)) // resets only class 4, simple Marker!
            {
                photo.setRating(0);
                tableModel.fireTableCellUpdated(sel[i], 0);
            }
        }
        refreshSelection();
    }

    /**
     * Selects every n-th row of the photo table, starting at an offset the
     * user enters.
     */
    public final void selectEveryNth() {
        photoTable.clearSelection();
        // The entered distance is remembered in everyNthDistance for the next call. Cancelling
        // sets it to null, so the next dialog starts empty.
        everyNthDistance = (String) JOptionPane.showInputDialog(MainWindow.this, "<html>" + Messages.getString("SELECT.EVERY.NTH") + "<br><br>" + Messages.getString("PLEASE.ENTER.THE.DISTANCE"), Messages.getString("MENU.EVERYNTH"), JOptionPane.QUESTION_MESSAGE, null, null, everyNthDistance);
        if (everyNthDistance == null) {
            return;
        }

        int stepping;
        try {
            stepping = Integer.parseInt(everyNthDistance);
        } catch (NumberFormatException nfe) {
            HtmlDialogs.showHtmlMessage(MainWindow.this, Messages.getString("PLEASE.ENTER.A.NUMBER"));
            return;
        }
        if (stepping == 0) {
            HtmlDialogs.showHtmlMessage(MainWindow.this, Messages.getString("PLEASE.ENTER.A.NUMBER"));
            return;
        }
        // set default position based on current selection
        String defaultOffset = photoTable.getSelectionModel().getLeadSelectionIndex() % stepping + "";
        // The default offset is the lead row modulo the step, so lead 10 with step 3 gives 1. With
        // no selection the lead is −1 and the default is −1.
        String offsetText = (String) JOptionPane.showInputDialog(MainWindow.this, Messages.getString("PLEASE.ENTER.THE.OFFSET"), Messages.getString("MENU.EVERYNTH"), JOptionPane.QUESTION_MESSAGE, null, null, defaultOffset);
        if (offsetText == null) {
            return;
        }
        int offset;
        try {
            offset = Integer.parseInt(offsetText);
        } catch (NumberFormatException nfe) {
            HtmlDialogs.showHtmlMessage(MainWindow.this, Messages.getString("PLEASE.ENTER.A.NUMBER"));
            return;
        }

        // Adds every row whose index modulo the step equals the offset. An offset outside
        // 0..step−1 selects nothing.
        for (int i = 0; i < photoTable.getModel().getRowCount(); i++) {
            if ((i % stepping) == offset) {
                if ((i % stepping) < photoTable.getModel().getRowCount()) {
                    photoTable.getSelectionModel().addSelectionInterval(i, i);
                }
            }
        }
    }

	/**
	 * Lets the user pick an aperture and writes it as APEX ApertureValue to the
	 * given photos; if only one photo is given, all photos are updated.
	 */
	public final void setApertureValue(PhotoSequence switchSelectedRows) {
		if (switchSelectedRows.size() == 1)
			switchSelectedRows = this.photoList;

		String[] possibilities = { "f/1", "f/1.1", "f/1.2", "f/1.4", "f/1.6",
				"f/1.8", "f/2", "f/2.2", "f/2.5", "f/2.8", "f/3.2", "f/3.5",
				"f/4", "f/4.5", "f/5", "f/5.6", "f/6.3", "f/7.1", "f/8", "f/9",
				"f/10", "f/11", "f/13", "f/14", "f/16", "f/18", "f/20", "f/22",
				"f/25", "f/29", "f/32", "f/36", "f/40", "f/45", "f/51", "f/57",
				"f/64", "f/72", "f/80", "f/90" };
		String title = Messages.getString("SET.APERTURE.MANUALLY");
		String s = (String) JOptionPane.showInputDialog(this, Messages
				.getString("SET.APERTURE.MANUALLY.DESC"), title,
				JOptionPane.INFORMATION_MESSAGE, null, possibilities, "f/8");
		if (s != null) {
			// The f-number after "f/" becomes the APEX value log2(N²): f/8 gives 6.00000000 and
			// f/2.8 about 2.97. It is written with eight decimals in US format, and the table gets
			// N with one decimal.
			double aperture = Double.parseDouble(s.substring(2));
			DecimalFormat df = (DecimalFormat) NumberFormat
					.getInstance(new Locale("EN", "US"));
			df.applyPattern("#0.00000000");
			double value = Math.log(aperture * aperture) / Math.log(2);
			String apertureValue = df.format(value);
			df.applyPattern("#0.0");
			String aperture_ = df.format(aperture);
			for (int i = 0; i < switchSelectedRows.size(); i++) {
				try {
					switchSelectedRows.getPhoto(i).getXmpMeta().setProperty(
							XmpFileHelper.exifNamespace, "ApertureValue",
							apertureValue);
					switchSelectedRows.getPhoto(i).setAperture(aperture_);
				} catch (XMPException e) {
					e.printStackTrace();
				}
			}
			tableModel.refreshColumn(7);
		}

	}

	/**
	 * Asks for a new name for the given folder and renames it. The currently
	 * opened folder is not renamed.
	 * 
	 * @param dir
	 *            the dir to rename
	 */
	public final void renameFolder(File dir) {
		if (SolvaZoMain.getWorkingDir() != null && SolvaZoMain.getWorkingDir().equals(dir.getPath())) {
			showMessageOnEdt(
				Messages.getString("RENAMING.CURRENT.FOLDER"),
				Messages.getString("RENAMING.CURRENT.FOLDER.DESC"),
				JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		JPanel renameFolderDialog = new JPanel();
		renameFolderDialog.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(400), FontScale
				.getInstance().scaleInt(120)));
		renameFolderDialog.setLayout(new BoxLayout(renameFolderDialog,
				BoxLayout.Y_AXIS));
		renameFolderDialog.setAlignmentX(Component.LEFT_ALIGNMENT);
		final JTextField text = new JTextField(dir.getName());
		text.setMaximumSize(new Dimension(Integer.MAX_VALUE, text
				.getPreferredSize().height));
		Box box = Box.createHorizontalBox();
		box.add(text);
		box.add(Box.createVerticalStrut(FontScale.getInstance().scaleInt(5)));
		JCheckBox datePrefix = new JCheckBox(Messages
				.getString("FOLDER.PREFIX.DATE"));
		// retrieve the date prefix
		String folderOldestScanDate = getFolderDate(dir);
		// The date prefix offered by the checkbox is read once, from the first image found, before
		// the dialog opens.
		datePrefix.addItemListener(new PrefixCheckListener(text,
				folderOldestScanDate));
		renameFolderDialog.add(new JLabel("<html>"
				+ Messages.getString("RENAME.FOLDER") + ":" + "<br>"
				+ "<small>" + dir.getPath()));
		renameFolderDialog
				.add(Box.createVerticalStrut(FontScale.getInstance().scaleInt(10)));
		renameFolderDialog.add(box);
		renameFolderDialog
				.add(Box.createVerticalStrut(FontScale.getInstance().scaleInt(10)));
		renameFolderDialog.add(datePrefix);
		renameFolderDialog.add(Box.createVerticalGlue());

		if (JOptionPane.showConfirmDialog(this, renameFolderDialog, Messages
				.getString("PLEASE.ENTER.NAME.FOR.NEW.DIR"),
				JOptionPane.DEFAULT_OPTION) == JOptionPane.OK_OPTION) {
			String name = text.getText();
			if (name == null || name.isEmpty())
				return;
			File newDir = new File(dir.getParent() + File.separator + name);
			// rename unchanged
			if (newDir.getPath().equals(dir.getPath())) {
				logger.info("Not renaming, names equal.");
				return;
			}
			// After a successful rename the tree is refreshed at the new folder and a rebuild is
			// queued.
			if (dir.renameTo(newDir)) {
				logger.debug("Renamed directory: " + name);
				((WindowsDirectoryChooserUI) dirChooser.getUI())
						.refreshTree(newDir);
				SwingUtilities.invokeLater(new DirTreeRebuildTask(this, null));
			} else {
				HtmlDialogs.showHtmlTitledMessage( this, Messages
						.getString("RENAMING.FOLDER.ERROR"), Messages
						.getString("ERROR"), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Reads the date of the first image in the folder, or in its first
	 * subfolder if it holds no images, to use as a folder name prefix.
	 * 
	 * @param dir
	 *            the dir to rename
	 * @return the date prefix, or an empty string
	 */
	private String getFolderDate(File dir) {
		String folderDate = "";
		File[] list = dir.listFiles(SupportedImageFilter.getInstance());
		// no images here: look into the first subfolder
		if (list == null || list.length <= 0) {
			// Without images it recurses into the first subfolder only, in the order the file
			// system lists them, and returns what that finds.
			list = dir.listFiles(new DirectoriesOnlyFilter());
			if (list != null && list.length > 0) {
				folderDate = getFolderDate(list[0]);
			} else {
				folderDate = "";
			}
		}
		if (!folderDate.isEmpty())
			return folderDate;
		else if (list == null || list.length == 0) {
			return "";
		} else {
			Vector exifFiles = new Vector();
			exifFiles.add(list[0]);
			return runExifTool(exifFiles);
		}
	}

	/**
	 * Reads DateTimeOriginal of the first file in the vector with ExifTool and returns it
	 * reformatted by iw8hKvpp.WM40FSOz, or an empty string when no date was found or the tool
	 * failed. The SourceFile header line is skipped, and the date is the second CSV column. With
	 * several data lines, the last one wins.
	 */
	public static String runExifTool(Vector exifFiles) {
		// construct and run command like exiftool [OPTIONS]...
		// [-TAG...] [--TAG...] FILE...
		File f = (File) exifFiles.get(0);
		String exifToolName = SolvaZoMain.exifToolPath;

		Vector<String> cmd = new Vector<String>();
		cmd.add(exifToolName); // Name of exiftool artifact to
		// execute.

		// options
		cmd.add("-s3"); // short format
		cmd.add("-csv"); // csv format keys are in first line
		cmd.add("-f"); // force output of missing tags
		cmd.add("-DateTimeOriginal"); // tag to read
		cmd.add(f.getPath()); // file to read
		ProcessBuilder pb = new ProcessBuilder(cmd);
		Process p;
		String exifDate = "";
		try {
			p = pb.start();
			BufferedReader in = new BufferedReader(new InputStreamReader(p
					.getInputStream()));
			BufferedReader err = new BufferedReader(new InputStreamReader(p
					.getErrorStream()));
			String inputLine;
			String errorLine;

			while ((inputLine = in.readLine()) != null) {
				if (inputLine.startsWith("SourceFile"))
					continue;
				String[] line = com.drew.imaging.iw8hKvpp.iw8hKvpp(inputLine,
						",");
				int index = 1;
				if (line.length > index) {
					String date = line[index];
					if (!date.equals("-"))
						exifDate = ExifTool.normalizeDateTime(date);
				}
			}
			in.close();
			// log the error output
			while ((errorLine = err.readLine()) != null) {
				logger.debug("ExifTool output: " + errorLine);
			}
			err.close();
			try {
				p.waitFor();
			} catch (InterruptedException e) {

			}
		} catch (IOException ex) {
			logger.error("ExifTool not installed or error when calling. "
					+ "Could not load width, height and date for exif.", ex);
		}
		// read exif date and reformat date
		String dateString = "";
		if (!exifDate.isEmpty())
			dateString= com.drew.imaging.iw8hKvpp.WM40FSOz(exifDate, dateString);
		return dateString;

	}

	/**
	 * Queues the contrast calculation task.
	 */
	public final void startContrastTask() {
		currentTask = new ContrastCalculationWorker(this, 
				"CALCULATING.CONTRASTS");
		taskQueue.queue.add(currentTask);
	}

	/**
	 * Computes the rms contrast of an image as the standard deviation of its
	 * gray values.
	 * 
	 * @param imageBuffer
	 *            the image to calculate the contrast
	 * @return the contrast of the given image
	 */
	public static Double computeContrast(BufferedImage imageBuffer) {
		ImagePixels pixels = new ImagePixels(imageBuffer);
		double averageGrey = 0.0;
		for (int x = 0; x < imageBuffer.getWidth(); x++) {
			for (int y = 0; y < imageBuffer.getHeight(); y++) {
				int grey = pixels.getGray(x, y);
				// Grey values are divided by 256, so half the pixels at grey 0 and half at 255
				// give a contrast of about 0.498.
				averageGrey += (grey / 256.f);
			}
		}
		averageGrey = averageGrey / (imageBuffer.getWidth() * imageBuffer
				.getHeight());
		double contrast = 0.0;
		for (int x = 0; x < imageBuffer.getWidth(); x++) {
			for (int y = 0; y < imageBuffer.getHeight(); y++) {
				pixels.getRgb(x, y);
				int grey = pixels.getGray(x, y);
				double dev = ((grey / 256.f) - averageGrey);
				contrast += dev * dev;
			}
		}
		return Math.sqrt(contrast
				/ (imageBuffer.getWidth() * imageBuffer.getHeight()));
	}

	/**
	 * Computes the average hue [0..1] value of an image.
	 * 
	 * @param imageBuffer
	 *            the image to calculate the hue of
	 * @return the average hue of the given image, [0..1]
	 */
	public static Double computeAverageHue(BufferedImage imageBuffer) {
		ImagePixels pixels = new ImagePixels(imageBuffer);
		double averageHue = 0.0;
		for (int x = 0; x < imageBuffer.getWidth(); x++) {
			for (int y = 0; y < imageBuffer.getHeight(); y++) {
				// get RGB
				int[] rgb = pixels.getRgb(x, y);
				// fetch Hue from HSV for RGB
				float hsv[] = new float[3];
				// Color.RGBtoHSB puts the hue in hsv[0] as a fraction of the colour circle, 0..1.
				// The result is the plain mean over all pixels.
				Color.RGBtoHSB(rgb[0], rgb[1], rgb[2], hsv);
				double h = hsv[0];
				averageHue += h;
			}
		}
		return averageHue / (imageBuffer.getWidth() * imageBuffer.getHeight());
	}

	/**
	 * Shows or hides the transition dialog.
	 */
	public final void toggleTransitionDialog() {
		if (transitionDialog.isVisible())
			transitionDialog.setVisible(false);
		else
			transitionDialog.setVisible(true);
	}

	/**
	 * Shows the composite dialog, creating it on first use.
	 */
	public final void showCompositeDialog() {
		if (compositeDialog == null) {
			compositeDialog = new CompositeDialog(this);
			// Size 1100 by 700, each scaled with its own factor. The same size is also the
			// minimum.
			compositeDialog.setSize(new Dimension(FontScale
					.getInstance().scaleIntByFactor(1100, 0.6f), FontScale
					.getInstance().scaleIntByFactor(700, 0.4f)));
			compositeDialog.setMinimumSize(new Dimension(FontScale
					.getInstance().scaleIntByFactor(1100, 0.6f), FontScale
					.getInstance().scaleIntByFactor(700, 0.4f)));
			compositeDialog.setLocationRelativeTo(this);
		}
		compositeDialog.setVisible(true);
	}

	/**
	 * Queues the metadata fix task if the photo list's common value is set and
	 * compatible with the current version.
	 */
	public final void startFixMetaTask() {
		double val = photoList.commonValue();
		// A common value of 0 counts as unset.
		if (val == 0
				|| !SettingsSchema
						.isCompatible(val, SolvaZoMain.lrVersion))
			return;
		currentTask = new FixMetadataTask(this, "FIXMETA");
		taskQueue.queue.add(currentTask);
	}

	/**
	 * Shows a Yes/No dialog about a locked feature. crossgrade means a licence that validates but
	 * is not licensed. Together with upgradeFeature it picks the heading and question texts, and
	 * Yes opens one of two shop pages.
	 */
	public final void showFeatureLockedDialog(String noticeShort,
			String noticeLong, boolean upgradeFeature) {
		String messageTextNoticeShort = "";
		String messageTextNoticeLong = "";
		if (noticeShort != null && noticeShort.length() > 0)
			messageTextNoticeShort = "<p>" + noticeShort + "</p>";
		if (noticeLong != null && noticeLong.length() > 0)
			messageTextNoticeLong = "<p>" + noticeLong + "</p>";
		boolean crossgrade = SolvaZoMain.license.validateLicense()
				&& !SolvaZoMain.license.isLicensed();
		String upgradeInfo = upgradeFeature ? "<h3 style=\"color:#14A9FF;\">"
				+ Messages.getString("FEATURE.IN.COMMERCIAL.VERSION") + "</h3>"
				: "<h3 style=\"color:#14A9FF;\">"
						+ Messages.getString("FEATURE.IN.LICENSED.VERSION")
						+ "</h3>";
		int response = HtmlDialogs
				.showHtmlOptions(
						this,
						"<html>" + messageTextNoticeShort + upgradeInfo
								+ messageTextNoticeLong + "<p></p>"
								+ (upgradeFeature ? "" : 
								"<p style=\"color:#C0FF6A;\"><em>"
								+ Messages.getString("HELP.KEEPING.FREE")
								+ "</em></p><p></p>")
								+ (upgradeFeature ? "<p>"
										+ Messages
												.getString( crossgrade ? "DO.YOU.WANT.TO.LEARN.MORE.CROSSGRADE"
																: "DO.YOU.WANT.TO.LEARN.MORE.UPGRADE")
										+ " " : "<p>"
										+ Messages
												.getString("DO.YOU.WANT.TO.LEARN.MORE")
										+ " ") + "</html>",
						upgradeFeature ? Messages
								.getString("UPGRADE.MOTIVATION") : Messages
								.getString("LICENSING.MOTIVATION"),
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
						new String[] { Messages.getString("YES"),
								Messages.getString("NO") },
						Messages.getString("NO"));
		if (response == 0)
			// Yes option: open the upgrade or shop page
			if (crossgrade)
				openLink("https://shop.example/upgrade/");
			else
				openLink("https://shop.example/shop/");
	}

	/**
	 * Submits an {@code InitWorker} as long as {@link #importDialog} is not
	 * set.
	 */
	public final void showLicenseWindow() {
		if ( importDialog == null) {
		final InitWorker w = new InitWorker(this);
		WorkerPool.getInstance().submit(w);
		}
	}

	/**
	 * Builds the import dialog on the calling thread; showLicenseWindow does the same in an
	 * InitWorker.
	 */
	private void createImportDialog() {
		importDialog = new ImportDialog(this);
	}

	/**
	 * shows the registration info dialog
	 */
	public final void showRegistrationInfo() {
		final JDialog dialog = new JDialog(this, Messages
				.getString("REG.INFO"), true);
		dialog.getContentPane().setLayout(new BorderLayout());
		LicensePanel licensePanel = new LicensePanel();
		dialog.getContentPane().add(licensePanel, BorderLayout.CENTER);
		dialog.setResizable(false);
		dialog.setSize(new Dimension(FontScale
				.getInstance().scaleInt(600), FontScale
						.getInstance().scaleIntByFactor(400, 0.4f)));
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
		// Runs after the modal dialog closes, and closes the render dialog.
		videoRenderer.closeRenderDialog();
	}

	/**
	 * shows the license info and the log file with buttons to copy it or send
	 * it via email.
	 */
	public final void showSupportRequest() {
		JTextArea area = new JTextArea();
		area.setFont(new Font( Font.MONOSPACED,
				Font.PLAIN, (int) FontScale.getInstance().getSmallFontSize() ));
		area.setEditable(false);
		area.selectAll();
		String name = "";
		area.append("Support request from ");
		// A licence that validates adds one block: customer, feature set (only when the scope
		// matches a PelneRa-built text), company, product, subject, seat count, scope, type and
		// expiry. The labels come from message keys built by PelneRa.
		if (SolvaZoMain.license.validateLicense()) {
			name = SolvaZoMain.license.getCustomerName();
			StringBuilder builder = new StringBuilder();
			String featureSet = SolvaZoMain.license.getLicenseScope().toLowerCase()
					.equals(new PelneRa(
							new long[] { 3867461851169519139L,
									7468317236907696733L,
									-2666410216773504669L }).toString())
					? SolvaZoMain.license.getFeatureSet() + ", "
					: "";
			Date notAfter = SolvaZoMain.license.getLicenseContent().getNotAfter();
			// An expiry after the limit set here is shown as text instead of the date.
			Calendar limit = Calendar.getInstance();
			limit.clear();
			limit.set(2060, Calendar.JANUARY, 1);
			area.append(builder.append(SolvaZoMain.license.getCustomerName()
					+ ", "
					+ featureSet
					+ SolvaZoMain.license
					.getCustomerCompany()
					+ ", "
					+ Messages
							.getString( new PelneRa(new long[]{ 4646416158802212953L,
			6090865643996642103L }).toString() )
					+ ": "
					+ SolvaZoMain.license.getProductName()
					+ "\n"
					+ Messages
							.getString(new PelneRa(new long[]{ 7276086281224024409L,
			325818237651014470L, -3097313328142097876L
}).toString())
					+ ": "
					+ SolvaZoMain.license.getLicenseContent()
							.getSubject()
					+ " "
					+ SolvaZoMain.license.getSeatCount()
					+ ", "
					+ Messages
							.getString(new PelneRa(new long[]{ 6707042751883683197L,
			149973248005281130L, 1769553860412319374L
}).toString())
					+ ": "
					+ SolvaZoMain.license.getLicenseScope()
					+ ", "
					+ Messages
							.getString(new PelneRa(new long[]{ 3779585882120770756L,
			1552238345552753044L, -813368959967905075L,
			2987018682935739944L }).toString())
					+ ": "
					+ SolvaZoMain.license.getLicenseType()
					+ ", "
					+ Messages
							.getString(new PelneRa(new long[]{
			-1675246338536352229L, 3021470465827220436L,
			413507945366308328L
}).toString())
					+ ": "
					+ (notAfter.after(limit.getTime())
							? Messages
									.getString(new PelneRa( new long[]{ -2177165023974842585L,
			904128282639873149L, -2029822880703432646L
			 }).toString()
									)
									+ " "
									+ new PelneRa( new long[]{ 5398461267222857899L,
			-6521611787235138095L }).toString()
							: notAfter)).append("\n\n")
					.toString());
		} else 
		area.append("user running evaluation version.\n\n");
		// append the log file
		File file = new File(SolvaZoMain.logFilePath);
		// Open the file
		BufferedReader input;
		try {
			input = new BufferedReader(new FileReader(file));
			String line;
			while ((line = input.readLine()) != null) {
				area.append(line + "\n");
			}
		} catch (FileNotFoundException e) {
			area.append(e.getMessage());
		} catch (IOException e) {
			area.append(e.getMessage());
		}
		area.setCaretPosition(0);
		area.addHierarchyListener(new DialogResizeListener(area));

		JScrollPane scrollPane = new JScrollPane(area);
		// The scroll pane takes the screen area minus 300 by 400 scaled pixels.
		scrollPane.setPreferredSize(new Dimension(
		(SolvaZoMain.screenPosX2 -
				SolvaZoMain.screenPosX1)
				- FontScale.getInstance().scaleInt(300),
				(SolvaZoMain.screenPosY2 - SolvaZoMain.screenPosY1)
				- FontScale.getInstance().scaleInt(400)));
		JPanel buttonpanel = new JPanel();
		buttonpanel.setLayout(new BorderLayout(15, 15));
		buttonpanel.add(scrollPane, BorderLayout.CENTER);
		JButton all = new JButton(Messages.getString("COPY.TO.CLIPBOARD"));
		all.addActionListener( new CopyAllListener(area));
		JButton send = new JButton(Messages.getString("SEND.VIA.EMAIL"));
		send.addActionListener( new SupportEmailListener(name, area));

		JPanel bbuttonpanel = new JPanel();
		bbuttonpanel.setLayout(new BoxLayout(bbuttonpanel,
				BoxLayout.X_AXIS));
		bbuttonpanel.add(Box.createHorizontalGlue());
		bbuttonpanel.add(all);
		bbuttonpanel.add(Box.createHorizontalStrut(FontScale
				.getInstance().scaleInt(20)));
		bbuttonpanel.add(send);
		bbuttonpanel.add(Box.createHorizontalGlue());

		buttonpanel.add(new JLabel(Messages
				.getString("PLEASE.SEND.LOGFILE")), BorderLayout.NORTH);
		buttonpanel.add(bbuttonpanel, BorderLayout.SOUTH);
		HtmlDialogs.showHtmlTitledMessage(this, buttonpanel,
				Messages.getString("SHOW.LOG"), JOptionPane.PLAIN_MESSAGE);
	}

	/**
	 * Builds a mailto URI with each part URL-encoded and opens it through Desktop.browse.
	 */
	public static void openMailDraft(String email, String subj, String body)
			throws IOException, URISyntaxException {
		String str = String.format("mailto:%s?subject=%s&body=%s", urlEncode(email),
				urlEncode(subj), urlEncode(body));
		Desktop.getDesktop().browse(new URI(str));
	}

	/** URL-encodes a string, using %20 for spaces. */
	private final static String urlEncode(String s) {
		// In a mailto URI a + stays a plus sign, which is why spaces are turned into %20.
		try {
			return URLEncoder.encode(s, "UTF-8")
					.replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/** sets the count and enables the loadSnapshotButton, or clears and disables it */
	public final void setCountLabel(int i) {
		if (i > 0) {
			loadSnapshotButton.setText(String.valueOf(i));
			loadSnapshotButton.setEnabled(true);
		} else {
			loadSnapshotButton.setText("");
			loadSnapshotButton.setEnabled(false);
		}
	}

	/**
	 * shows an error message.
	 * 
	 * @param title
	 * @param message
	 */
	public final void showFeatureLockedMessage(String title, String message) {
		showMessageOnEdt(title, message, JOptionPane.ERROR_MESSAGE);
	}

	public final void showMessage(String html, String title) {
		showMessageOnEdt(html, title, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * On a worker thread this blocks until the dialog has run, because invokeAndWait waits for the
	 * runnable. Interrupts and failures are ignored.
	 */
	public final void showMessageOnEdt(String html, String title, int type) {
		Runnable runnable = new HtmlPanelTask(this, title, html, type);
		try {
			// Run directly when already on the EDT, otherwise wait for it to run there
			if (!SwingUtilities.isEventDispatchThread()) {
				SwingUtilities.invokeAndWait(runnable);
			} else {
				runnable.run();
			}
		} catch (InterruptedException e) {
			// ignored
		} catch (InvocationTargetException e) {
			// ignored
		}
	}

	/**
	 * Opens the URL in the default browser. Without desktop support, or when opening fails, the
	 * URL is shown in an error dialog, and only a failure is logged.
	 */
	public final void openLink(String url)
	{
		if( Desktop.isDesktopSupported() )
			try {
				Desktop.getDesktop().browse(URI.create(url));
			}
			catch (IOException | UnsupportedOperationException e) {
				HtmlDialogs.showHtmlTitledMessage(this,	"<html>"+Messages.getString("COULDNT.LAUNCH.YOUR.BROWSER")+"<br>"
						+Messages.getString("COULDNT.LAUNCH.YOUR.BROWSER2")+" <a style=\"color:#C0FF6A;\" href=\""+url+"\">"+url+"</a>"
						+ "</html>",Messages.getString("ERROR"),JOptionPane.ERROR_MESSAGE);
				logger.error("Couldn't open link: "+url, e);
			}
		else {
			HtmlDialogs.showHtmlTitledMessage(this,	"<html>"+Messages.getString("COULDNT.LAUNCH.YOUR.BROWSER")+"<br>"
					+Messages.getString("COULDNT.LAUNCH.YOUR.BROWSER2")+" <a style=\"color:#C0FF6A;\" href=\""+url+"\">"+url+"</a>"
					+ "</html>",Messages.getString("ERROR"),JOptionPane.ERROR_MESSAGE);
		}
	}

	public static TaskbarProgress getTaskbarProgress() {
		return taskbarProgress;
	}

	/**
	 * Recursively attach this window as key listener to the component and all components contained in it.
	 * Containers also get this window as container listener, so children added later are attached too.
	 */
	private void attachListeners(Component c) {
		// Removing first means a component visited again, for example after being re-added, does
		// not get this listener twice.
		c.removeKeyListener(this);
		c.addKeyListener(this);
		if (c instanceof Container) {
			Container parent = (Container) c;
			parent.removeContainerListener(this);
			parent.addContainerListener(this);

			Component[] children = parent.getComponents();
			for (int i = 0; i < children.length; i++) {
				attachListeners(children[i]);
			}
		}
	}

	/**
	 * Recursively remove key listeners
	 */
	private void detachListeners(Component c) {
		c.removeKeyListener(this);
		if (c instanceof Container) {
			Container parent = (Container) c;
			parent.removeContainerListener(this);

			Component[] children = parent.getComponents();
			for (int i = 0; i < children.length; i++) {
				detachListeners(children[i]);
			}
		}
	}

	// Container listener methods, keep the key shortcuts working on all sub components

	/* (non-Javadoc)
	 * @see java.awt.event.ContainerListener#componentAdded(java.awt.event.ContainerEvent)
	 */
	@Override
	public void componentAdded(ContainerEvent ce) {
		// Covers components added after startup, such as panels moved between this frame and
		// popoutDialog.
		attachListeners(ce.getChild());
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ContainerListener#componentRemoved(java.awt.event.ContainerEvent)
	 */
	@Override
	public void componentRemoved(ContainerEvent ce) {
		// Removed components lose both listeners. If they are added again, componentAdded attaches
		// them again.
		detachListeners(ce.getChild());
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	@Override
	public void keyPressed(KeyEvent event) {

		// Shortcuts for every component that carries this listener. The checks run in order, and
		// the first match consumes the event: Ctrl+A, F5 (save or refresh, with its modifiers),
		// F2, Space (play), Ctrl or Alt with Up or Down and optional Shift, Home and End, then
		// plain arrows and digit ratings.
		int kk = event.getKeyCode();

		// Ctrl is tested here, not the menu shortcut key that the table's own bindings use.
		if (kk == KeyEvent.VK_A && event.isControlDown()) {
			actions.selectAllAction.actionPerformed(null);
			event.consume();
			return;
		}

		if
		(kk==KeyEvent.VK_F5) {
			save(event.getModifiers());
			event.consume();
			return;
		}

		if
		(kk==KeyEvent.VK_F2) {
			renameWithExifDate();
			event.consume();
			return;
		}

		if
		(kk==KeyEvent.VK_SPACE) {
			if (runButton.isEnabled()) runButton.doClick();
			event.consume();
			return;
		}

		// Ctrl+Shift is tested before plain Ctrl, so the extending variant wins.
		if (kk == KeyEvent.VK_DOWN && event.isControlDown() && event.isShiftDown())
		{
			moveDownFast(true);
			event.consume();
			return;
		}
		if (kk == KeyEvent.VK_UP && event.isControlDown() && event.isShiftDown())
		{
			moveUpFast(true);
			event.consume();
			return;
		}
		if (kk == KeyEvent.VK_DOWN && event.isControlDown())
		{
			moveDownFast(false);
			event.consume();
			return;
		}
		if (kk == KeyEvent.VK_UP && event.isControlDown())
		{
			moveUpFast(false);
			event.consume();
			return;
		}



		if (kk == KeyEvent.VK_DOWN && event.isAltDown() && event.isShiftDown())
		{
			moveDownAlt(true);
			event.consume();
			return;
		}
		if (kk == KeyEvent.VK_UP && event.isAltDown() && event.isShiftDown())
		{
			moveUpAlt(true);
			event.consume();
			return;
		}
		if (kk == KeyEvent.VK_DOWN && event.isAltDown())
		{
			moveDownAlt(false);
			event.consume();
			return;
		}
		if (kk == KeyEvent.VK_UP && event.isAltDown())
		{
			moveUpAlt(false);
			event.consume();
			return;
		}




		// User pressed the HOME key? Select first photo.
		if (kk == KeyEvent.VK_HOME && event.isShiftDown()) {
			int leadIndex = photoTable.getSelectionModel().getLeadSelectionIndex();
			photoTable.getSelectionModel().setSelectionInterval(0,leadIndex);
			SwingUtilities.invokeLater(new ScrollToRowRunnable(this,0));
			event.consume();
			return;
		} else if (kk ==KeyEvent.VK_HOME) {
			photoTable.getSelectionModel().setSelectionInterval(0,0);
			SwingUtilities.invokeLater(new ScrollToRowRunnable(this,0));
			event.consume();
			return;
		}

		if (kk == KeyEvent.VK_END && event.isShiftDown()) {
			int leadIndex = photoTable.getSelectionModel().getLeadSelectionIndex();
			photoTable.getSelectionModel().setSelectionInterval(leadIndex,photoTable.getModel().getRowCount()-1);
			int lastRow = photoTable.getModel().getRowCount()-1;
			SwingUtilities.invokeLater(new ScrollToRowRunnable(this,lastRow));
			event.consume();
			return;
		} else if (kk ==KeyEvent.VK_END) {
			photoTable.getSelectionModel().setSelectionInterval(photoTable.getModel().getRowCount()-1,photoTable.getModel().getRowCount()-1);
			int lastRow = photoTable.getModel().getRowCount()-1;
			SwingUtilities.invokeLater(new ScrollToRowRunnable(this,lastRow));
			event.consume();
			return;
		}

		//—— Cursor keys ——
		if (kk == KeyEvent.VK_DOWN || kk == KeyEvent.VK_RIGHT) {
			// Arrows step from the slider value, not from the table lead, clamped to the table
			// rows. With Shift held nothing happens here and the event is left unconsumed for the
			// table.
			int row = slider.getValue()+1;
			if (row >= photoTable.getRowCount()) row=photoTable.getRowCount()-1;
			// Only move the selection when shift is not held
			if (!event.isShiftDown())
			{
				photoTable.getSelectionModel().setSelectionInterval(row,row);
				photoTable.scrollRectToVisible(photoTable.getCellRect(row, 0, true));
				event.consume();
			}
			return;

		} else if (kk==KeyEvent.VK_UP || kk ==KeyEvent.VK_LEFT) {
			int row = slider.getValue()-1;
			if (row <0) row=0;
			// Only move the selection when shift is not held
			if (!event.isShiftDown())
			{
				photoTable.getSelectionModel().setSelectionInterval(row,row);
				photoTable.scrollRectToVisible(photoTable.getCellRect(row, 0, true));
				event.consume();
			}
			return;
		}

		else if (kk==KeyEvent.VK_1) {
			// Digits set ratings: 1 and 4 give 4, and 2, 3 and 5 give their own value. 6 to 9 and
			// 0 clear. setKeyframeRating turns a rating off when the frame already has it.
			setKeyframeRating(4);
			event.consume();
			return;
		} else if (kk==KeyEvent.VK_2) {
			setKeyframeRating(2);
			event.consume();
			return;
		} else if (kk==KeyEvent.VK_3) {
			setKeyframeRating(3);
			event.consume();
			return;
		} else if (kk==KeyEvent.VK_4) {
			setKeyframeRating(4);
			event.consume();
			return;
		} else if (kk==KeyEvent.VK_5) {
			setKeyframeRating(5);
			event.consume();
			return;
		} else if (kk==KeyEvent.VK_6) {
			setKeyframeRating(0);
			event.consume();
			return;
		} else if (kk==KeyEvent.VK_7) {
			setKeyframeRating(0);
			event.consume();
			return;
		} else if (kk==KeyEvent.VK_8) {
			setKeyframeRating(0);
			event.consume();
			return;
		} else if (kk==KeyEvent.VK_9) {
			setKeyframeRating(0);
			event.consume();
			return;
		} else if (kk==KeyEvent.VK_0) {
			setKeyframeRating(0);
			event.consume();
			return;
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	@Override
	public void keyReleased(KeyEvent arg0) {
		// No behavior
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	@Override
	public void keyTyped(KeyEvent arg0) {
		// No behavior
	}

	/**
	 * Saves the current sequence state, shows the given folder and queues a task that loads it.
	 */
	public final void loadDirectory(File newFolder) {
		// The old folder's sequence properties are saved before the list is cleared.
		SolvaZoMain.saveSequenceProperties();
		resetSelection();
		loading = false;
		dirChooser.setSelectedFile(newFolder);
		// Show the chosen folder in the drop zones and the path field
		File selectedFile = dirChooser.getSelectedFile();
		lightroomDropZone1.setFile(selectedFile);
		basicTabDropZone.setFile(selectedFile);
		videoTabDropZone.setFile(selectedFile);
		longtermTabDropZone.setFile(selectedFile);
		String path = selectedFile == null ? "" : selectedFile.getPath();
		folderPath = path;
		pathField.setText(path);
		// The folder's contents are loaded by a DirectoryLoadWorker on the main queue.
		currentTask = new DirectoryLoadWorker(this, "LOADDIR");
		taskQueue.queue.add(currentTask);
	}

	public static void cancelPreviewLoaders() {
		previewScheduler.cancelAll();
	}

	/**
	 * Creates the preview popout dialog on first use, placed at the stored bounds if there are any.
	 */
	static void createPopoutDialog(MainWindow window) {
		if (window.popoutDialog == null) {
			window.popoutDialog = new JDialog(window, Messages.getString("PREVIEW.POPOUT.TITLE"));
			window.popoutDialog.getContentPane().setLayout(new BorderLayout());
			window.popoutDialog.setMinimumSize(new Dimension(FontScale.getInstance().scaleInt(725),
					FontScale.getInstance().scaleInt(400)));
			// All four stored bounds at -1 mean none were saved. The dialog then takes 800 by 700
			// scaled pixels, centred on the preview.
			if (SolvaZoMain.previewPosX1 == -1 && SolvaZoMain.previewPosY1 == -1 && SolvaZoMain.previewPosX2 == -1
					&& SolvaZoMain.previewPosY2 == -1) {
				window.popoutDialog.setSize(new Dimension(FontScale.getInstance().scaleInt(800), FontScale.getInstance().scaleInt(700)));
				window.popoutDialog.setLocationRelativeTo(window.detailView);
			} else {
				window.popoutDialog.setBounds(SolvaZoMain.previewPosX1, SolvaZoMain.previewPosY1,
						SolvaZoMain.previewPosX2 - SolvaZoMain.previewPosX1,
						SolvaZoMain.previewPosY2 - SolvaZoMain.previewPosY1);
			}
			window.popoutDialog.addWindowListener(new WindowCloseHandler(window));
			// Gives the dialog's components the window's key shortcuts.
			window.attachListeners(window.popoutDialog);
		}
	}

	/**
	 * Moves the stored preview of the source file into the .lrt/previews folder next to the target.
	 */
	static void movePreview(File source, File target) {
		File preview;
		if ((preview = new File(source.getParent() + File.separator + ".lrt" + File.separator + "previews" + File.separator
				+ com.drew.imaging.iw8hKvpp.WM40FSOz(source) + ".lrtpreview")).exists()) {
			File lrtDir;
			// Creates the target's .lrt and .lrt/previews folders when missing, then passes both
			// files to iw8hKvpp.iw8hKvpp and logs an error when it returns false.
			if (!(lrtDir = new File(target.getParent() + File.separator + ".lrt")).exists()) {
				lrtDir.mkdir();
			}
			File previewDir;
			if (!(previewDir = new File(target.getParent() + File.separator + ".lrt" + File.separator + "previews")).exists()) {
				previewDir.mkdir();
			}
			File movedPreview = new File(target.getParent() + File.separator + ".lrt" + File.separator + "previews"
					+ File.separator + com.drew.imaging.iw8hKvpp.WM40FSOz(source) + ".lrtpreview");
			if (!com.drew.imaging.iw8hKvpp.iw8hKvpp(preview, movedPreview)) {
				logger.error("Error moving preview " + preview.getPath() + " to " + movedPreview.getPath());
			}
		}
	}

	/**
	 * Moves the JPG that sits beside a non-JPG source file to the target folder, or to the target's folder.
	 */
	static void moveSidecarJpg(File source, File target) {
		File jpg;
		// Only when iw8hKvpp.DJPMOBhO of the source name is not "jpg", ignoring case, and a JPG
		// with the same base name exists.
		if (!com.drew.imaging.iw8hKvpp.DJPMOBhO(source.getName()).equalsIgnoreCase("jpg")
				&& (jpg = new File(source.getParent() + File.separator + com.drew.imaging.iw8hKvpp.WM40FSOz(source)
				+ ".jpg")).exists()) {
			File movedJpg;
			if (target.isDirectory()) {
				movedJpg = new File(target + File.separator + jpg.getName());
			} else {
				movedJpg = new File(target.getParent() + File.separator + jpg.getName());
			}
			com.drew.imaging.iw8hKvpp.iw8hKvpp(jpg, movedJpg);
		}
	}

	/**
	 * Gives the stored preview and the JPG beside a renamed source file the base name of the target.
	 */
	static void renameCompanionFiles(File source, File target) {
		File preview = new File(source.getParent() + File.separator + ".lrt" + File.separator + "previews" + File.separator
				+ com.drew.imaging.iw8hKvpp.WM40FSOz(source) + ".lrtpreview");
		if (preview.exists() && !com.drew.imaging.iw8hKvpp.iw8hKvpp(preview, new File(preview.getParent() + File.separator
				+ com.drew.imaging.iw8hKvpp.WM40FSOz(target) + ".lrtpreview"))) {
			logger.error("Error renaming preview " + preview.getPath());
		}
		File jpg = new File(source.getParent() + File.separator + com.drew.imaging.iw8hKvpp.WM40FSOz(source) + ".jpg");
		// As in moveSidecarJpg, the JPG is handled only for a source that is not itself a jpg.
		if (!com.drew.imaging.iw8hKvpp.DJPMOBhO(source.getName()).equalsIgnoreCase("jpg") && jpg.exists()) {
			com.drew.imaging.iw8hKvpp.iw8hKvpp(jpg, new File(target.getParent() + File.separator
					+ com.drew.imaging.iw8hKvpp.WM40FSOz(target) + ".jpg"));
		}
	}

	/**
	 * Works out a step count for total items from the spread of mean brightness. Without bytes on
	 * every photo it returns 1. Otherwise it builds running means with the jump inside each
	 * 2/3-rated pair removed, and takes their range.
	 */
	static int computeStepCount(MainWindow window, int total) {
		if (!window.photoList.allHaveBytes()) {
			return 1;
		}
		double[] cumulative = new double[window.photoList.size()];
		double offset = 0.0;
		double min = 100.0;
		double max = -100.0;
		double range;
		if (window.photoList.size() != 0 && window.photoList.getPhoto(0) != null) {
			if (!window.photoList.allHaveBytes()) {
				range = 0.0;
			} else {
				// Running values, with the jump between neighbouring frames rated 2 or 3 taken out
				cumulative[0] = window.photoList.getPhoto(0).getMeanValue();
				for (int index = 1; index < window.photoList.size(); index++) {
					PhotoSettings current = window.photoList.getPhoto(index);
					PhotoSettings previous = window.photoList.getPhoto(index - 1);
					if (current.getMeanValue() != null) {
						if ((current.getRating() == 3 || current.getRating() == 2) && (previous.getRating() == 2 || previous.getRating() == 3)) {
							offset += previous.getMeanValue() - current.getMeanValue();
						}
						cumulative[index] = offset + current.getMeanValue();
						if (cumulative[index] < min) {
							min = cumulative[index];
						}
						if (cumulative[index] > max) {
							max = cumulative[index];
						}
					}
				}
				range = Math.abs(max - min);
			}
		} else {
			range = 0.0;
		}
		int steps;
		// steps = range / 0.1 × (1 + 100/size), and at least total/250. A range of 0.5 over 200
		// photos gives 5 × 1.5, truncated to 7. If more than one step leaves fewer than 50 items
		// per step + 1, it drops to total/50. The result is then at least 1, and at least 2 when
		// any 2 or 3 flag exists.
		if ((steps = (int) (range / 0.10000000149011612 * (1.0F + 1000.0F / window.photoList.size() / 10.0F))) < total / 250) {
			steps = total / 250;
		}
		if (steps > 1 && total / (steps + 1) < 50) {
			steps = total / 50;
		}
		if (steps == 0) {
			steps = 1;
		}
		if (window.photoList.anyFlag2Or3() && steps < 2) {
			steps = 2;
		}
		return steps;
	}
}
