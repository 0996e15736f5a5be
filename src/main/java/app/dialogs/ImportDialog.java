/*
 * Swing dialog for importing photos from a folder, or videos from files, into a destination
 * folder. On the folder tab, setSourceFolder runs countImages through ImageFileFilter and loads a
 * preview of the first supported image; the Import button then goes through startImport, which
 * checks limits, asks for confirmation, creates an optional subfolder and passes pendingFiles to
 * MainWindow.startImport. On the video tab, a file chosen in selectVideo or typed into the paste
 * field becomes selectedFile, and prepareDestination hands it to startImportFolder. Background
 * jobs are NamedWorker objects added to MainWindow.importQueue, and the latest one is kept in
 * task. The static helpers keep the option checkboxes consistent: convert enables lossy, lossy
 * enables resize, and resize enables the width field.
 */
package app.dialogs;

import app.io.HtmlDialogs;
import app.io.NamedWorker;
import pelnera.PelneRa;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import solvazo.FontScale;
import solvazo.SolvaZoMain;
import solvazo.MainWindow;
import solvazo.Messages;
import solvazo.photo.PhotoSettings;
import solvazo.photo.SupportedImageFilter;
import solvazo.tools.dirChooser.swing.JDirectoryChooser;
import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;

/** 
 * 
 * Main Window of the SolvaZo Importer
 */ 

public final class ImportDialog extends JDialog {

	/**
	 * Owning main window. Its app field holds the stored source and destination paths; the
	 * choosers start from them, and setSourceFolder and setDestinationFolder write them back.
	 */
	MainWindow app;
	/**
	 * Image drawn by the preview panel, which receives this dialog in initComponents; when it is
	 * null the panel shows nothing after a repaint.
	 */
	BufferedImage preview;
	BufferedImage thumbnail=null;

	/**
	 * Video or pasted file used as the source on the video tab. prepareDestination passes it to
	 * startImportFolder, and startImport resets it to null afterwards.
	 */
	File selectedFile = null; //source

	/**
	 * Total from the last count that finished. A cancelled count (-1) leaves the earlier value in
	 * place, and startImport reads 0 as the cue to queue a preview-load job.
	 */
	int fileCount = 0;

	/**
	 * Most recently queued or started background job. Each new job overwrites this reference, so
	 * only the latest is kept.
	 */
	NamedWorker task=null;
	JDirectoryChooser importChooser;
	JDirectoryChooser destinationChooser;
	private JPanel progressPanel= new JPanel(new BorderLayout());
	private JProgressBar progressBar = new JProgressBar();
	private JButton stopButton;

	/**
	 * Files for a folder import. scanSource replaces it with an empty vector before each count,
	 * and startImport passes it to the main window after checking its size against the license
	 * limit and the 4000-file confirmation.
	 */
	Vector pendingFiles=new Vector();

	/**
	 * Builds only the generated form. The choosers, the progress row and the stop button, which
	 * the public constructor sets up, stay null here.
	 */
	private ImportDialog() {
		initComponents();
	}

	@Override
	public final void setVisible(boolean b) {
		super.setVisible(b);

		
		// A new folder-load job is queued each time the dialog is shown, and none when it is
		// hidden, so showing it twice queues two jobs.
		if (b) {
			task = new DefaultFolderLoadWorker(this,"SHOW.IMPORTER");
			MainWindow.importQueue.queue.add(task);	
		}
	}

	public final void setPreview(BufferedImage bi) {
		preview=bi;
		previewComponent.repaint();
	}

	/**
	 * Index 1 is the video tab and index 0 the folder tab, matching the order in which
	 * initComponents adds them.
	 */
	public final void selectVideoTab() {
		tabs.setSelectedIndex(1);
	}

	public final void selectFolderTab(){
		tabs.setSelectedIndex(0);		
	}

