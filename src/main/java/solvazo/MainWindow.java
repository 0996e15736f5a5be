package solvazo;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ContainerListener;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;

import garnodex.GarnodexTool;
import garnodex.RecalcGarnodex;
import dialogs.DialogStrings;
import app.droplist.DropList;
import solvazo.tools.dirChooser.swing.JDirectoryChooser;
import org.apache.log4j.Logger;
import preview.VisualPreviewTask;
import app.composite.CompositeDialog;
import app.composite.VideoRenderer;
import table.DateCellRenderer;
import table.NameCellEditor;
import table.NameCellRenderer;
import table.Renderer;
import table.Scaler;
import tabs.BasicTab;
import tabs.LongtermTab;
import tabs.RenderTab;
import tabs.TabPanel;
import app.ui2.ToolButton;
import tabs.UniversalTab;
import tabs.VideoTab;
import app.indicators.TaskbarProgress;
import ui.Button;
import ui.FrameTable;
import ui.Options;
import util.BackgroundTask;
import app.io.ExifResult;
import app.io.FullScreenException;
import app.io.MovingAverage;
import app.io.StyledLabel;
import util.TaskQueue;
import app.io.TaskScheduler;

/**
 * Main Window Class.
 */
public class MainWindow extends JFrame implements ContainerListener, KeyListener {
    /*==============================================================================*/
    /* Log4j Logger                                                                 */
    /*==============================================================================*/
    public static final Logger logger = SolvaZoMain.log;
    public BackgroundTask currentTask;
    public BackgroundTask pendingTask;
    public BackgroundTask sliderC;
    public BackgroundTask pendingTask2;
    public BackgroundTask importTask;
    /**
     * These queues and the scheduler are static, so every window shares them. Their workers are
     * started from the constructor.
     */
    public static TaskQueue taskQueue = new TaskQueue();
    public static TaskQueue fileStatsB = new TaskQueue();
    public static TaskQueue exportProgressTasks = new TaskQueue();
    public static TaskScheduler cache = new TaskScheduler();
    public static BackgroundTask runningTask;

    private Hashtable settingsMap = new Hashtable(10);
    public static FileFilter photoFileFilter = new solvazo.photo.SupportedImageFilter();

    /**
     * 0.125 is a factor of one eighth.
     */
    public double zoomFactor = 0.125;
    public static final int THUMB_SIZE = FontScale.getInstance().scaleInt(130);
    /**
     * The default count is kept as a string, "3".
     */
    private String defaultPassCount = "3";
    public static boolean busy = false;
    /**
     * Compact sizing adds nothing. Otherwise every width below gets 5 extra units, scaled by the
     * font scale.
     */
    static final int sizeOffset = (SolvaZoMain.usesCompactSizing() ? 0 : FontScale.getInstance().scaleInt(5));
    public IconResources iconSet = new IconResources();
    public ActionSet actions = new ActionSet(iconSet);

