/*
 * Swing action that carries a command string and, when fired, dispatches on that string to the
 * main window, the snapshot manager or a dialog. Every instance registers itself in a static list,
 * so setAllEnabled can switch all actions at once, except those whose followsGlobalEnable is
 * false. Each actionPerformed first refreshes the shared static references to the main window and
 * snapshot manager, then tests the command against a chain of string comparisons, most of which do
 * their work and return. Several commands read the event's modifier keys or the header column last
 * clicked in the main window. A command that matches no branch does nothing.
 */
package solvazo;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import app.io.HtmlDialogs;
import app.ui2.KeyframeHelperPanel;
import solvazo.photo.PhotoSequence;
import app.ui.SettingsPanel;
import app.math.EasedTransition;
import app.math.LinearTransition;

public final class CommandAction extends AbstractAction
{
	/**
	 * Holds every CommandAction ever constructed. Both constructors add to it and nothing in this
	 * class removes entries, so setAllEnabled reaches each one for the life of the program.
	 */
	private static Vector instances = new Vector();
	/**
	 * Shared by all instances and reassigned at the start of each actionPerformed, so it stays
	 * null until some action has fired.
	 */
	private static MainWindow mainWindow;
	private static SnapshotManager snapshots;

	/**
	 * Compared case-sensitively with equals against the constants in actionPerformed; a string
	 * that matches none of them makes the action do nothing.
	 */
	private String command = "";
	/**
	 * When false, setAllEnabled leaves this action's enabled state alone, so it can stay usable
	 * while the others are disabled.
	 */
	public boolean followsGlobalEnable = true;

	/**
	 * Registers the new action in the shared list, so it follows setAllEnabled from construction
	 * on.
	 */
	public CommandAction(String name, String command)
	{
		super(name);
		this.command = command;
		instances.add(this);
	}

	public CommandAction(String name, Image icon, String command)
	{
		// The image is wrapped in an ImageIcon, which AbstractAction stores as the action's small
		// icon.
		super(name, new ImageIcon(icon));
		this.command = command;
		instances.add(this);
	}