	/** Creates the import dialog and stores a reference to the main window
	 * @param parent
	 */
	public ImportDialog(MainWindow parent) {
		// The parent also supplies the cancel icon for the stop button, through its iconSet.
		super(parent);
		this.app=parent;
		initComponents();


		//initialize progress bar

		convertCheck.setEnabled(SolvaZoMain.license.isLicensed());
		// DNG conversion can be used only with a license. Without one, the checkbox is disabled
		// and the hint label is shown instead.
		licenseLabel.setVisible(!SolvaZoMain.license.isLicensed());

		stopButton = new JButton(parent.iconSet.cancelProgressIcon);
		stopButton.setBorder(null);
		// The stop button sits to the right of the progress bar, and CancelLoadListener handles
		// its clicks.
		stopButton.addActionListener( new CancelLoadListener());

		progressBar.setStringPainted(true);
		progressBar.setString("");
		// The bar paints its own text in the tiny font size and starts with an empty string rather
		// than a percentage.
		progressBar.setFont(progressBar.getFont().deriveFont(FontScale.getInstance().getTinyFontSize() ));

		// Vertical glue above and below centres the progress row in its panel. The border and the
		// strut pass through FontScale so they grow with the UI scale.
		Box b = Box.createVerticalBox();
		b.setBorder(BorderFactory.createEmptyBorder(0,FontScale.getInstance().scaleInt(5),FontScale.getInstance().scaleInt(10),FontScale.getInstance().scaleInt(5)));
		b.add(Box.createVerticalGlue());			
		b.add(Box.createVerticalStrut(FontScale.getInstance().scaleInt(5)));
		Box b1 = Box.createHorizontalBox();
		b1.add(progressBar);
		b1.add(stopButton);
		b.add(b1);
		b.add(Box.createVerticalGlue());

		//small progress panel		
		progressPanel = new JPanel(new BorderLayout());
		// The panel starts hidden; getProgressPanel lets other code show it while a job runs.
		progressPanel.setVisible(false);			
		progressPanel.add(b,BorderLayout.CENTER);
		this.topPanel.add(progressPanel,BorderLayout.CENTER);

		this.setSize(new java.awt.Dimension(FontScale.getInstance().scaleIntByFactor(1500,0.5f), FontScale.getInstance().scaleIntByFactor(750,0.5f)));
		this.setMinimumSize(new java.awt.Dimension(FontScale.getInstance().scaleIntByFactor(1500,0.5f), FontScale.getInstance().scaleIntByFactor(750,0.5f)));

		this.setLocationRelativeTo(parent);


		//Create a file chooser
		importChooser=new JDirectoryChooser(app.app.importerSourcePath);
		// Both choosers assume the Windows directory chooser UI; under any other UI the cast
		// throws ClassCastException. ensureDirectoryVisible returns a folder, and the text field
		// shows that returned folder rather than the raw stored path.
		File f = new File(app.app.importerSourcePath);
		f=((WindowsDirectoryChooserUI)importChooser.getUI()).ensureDirectoryVisible(importChooser,f);
		sourceField.setText(f.getPath());

		destinationChooser=new  JDirectoryChooser(app.app.importerDestPath);
		f = new File(app.app.importerDestPath);
		f=((WindowsDirectoryChooserUI)destinationChooser.getUI()).ensureDirectoryVisible(destinationChooser,f);
		destinationField.setText(f.getPath());

		//add New Folder entry to popupmenu of Destination JDirectoryChooser
		JPopupMenu menu=((WindowsDirectoryChooserUI)destinationChooser.getUI()).getPopupMenu();
		// Only the destination chooser's popup menu gets the create-folder entry.
		JMenuItem item = new JMenuItem(Messages.getString("IMPORT.CREATE.FOLDER"));
		item.addActionListener( new NewFolderActionListener(this));		
		menu.add(item);

		// The listeners are attached after both choosers are built and positioned, so the setup
		// steps above do not reach them.
		importChooser.addPropertyChangeListener( new FolderSelectionListener(this));
		destinationChooser.addPropertyChangeListener( new SelectedFileListener(this));

		// The generated GroupLayout of these panels is replaced with a BorderLayout, so each
		// chooser fills its panel.
		folderChooserPanel.setLayout(new BorderLayout());
		folderChooserPanel.add(importChooser,BorderLayout.CENTER);

		destinationChooserPanel.setLayout(new BorderLayout());
		destinationChooserPanel.add(destinationChooser,BorderLayout.CENTER);
	}


	public final void setSourceFolder(File f) {

		// The wait cursor is set and later reset through invokeLater. The counting and preview
		// loading in between run on the thread that calls this method.
		SwingUtilities.invokeLater(new CursorWaitTask(this));

		sourceField.setText(f.getPath());
		// The stored path is updated too, so a dialog built later opens its source chooser at this
		// folder.
		app.app.importerSourcePath=f.getPath();


		// The count runs first and rebuilds pendingFiles. Only then is the preview picked from the
		// top level of the folder.
		scanSource(f);

		// Only the first supported image gives the preview. With no supported images the preview
		// is cleared and redrawn, which shows nothing. A folder that cannot be listed has none.
		File fl[]=f.listFiles(SupportedImageFilter.getInstance());
		if (fl!=null && fl.length>0) {
			// ExifTool is started before the first read here, because loading the preview of a
			// raw file depends on it.
			SolvaZoMain.checkExifTool();
			PhotoSettings ps=SolvaZoMain.readPhotoMetadata(fl[0], null);
			ps.loadPreview(true);
			preview=ps.getMainPreviewImage();
			previewComponent.repaint();
		}
		else {
			preview=null;
			previewComponent.repaint();
		}

		SwingUtilities.invokeLater(new CursorResetTask(this));

		// Import is re-enabled at the end even when the count was cancelled or no preview was
		// found.
		importButton.setEnabled(true);
	}

	public final void scanSource(File f) {

		// The import button stays disabled while the count runs.
		importButton.setEnabled(false);
		//before we start, create a vector of files to process
		pendingFiles=new Vector();


		// The count starts at 0 and comes back as -1 when interrupted. Only a non-negative result
		// replaces fileCount, so a cancelled scan keeps showing the previous total.
		int fc=countImages(f,0);
		if (fc>=0) fileCount=fc;

		filesCountLabel.setText(Messages.getString("IMPORT.FILES.TO.IMPORT")+": "+fileCount);
		progressBar.setString("");
		// The dialog's own bar and the main window's import progress are both reset. The bar's
		// maximum becomes the new count, so later updates run from 0 to fileCount.
		MainWindow.updateImportProgress("CHECKING","",0, 0);
		progressBar.setMaximum(fileCount);	

		importButton.setEnabled(true);
	}


	public final JProgressBar getProgressBar() {

		return progressBar;
	}

