package solvazo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ContainerListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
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
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import dragdrop.LightroomDropZone;
import panels.LayoutHelper;
import panels.StatusPanel;
import support.SupportComponent;
import widgets.ChooserPanel;
import widgets.KeyframeTablePanel;
import widgets.TabUI;
import widgets.ToolbarButton;
import widgets.ToolbarToggle;
import workflow.BasicTab;
import workflow.LinearToggle;
import workflow.LongtermTab;
import workflow.PopoutWindow;
import workflow.RenderTab;
import workflow.UniversalTab;
import workflow.VideoTab;
import workflow.WorkflowTabs;
import solvazo.photo.PhotoSequence;
import solvazo.photo.PreviewPanel;
import solvazo.tools.dirChooser.swing.JDirectoryChooser;

/**
 * Main application frame; buildUi wires the toolbars, the keyframe table, the workflow tabs and
 * the preview into one horizontal split pane.
 */
public class MainWindow extends JFrame implements ContainerListener, KeyListener
{
	
	public IconResources iconSet = new IconResources();
	
	public ActionSet actions = new ActionSet(iconSet);
	
	public PhotoSequence photoList;	
	
	public SolvaZoMain app;
	
	public static JProgressBar progressBar;
	private static JProgressBar progressBar2;
	public static Thread mainThread = null;
	private JTextArea logArea = new JTextArea();
	private JScrollPane logScroll = new JScrollPane(logArea);
	
	private ToolbarButton countField;
	
	private ToolbarButton createSnapshotButton;
	
	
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
	
	JToggleButton popoutToggle, batchToggle;
	
	ToolbarToggle buttonA, buttonB;
	
	private StatusPanel optionsPanel;
	
	JLabel labelA;
	JLabel statusLabel2;
	
	private static JPanel greenPanel;
	private static JPanel cancelPanel;
	
	JPanel memoryBox;
	
	public JSlider slider;
	
	String folderPath;
	
	KeyframeTablePanel photoTable;
	private JMenuBar menuBar;
	
	JSplitPane splitPane;
	
	final JPopupMenu contextMenu;
	final JPopupMenu cancelPopup;
		
	PhotoTableModel tableModel;
	
	LayoutHelper decimalFormat;
	PreviewPanel detailView;
	
	JDirectoryChooser dirChooser; 
	private PropertyChangeListener propertyListener;
	
	public LinearToggle exposureSlider;
	public LinearToggle curveSlider;
	
	public ToolbarToggle runButton;
	public ToolbarButton stopButton;
	public ToolbarButton listener;
	
	private ToolbarButton fieldA;
	private ToolbarButton assignFolderAction;
	public static final int THUMB_SIZE = FontScale.getInstance().scaleInt(130);
	static final int sizeOffset = SolvaZoMain.isWindows() ? 0 : FontScale.getInstance().scaleInt(5);
	public JLabel statusLabel;
	final ArrayList keyframeList;
	JLabel infoLabelA;
	
	
	JLabel batchInitAction;
	
	
	JPanel infoPanel;
	private JLabel leftInfoLabel;
	private JLabel rightInfoLabel;
	
	
	public UniversalTab autoToggleControl;
	
	
	public BasicTab basicTabPanel;
	private RenderTab dngAction;
	public VideoTab previewPanel;
	public LongtermTab cropCheckBox;
	
	JPanel buttonPanel;
	private JPanel extraPanelAlt;
	
	
	
	private static final Hashtable cacheB = new Hashtable();
	
	JLabel ffmpegLabel;
	JLabel exifToolLabel;
	JLabel countLabel;
	JLabel bit64Label;
	
	
	
	private Font baseFont;
	public Font displayFont;
	private Font font;
	
	public LightroomDropZone lightroomDropZone1;
	public LightroomDropZone confirmDialog;
	public LightroomDropZone frameControl;
	public LightroomDropZone flipControl;
	
	SupportComponent supportComponent;
	