	public static void setAllEnabled(boolean enabled)
	{
		for (int i = 0; i < instances.size(); i++)
		{
			CommandAction a = (CommandAction)instances.get(i);
			if (!a.followsGlobalEnable)
				continue;

			a.setEnabled(enabled);
		}
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{

		// short-cuts to the most important objects
		mainWindow = SolvaZoMain.getInstance().mainWindow;
		// mainController is kept as the snapshot manager for the CREATESNAPSHOT and LOADSNAPSHOT
		// branches further down.
		snapshots = SolvaZoMain.mainController;


		// Save the working file
		if (command.equals("SAVE"))	{

			// Holding the menu shortcut key (Ctrl, or Command on macOS) or Shift marks the
			// selected rows before the save is queued; a plain click saves without marking.
			int modifiers = e.getModifiers();
			if (((modifiers & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) ||
			    (modifiers & ActionEvent.SHIFT_MASK) != 0) {
				mainWindow.photoList.markSelectedRows();
			}
			mainWindow.queueSave();

			return;

		}

		// Save the working file
		if (command.equals("SAVE.FORCE"))	{

			// Unlike SAVE, the selected rows are always marked, whatever modifiers were held.
			mainWindow.photoList.markSelectedRows();
			mainWindow.queueSave();

			return;

		}

        if (command.equals("IMPORT"))
        {
        	mainWindow.showDialogFirstMode();
        	return;
        }

		if (command.equals("IMPORT.VIDEO"))
		{
			mainWindow.showDialogSecondMode();
			return;
		}


		if (command.equals("RELOAD"))
		{
			// The raw event modifiers are handed on, so the reload follows whatever keys were held
			// when the action fired.
			mainWindow.save(e.getModifiers());
			return;
		}


		if (command.equals("RELOAD.ALL"))
		{
			// Force reload of ALL images
			mainWindow.save(Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
			return;
		}


		if (command.equals("AUTOKF"))
		{
			return;
		}

		if (command.equals("EVENKF"))
		{
			// Let the user create evenly spaced keyframes;
			// the old values come back if the dialog is not confirmed
			KeyframeHelperPanel ctrl               = null;
        	MainWindow window = mainWindow;
			// Ratings are copied by position, so restoring them by index relies on the list
			// keeping the same size and order while the dialog is open.
			int[] oldValues = new int[window.photoList.size()];
			for (int i = 0; i < window.photoList.size(); i++)
				oldValues[i] = window.photoList.getPhoto(i).getRating();

			ctrl = new KeyframeHelperPanel(window, true);
			String title = "CREATE.EVEN.SPACED.KEYFRAMES";
			String ok = "OK";
			String cancel = "CANCEL";
			String defaultButton = cancel;

			// OK is listed first; index 0 is also the value of JOptionPane.OK_OPTION, which the
			// check below compares against.
			int result = HtmlDialogs.showHtmlOptions(
					window,
					ctrl,
					Messages.getString(title),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE,
					new String[] { Messages.getString(ok), Messages.getString(cancel) },
					Messages.getString(defaultButton)
					);
			// Any result other than OK, including closing the dialog, restores the saved values
			// and refreshes the keyframe column 0.
			if (result != JOptionPane.OK_OPTION)
			{
				// Restore old values
				for (int i = 0; i < window.photoList.size(); i++)
					window.photoList.getPhoto(i).setRating(oldValues[i]);
				window.getTableModel().refreshColumn(0);
				window.refreshSelection();
			}
			return;
		}


		// Remove all keyframes
		if (command.equals("REMOVE.ALL.KF"))
		{
			mainWindow.clearSelectedKeyframes();
			return;
		}


		// Remove ONLY the 4-Star keyframes from the photos, leaving others untouched
		if (command.equals("REMOVE.FOURSTAR.KF"))
		{
			mainWindow.clearSelectedMarkers();
			return;
		}



		if (command.equals("AUTOTRANS"))
		{
	        // When getTableModel() is null the branch falls through without returning and the
	        // remaining command checks run.
	        if (mainWindow.getTableModel() != null)
	            {
			// With the menu shortcut key or Shift held, false is passed as the last argument; a
			// plain click passes true. The column argument is always -1 here, unlike
			// AUTO.TRANSITION.COL.
			int modifiers = e.getModifiers();
			boolean currentSeqOnly =
				((modifiers & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) ||
				(modifiers & ActionEvent.SHIFT_MASK) != 0;

			mainWindow.startTransitions(SolvaZoMain.mainWindow.photoList, -1, !currentSeqOnly);
			return;
            }
		}


		if (command.equals("INITIALIZE"))
		{
			mainWindow.startInitializeTask();
			return;
		}


		if (command.equals("GARNODEX"))
		{
			return;
		}

		if (command.equals("KF1"))
		{
			mainWindow.setKeyframeRating(4);
			return;
		}

		if (command.equals("KF2"))
		{
			mainWindow.setKeyframeRating(2);
			return;
		}

		if (command.equals("KF3"))
		{
			mainWindow.setKeyframeRating(3);
			return;
		}

		if (command.equals("KF4"))
		{
			mainWindow.setKeyframeRating(4);
			return;
		}

		if (command.equals("KF5"))
		{
			mainWindow.setKeyframeRating(5);
			return;
		}

		if (command.equals("KF0"))
		{
			mainWindow.setKeyframeRating(0);
			return;
		}


		if (command.equals("SETTINGS"))
		{
			// JDialog(owner, title) creates a modeless dialog, so the main window stays usable
			// while the settings are open.
			JDialog changeDialog = new JDialog(mainWindow, Messages.getString("SETTINGS"));

			// The preferred and actual sizes get the same FontScale-scaled value; the minimum is
			// built from the smaller bases 850 by 550, so the user can shrink the dialog only that
			// far.
			changeDialog.setPreferredSize(new Dimension(FontScale.getInstance().scaleIntByFactor(1050,0.6f), FontScale.getInstance().scaleIntByFactor(600,0.4f)));
			changeDialog.setSize(new Dimension(FontScale.getInstance().scaleIntByFactor(1050,0.6f), FontScale.getInstance().scaleIntByFactor(600,0.4f)));
			changeDialog.setMinimumSize(new Dimension(FontScale.getInstance().scaleIntByFactor(850,0.6f), FontScale.getInstance().scaleIntByFactor(550,0.4f)));
			changeDialog.getContentPane().add(new SettingsPanel());

			changeDialog.setResizable(true);
			// The dialog is positioned after sizing, because setLocationRelativeTo centers it
			// using its current size.
			changeDialog.setLocationRelativeTo(mainWindow);
			changeDialog.setVisible(true);



			return;
		}

		if (command.equals("CURVED"))
		{
			// Skipped when no table model exists yet; the transition applied is the main window's
			// compensationCurve.
			if (mainWindow.getTableModel() != null)
				mainWindow.applyTransitions(
						SolvaZoMain.getSelectedSequence(),
						mainWindow.compensationCurve);
			return;
		}

		if (command.equals("COPY"))
		{
			// JTable.getSelectedRow returns the first selected row, or -1 when none is selected,
			// and that value is passed on as is.
			mainWindow.copyRowToClipboard(
				mainWindow.getTable().getSelectedRow());
			return;
		}

		if (command.equals("PASTE"))
		{
			// The boolean is false for a plain paste and true for PASTEXMP below; both act on
			// every selected row.
			mainWindow.pasteIntoPhotos(
				mainWindow.getTable().getSelectedRows(), false);
			return;
		}

		if (command.equals("PASTEXMP"))
		{
			mainWindow.pasteIntoPhotos(
				mainWindow.getTable().getSelectedRows(), true);
			return;
		}

		if (command.equals("CLEARMD"))
		{
			// The task is stored as currentTask and placed on the shared task queue rather than
			// run inside this handler.
			mainWindow.currentTask = new ClearMetadataTask(
					mainWindow, "CLEARMETA");
			MainWindow.taskQueue.queue.add(mainWindow.currentTask);
			return;
		}

		if (command.equals("TWISTEDLENS"))
		{
			mainWindow.setApertureValue(
					SolvaZoMain.getInstance().getSelectedSequence());
			return;
		}

		if (command.equals("DELETE"))
		{
			mainWindow.deleteSelectedImages();
			return;
		}

		if (command.equals("NEW.FOLDER.WITH.IMAGES"))
		{
			mainWindow.createFolderFromSelection();
			return;
		}

		if (command.equals("MOVE.IMAGES"))
		{
			// The destination chooser starts at SolvaZoMain's working directory.
			mainWindow.chooseMoveDestination(
				Messages.getString("MENU.MOVE.IMAGES"),
				new File(SolvaZoMain.getWorkingDir()),
				false);
			return;
		}

		if (command.equals("REMOVE.IMAGES"))
		{
			mainWindow.removeImages(false);
			return;
		}


		if (command.equals("RENAME.DATE"))
		{
			mainWindow.renameWithExifDate();
			return;
		}

		if (command.equals("XMPINFO"))
		{
			mainWindow.showImageProperties();
			return;
		}



		if (command.equals("SELECTALLCOLUMNS"))
		{
			mainWindow.selectAllColumns();
			return;
		}

		if (command.equals("SELECTONLYTHIS"))
		{
			mainWindow.toggleCropColumns();
			return;
		}

		if (command.equals("RESET"))
		{
			// The column to reset comes from MainWindow.clickedHeaderColumn; the flag true keeps
			// keyframes.
			mainWindow.resetColumn(MainWindow.clickedHeaderColumn, false);
			return;
		}

		if (command.equals("RESETEXCEPTKF"))
		{
			// Takes its column from the same source as RESET, but passes true as the second
			// argument.
			mainWindow.resetColumn(MainWindow.clickedHeaderColumn, true);
			return;
		}

		if (command.equals("FILLDOWN"))
		{
        	MainWindow window = mainWindow;
			// The clicked header column is read when the command fires and handed to the task, so
			// a later header click does not change which column gets filled.
			int column = MainWindow.clickedHeaderColumn;

			window.currentTask = new UpdateTask(
					window, "FILL.DOWN", column);
			MainWindow.taskQueue.queue.add(window.currentTask);
			return;
		}


		if (command.equals("ARITHMETICCALC"))
		{
			mainWindow.showArithmeticDialog();
			return;
		}

		if (command.equals("ABOUT"))
		{
			MainWindow window = mainWindow;
			// The block of licensing lines is included only when validateLicense returns false;
			// otherwise an empty string takes its place.
			String abt = "<html><div>" +
			"<strong>SolvaZo " + window.messages.getString("Application.version") + "</strong><br>" +
			"<small>Build: " + window.messages.getString("Application.build") + "</small><br />" +
			"<br />" + Messages.getString("YOUR.TOOL.FOR.PROFESSIONAL.TIME.LAPSE.MOVIES") + "<br />" +
			"<br />" + Messages.getString("KEY.FRAME.AND.GARNODEX") + "<br />" +
			Messages.getString("EXPORT.TIME.LAPSE.MOVIES") + "<br />" +
			"<br />" + Messages.getString("ALL.DETAILS.ABOUT.THE.USAGE") + "<br />" +
			"<br />" + (!SolvaZoMain.license.validateLicense() ?
				Messages.getString("IF.YOU.USE.THIS.APPLICATION.ON.A.REGULAR") + "<br />" +
				Messages.getString("YOU.FIND.LICENSING.INFORMATION") + "<br />" +
				"<br />" : "") +
			Messages.getString("PLEASE.ASK.ANY.QUESTIONS") + "<br />" +
			"<br />" +
			"<br />" +
			"<div style=\"width:100%; display:block; padding:10px 0px; border-top: 1px solid #303030;\">" +
			"<div style=\"font-size:95%;\"><em>Special thanks to:</em> " +
			"Alex Carter (French translation), <a href=\"http://translator-one.example/\">Marta Bell</a> (Italian translation), <br>" +
			"<a href=\"http://translator-two.example/\">Nora Vale</a> (Spanish translation), Tom Brandt (Brazilian Portuguese translation)</div>" +
			"</div>" +
			"</div></html>";
			window.showMessageOnEdt(
					Messages.getString("ABOUT.SOLVAZO"),
							abt, JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		if (command.equals("LINEAR"))
		{
			// LINEAR and EASED differ only in the transition object applied to the selected
			// sequence, and neither checks for a table model, unlike CURVED.
			mainWindow.applyTransitions(
					SolvaZoMain.getSelectedSequence(),
					new LinearTransition());
			return;
		}

		if (command.equals("EASED"))
		{
			mainWindow.applyTransitions(
					SolvaZoMain.getSelectedSequence(),
					new EasedTransition());
			return;
		}

		if (command.equals("CREATESNAPSHOT"))
		{
			// Uses the snapshot manager fetched at the top of this call.
			snapshots.createSnapshot();
			return;
		}

		if (command.equals("LOADSNAPSHOT"))
		{
			snapshots.manageSnapshots();
			return;
		}

		if (command.equals("SELECTALL"))
		{
			mainWindow.getTable().selectAll();
			return;
		}

		if (command.equals("SELECTBYCRITERIA"))
		{
			// Depending on whether we are called
			// from a menu item or a toggle button,
			// we have to be aware of the toggle state
			if (e.getSource() instanceof JToggleButton)
			{
				// When the source is a toggle button that has just been deselected, nothing
				// happens; only selecting it opens the crop tab.
				if (!((JToggleButton)e.getSource()).isSelected())
					return;
			}

			mainWindow.showCropTab();
			return;
		}

		if (command.equals("SELECT.KEYFRAMES"))
		{
			mainWindow.selectFlaggedRows();
			return;
		}


		if (command.equals("INVERTSELECTION"))
		{
			mainWindow.toggleRowSelection();
			return;
		}

		if (command.equals("REGISTER"))
		{
			mainWindow.showRegistrationInfo();
			return;
		}

		if (command.equals("SHOWLOG"))
		{
			mainWindow.showSupportRequest();
			return;
		}

		if (command.equals("SELECTNTH"))
		{
			mainWindow.selectEveryNth();
			return;
		}

		if (command.equals("RECALCDEFLICKER"))
		{
			mainWindow.refreshViews(false, true);
			return;
		}

		if (command.equals("REFRESH.DIRCHOOSER"))
		{
			// invokeLater puts the rebuild on the event dispatch thread's queue, so it runs after
			// pending events instead of inside this handler.
			SwingUtilities.invokeLater(
					new DirTreeRebuildTask(mainWindow, null));
			return;
		}


		if (command.equals("RENDER"))
		{
			mainWindow.videoRenderer.openRenderDialog(null,false, true, mainWindow.getFolderPath());
			return;
		}

		if (command.equals("COMPOSITE"))
		{
			mainWindow.showCompositeDialog();
			return;
		}

		if (command.equals("HOLYGRAIL") || command.equals("HOLYGRAIL.MATCH") || command.equals("CREATE.KEYFRAMES.EQUIDISTANT")
		|| command.equals("AUTO.TRANSITION.SPECIAL.KF"))
		{
			return;
		}

		if (command.equals("INDIVIDUAL.TRANSITIONS"))
		{
			mainWindow.toggleTransitionDialog();
			return;
		}

		if (command.equals("REMOVE.GARNODEX"))
		{

			// Steps run in order: the tool and then the recalculation are applied to the
			// selection, and previews are turned off. The visual action is then enabled only if
			// allHaveCurve returns true after both steps. The refine panel state is refreshed last
			// so that it reflects the result.
			mainWindow.garnodexTool.applyToSelection();
			mainWindow. recalcGarnodex.applyToSelection();
			mainWindow.setPreviewEnabled(false);
			mainWindow.actions.garnodexVisualAction.setEnabled(mainWindow.photoList.allHaveCurve());


			mainWindow.universalTabPanel.getGarnodexRefineState().refreshState();
			return;
		}

		if (command.equals("DATE.SHIFT"))
		{
			mainWindow.openDateShiftDialog();
			return;
		}

		if (command.equals("EXIF.DATE.FROM.FILES"))
		{
			mainWindow.migrateFileDatesToExif();
			return;
		}

		if (command.equals("GARNODEX.ON"))
		{
			// GARNODEX.ON and GARNODEX.REFINE both pass SolvaZoMain's global garnodexMultipass
			// setting.
			mainWindow.startGarnodex(SolvaZoMain.garnodexMultipass);
			return;
		}

		if (command.equals("GARNODEX.REFINE"))
		{
			mainWindow.refineGarnodex(SolvaZoMain.garnodexMultipass);
			return;
		}

		if (command.equals("REVEAL"))
	        {
	                mainWindow. locateSelectedFile();
	        	return;
	        }


		if (command.equals("RELOAD.EXIFDATA"))
		{

			PhotoSequence ps = SolvaZoMain.getInstance().getSelectedSequence();
			PhotoSequence photoList = mainWindow.photoList;

			// The selection is used when it holds more than one photo, otherwise the whole list;
			// for example, a single selected photo makes psAll the full photoList.
			PhotoSequence psAll =  ps.size() > 1 ? ps : photoList;

			for (int i = 0; i < psAll.size(); i++)
				 psAll.clearSizes();

			// Exif loading starts only after the cached sizes have been cleared above.
			mainWindow.startExifLoad();

			return;
		}

		if (command.equals("VISUAL.PREVIEWS"))
		{
				return;
			}
		

		if (command.equals("AUTO.TRANSITION.COL"))
		{

			PhotoSequence ps = SolvaZoMain.getInstance().getSelectedSequence();
			// Converts the clicked table column into an index counted past the fixed columns; for
			// example, with 3 fixed columns, header column 5 gives 2.
			int col = MainWindow.clickedHeaderColumn - PhotoTableModel.fixedColumnCount;
			// Unlike AUTOTRANS, this passes the selected sequence and a single column, with true
			// as the last argument.
			SolvaZoMain.mainWindow.startTransitions(ps, col, true);

			return;
		}


		if (command.equals("SEQUENCE.WB.TYPE"))
		{
			mainWindow.showTreatmentDialog(Messages.getString("WB.TREATMENT.DESC"));
			return;
		}


		if (command.equals("SEQUENCE.MARK.AS.FINISHED"))
		{
			return;
		}

		if (command.equals("SHOW.VIDEOS"))
                {
			return;
		}		

			if (command.equals("RENDER.PREVIEW.VIDEO"))
                {
                        // The current preview setting is passed straight to the encoder.
                        mainWindow.videoRenderer.encodePreviews(mainWindow.isPreviewEnabled());
                        return;
                }

			if (command.equals("JUST.RENDER"))
		{
					// With no open folder, rendering runs without a target file; otherwise the
					// output goes to the folder's parent folder.
					if (mainWindow.getFolderPath() == null || mainWindow.getFolderPath().isEmpty()) {

						mainWindow.videoRenderer.openRenderDialog(null, false, true, null);

					} else {

						File renderPathfile = ( new File(mainWindow.getFolderPath()));
						// File.getParentFile returns null when the folder path has no parent, such
						// as a root, and that null is then passed on as the output location.
						File renderOutputfile = renderPathfile.getParentFile();

						mainWindow.videoRenderer.showRenderDialog(renderPathfile, false, true, mainWindow.getFolderPath(), renderOutputfile, false);
					}

			return;
		}


	}
}