	/**
	 * Counts recursively. It adds the entries ImageFileFilter accepts at this level, then recurses
	 * into each folder the filter placed in thumbNails, passing the running total through counter.
	 * Example: a folder with 5 accepted entries and two collected subfolders holding 3 and 4 gives
	 * 0+5=5, then 5+3=8, then 8+4=12.
	 */
	private int countImages(File f, int counter ) {		

		// -1 is the cancel sentinel. Once any level returns it, every caller passes it down and
		// gets -1 back, so an interrupted scan never yields a partial count.
		if (counter==-1 || Thread.currentThread().isInterrupted()) return -1;

		// The label shows the running total on entry to each folder, so it counts up during long
		// scans.
		filesCountLabel.setText(Messages.getString("IMPORT.FILES.TO.IMPORT")+": "+counter);

		// The skip-JPG checkbox is read on every call and passed to the filter.
		boolean checkThumbs=skipJpgsCheck.isSelected();

		Vector thumbNails=new Vector();
		// This folder's total entry count goes to the filter together with the thumbNails vector
		// that it fills. list() returns null for a plain file or an unreadable folder, which
		// counts as 0.
		Integer parentCount=f.list()==null ? 0 : f.list().length;
		File[] children=f.listFiles(new ImageFileFilter(this,parentCount,thumbNails,checkThumbs));
		// A second interruption check after listing makes a cancel during listFiles abort before
		// anything is added.
		if (Thread.currentThread().isInterrupted()) return -1;
		// listFiles returns null when f cannot be listed as a folder. That folder adds nothing,
		// and the total so far is returned unchanged.
		if (children==null) {
			return counter;
		}
		else {
			counter=counter+children.length;

			// descend into the sub folders collected by the filter
			for (int i=0; i<thumbNails.size(); i++) {
				counter=countImages((File) thumbNails.get(i),counter);				 
			}
			return counter;
		}
	}

	/**
	 * Starts a video-tab import. It builds the destination path, optionally creates a subfolder
	 * named after the subfolder field (without the date prefix that startImport can add), and then
	 * calls startImportFolder with selectedFile and the convert flag.
	 */
	final void prepareDestination() {

		String dstPath=this.destinationField.getText();

		//if folder name is supplied, create a folder
		if (subfolderCheck.isSelected() && !subfolderField.getText().isEmpty()) {
			// Example: destination "out" and name "clip" give "out" + separator + "clip", using
			// the platform's file separator.
			dstPath=this.destinationField.getText()+File.separator+""+this.subfolderField.getText();
			File subFolder = new File(dstPath);
			if (subFolder.exists()) 
				com.drew.imaging.iw8hKvpp.DJPMOBhO(subFolder);


			// mkdir creates only the last element of the path and returns false if it cannot make
			// it. In that case an error is shown and no import starts.
			if (!subFolder.mkdir()) {
				//could not create subfolder
				HtmlDialogs.showHtmlTitledMessage(this,Messages.getString("COULD.NOT.CREATE.FOLDER")+"\n"+subFolder.getPath(), Messages.getString("ERROR"), JOptionPane.ERROR_MESSAGE);
				//exit without import
				return;
			}

			// The destination chooser is rescanned so the new folder appears in it.
			destinationChooser.rescanCurrentDirectory();

		}


		boolean convert=this.convertCheck.isSelected();
		this.renameCheck.isSelected();
		this.lossyCheck.isSelected();
		// The job returned by the main window becomes the tracked task.
		this.task=app.startImportFolder(selectedFile,dstPath,convert);



	}


	public final JPanel getProgressPanel() {
		return progressPanel;
	}

	public final JButton getStopButton() {
		return stopButton;
	}

	public final JDirectoryChooser getDestinationChooser() {
		return destinationChooser;
	}

	public final JDirectoryChooser getImportChooser() {
		return importChooser;
	}

	public final int getFileCount() {
		return fileCount;
	}