    /**
     * Each column width is its base width plus sizeOffset, then scaled. For example, 45 + 5 = 50
     * at scale 1.0, or 100 at scale 2.0. The order of the entries must match the table's column
     * order.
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
    public static int defaultCacheSize = FontScale.getInstance().scaleInt(250 + sizeOffset);

    public static int pendingCount = 0;
    public solvazo.photo.PhotoSequence photoList;
    public SolvaZoMain app;
    public BatchProcessor frameState;
    public static boolean enabled = true;
    public static JProgressBar progressBar;
    private static JProgressBar progressBar2;
    public static Thread mainThread = null;

    public static Thread workerThread = null;
    private JTextArea logArea = new JTextArea();
    private JScrollPane logScroll = new JScrollPane(logArea);
    private Options countField;
    private Options createSnapshotButton;
    private JPanel contentPanel = new JPanel();
    private JPanel rightPanel = new JPanel();
    private JPanel centerPanel = new JPanel();
    JPanel leftPanel = new JPanel();
    private JPanel buttonPanel2;
    private JPanel bottomPanel;
    private JTabbedPane tabbedPane;
    private JPanel footerPanel;
    private JPanel contentPanel2 = new JPanel();
    private JTextField pathField;
    static JButton mainCancelButton;
    private static JButton actionButton;
    private JToggleButton imageToggle;
    private JToggleButton histogramToggle;
    private JToggleButton curvesToggle;
    JToggleButton curvesAllToggle;
    JToggleButton logToggle;
    private JToggleButton cropToggle;
    JDialog popoutDialog;
    JComboBox choiceBox;
    JToggleButton popoutToggle;
    JToggleButton batchToggle;
    Button buttonA;
    Button buttonB;
    private Renderer optionsPanel;
    JLabel labelA;
    JLabel statusLabel2;
    private static JPanel greenPanel;
    private static JPanel cancelPanel;
    JPanel memoryBox;
    public JSlider slider;
    String folderPath;
    FrameTable photoTable;
    private JMenuBar menuBar;
    JSplitPane splitPane;
    final JPopupMenu contextMenu;
    final JPopupMenu cancelPopup;
    private JMenuItem menuItem;
    PhotoTableModel tableModel;
    Scaler decimalFormat;
    Scaler integerFormat;
    DateCellRenderer dateRenderer;
    private NameCellRenderer formatterA;
    private NameCellEditor formatterB;
    solvazo.photo.PhotoSettings clipboardPhoto;
    JDirectoryChooser directoryChooser;
    private solvazo.photo.PhotoSelection photoSelection;
    private PropertyChangeListener propertyListener;
    public boolean ignoreLocalExposure;
    public ToolButton exposureSlider;
    public ToolButton curveSlider;
    public VisualPreviewTask compensationCurve;
    public Button runButton;
    public Options stopButton;
    public Options listener;
    private Options fieldA;
    private Options assignFolderAction;
    public JLabel statusLabel;
    final ArrayList keyframeList;
    public final ResourceBundle messages;
    JLabel infoLabelA;
    JLabel batchInitAction;
    JPanel infoPanel;
    private JLabel spareLabel;
    private JLabel garnodexAction;
    public UniversalTab autoToggleControl;

    public BasicTab basicTabPanel;
    private RenderTab dngAction;
    public VideoTab previewPanel;
    public LongtermTab cropCheckBox;
    JPanel buttonPanel;
    private JPanel extraPanelAlt;
    static DialogStrings deleteHandler = null;
    private static CompositeDialog clearSettingsHandler = null;
    private static final Hashtable cacheA = new Hashtable();
    private static final Hashtable cacheB = new Hashtable();
    private static final Hashtable cacheC = new Hashtable();
    JLabel ffmpegLabel;
    JLabel exifToolLabel;
    JLabel countLabel;
    JLabel bit64Label;
    private Font baseFont;
    public Font displayFont;
    private Font font;
    boolean flagA;
    private boolean flagB;
    private boolean loading;
    private File imageFolder;
    public DropList lightroomDropZone1;
    public DropList confirmDialog;
    public DropList frameControl;
    public DropList flipControl;
    public RecalcGarnodex imageLoader;
    public GarnodexTool detailsPanel;
    boolean dirty2;
    boolean dirty;
    public float tolerance;
    private static TaskbarProgress errorReporter;
    VideoRenderer keyboardHandler;
    private Button extraButton;
    private Options formatterC;
    private long headerClickTime;
    private long lastRemaining;
    private MovingAverage refreshTask;
    private TabPanel selectedTab;
    /**
     * The stop request flag is static and therefore shared by all windows and tasks that read it.
     */
    public static boolean stopRequested = false;

    /*==============================================================================*/
    /* Constructor                                                                  */
    /*==============================================================================*/

