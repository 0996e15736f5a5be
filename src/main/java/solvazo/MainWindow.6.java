package solvazo;
import java.awt.event.ContainerListener;
import java.awt.event.KeyListener;
import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import app.io.HtmlDialogs;
import app.io.MovingAverage;
import app.io.NamedWorker;
import common.TaskQueue;
import garnodex.GarnodexTool;
import garnodex.RecalcGarnodex;
import solvazo.photo.PhotoSequence;
import solvazo.photo.PhotoSettings;
import panels.BasicTab;
import panels.PopoutWindow;
import panels.UniversalTab;
import table.FrameTable;
import table.ToolbarButton;
import table.ToolbarToggle;
import app.indicators.TaskbarProgress;

/**
 * Main application frame. It holds the photo sequence, the table and its tabs, and the static
 * queue that background tasks run through.
 */
public class MainWindow extends JFrame implements ContainerListener,
		KeyListener {
	public NamedWorker currentTask;
	/**
	 * Shared by all windows; tasks added here run in the order they are added.
	 */
	public static TaskQueue taskQueue = new TaskQueue();
	public ActionSet actions = new ActionSet(iconSet);
	public PhotoSequence photoList;
	public static Thread mainThread = null;
	public static Thread workerThread = null;
	String folderPath;
	FrameTable photoTable;
	private JMenuBar menuBar;
	final JPopupMenu cancelPopup;

	private PhotoSettings clipboardPhoto;

	public UniversalTab autoToggleControl;
	public BasicTab basicTabPanel;
	public RecalcGarnodex imageLoader;
	public GarnodexTool detailsPanel;

	boolean dirty;

	private static TaskbarProgress errorReporter;
	private ToolbarToggle toolbarToggle;
	private ToolbarButton formatterC;
	private long headerClickTime;

	private MovingAverage refreshTask;
	private PopoutWindow popoutWindow;

	/**
	 * Builds every menu into the existing menuBar, which must be created before this is called.
	 * Menus and separators appear in the order they are added here.
	 */
	private void builtMenuBar() {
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
		importItem.setAccelerator(Shortcuts.ctrlShiftIKey);
		// The icon is cleared after setAction so the menu shows text only, even if the action has
		// an icon.
		importItem.setIcon(null);
		JMenuItem saveItem = new JMenuItem();
		saveItem.setAction(actions.saveAction);
		saveItem.setText(Messages.getString("MENU.SAVE"));
		saveItem.setAccelerator(Shortcuts.saveKey);
		saveItem.setIcon(null);
		JMenuItem saveForceItem = new JMenuItem();
		// The forced save shares saveAction with the plain save item and differs only in its label
		// and accelerator.
		saveForceItem.setAction(actions.saveAction);
		saveForceItem.setText(Messages.getString("SAVE.FORCE"));
		saveForceItem.setAccelerator(Shortcuts.saveAsKey);
		saveForceItem.setIcon(null);
		JMenuItem reloadItem = new JMenuItem();
		reloadItem.setAction(actions.reloadAction);
		reloadItem.setText(Messages.getString("MENU.RELOAD"));
		reloadItem.setAccelerator(Shortcuts.f5Key);
		reloadItem.setIcon(null);
		// setAction replaces text given to the constructor with the action's name, so the
		// constructor text here and in the items below may not be what is shown. Items that must
		// show specific text set it after setAction.
		JMenuItem reloadAllItem = new JMenuItem(Messages.getString("RELOAD.ALL"));
		reloadAllItem.setAction(actions.reloadAllAction);
		reloadAllItem.setAccelerator(Shortcuts.ctrlF5Key);
		reloadAllItem.setIcon(null);
		JMenuItem renderItem = new JMenuItem(Messages.getString("RENDER"));
		renderItem.setAction(actions.renderAction);
		renderItem.setAccelerator(Shortcuts.ctrlShiftRKey);
		renderItem.setIcon(null);
		JMenuItem renderPreviewItem = new JMenuItem(
				Messages.getString("RENDER.PREVIEW.VIDEO") + "...");
		renderPreviewItem.setAction(actions.renderPreviewVideoAction);
		renderPreviewItem.setAccelerator(Shortcuts.ctrlShiftPKey);
		renderPreviewItem.setIcon(null);
		JMenuItem compositeItem = new JMenuItem(
				Messages.getString("COMPOSITE.CREATE") + "...");
		compositeItem.setAction(actions.createCompositeAction);
		compositeItem.setIcon(null);
		// Exit is built here from this window rather than taken from the shared action set.
		RunAction exitAction = new RunAction(this, Messages.getString("EXIT"));
		JMenuItem exitItem = new JMenuItem(Messages.getString("EXIT"));
		exitItem.setAction(exitAction);
		exitItem.setAccelerator(Shortcuts.shiftF4Key);

		// edit menu
		JMenuItem selectAllItem = new JMenuItem(Messages.getString("MENU.ALL"));
		selectAllItem.setAction(actions.selectAllAction);
		selectAllItem.setAccelerator(Shortcuts.selectAllKey);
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
		copyItem.setAccelerator(Shortcuts.copyKey);
		JMenuItem pasteItem = new JMenuItem(Messages.getString("PASTE.SELECTED.COLUMN.TABLE.VALUES"));
		pasteItem.setAction(actions.pasteAction);
		pasteItem.setAccelerator(Shortcuts.pasteKey);
		JMenuItem settingsItem = new JMenuItem(Messages.getString("SETTINGS") + "...");
		settingsItem.setAction(actions.settingsAction);
		settingsItem.setAccelerator(Shortcuts.ctrlPKey);
		JMenuItem autoItem = new JMenuItem();
		autoItem.setAction(actions.autoTransitionAction);
		autoItem.setText(Messages.getString("AUTO.MENU"));
		autoItem.setAccelerator(Shortcuts.ctrlTKey);
		autoItem.setIcon(null);
		JMenuItem showTransitionsItem = new JMenuItem(Messages.getString("SHOW.TRANSITIONS"));
		showTransitionsItem.setAction(actions.showTransitionsAction);
		showTransitionsItem.setAccelerator(Shortcuts.ctrlShiftTKey);
		JMenuItem removeAllItem = new JMenuItem(Messages.getString("REMOVE.ALL.MENU"));
		removeAllItem.setAction(actions.removeAllKfAction);
		JMenuItem removeFourstarItem = new JMenuItem(Messages.getString("REMOVE.FOURSTAR.MENU"));
		removeFourstarItem.setAction(actions.removeFourstarAction);
		JMenuItem evenKeyframesItem = new JMenuItem(Messages.getString("CREATE.EVEN.SPACED.KEYFRAMES"));
		evenKeyframesItem.setAction(actions.evenKeyframesAction);
		evenKeyframesItem.setAccelerator(Shortcuts.ctrlKKey);
		evenKeyframesItem.setIcon(null);
		JMenuItem createKf1Item = new JMenuItem(Messages.getString("CREATE.KF.1"));
		createKf1Item.setAction(actions.createKf1Action);
		createKf1Item.setAccelerator(Shortcuts.key4);
		JMenuItem createKf2Item = new JMenuItem(Messages.getString("CREATE.KF.2"));
		createKf2Item.setAction(actions.createKf2Action);
		createKf2Item.setAccelerator(Shortcuts.key2);
		JMenuItem createKf3Item = new JMenuItem(Messages.getString("CREATE.KF.3"));
		createKf3Item.setAction(actions.createKf3Action);
		createKf3Item.setAccelerator(Shortcuts.key3);
		JMenuItem createKf5Item = new JMenuItem(Messages.getString("CREATE.KF.5"));
		createKf5Item.setAction(actions.createKf5Action);
		createKf5Item.setAccelerator(Shortcuts.key5);
		JMenuItem createKf0Item = new JMenuItem(Messages.getString("CREATE.KF.0"));
		createKf0Item.setAction(actions.createKf0Action);
		createKf0Item.setAccelerator(Shortcuts.key0);
		JMenuItem initMetadataItem = new JMenuItem();
		initMetadataItem.setAction(actions.initializeAction);
		initMetadataItem.setText(Messages.getString("MENU.INITIALIZE.METADATA"));
		initMetadataItem.setAccelerator(Shortcuts.ctrlIKey);
		initMetadataItem.setIcon(null);
		JMenuItem clearMetadataItem = new JMenuItem(Messages.getString("MENU.CLEAR.METADATA"));
		clearMetadataItem.setAction(actions.clearMetadataAction);
		clearMetadataItem.setAccelerator(Shortcuts.ctrlOKey);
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
		// On Windows, deleting images uses the Delete key; on other platforms it uses Backspace.
		if (SolvaZoMain.isWindows()){
			deleteImagesItem.setAccelerator(Shortcuts.deleteKey);
		}else{
			deleteImagesItem.setAccelerator(Shortcuts.backspaceKey);
		}
		JMenuItem newFolderItem = new JMenuItem(Messages.getString("MENU.NEW.FOLDER.WITH.IMAGES"));
		newFolderItem.setAction(actions.newFolderWithImagesAction);
		newFolderItem.setAccelerator(Shortcuts.ctrlShiftNKey);
		JMenuItem renameWithDateItem = new JMenuItem(Messages.getString("MENU.RENAME.WITH.DATE"));
		renameWithDateItem.setAction(actions.renameWithDateAction);
		renameWithDateItem.setAccelerator(Shortcuts.ctrlF2Key);
		JMenuItem moveImagesItem = new JMenuItem(Messages.getString("MENU.MOVE.IMAGES"));
		moveImagesItem.setAction(actions.moveImagesAction);
		moveImagesItem.setAccelerator(Shortcuts.ctrlMKey);
		JMenuItem removeImagesItem = new JMenuItem(Messages.getString("REMOVE.IMAGES") + "...");
		removeImagesItem.setAction(actions.removeImagesAction);
		removeImagesItem.setAccelerator(Shortcuts.ctrlRKey);
		JMenuItem reloadExifItem = new JMenuItem(Messages.getString("MENU.RELOAD.EXIFDATA"));
		reloadExifItem.setAction(actions.reloadExifDataAction);
		JMenuItem imagePropertiesItem = new JMenuItem(Messages.getString("IMAGE.PROPERTIES"));
		imagePropertiesItem.setAction(actions.imagePropertiesAction);
		JMenuItem createSnapshotItem = new JMenuItem(Messages.getString("MENU.SNAPSHOTS.CREATE"));
		createSnapshotItem.setAction(actions.createSnapshotAction);
		createSnapshotItem.setAccelerator(Shortcuts.ctrlShiftSKey);
		JMenuItem loadSnapshotItem = new JMenuItem(Messages.getString("MENU.SNAPSHOTS.LOAD"));
		loadSnapshotItem.setAction(actions.loadSnapshotAction);
		loadSnapshotItem.setAccelerator(Shortcuts.ctrlShiftLKey);

		// info menu
		JMenuItem registerItem = new JMenuItem(Messages.getString("MENU.REGISTER"));
		registerItem.setAction(actions.registerAction);
		JMenuItem showLogItem = new JMenuItem(Messages.getString("SHOW.LOG"));
		showLogItem.setAction(actions.showLogAction);
		showLogItem.setAccelerator(Shortcuts.ctrlLKey);
		JMenuItem aboutItem = new JMenuItem(Messages.getString("ABOUT"));
		aboutItem.setAction(actions.aboutAction);
		JMenuItem homepageItem = new JMenuItem("SolvaZo Homepage");
		homepageItem.addActionListener(new HomepageLinkListener(this));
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
		// Struts between the top-level menus are scaled by the font scale, so the gaps grow with
		// the interface size.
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
	 * Fills the column header popup and attaches the mouse listener that opens it. photoTable must
	 * exist before this runs.
	 */
	private void builtColumnPopupMenu() {
		JMenuItem selectAllColumnsItem
			= new JMenuItem(Messages.getString("SELECT.ALL.COLUMNS"));
		selectAllColumnsItem.setAction(actions.selectAllColumnsAction);
		cancelPopup.add(selectAllColumnsItem);
		JMenuItem selectOnlyColumnItem
			= new JMenuItem(Messages.getString("SELECT.ONLY.THIS.COLUMN"));
		selectOnlyColumnItem.setAction(actions.selectOnlyThisColumnAction);
		cancelPopup.add(selectOnlyColumnItem);
		cancelPopup.addSeparator();
		JMenuItem resetColumnItem
			= new JMenuItem(Messages.getString("RESET.CURRENT.COLUMN.VALUES"));
		resetColumnItem.setAction(actions.resetColumnValuesAction);
		cancelPopup.add(resetColumnItem);
		JMenuItem resetColumnExceptKfItem
			= new JMenuItem(Messages.getString("MENU.RESET.CURRENT.COLUMN.VALUES.EXCEPT.KEYFRAMES"));
		resetColumnExceptKfItem.setAction(actions.resetColumnExceptKeyframesAction);
		cancelPopup.add(resetColumnExceptKfItem);
		cancelPopup.addSeparator();
		JMenuItem autoColItem
			= new JMenuItem(Messages.getString("AUTO.MENU"));
		autoColItem.setAction(actions.autoTransitionColAction);
		cancelPopup.add(autoColItem);
		JMenuItem fillDownItem
			= new JMenuItem(Messages.getString("FILL.DOWN"));
		fillDownItem.setAction(actions.fillDownAction);
		cancelPopup.add(fillDownItem);
		cancelPopup.addSeparator();
		JMenuItem arithmeticItem
			= new JMenuItem(Messages.getString("ARITHMETIC.CALCULATION"));
		arithmeticItem.setAction(actions.arithmeticCalcAction);

		cancelPopup.add(arithmeticItem);

		photoTable.getTableHeader().addMouseListener(
				new HeaderMouseListener(this));
	}

	/**
	 * Copies the first photo's value of the given table column to all photos.
	 * Columns of the group starting at cropTopIndex (six columns) are filled
	 * together.
	 */
	public final void fillDown(int columnIndex) {
			// Table column indexes include the fixed leading columns, while photo setting indexes
			// do not, so the fixed count is subtracted first. A column inside the fixed part gives
			// a negative index here.
			int destColumn = columnIndex-PhotoTableModel.fixedColumnCount;
			int firstColumn = destColumn;
			int lastColumn = destColumn;

			// A destination column inside the six-column group from cropTopIndex to cropTopIndex +
			// 5 widens the fill to the whole group, so those values stay consistent with each
			// other. For example, with cropTopIndex 10, a click on column 12 fills columns 10
			// through 15.
			if ((destColumn >= PhotoSettings.cropTopIndex) && (destColumn <= (PhotoSettings.cropTopIndex + 5) )){
				firstColumn = PhotoSettings.cropTopIndex;
				lastColumn = PhotoSettings.cropTopIndex + 5;
			}

			for (int i = firstColumn; i <= lastColumn; i++) {
					// The source value is read from row 0 once per column, before the rows are
					// written. Row 0 is overwritten with its own value, and an empty sequence
					// fails here before the loop runs.
					Object value = photoList.getPhoto(0).getValueAt(i);
					for (int row = 0; row < photoList.size(); ++row) {
									// The progress maximum is size - 1, so the last row reports
									// full progress. A one-photo sequence reports 0 of 0.
									updateMainProgress(
											"FILLDOWN",
											Messages.getString("FILLING.DOWN"), row,
											photoList.size() - 1);
									photoList.getPhoto(row).setValueAt(i, value);
								}
					// Each column's view refresh is posted to the Swing event thread instead of
					// being repainted from the current thread.
					SwingUtilities.invokeLater(new ColumnRefresher(this, i));
			}

			// A zero total with an empty message resets the "FILLDOWN" progress display once all
			// columns are filled.
			updateMainProgress("FILLDOWN", "", 0, 0);
			refreshSelection();
			// The final refresh is queued after the per-column refreshers posted above, so it runs
			// once they have all run.
			SwingUtilities.invokeLater(new DeferredRefresh(this));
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
				detailsPanel.applyToSelection();
				imageLoader.applyToSelection();
				// The preview is switched off and the garnodex toggle cleared, because the
				// settings just applied change what that view showed.
				setPreviewEnabled(false);

				actions.garnodexVisualAction.setEnabled(photoList.allHaveCurve());
				basicTabPanel.getGarnodexToggle().setSelected(false);
				actions.garnodexAction.setEnabled(photoList.allHaveBytes());
				autoToggleControl.getGarnodexRefineState().refreshState();

				// The early return keeps this column out of the reset task below.
				return;
			}
			// Every other column is reset by a task on the shared static queue, so the work runs
			// in queue order rather than on the calling thread. The task also becomes currentTask.
			currentTask = new ResetColumnTask(this, "RESETCOL", columnIndex,forceApplyFrames);
			taskQueue.tasks.add(currentTask);
	}

	/**
	 * Remembers the photo of the given row; shows an error when no row is
	 * selected.
	 */
	public final void selectColumn(int viewColumnIndex){
			// -1 is the value for "no selection". The index is used directly as a photo position
			// without column offset conversion.
			if (viewColumnIndex != -1) {
				int columnIndex = viewColumnIndex;
				clipboardPhoto = photoList.getPhoto(columnIndex);
			} else {
				// The error dialog is parented to this window, so it is centered over it and is
				// modal to it.
				HtmlDialogs.showHtmlTitledMessage(MainWindow.this, Messages
						.getString("NOTHING.SELECTED.PLEASE.SELECT.THE.ROW"), Messages
						.getString("ERROR"), JOptionPane.ERROR_MESSAGE);
			}
	}

}