	private ToolbarToggle finishedToggle;
	private ToolbarButton formatterC;
	private PopoutWindow popoutWindow;
private void buildUi() {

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
	
	batchToggle.setIcon(iconSet.batchIcon);
	batchToggle.setRolloverIcon(iconSet.batchIcon);
	batchToggle.setSelectedIcon(iconSet.overlayZoomSIcon);
	batchToggle.setRolloverSelectedIcon(iconSet.overlayZoomSIcon);
	
	batchToggle.setToolTipText(Messages.getString("ZOOM.TO.SELECTION"));
	batchToggle.setEnabled(false);
	batchToggle.addItemListener(new RefreshOnChangeListener(this));

	logToggle.setIcon(iconSet.previewsCameraIcon);
	logToggle.setRolloverIcon(iconSet.previewsCameraIcon);
	logToggle.setSelectedIcon(iconSet.previewsVisualIcon);
	logToggle.setRolloverSelectedIcon(iconSet.previewsVisualIcon);
	logToggle.setDisabledIcon(iconSet.previewsDisIcon);	
	logToggle.setDisabledSelectedIcon(iconSet.previewsDisIcon);
	
	curvesAllToggle.setIcon(iconSet.curvesAllIcon);
	curvesAllToggle.setRolloverIcon(iconSet.curvesAllIcon);
	curvesAllToggle.setSelectedIcon(iconSet.curvesAllSIcon);
	curvesAllToggle.setRolloverSelectedIcon(iconSet.curvesAllSIcon);
	
	curvesToggle.setIcon(iconSet.curvesIcon);
	curvesToggle.setRolloverIcon(iconSet.curvesIcon);
	curvesToggle.setSelectedIcon(iconSet.curvesSIcon);
	curvesToggle.setRolloverSelectedIcon(iconSet.curvesSIcon);
	

	countField = new ToolbarButton();
	createSnapshotButton = new ToolbarButton();
	
	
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
	
	
	
	slider = new TimelapseSlider();
	slider.setEnabled(false);

	slider.setToolTipText(Messages.getString("SLIDE.THROUGH.THE.IMAGES.TT"));

	exposureSlider.setAction(actions.linearAction);
		
	exposureSlider.setText("<html>"+Messages.getString("LINEAR")+"</html>");
	exposureSlider.setToolTipText(Messages.getString("STRAIGHT.TRANSITION.TT"));
	
	exposureSlider.setHorizontalAlignment(SwingConstants.LEFT);
	
	curveSlider.setAction(actions.easedAction);
	curveSlider.setText("<html>"+Messages.getString("EASED")+"</html>");
	curveSlider.setToolTipText(Messages.getString("EASED.TT"));
	
	curveSlider.setHorizontalAlignment(SwingConstants.LEFT);
	
	memoryBox = new MemoryGraphPanel(this);
	memoryBox.setLayout(new BoxLayout(memoryBox, javax.swing.BoxLayout.X_AXIS));
	memoryBox.setMaximumSize(new Dimension(THUMB_SIZE+sizeOffset, FontScale.getInstance().scaleInt(16)));
	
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
		
	propertyListener = new FileSelectionListener(this);
	
	SolvaZoMain.drawSplashStatus(Messages.getString("LOADING.DIRECTORIES"));
	
	this.openDirectory(SolvaZoMain.inputPath);

	try
	{
		// Short pause between loading the directory and the relayout below; an interrupt only ends
		// the pause early and is ignored.
		Thread.sleep(100);
	}
	catch(final InterruptedException e)
	{
		
	}
	try
	{
		// Runs the relayout on the event dispatch thread and blocks until it finishes, so it
		// completes before the table model is built from photoList on the next lines. If buildUi
		// is itself called on the event thread, invokeAndWait throws an Error, which the Throwable
		// catch below prints and swallows.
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
	
	// Built after openDirectory, so the model takes the photoList that the directory load left in
	// place.
	tableModel = new PhotoTableModel(photoList, SolvaZoMain.getMetadataColumnKeys());
	
	photoTable = new TableMouseHandler(this, tableModel);
	
	photoTable.setGridColor(new Color(40,40,40));
	photoTable.setShowGrid(true);
	photoTable.setRowHeight(FontScale.getInstance().scaleInt(photoTable.getRowHeight()));
	photoTable.setBorder(javax.swing.BorderFactory.createLineBorder(new Color(40,40,40)));
	photoTable.getSelectionModel().addListSelectionListener(new RowSelectionHandler(this));
	photoTable.getTableHeader().setReorderingAllowed(false);
	
	
	// The menu shortcut mask is Ctrl on Windows and Linux and Cmd on macOS, so these bindings
	// follow the platform convention.
	photoTable.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "NextKF");
	photoTable.getActionMap().put("NextKF", new ToggleFlagAction(this, "NextKF"));
	
	photoTable.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "PrevKF");
	photoTable.getActionMap().put("PrevKF", new ToolbarAction(this, "PrevKF"));
	