    /**
     * Primary Constructor.
     */
    public MainWindow(SolvaZoMain main) {
        new JLabel();
        pathField = new JTextField();
        imageToggle = new Button();
        histogramToggle = new Button();
        curvesToggle = new Button();
        curvesAllToggle = new Button();
        logToggle = new Button();
        cropToggle = new Button();
        popoutToggle = new Button();
        batchToggle = new Button();
        new JLabel(Messages.getString("AVG.SMOOTH"));
        folderPath = new String();
        photoTable = null;
        menuBar = new JMenuBar();
        contextMenu = new JPopupMenu("Popup");
        cancelPopup = new JPopupMenu("Header");
        decimalFormat = new Scaler("#0.000");
        integerFormat = new Scaler("#0");
        dateRenderer = new DateCellRenderer();
        formatterA = new NameCellRenderer();
        formatterB = new NameCellEditor();
        photoSelection = null;
        propertyListener = null;
        ignoreLocalExposure = true;
        exposureSlider = new ToolButton();
        curveSlider = new ToolButton();
        compensationCurve = new VisualPreviewTask();
        // The argument only sets the initial capacity of the list; the list starts empty.
        keyframeList = new ArrayList(FontScale.getInstance().scaleInt(THUMB_SIZE));
        messages = ResourceBundle.getBundle("solvazo/resources/SolvaZoApp");
        spareLabel = new JLabel();
        garnodexAction = new JLabel();
        buttonPanel = null;
        extraPanelAlt = null;
        ffmpegLabel = new StyledLabel(" FFMpeg ");
        exifToolLabel = new StyledLabel(" ExifTool ");
        countLabel = new StyledLabel(" DNGConv ");
        bit64Label = new StyledLabel(" 64 bit ");
        flagA = false;
        flagB = false;
        loading = false;
        imageFolder = null;
        lightroomDropZone1 = new DropList();
        confirmDialog = new DropList();
        frameControl = new DropList();
        flipControl = new DropList();
        imageLoader = new RecalcGarnodex(this);
        detailsPanel = new GarnodexTool(this);
        dirty2 = false;
        dirty = false;
        // Tolerance starts at 0.001.
        tolerance = 0.001f;
        keyboardHandler = new VideoRenderer(this);
        headerClickTime = 0L;
        lastRemaining = 0L;
        // The moving average is kept over the last 30 samples.
        refreshTask = new MovingAverage(30);
        selectedTab = null;
        // The taskbar progress helper is created only on Windows. If its class cannot be found,
        // errorReporter stays null, and code using it must handle null, as it also does on other
        // platforms.
        if (SolvaZoMain.isWindows) {
            try {
                errorReporter = new TaskbarProgress();
            } catch (ClassNotFoundException e) {
                logger.debug("Cannot initialize Windows taskbar utils.", e);
                errorReporter = null;
            }
        }

        app = main;
        frameState = new BatchProcessor(this);
        photoList = new solvazo.photo.PhotoSequence();
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // Tooltips stay visible for 20000 ms, that is 20 seconds, instead of the shorter Swing
        // default.
        ToolTipManager.sharedInstance().setDismissDelay(20000);
        if (SolvaZoMain.disableTooltips) {
            ToolTipManager.sharedInstance().setEnabled(false);
        }

        getContentPane().setBackground(Color.DARK_GRAY);
        setLayout(new BorderLayout());
        JPanel containerPanel = new JPanel(new BorderLayout(20, 20));
        URL spinnerURL;
        ImageIcon spinnerIcon = null;
        // If the spinner resource is missing, the icon stays null and the label shows only empty
        // space; loading the UI does not fail.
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
        // The minimum size is scaled with the font scale, so a scale of 2.0 gives a minimum of
        // 2048 by 1200.
        setMinimumSize(new Dimension(FontScale.getInstance().scaleInt(1024), FontScale.getInstance().scaleInt(600)));
        ArrayList iconImages;
        (iconImages = new ArrayList()).add(FontScale.getInstance().loadScaledImage(getClass().getResource("resources/lrt_16.png"), -1));
        iconImages.add(FontScale.getInstance().loadScaledImage(getClass().getResource("resources/lrt_32.png"), -1));
        iconImages.add(FontScale.getInstance().loadScaledImage(getClass().getResource("resources/lrt_64.png"), -1));
        iconImages.add(FontScale.getInstance().loadScaledImage(getClass().getResource("resources/lrt_128.png"), -1));
        iconImages.add(FontScale.getInstance().loadScaledImage(getClass().getResource("resources/lrt_256.png"), -1));
        setIconImages(iconImages);
        updateTitle();

        // The Apple extension classes are loaded by name at runtime, so this class still loads and
        // runs on platforms where they do not exist.
        if (System.getProperty("os.name").toUpperCase().contains("MAC")) {
            MainWindow pa = this;
            // Hooks into the Mac application menu through reflection on the Apple extensions
            try {
                Class appC = pa.getClass().getClassLoader().loadClass("com.apple.eawt.Application");
                Class listenerC = pa.getClass().getClassLoader().loadClass("com.apple.eawt.ApplicationListener");
                Method setHandledM = pa.getClass().getClassLoader().loadClass("com.apple.eawt.ApplicationEvent").getMethod("setHandled", boolean.class);
                MacAppleHandler proxyHandler = new MacAppleHandler(pa, setHandledM);
                // A dynamic proxy implements the ApplicationListener interface without a
                // compile-time dependency on it. Every callback is passed to MacAppleHandler,
                // which also gets the ApplicationEvent.setHandled method so it can mark events as
                // handled.
                Object proxy = Proxy.newProxyInstance(pa.getClass().getClassLoader(),
                        new Class[]{listenerC}, proxyHandler);
                Object appObj = appC.getMethod("getApplication").invoke(null);
                appC.getMethod("setEnabledPreferencesMenu", boolean.class).invoke(appObj, Boolean.TRUE);
                appC.getMethod("addApplicationListener", listenerC).invoke(appObj, proxy);
            } catch (Throwable e) {
                logger.error("There was a problem setting up the Mac application\n" +
                        "menu.  Your options/session will not be saved if you exit\n" +
                        "with \u2318Q, use the close button at the top-left" +
                        "corner\nof this window instead.", e);
            }
            // Native full screen is attempted only when supported. A failure is only logged, and
            // the window opens normally.
            if (ExifResult.isFullScreenSupported()) {
                try {
                    ExifResult.enableFullScreen(this);
                } catch (FullScreenException jl) {
                    logger.error("Could not enable native full screen support on this Mac.");
                }
            }
        }
        // Closing is routed only through WindowCloseListener. With the default close operation the
        // frame would be hidden or disposed before that listener could act.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        WindowCloseListener wl = new WindowCloseListener(this);
        addWindowListener(wl);
        // buildUi must run before the listener wiring below. autoToggleControl, basicTabPanel,
        // previewPanel and cropCheckBox are not assigned earlier in this constructor, so
        // dereferencing them before this call would throw NullPointerException.
        buildUi();

        MainWindow pa = this;
        // These listeners keep equivalent toggles and sliders on different tabs in step. Several
        // controls get more than one listener, so removing one can break only one direction of the
        // synchronisation.
        logToggle.addActionListener(new ToggleSyncListener3(pa));
        pa.autoToggleControl.getPreviewsToggle().addActionListener(new ToggleSyncListener(pa));
        pa.logToggle.addActionListener(new ToggleSyncListener4(pa));
        pa.cropCheckBox.getVisualPreviews().addActionListener(new ToggleSyncListener5(pa));
        pa.basicTabPanel.getGarnodexState().getGarnodexToggle().addActionListener(new ToggleSyncListener6(pa));
        pa.previewPanel.getGarnodexPanel().getGarnodexToggle().addActionListener(new ToggleSyncListener9(pa));
        pa.autoToggleControl.getAutoKeyframesToggle().addActionListener(new SelectionSyncListener(pa));
        pa.basicTabPanel.getAutoKeyframesToggle().addActionListener(new ToggleSyncListener8(pa));
        pa.autoToggleControl.getAutoKeyframesToggle().addActionListener(new ToggleButtonSyncListener(pa));
        pa.cropCheckBox.getAutoKeyframes().addActionListener(new ButtonStateSyncListener(pa));
        pa.basicTabPanel.getAutoKeyframesToggle().addActionListener(new ToggleSyncListener2(pa));
        pa.cropCheckBox.getAutoKeyframes().addActionListener(new ToggleSyncListener7(pa));
        pa.basicTabPanel.getGarnodexState().getEquidistantState().addChangeListener(new SecondarySliderSyncListener(pa));
        pa.previewPanel.getGarnodexPanel().getEquidistantState().addChangeListener(new SliderSyncListener3(pa));
        pa.basicTabPanel.getGarnodexState().getEquidistantState().addChangeListener(new SliderSyncListener2(pa));
        pa.autoToggleControl.getGarnodexRefineState().getEquidistantState().addChangeListener(new SliderSyncListener6(pa));
        pa.autoToggleControl.getEquidistantState().getSlider().addChangeListener(new SliderSyncListener4(pa));
        pa.basicTabPanel.getEquidistantState().getSlider().addChangeListener(new SliderSyncListener5(pa));
        pa.autoToggleControl.getEquidistantState().getSlider().addChangeListener(new SliderSyncListener7(pa));
        pa.cropCheckBox.getEquidistantCheck().getSlider().addChangeListener(new EquidistantSliderSyncListener(pa));

        // mainThread is static and started only when still null, so creating a second window does
        // not start a second memory watcher. Minimum priority keeps it from competing with the UI
        // and rendering work.
        if (mainThread == null) {
            (mainThread = new MemoryWatchThread(this)).setPriority(Thread.MIN_PRIORITY);
            mainThread.start();
        }
        // Listeners are attached to the content pane only after buildUi has filled it, so the
        // components added there are included.
        attachListeners(getContentPane());
        // All controls start disabled.
        setControlsEnabled(false);
        // The task queues and scheduler are static and shared by every MainWindow instance, so
        // their workers serve all windows.
        taskQueue.startWorker();
        fileStatsB.startWorker();
        exportProgressTasks.startWorker();
        exportProgressTasks.startWorker();
        cache.startWorkers();
        // Like mainThread, the render watcher is static and is started at most once per process,
        // at minimum priority.
        if (workerThread == null) {
            (workerThread = new RenderTaskWatcher(this)).setPriority(Thread.MIN_PRIORITY);
            workerThread.start();
        }
    }
}