	/**
	 * Toggles only the import button, both choosers, the tabs and the two path fields. The option
	 * checkboxes and the close button keep their current state.
	 */
	public final void setControlsDisabled(boolean disabled){

		importButton.setEnabled(!disabled);
		importChooser.setEnabled(!disabled);
		destinationChooser.setEnabled(!disabled);
		tabs.setEnabled(!disabled);
		sourceField.setEnabled(!disabled);
		destinationField.setEnabled(!disabled);

	}


	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">                          
	private void initComponents() {

		topPanel = new JPanel();
		optionsPanel = new JPanel();
		convertCheck = new JCheckBox();
		filesCountLabel = new JLabel();
		previewComponent = new ImagePreviewPanel(this);
		renameCheck = new JCheckBox();
		subfolderCheck = new JCheckBox();
		subfolderField = new JTextField();
		resizeCheck = new JCheckBox();
		widthField = new JTextField();
		pxLabel = new JLabel();
		lossyCheck = new JCheckBox();
		datePrefixCheck = new JCheckBox();
		licenseLabel = new JLabel();
		skipJpgsCheck = new JCheckBox();
		buttonPanel = new JPanel();
		closeButton = new JButton();
		importButton = new JButton();
		mainPanel = new JPanel();
		tabs = new JTabbedPane();
		folderTabPanel = new JPanel();
		folderChooserPanel = new JPanel();
		videoPanel = new JPanel();
		selectVideoButton = new JButton();
		pasteField = new JTextField();
		pasteLabel = new JLabel();
		sourcePanel = new JPanel();
		sourceLabel = new JLabel();
		sourceField = new JTextField();
		rightPanel = new JPanel();
		destinationChooserPanel = new JPanel();
		destinationPanel = new JPanel();
		destinationLabel = new JLabel();
		destinationField = new JTextField();

		// Sizes set here are overridden by the public constructor, which calls setSize and
		// setMinimumSize after this method returns.
		setTitle("SolvaZo Importer");
		setPreferredSize(new Dimension(1000, 456));

		topPanel.setPreferredSize(new Dimension(913, 20));
		topPanel.setLayout(new BorderLayout());

		convertCheck.setText(Messages.getString("IMPORT.CONVERT.TO.DNG"));
		convertCheck.setToolTipText("");
		// The refresh listener reacts to each click on the convert checkbox.
		convertCheck.addActionListener(new RefreshActionListener(this));

		filesCountLabel.setText(Messages.getString("IMPORT.FILES.TO.IMPORT"));

		previewComponent.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(450), FontScale.getInstance().scaleInt(300)));

		GroupLayout previewComponentLayout = new GroupLayout(previewComponent);
		previewComponent.setLayout(previewComponentLayout);
		previewComponentLayout.setHorizontalGroup(
				previewComponentLayout.createParallelGroup(Alignment.LEADING)
				.addGap(0, 10, Short.MAX_VALUE)
				);
		previewComponentLayout.setVerticalGroup(
				previewComponentLayout.createParallelGroup(Alignment.LEADING)
				.addGap(0, 10, Short.MAX_VALUE)
				);

		// Renaming is the only option ticked by default.
		renameCheck.setSelected(true);
		renameCheck.setText(Messages.getString("IMPORT.RENAME.TO"));
		subfolderCheck.setText(Messages.getString("IMPORT.CREATE.SUBFOLDER"));
		subfolderCheck.addActionListener(new SubfolderCheckActionListener(this));

		resizeCheck.setText(Messages.getString("IMPORT.REDUCE.SIZE.WIDTH"));
		// The resize, width, lossy and date-prefix controls start disabled. The update helpers
		// enable them once their parent option is ticked.
		resizeCheck.setEnabled(false);
		resizeCheck.addActionListener(new ResizeCheckActionListener(this));

		widthField.setEditable(false);
		widthField.setHorizontalAlignment(SwingConstants.RIGHT);
		// Width starts at "0". startImport reads this field as the target width, and validateWidth
		// accepts 0 without applying the minimum.
		widthField.setText("0");
		widthField.setToolTipText("");
		widthField.setEnabled(false);
		// Focus loss on the width field is handled by FocusLossListener.
		widthField.addFocusListener(new FocusLossListener(this));

		pxLabel.setText("px");
		pxLabel.setEnabled(false);
		lossyCheck.setText( Messages.getString("IMPORT.LOSSY"));

		lossyCheck.setEnabled(false);
		lossyCheck.addActionListener(new LossyCheckActionListener(this));

		datePrefixCheck.setText(Messages.getString("FOLDER.PREFIX.DATE"));
		datePrefixCheck.setEnabled(false);

		licenseLabel.setFont(licenseLabel.getFont().deriveFont(licenseLabel.getFont().getStyle() | Font.ITALIC));
		licenseLabel.setText(Messages.getString("COMMERCIAL.LICENSE.REQUIRED"));		


		skipJpgsCheck.setText(Messages.getString("SKIP.JPGS"));
		// An item listener, rather than an action listener, watches the skip-JPG checkbox.
		skipJpgsCheck.addItemListener(new ItemChangeListener(this));

		GroupLayout optionsPanelLayout = new GroupLayout(optionsPanel);
		optionsPanel.setLayout(optionsPanelLayout);
		optionsPanelLayout.setHorizontalGroup(
				optionsPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, optionsPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(optionsPanelLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(skipJpgsCheck)
								.addComponent(renameCheck)
								.addComponent(filesCountLabel)
								.addComponent(previewComponent, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
								.addGroup(optionsPanelLayout.createSequentialGroup()
										.addGap(21, 21, 21)
										.addGroup(optionsPanelLayout.createParallelGroup(Alignment.LEADING)
												.addComponent(datePrefixCheck)
												.addComponent(lossyCheck)))
												.addGroup(optionsPanelLayout.createSequentialGroup()
														.addComponent(convertCheck)
														.addGap(18, 18, 18)
														.addGroup(optionsPanelLayout.createParallelGroup(Alignment.LEADING)
																.addGroup(optionsPanelLayout.createSequentialGroup()
																		.addComponent(resizeCheck)
																		.addPreferredGap(ComponentPlacement.RELATED)
																		.addComponent(widthField, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(ComponentPlacement.RELATED)
																		.addComponent(pxLabel))
																		.addComponent(licenseLabel)))
																		.addGroup(optionsPanelLayout.createSequentialGroup()
																				.addComponent(subfolderCheck)
																				.addPreferredGap(ComponentPlacement.UNRELATED)
																				.addComponent(subfolderField, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)))
																				.addContainerGap())
				);
		optionsPanelLayout.setVerticalGroup(
				optionsPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(optionsPanelLayout.createSequentialGroup()
						.addComponent(previewComponent, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.addGap(18, 18, 18)
						.addComponent(filesCountLabel)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addGroup(optionsPanelLayout.createParallelGroup(Alignment.BASELINE)
								.addComponent(subfolderCheck)
								.addComponent(subfolderField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(datePrefixCheck)
								.addPreferredGap(ComponentPlacement.UNRELATED)
								.addComponent(skipJpgsCheck)
								.addPreferredGap(ComponentPlacement.UNRELATED)
								.addComponent(renameCheck)
								.addPreferredGap(ComponentPlacement.UNRELATED)
								.addGroup(optionsPanelLayout.createParallelGroup(Alignment.BASELINE)
										.addComponent(convertCheck)
										.addComponent(licenseLabel))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(optionsPanelLayout.createParallelGroup(Alignment.BASELINE)
												.addComponent(lossyCheck)
												.addComponent(resizeCheck)
												.addComponent(widthField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
												.addComponent(pxLabel))
												.addGap(0, 0, Short.MAX_VALUE))
				);

		closeButton.setText(Messages.getString("CLOSE"));
		closeButton.addActionListener(new ImportCloseActionListener(this));

		importButton.setText(Messages.getString("IMPORT"));
		importButton.addActionListener(new StartImportActionListener(this));

		GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
		buttonPanel.setLayout(buttonPanelLayout);
		buttonPanelLayout.setHorizontalGroup(
				buttonPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(buttonPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(importButton)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(closeButton)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
		// Keeps the Import and Close buttons the same width.
		buttonPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {closeButton, importButton});

		buttonPanelLayout.setVerticalGroup(
				buttonPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(buttonPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(buttonPanelLayout.createParallelGroup(Alignment.BASELINE)
								.addComponent(importButton)
								.addComponent(closeButton))
								.addContainerGap())
				);

		// A tab switch goes to ImportTabChangeListener.
		tabs.addChangeListener(new ImportTabChangeListener(this));

		folderTabPanel.setRequestFocusEnabled(false);

		folderChooserPanel.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(400), FontScale.getInstance().scaleInt(400)));
		folderChooserPanel.setRequestFocusEnabled(false);

		GroupLayout folderChooserPanelLayout = new GroupLayout(folderChooserPanel);
		folderChooserPanel.setLayout(folderChooserPanelLayout);
		folderChooserPanelLayout.setHorizontalGroup(
				folderChooserPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGap(0, 0, Short.MAX_VALUE)
				);
		folderChooserPanelLayout.setVerticalGroup(
				folderChooserPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGap(0, 0, Short.MAX_VALUE)
				);


		GroupLayout folderTabPanelLayout = new GroupLayout(folderTabPanel);
		folderTabPanel.setLayout(folderTabPanelLayout);
		folderTabPanelLayout.setHorizontalGroup(
				folderTabPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(folderTabPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(folderChooserPanel, GroupLayout.DEFAULT_SIZE, 457, Short.MAX_VALUE)
						.addContainerGap())
				);
		folderTabPanelLayout.setVerticalGroup(
				folderTabPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(folderTabPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(folderChooserPanel, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
						.addContainerGap())
				);

		// The order in which tabs are added sets the indexes used throughout: this folder tab is 0
		// and the video tab added below is 1.
		tabs.addTab(Messages.getString("COPY.FOLDER.CARD"), folderTabPanel);

		selectVideoButton.setText(Messages.getString("SELECT.VIDEO"));
		selectVideoButton.addActionListener(new SelectVideoActionListener(this));

		pasteField.setToolTipText("");
		// A key listener on the paste field handles typed or pasted paths.
		pasteField.addKeyListener(new KeyReleaseListener(this));

		pasteLabel.setText(Messages.getString("OR.PASTE"));
		pasteLabel.setToolTipText("");

		GroupLayout videoPanelLayout = new GroupLayout(videoPanel);
		videoPanel.setLayout(videoPanelLayout);
		videoPanelLayout.setHorizontalGroup(
				videoPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(videoPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(videoPanelLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(pasteField, GroupLayout.PREFERRED_SIZE, 432, GroupLayout.PREFERRED_SIZE)
								.addComponent(selectVideoButton)
								.addComponent(pasteLabel))
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
		videoPanelLayout.setVerticalGroup(
				videoPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(videoPanelLayout.createSequentialGroup()
						.addGap(20, 20, 20)
						.addComponent(selectVideoButton)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(pasteLabel)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(pasteField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);

		tabs.addTab(Messages.getString("IMPORT.FROM.VIDEO"), videoPanel);

		sourceLabel.setText(Messages.getString("IMPORT.SOURCE"));

		GroupLayout sourcePanelLayout = new GroupLayout(sourcePanel);
		sourcePanel.setLayout(sourcePanelLayout);
		sourcePanelLayout.setHorizontalGroup(
				sourcePanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(sourcePanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(sourceLabel)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
		sourcePanelLayout.setVerticalGroup(
				sourcePanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(sourcePanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(sourceLabel)
						.addContainerGap())
				);

		// Source and destination paths are read-only fields. They change only through the
		// choosers, the video selection or the paste field.
		sourceField.setEditable(false);
		sourceField.setOpaque(false);

		GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
		mainPanel.setLayout(mainPanelLayout);
		mainPanelLayout.setHorizontalGroup(
				mainPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(mainPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(tabs)
								.addComponent(sourcePanel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
								.addGroup(mainPanelLayout.createSequentialGroup()
										.addGap(9, 9, 9)
										.addComponent(sourceField, GroupLayout.PREFERRED_SIZE, 459, GroupLayout.PREFERRED_SIZE)))
										.addContainerGap())
				);
		mainPanelLayout.setVerticalGroup(
				mainPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(sourcePanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(sourceField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(tabs)
						.addContainerGap())
				);

		destinationChooserPanel.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(400), FontScale.getInstance().scaleInt(400)));

		GroupLayout destinationChooserPanelLayout = new GroupLayout(destinationChooserPanel);
		destinationChooserPanel.setLayout(destinationChooserPanelLayout);
		destinationChooserPanelLayout.setHorizontalGroup(
				destinationChooserPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGap(0, 0, Short.MAX_VALUE)
				);
		destinationChooserPanelLayout.setVerticalGroup(
				destinationChooserPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGap(0, 0, Short.MAX_VALUE)
				);

		destinationLabel.setText(Messages.getString("IMPORT.DESTINATION"));

		GroupLayout destinationPanelLayout = new GroupLayout(destinationPanel);
		destinationPanel.setLayout(destinationPanelLayout);
		destinationPanelLayout.setHorizontalGroup(
				destinationPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(destinationPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(destinationLabel)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
		destinationPanelLayout.setVerticalGroup(
				destinationPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(destinationPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(destinationLabel)
						.addContainerGap())
				);

		destinationField.setEditable(false);

		GroupLayout rightPanelLayout1 = new GroupLayout(rightPanel);
		rightPanel.setLayout(rightPanelLayout1);
		rightPanelLayout1.setHorizontalGroup(
				rightPanelLayout1.createParallelGroup(Alignment.LEADING)
				.addGroup(rightPanelLayout1.createSequentialGroup()
						.addContainerGap()
						.addGroup(rightPanelLayout1.createParallelGroup(Alignment.LEADING)
								.addComponent(destinationChooserPanel, GroupLayout.DEFAULT_SIZE, 472,Short.MAX_VALUE)
								.addComponent(destinationPanel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
								.addComponent(destinationField, GroupLayout.PREFERRED_SIZE, 469, GroupLayout.PREFERRED_SIZE))
								.addContainerGap())
				);
		rightPanelLayout1.setVerticalGroup(
				rightPanelLayout1.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, rightPanelLayout1.createSequentialGroup()
						.addGap(8, 8, 8)
						.addComponent(destinationPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(destinationField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.addGap(9, 9, 9)
						.addComponent(destinationChooserPanel, GroupLayout.DEFAULT_SIZE, 293,Short.MAX_VALUE)
						.addGap(0, 0, 0))
				);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(Alignment.TRAILING)
								.addGroup(layout.createSequentialGroup()
										.addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(layout.createParallelGroup(Alignment.LEADING, false)
												.addComponent(topPanel, -1, 0, Short.MAX_VALUE)
												.addComponent(optionsPanel, -1, -1, Short.MAX_VALUE))
												.addPreferredGap(ComponentPlacement.UNRELATED)
												.addComponent(rightPanel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
												.addGroup(layout.createSequentialGroup()
														.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))
														.addContainerGap())
				);

		// The top panel, which later holds the progress row, is kept the same width as the options
		// panel.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {topPanel, optionsPanel});

		layout.setVerticalGroup(
				layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(Alignment.LEADING)
								.addGroup(layout.createSequentialGroup()
										.addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
										.addPreferredGap(ComponentPlacement.UNRELATED))
										.addGroup(layout.createSequentialGroup()
												.addContainerGap()
												.addComponent(rightPanel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
												.addPreferredGap(ComponentPlacement.UNRELATED))
												.addGroup(layout.createSequentialGroup()
														.addGap(32, 32, 32)
														.addComponent(optionsPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
														.addComponent(topPanel, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
														.addGap(8, 8, 8)))
														.addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
														.addContainerGap())
				);

		// pack applies preferred sizes; the public constructor then resizes the window explicitly.
		pack();
	}// </editor-fold>                        

	/**
	 * Updates the field and the stored destination path together, so the next dialog opens its
	 * destination chooser there.
	 */
	static void setDestinationFolder(ImportDialog dialog, File f) {
		dialog.destinationField.setText(f.getPath());
		dialog.app.app.importerDestPath=f.getPath();
	}

	/**
	 * Convert gates the lossy option, and convert plus lossy together gate resize and width.
	 * Unticking convert also clears lossy and resize and greys out the px label.
	 */
	static void updateConvertOptions(ImportDialog dialog) {
		dialog.lossyCheck.setEnabled(dialog.convertCheck.isSelected());
		dialog.resizeCheck.setEnabled(dialog.convertCheck.isSelected() && dialog.lossyCheck.isSelected());
		dialog.widthField.setEnabled(dialog.convertCheck.isSelected() && dialog.lossyCheck.isSelected());
		if (!dialog.convertCheck.isSelected()) {
			dialog.lossyCheck.setSelected(false);
			dialog.resizeCheck.setSelected(false);
			dialog.pxLabel.setEnabled(false);
		}
	}

	/**
	 * The date prefix can be chosen only while the subfolder option is ticked. Unticking the
	 * option also empties the name.
	 */
	static void updateSubfolderOptions(ImportDialog dialog) {
		dialog.datePrefixCheck.setEnabled(dialog.subfolderCheck.isSelected());
		if (!dialog.subfolderCheck.isSelected()) {
			dialog.subfolderField.setText("");
		}
	}

	/**
	 * Resize makes the width field both enabled and editable; unticking it locks the field again.
	 */
	static void updateResizeOptions(ImportDialog dialog) {
		dialog.widthField.setEnabled(dialog.resizeCheck.isSelected());
		dialog.widthField.setEditable(dialog.resizeCheck.isSelected());
	}

	/**
	 * Worked cases: "abc" fails to parse, so the field is reset to "1920", width keeps its default
	 * and no message appears. "500" shows the minimum-width error and resets the field to "1920".
	 * "0" and "800" pass unchanged.
	 */
	static void validateWidth(ImportDialog dialog) {
		int width=1920;
		try {
			width=Integer.parseInt(dialog.widthField.getText());
		} catch (NumberFormatException e) {
			dialog.widthField.setText("1920");
		}
		if (width<640 && width!=0) {
			HtmlDialogs.showHtmlTitledMessage(dialog, Messages.getString("MINIMUM.WIDTH.IS.640"), Messages.getString("ERROR"), JOptionPane.ERROR_MESSAGE);
			dialog.widthField.setText("1920");
		}
	}

	/**
	 * Whatever the lossy state, the width field ends up disabled and read-only, so resize has to
	 * be ticked again to edit it.
	 */
	static void updateLossyOptions(ImportDialog dialog) {
		dialog.pxLabel.setEnabled(dialog.lossyCheck.isSelected());
		dialog.resizeCheck.setEnabled(dialog.lossyCheck.isSelected());
		if (!dialog.lossyCheck.isSelected()) {
			dialog.resizeCheck.setSelected(false);
		}
		dialog.widthField.setEditable(false);
		dialog.widthField.setEnabled(false);
	}

	/**
	 * Queues a fresh count as a background job and keeps it as the tracked task.
	 */
	static void startCountImages(ImportDialog dialog) {
		dialog.task=new CountImagesWorker(dialog,"COUNT.IMAGES");
		MainWindow.importQueue.queue.add(dialog.task);
	}

	/**
	 * Only hides the dialog. It is not disposed, and hiding queues no job.
	 */
	static void closeDialog(ImportDialog dialog) {
		dialog.setVisible(false);
	}

	/**
	 * On the folder tab, the pending file count is checked against the license limit, and more
	 * than 4000 files require confirmation, with No as the default. Then the destination is built
	 * with an optional subfolder, the width is read, resizing is confirmed if ticked, and the
	 * import starts. The video tab goes through prepareDestination. The labelled block lets a
	 * failed folder creation jump out while still reaching the reset steps after it.
	 */
	static void startImport(ImportDialog dialog) {
		importing: {
			if (dialog.tabs.getSelectedIndex()==0) {
				new File(dialog.sourceField.getText());
				Vector files=dialog.pendingFiles;
				// Above the limit given by the PelneRa value, only an unlimited license may
				// continue. Otherwise a message is shown and nothing is imported.
				if (files.size() > Integer.parseInt(new PelneRa(new long[]{-6567892116040843544L, 3433539276790523832L}).toString())
						&& !SolvaZoMain.license.isUnlimited()) {
					dialog.app.showMessage("", Messages.getString(new PelneRa(new long[]{-477231485640283676L,
							8647759599978503252L, -1009921808357587113L, -4133397407621956035L}).toString()));
				} else if (files.size()<=4000 || HtmlDialogs.showHtmlOptions(dialog,
						"<html>"+Messages.getString("YOU.ARE.GOING.TO.IMPORT.A.LARGE.NUMBER.OF.FILES")+": "+files.size()
						+"<br><br><em>"+Messages.getString("ARE.YOU.REALLY.SURE")+"</em></html>",
						Messages.getString("MENU.IMPORT"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
						new String[]{Messages.getString("YES"), Messages.getString("NO")}, Messages.getString("NO"))==JOptionPane.YES_OPTION) {
					// Reached with at most 4000 files or after a Yes answer. A zero count first
					// queues a preview-load job.
					if (dialog.fileCount==0) {
						dialog.task=new PathLoadWorker(dialog,"LOAD.PREVIEW");
						MainWindow.importQueue.queue.add(dialog.task);
					}
					String dstPath=dialog.destinationField.getText();

					//if folder name is supplied, create a folder
					if (dialog.subfolderCheck.isSelected() && !dialog.subfolderField.getText().isEmpty()) {
						String prefix="";
						if (dialog.datePrefixCheck.isSelected()) {
							// runExifTool receives the pending files and returns the prefix placed
							// directly before the subfolder name. With the box unticked the prefix
							// stays empty.
							prefix=MainWindow.runExifTool(files);
						}
						// Example: destination "out", prefix "P" and name "trip" give "out" +
						// separator + "Ptrip".
						dstPath=dialog.destinationField.getText()+File.separator+prefix+dialog.subfolderField.getText();
						File subFolder = new File(dstPath);
						if (subFolder.exists())
							com.drew.imaging.iw8hKvpp.DJPMOBhO(subFolder);

						if (!subFolder.mkdir()) {
							HtmlDialogs.showHtmlTitledMessage(dialog,Messages.getString("COULD.NOT.CREATE.FOLDER")+"\n"+subFolder.getPath(), Messages.getString("ERROR"), JOptionPane.ERROR_MESSAGE);
							// Leaves the labelled block: the import is skipped, but the subfolder,
							// paste and selection state below is still cleared.
							break importing;
						}
						dialog.destinationChooser.rescanCurrentDirectory();
					}

					// An unparsable width becomes 0 and the field shows "0". A valid number is
					// used as it stands, without the 640 minimum that validateWidth applies.
					int width=0;
					try {
						width=Integer.parseInt(dialog.widthField.getText());
					} catch (NumberFormatException e) {
						dialog.widthField.setText("0");
					}
					// Without resize ticked, the import starts directly. With it ticked, only a
					// Yes in the confirmation starts the import.
					if (!dialog.resizeCheck.isSelected() || HtmlDialogs.showHtmlOptions(dialog,
							"<html>"+Messages.getString("BY.REDUCING.THE.SIZE")+"<br><br><em>"
							+Messages.getString("REALLY.WANT.TO.RESIZE")+"</em></html>", Messages.getString("RESIZE.IMAGES"),
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
							new String[]{Messages.getString("YES"), Messages.getString("NO")}, Messages.getString("NO"))==JOptionPane.YES_OPTION) {
						MainWindow.logger.debug("importing to: "+dstPath);
						dialog.task=dialog.app.startImport(files, dstPath, dialog.convertCheck.isSelected(),
								dialog.renameCheck.isSelected(), dialog.lossyCheck.isSelected(), dialog.resizeCheck.isSelected(), width,
								dialog.skipJpgsCheck.isSelected());
					}
				}
			} else {
				dialog.prepareDestination();
			}
		}
		// These steps run on every path, including a declined confirmation, so each Import press
		// clears the subfolder choice, the pasted path and the selected video.
		dialog.subfolderCheck.setSelected(false);
		dialog.subfolderField.setText("");
		dialog.pasteField.setText("");
		dialog.selectedFile=null;
	}

	/**
	 * Folder-only options are enabled only on tab 0: skip JPGs, rename, and convert when licensed.
	 * The file count label is blanked on the video tab.
	 */
	static void tabChanged(ImportDialog dialog) {
		int selectedIndex=dialog.tabs.getSelectedIndex();
		dialog.skipJpgsCheck.setEnabled(selectedIndex==0);
		dialog.renameCheck.setEnabled(selectedIndex==0);
		dialog.convertCheck.setEnabled(selectedIndex==0 && SolvaZoMain.license.isLicensed());
		dialog.filesCountLabel.setText(selectedIndex==0 ? Messages.getString("IMPORT.FILES.TO.IMPORT")+": "+dialog.fileCount : " ");
		dialog.subfolderField.setText("");
		// The source field changes only once the source chooser has a selection. Tab 0 shows that
		// folder, tab 1 shows the chosen video if there is one, and otherwise the field is
		// emptied.
		if (dialog.sourceField!=null && dialog.importChooser!=null && dialog.importChooser.getSelectedFile()!=null) {
			if (selectedIndex==0) {
				dialog.sourceField.setText(dialog.importChooser.getSelectedFile().getPath());
				return;
			}
			if (dialog.selectedFile!=null) {
				dialog.sourceField.setText(dialog.selectedFile.getPath());
				return;
			}
			dialog.sourceField.setText("");
		}
	}

	static void selectVideo(ImportDialog dialog) {
		// The chooser allows several files and opens at the last video path. Cancelling it does
		// nothing.
		JFileChooser chooser=new JFileChooser(SolvaZoMain.importVideoLastPath);
		chooser.setMultiSelectionEnabled(true);
		chooser.setPreferredSize(new Dimension(FontScale.getInstance().scaleIntByFactor(800,0.5f), FontScale.getInstance().scaleIntByFactor(600,0.5f)));
		// Because of the && short-circuit, the confirmation is evaluated only after the chooser
		// was approved, and only when more than one file is selected. It lists the count and the
		// destination folder.
		if (chooser.showOpenDialog(dialog)==JFileChooser.APPROVE_OPTION && (chooser.getSelectedFiles().length<=1 || HtmlDialogs.showHtmlOptions(dialog,
				"<html>"+Messages.getString("SELECTING.MULTIPLE.FILES")+"<br><br>"
				+chooser.getSelectedFiles().length+" "
				+Messages.getString("VIDEO.FILES.WILL.BE.IMPORTED")+"<br><br><strong>"
				+dialog.destinationField.getText()+"</strong><br><br><em>"+Messages.getString("ARE.YOU.SURE")
				+"</em></html>", Messages.getString("MENU.IMPORT"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
				new String[]{Messages.getString("YES"), Messages.getString("NO")}, Messages.getString("NO"))==JOptionPane.YES_OPTION)) {
			// importVideoLastPath is overwritten on each pass, so after the loop it holds the last
			// selected file.
			for (int i=0; i<chooser.getSelectedFiles().length; i++) {
				dialog.selectedFile=chooser.getSelectedFiles()[i];
				// The last video path is overwritten on each pass, so it ends up holding the last
				// selected file itself.
				SolvaZoMain.importVideoLastPath=dialog.selectedFile.getPath();
				if (dialog.selectedFile!=null) {
					dialog.pasteField.setText(dialog.selectedFile.getPath());
					dialog.sourceField.setText(dialog.selectedFile.getPath());
				} else {
					dialog.sourceField.setText("");
				}
				dialog.subfolderCheck.setSelected(true);
				// Subfolder creation is switched on, with the name that WM40FSOz returns for this
				// file.
				dialog.subfolderField.setText(com.drew.imaging.iw8hKvpp.WM40FSOz(dialog.selectedFile));
				//with several videos each one is imported right away
				if (chooser.getSelectedFiles().length>1) {
					dialog.prepareDestination();
				}
			}
			// After a batch, every field and selectedFile are cleared, so the next Import press
			// has no video. A single file stays loaded for startImport.
			if (chooser.getSelectedFiles().length>1) {
				dialog.subfolderCheck.setSelected(false);
				dialog.subfolderField.setText("");
				dialog.pasteField.setText("");
				dialog.sourceField.setText("");
				dialog.selectedFile=null;
			}
		}
	}

	/**
	 * Handles each edit of the paste field: it strips one surrounding quote from each end, takes
	 * the result as the video source and fills in the subfolder name. Example: "\"clips/a.mp4\""
	 * becomes clips/a.mp4, and the quote-free text is written back to the field.
	 */
	static void pastePathChanged(ImportDialog dialog) {
		String text=dialog.pasteField.getText();
		//strip surrounding quotes from a pasted path
		if (text.startsWith("\"")) {
			text=text.substring(1, text.length());
			dialog.pasteField.setText(text);
		}
		if (text.endsWith("\"")) {
			text=text.substring(0, text.length()-1);
			dialog.pasteField.setText(text);
		}
		dialog.selectedFile=new File(text);
		dialog.sourceField.setText(dialog.selectedFile.getPath());
		// getParent returns null for a bare name such as a.mp4; the stored last video path is then
		// left as it was.
		if (dialog.selectedFile.getParent()!=null) {
			SolvaZoMain.importVideoLastPath=dialog.selectedFile.getParentFile().getPath();
		}
		dialog.subfolderCheck.setSelected(true);
		dialog.subfolderField.setText(com.drew.imaging.iw8hKvpp.WM40FSOz(dialog.selectedFile));
	}

	// Variables declaration - do not modify                     
	private JPanel buttonPanel;
	private JButton closeButton;
	/**
	 * Fields without private are visible to other classes in the app.dialogs package, which read
	 * and change them directly.
	 */
	JButton importButton;
	private JButton selectVideoButton;
	JCheckBox convertCheck;
	JCheckBox lossyCheck;
	JCheckBox datePrefixCheck;
	JCheckBox resizeCheck;
	JCheckBox renameCheck;
	JCheckBox skipJpgsCheck;
	JCheckBox subfolderCheck;
	private JLabel licenseLabel;
	private JLabel destinationLabel;
	private JLabel sourceLabel;
	private JLabel pasteLabel;
	JLabel pxLabel;
	JLabel filesCountLabel;
	private JPanel topPanel;
	private JPanel optionsPanel;
	private JPanel folderTabPanel;
	private JPanel mainPanel;
	JPanel folderChooserPanel;
	private JPanel previewComponent;
	private JPanel rightPanel;
	private JPanel sourcePanel;
	private JPanel destinationPanel;
	private JPanel destinationChooserPanel;
	private JPanel videoPanel;
	JTextField destinationField;
	JTextField pasteField;
	JTextField widthField;
	JTextField sourceField;
	JTextField subfolderField;
	JTabbedPane tabs;
	// End of variables declaration                   
}