	// The Shift variants are bound as separate keystrokes under their own action names, so plain
	// and extended navigation stay independent.
	photoTable.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK), "NextKFSel");
	photoTable.getActionMap().put("NextKFSel", new StartAction(this, "NextKFSel"));
	
	photoTable.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK), "PrevKFSel");
	photoTable.getActionMap().put("PrevKFSel", new SetFlagAction(this, "PrevKFSel"));
	
	//keyframe navigation with ALT-UP/DOWN
	photoTable.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_DOWN_MASK), "NextKF");
	photoTable.getActionMap().put("NextInterval", new NextIntervalAction(this, "NextKF"));
	
	// Alt+Up likewise resolves to "PrevKF". The "PrevInterval" action on the next line is stored
	// under a name no keystroke here maps to.
	photoTable.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_DOWN_MASK), "PrevKF");
	photoTable.getActionMap().put("PrevInterval", new CancelAction(this, "PrevKF"));
	
	//the same with ALT+SHIFT-UP/DOWN
	photoTable.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_MASK), "NextKFSel");
	photoTable.getActionMap().put("NextIntervalSel", new EnableAction(this, "NextKFSel"));
	
	photoTable.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_MASK), "PrevKFSel");
	photoTable.getActionMap().put("PrevIntervalSel", new QuitAction(this, "PrevKFSel"));
	
	try
	{
		// A failure while setting up columns is printed, and the window is still built with
		// whatever column state resulted.
		configureColumns();
		
		
	}
	catch(final Exception e1)
	{
		e1.printStackTrace();
	}
	
	buildContextMenu();
	
	createColumnPopupMenu();

	createMenuBar();	
	
	JPanel mainPanel = new JPanel();
	mainPanel.setBackground(new Color(55,55,55));
	mainPanel.setLayout(new BorderLayout());
	
	logArea.setEditable(false);
	
	logScroll.setBorder(new EmptyBorder(5,5,5,5));
	logScroll.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(600), FontScale.getInstance().scaleInt(450)));
	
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
	// Selected after the listener is attached, so ViewModeListener fires once during startup and
	// applies the hide-unchanged view right away.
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
	
	
	// Starts disabled; its listener is attached afterwards and receives no event here because the
	// selection does not change.
	buttonA.setEnabled(false);
	buttonA.addItemListener(new CheckBoxListener(this));
	
	popoutWindow = new PopoutWindow(this);
	popoutWindow.pack();
	// Places the popout window 20 scaled pixels in from the lower-right corner given by
	// screenPosX2/screenPosY2. pack() must run first, or getWidth and getHeight would still be
	// zero.
	popoutWindow.setLocation(SolvaZoMain.screenPosX2-popoutWindow.getWidth()-FontScale.getInstance().scaleInt(20), SolvaZoMain.screenPosY2-popoutWindow.getHeight()-FontScale.getInstance().scaleInt(20));
	
	
	createSnapshotButton.setAction(actions.createSnapshotAction);
	// setAction copies the action's name onto the button, so the text is cleared afterwards to
	// leave an icon-only button. The same order applies to every toolbar button below.
	createSnapshotButton.setText("");
	createSnapshotButton.setToolTipText(Messages.getString("MENU.SNAPSHOTS.CREATE"));
	createSnapshotButton.setEnabled(false);


	countField.setAction(actions.loadSnapshotAction);
	countField.setText("");
	countField.setToolTipText(Messages.getString("MENU.SNAPSHOTS.LOAD"));
	countField.setFont(createSnapshotButton.getFont().deriveFont(Font.BOLD));
	countField.setForeground(SolvaZoMain.blueColor);
	countField.setIconTextGap(0);
	countField.setEnabled(false);

	
	// Icons are set after setAction, because setAction can replace the icon with the action's own.
	createSnapshotButton.setIcon(iconSet.snapshotSaveSIcon);
	createSnapshotButton.setDisabledIcon(iconSet.snapshotSaveIcon);
	
	countField.setIcon(iconSet.snapshotLoadSIcon);
	countField.setDisabledIcon(iconSet.snapshotLoadIcon);
	
	
	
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
	
	finishedToggle = new ToolbarToggle();
	finishedToggle.setAction(actions.sequenceMarkFinishedAction);
	finishedToggle.setText("");
	finishedToggle.setToolTipText(Messages.getString("MARK.AS.FINISHED.TT"));
	finishedToggle.setIcon(new ImageIcon(iconSet.finishedOffImage));
	finishedToggle.setRolloverIcon(new ImageIcon(iconSet.finishedOffImage));
	finishedToggle.setSelectedIcon(new ImageIcon(iconSet.finishedOnImage));
	finishedToggle.setRolloverSelectedIcon(new ImageIcon(iconSet.finishedOnImage));
	// An empty ImageIcon as the disabled icon makes a disabled toggle show nothing at all, rather
	// than a greyed copy of its normal icon.
	finishedToggle.setDisabledIcon(new ImageIcon());
	finishedToggle.addItemListener(new ItemSelectionListener(this));
	
	
	formatterC = new ToolbarButton();
	formatterC.setAction(actions.showVideosAction);
	formatterC.setText("");
	formatterC.setToolTipText(Messages.getString("RENDERED.VIDEOS"));
	formatterC.setIcon(new ImageIcon(iconSet.videoImage));
	formatterC.setDisabledIcon(new ImageIcon());
	formatterC.setEnabled(false);
	formatterC.addActionListener(new RenderedVideosListener(this));
	
	
	
	footerPanel.add(finishedToggle);
	footerPanel.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(3)));
	footerPanel.add(formatterC);
	
	footerPanel.add(Box.createGlue());
	
	footerPanel.add(createSnapshotButton);
	
	footerPanel.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(3)));
	footerPanel.add(countField);

	
	buttonPanel2 = new JPanel();
	buttonPanel2.setLayout(new BoxLayout(buttonPanel2, javax.swing.BoxLayout.Y_AXIS));
	
	//the 5 main tabs

	
	autoToggleControl = new UniversalTab(this);

	
	basicTabPanel = new BasicTab(this);

	dngAction = new RenderTab(this);

	
	previewPanel = new VideoTab(this);
	
	cropCheckBox = new LongtermTab(this);
	
	
	// Tabs are added in order render, basic, universal, longterm, video. Any index passed to
	// selectTab or selectTabIfAllowed depends on this order.
	tabbedPane = new WorkflowTabs();
	tabbedPane.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	// The change listener is registered before any tab is added, so it also receives the selection
	// events caused by addTab and by the selectTab call below.
	tabbedPane.addChangeListener(new TabChangeListener(this));
	
	tabbedPane.addTab(Messages.getString("JUST.RENDER.TAB"), null, dngAction, Messages.getString("JUST.RENDER.TT"));
	
	tabbedPane.addTab(Messages.getString("WORKFLOW.BASIC2"), null, basicTabPanel, Messages.getString("WORKFLOW.BASIC2.TT"));
	tabbedPane.addTab(Messages.getString("WORKFLOW.UNIVERSAL"), null, autoToggleControl, Messages.getString("WORKFLOW.UNIVERSAL.TT"));
	
	tabbedPane.addTab(Messages.getString("WORKFLOW.LONGTERM"), null, cropCheckBox, Messages.getString("WORKFLOW.LONGTERM.TT"));
	
	tabbedPane.addTab(Messages.getString("WORKFLOW.VIDEO"), null, previewPanel, Messages.getString("WORKFLOW.VIDEO.TT"));

	// The custom UI is set before the tab components, so the labels below are placed into tabs
	// that already use TabUI.
	tabbedPane.setUI(new TabUI());
	
	final int tabCount = tabbedPane.getTabCount();
	for (int i=0; i<tabCount; i++) {
		// Each title is replaced by a label with 20 scaled pixels of right padding, which widens
		// every tab.
		final JLabel label = new JLabel(tabbedPane.getTitleAt(i));
		label.setBorder(BorderFactory.createEmptyBorder(0,0,0,FontScale.getInstance().scaleInt(20)));
		tabbedPane.setTabComponentAt(i, label);
	}
	
	// Index 2 is the universal tab under the insertion order above.
	selectTab(2);
	
	// A negative manualWorkflow means no override was given, and the default selection made above
	// stays.
	if (SolvaZoMain.manualWorkflow >= 0) {
		selectTabIfAllowed(SolvaZoMain.manualWorkflow, true);
	}
	
	updateTabStyles(tabbedPane);
	
	
	bottomPanel = new JPanel(new BorderLayout());
	bottomPanel.add(tabbedPane, BorderLayout.CENTER);

	buttonPanel2.add(bottomPanel);

	buttonPanel2.add(footerPanel);

	
	final JPanel dualPanel = new JPanel(new BorderLayout(0,0));
	
	dualPanel.setBorder(BorderFactory.createEmptyBorder(0,FontScale.getInstance().scaleInt(8),0,FontScale.getInstance().scaleInt(8)));
	
	lightroomDropZone1.setSingleItem(Messages.getString("DRAG.TO.LIGHTROOM"));
	lightroomDropZone1.setToolTipText(Messages.getString("DRAG.DROP.PATH"));
	
	confirmDialog.setSingleItem(Messages.getString("DRAG.TO.LIGHTROOM"));
	confirmDialog.setToolTipText(Messages.getString("DRAG.DROP.PATH"));
	
	frameControl.setSingleItem(Messages.getString("DRAG.TO.LIGHTROOM"));
	frameControl.setToolTipText(Messages.getString("DRAG.DROP.PATH"));
	
	flipControl.setSingleItem(Messages.getString("DRAG.TO.LIGHTROOM"));
	flipControl.setToolTipText(Messages.getString("DRAG.DROP.PATH"));
	
	
	menuBar.add(Box.createHorizontalGlue());

	menuBar.add(bit64Label);
	menuBar.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(5)));
	menuBar.add(exifToolLabel);
	menuBar.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(5)));
	menuBar.add(ffmpegLabel);
	menuBar.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(5)));
	menuBar.add(countLabel);
	menuBar.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(20)));
	menuBar.add(memoryBox);

	
	
	northPanel.add(centerPanel, BorderLayout.NORTH);
	northPanel.add(buttonPanel2, BorderLayout.SOUTH);
	
	mainPanel.add(northPanel, BorderLayout.NORTH);
	
	
	mainPanel.add(tablePane, BorderLayout.CENTER);
	
	// A spacing of 1 means a major tick for every frame position.
	slider.setMajorTickSpacing(1);
	
	
	slider.addChangeListener(new SliderChangeListener(this));
	
	final TableMouseAdapter sliderAdapter = new TableMouseAdapter(this);
	
	slider.addMouseListener(sliderAdapter);
	
	final DragSelectionListener mouseListener = new DragSelectionListener(this);
	
	slider.addMouseMotionListener(mouseListener);		
	
	final JPanel southWrapper = new JPanel(new BorderLayout());
	
	southWrapper.add(contentPanel, BorderLayout.SOUTH);
	
	mainPanel.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	mainPanel.add(southWrapper, BorderLayout.SOUTH);
	
	buttonPanel = new JPanel();
	
	
	// setSize has effect here only until a layout manager resizes the panel; the minimum size on
	// the next line is what the split pane honours.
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
	
	batchInitAction = new JLabel("");
	
	batchInitAction.setFont(font);
	batchInitAction.setForeground(new Color(150,150,150));

	
	
	infoPanel = new JPanel(new BorderLayout());
	
	leftInfoLabel.setFont(font);
	leftInfoLabel.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(80), leftInfoLabel.getPreferredSize().height));
	
	rightInfoLabel.setFont(font);
	rightInfoLabel.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(80), rightInfoLabel.getPreferredSize().height));
	rightInfoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	
	
	infoPanel.add(leftInfoLabel, BorderLayout.WEST);
	
	JPanel infoCenter = new JPanel();
	
	infoCenter.add(infoLabelA);
	infoCenter.add(batchInitAction);
	
	infoPanel.add(infoCenter, BorderLayout.CENTER);
	infoPanel.add(rightInfoLabel, BorderLayout.EAST);
	infoPanel.setBorder(null);
	
	JPanel infoSouth = new JPanel(new BorderLayout());
	infoSouth.setBorder(null);
	infoSouth.add(Box.createVerticalStrut(FontScale.getInstance().scaleInt(22,0.6f)), BorderLayout.EAST);
	infoSouth.add(infoPanel, BorderLayout.CENTER);
	panelA.add(infoSouth, BorderLayout.SOUTH);
	infoPanel.setVisible(false);
	
	// **********************************************BOTTOM BUTTONS
	buttonPanel.add(panelA, BorderLayout.CENTER);
	

	final JPanel buttonPanel3 = new JPanel();
	final JPanel buttonPanel4 = new JPanel();
	
	buttonPanel3.setLayout(new BoxLayout(buttonPanel3, javax.swing.BoxLayout.X_AXIS));
	buttonPanel4.setLayout(new BoxLayout(buttonPanel4, javax.swing.BoxLayout.X_AXIS));
	
	buttonPanel3.setBorder(BorderFactory.createEmptyBorder(FontScale.getInstance().scaleInt(2),0,0,0));
	
	
	cropToggle.setToolTipText(Messages.getString("CROP.TT"));
	cropToggle.setSelected(true);
	
	imageToggle.setToolTipText(Messages.getString("IMAGE.TT"));
	imageToggle.setSelected(true);
	
	
	
	histogramToggle.setToolTipText(Messages.getString("HIST.TT"));
	histogramToggle.setSelected(false);
	
	curvesToggle.setToolTipText(Messages.getString("CURVES.TT"));
	curvesToggle.setSelected(true);
	
	curvesToggle.addItemListener(new CurvesToggleListener(this));
	curvesToggle.setFont(displayFont);
	
	curvesAllToggle.setSelected(false);
	curvesAllToggle.setToolTipText(Messages.getString("CURVES.ALL.TT"));
	curvesAllToggle.setFont(displayFont);
	
	
	logToggle.setSelected(false);
	logToggle.setToolTipText(Messages.getString("PREVIEW.EDITS.TT"));
	logToggle.setFont(displayFont);
	
	
	choiceBox = new JComboBox();
	choiceBox.setRenderer(new FontListCellRenderer());
	choiceBox.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(100), FontScale.getInstance().scaleInt(21)));
	choiceBox.setMaximumSize(new Dimension(FontScale.getInstance().scaleInt(140), FontScale.getInstance().scaleInt(21)));



	refreshPresets();

	choiceBox.setToolTipText(Messages.getString("DEVELOPMENT.PARAMETER.TT"));
	choiceBox.addActionListener(new TableRefreshListener(this));
	
	choiceBox.setFont(displayFont);
	
	popoutToggle.setToolTipText(Messages.getString("POPINOUT.TT"));
	popoutToggle.addActionListener(new ToolWindowToggleListener(this));
	
	
	cropToggle.addItemListener(new SettingToggleListener(this));
	imageToggle.addItemListener(new OptionToggleListener(this));
	curvesToggle.addItemListener(new DisplayToggleListener(this));
	curvesAllToggle.addItemListener(new ToggleStateListener(this));
	logToggle.addItemListener(new PreviewToggleListener(this));
	
	//add buttons
	
	runButton = new ToolbarToggle();
	stopButton = new ToolbarButton();
	
	runButton.setIcon(iconSet.playIcon);
	runButton.setDisabledIcon(iconSet.playDisIcon);
	runButton.setSelectedIcon(iconSet.playSelIcon);
	runButton.setRolloverIcon(iconSet.playIcon);
	runButton.setRolloverSelectedIcon(iconSet.playSelIcon);
	
	
	stopButton.setIcon(iconSet.stopSIcon);
	stopButton.setDisabledIcon(iconSet.stopIcon);
	
	
	
	listener = new ToolbarButton();
	listener.setIcon(iconSet.savePreviewVideoSIcon);
	listener.setDisabledIcon(iconSet.savePreviewVideoIcon);
	
	fieldA = new ToolbarButton();
	fieldA.setAction(actions.renameWithDateAction);
	fieldA.setIcon(iconSet.renderVideoIcon);
	fieldA.setDisabledIcon(iconSet.renderVideoDisIcon);
	fieldA.setText(null);
	
	assignFolderAction = new ToolbarButton();
	assignFolderAction.setAction(actions.dateShiftAction);
	assignFolderAction.setIcon(iconSet.renderCompositeIcon);
	assignFolderAction.setDisabledIcon(iconSet.renderCompositeDisIcon);
	assignFolderAction.setText(null);
	
	runButton.setToolTipText(Messages.getString("PLAY.TIME.LAPSE"));
	stopButton.setToolTipText(Messages.getString("STOP.TIME.LAPSE"));
	listener.setToolTipText(Messages.getString("RENDER.PREVIEW.VIDEO"));
	
	fieldA.setToolTipText(Messages.getString("RENDER"));
	assignFolderAction.setToolTipText(Messages.getString("COMPOSITE.CREATE"));

	runButton.setEnabled(false);
	stopButton.setEnabled(false);
	listener.setEnabled(false);
	
	
	//add listeners
	
	runButton.addActionListener(new PlayTimelapseListener(this));
	stopButton.addActionListener(new ResetAction(this));
	listener.addActionListener(new ApplyFrameAction(this));
	
	buttonPanel3.add(runButton);
	buttonPanel3.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(5)));
	buttonPanel3.add(stopButton);
	buttonPanel3.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(5)));
	
	buttonPanel3.add(Box.createHorizontalGlue());
	buttonPanel3.add(fieldA);
	buttonPanel3.add(listener);
	buttonPanel3.add(assignFolderAction);
	buttonPanel3.add(Box.createHorizontalGlue());
	
	// The chooser panel is detached from the directory chooser before it is added here. A Swing
	// component can have only one parent.
	final ChooserPanel chPanel = dirChooser.getChooserPanel();
	
	dirChooser.remove(chPanel);
	buttonPanel3.add(chPanel);
	
	buttonPanel4.add(popoutToggle);
	buttonPanel4.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(20)));
	buttonPanel4.add(cropToggle);
	buttonPanel4.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(5)));
	buttonPanel4.add(imageToggle);
	
	buttonPanel4.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(5)));
	buttonPanel4.add(batchToggle);
	buttonPanel4.add(Box.createHorizontalStrut(FontScale.getInstance().scaleInt(20)));
	
	buttonPanel4.add(logToggle);
	
	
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
	
	
	extraPanelAlt = new JPanel();

	extraPanelAlt.setLayout(new BorderLayout());
	
	extraPanelAlt.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(250), FontScale.getInstance().scaleInt(800)));
	extraPanelAlt.setMinimumSize(new Dimension(FontScale.getInstance().scaleInt(250), FontScale.getInstance().scaleInt(500)));
	extraPanelAlt.add(leftPanel, BorderLayout.CENTER);
	
	extraPanelAlt.add(buttonPanel, BorderLayout.NORTH);
	
	
	mainPanel.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(400), FontScale.getInstance().scaleInt(800)));
	
	// Passing true makes the split pane relayout continuously while the divider is dragged. The
	// listener on the next line reacts to every divider location change.
	splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, extraPanelAlt, mainPanel);
	
	splitPane.addPropertyChangeListener("dividerLocation", new ChooserRefreshListener(this));
	
	splitPane.setBorder(null);
	
	setJMenuBar(menuBar);
	
	this.add(splitPane, BorderLayout.CENTER);
	
	pathField.setEditable(false);
	pathField.setEnabled(false);
	// This is an unscaled 10-point font, unlike most sizes in this method, which go through
	// FontScale.
	pathField.setFont(new Font("Sans serif", Font.PLAIN, 10));
	pathField.setOpaque(false);
	pathField.setBackground(new Color(100,100,100,0));
	
	
	pathField.setBorder(BorderFactory.createEmptyBorder());
	
	// mainCancelButton and actionButton are static, as are the progress bars and their holder
	// panels. Building a second MainWindow would replace the components shared by the first.
	mainCancelButton = new IconButton(iconSet.cancelProgressIcon);
	
	mainCancelButton.setBorder(null);
	mainCancelButton.addActionListener(new AutoRefineStarter());
	
	actionButton = new JButton(iconSet.cancelProgressIcon);
	
	actionButton.setBorder(null);
	actionButton.addActionListener(new ForumLinkListener());
	
	
	
	// This compound border is later replaced by the setBorder call further down, so only the empty
	// border set there takes effect.
	centerPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, FontScale.getInstance().scaleInt(1), 0, new Color(80,80,80)), BorderFactory.createMatteBorder(0, 0, FontScale.getInstance().scaleInt(1), 0, new Color(50,50,50))), BorderFactory.createEmptyBorder(FontScale.getInstance().scaleInt(5),FontScale.getInstance().scaleInt(5),FontScale.getInstance().scaleInt(5),FontScale.getInstance().scaleInt(5))));
	
	centerPanel.setLayout(new BorderLayout(FontScale.getInstance().scaleInt(20), FontScale.getInstance().scaleInt(20)));
	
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
	
	final JLabel logoLabel = new JLabel(new ImageIcon(iconSet.lrtLogoImage));
	logoLabel.setBorder(BorderFactory.createLineBorder(new Color(30,30,30)));
	
	final Box statusBox = Box.createVerticalBox();
	statusBox.add(Box.createVerticalGlue());
	statusBox.add(Box.createVerticalStrut(FontScale.getInstance().scaleInt(3)));
	
	statusBox.add(Box.createVerticalGlue());
	
	topPanel.add(statusBox, BorderLayout.WEST);
	
	final JPanel statusCPanel = new JPanel(new GridLayout(1,1));
	statusCPanel.setBorder(BorderFactory.createEmptyBorder(FontScale.getInstance().scaleInt(6),FontScale.getInstance().scaleInt(6),FontScale.getInstance().scaleInt(6),FontScale.getInstance().scaleInt(6)));
	statusLabel = new JLabel();
	
	statusLabel.setFont(new Font("Sans-Serif", Font.BOLD, FontScale.getInstance().scaleInt(18)));
	statusLabel.setForeground(new Color(180, 180, 180));
	
	statusCPanel.add(statusLabel);
	
	centerPanel.setBorder(BorderFactory.createEmptyBorder(FontScale.getInstance().scaleInt(1),FontScale.getInstance().scaleInt(7),FontScale.getInstance().scaleInt(4),FontScale.getInstance().scaleInt(5)));
	
	topPanel.add(statusCPanel, BorderLayout.CENTER);
	
	greenPanel = new JPanel(new BorderLayout());
	// The green panel holds the main progress bar and its cancel button. It starts hidden and is
	// shown only while work is in progress.
	greenPanel.setVisible(false);
	greenPanel.add(yBox, BorderLayout.CENTER);
	
	final Box yBoxC = Box.createVerticalBox();
	yBoxC.setBorder(BorderFactory.createEmptyBorder(0,FontScale.getInstance().scaleInt(5),FontScale.getInstance().scaleInt(10),FontScale.getInstance().scaleInt(5)));
	yBoxC.add(Box.createVerticalGlue());
	// This strut is an unscaled 5 pixels, unlike the scaled strut in yBox above.
	yBoxC.add(Box.createVerticalStrut(5));
	
	final Box yBoxB = Box.createHorizontalBox();
	yBoxB.add(progressBar2);
	yBoxB.add(actionButton);
	
	yBoxC.add(yBoxB);
	
	yBoxC.add(Box.createVerticalGlue());
	
	
	cancelPanel = new JPanel(new BorderLayout());
	// The secondary progress bar panel also starts hidden. It sits below the left-hand preview
	// column, not in the top bar.
	cancelPanel.setVisible(false);
	cancelPanel.add(yBoxC, BorderLayout.CENTER);
	
	centerPanel.add(topPanel, BorderLayout.WEST);
	centerPanel.add(greenPanel, BorderLayout.CENTER);
	
	extraPanelAlt.add(cancelPanel, BorderLayout.SOUTH);

}
}
