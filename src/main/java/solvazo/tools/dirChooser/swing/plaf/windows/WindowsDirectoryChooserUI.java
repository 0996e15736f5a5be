/*
 * A Swing look-and-feel delegate that shows a JDirectoryChooser as a tree of folders with a reload
 * button above it. installComponents builds a DirectoryTree backed by a FileTreeModel, whose
 * folders are FileTreeNode objects. installListeners adds a TreeSelectionHandler, and
 * updateSelectedFiles passes the tree's selection on to the chooser. Child folders are loaded
 * through a static ChildLoaderThread that requestChildLoad starts when it is needed.
 * expandAndSelect and findNodeForFile map a File onto the tree by matching its ancestor chain from
 * the model root downward, and refreshTree rebuilds the model while keeping the scroll position.
 */
package solvazo.tools.dirChooser.swing.plaf.windows;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileView;
import javax.swing.plaf.basic.BasicFileChooserUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import app.io.MultiValueProperties;
import app.ui2.WorkflowState;
import solvazo.FontScale;
import solvazo.MainWindow;
import solvazo.SolvaZoMain;
import solvazo.photo.SupportedImageFilter;
import solvazo.tools.dirChooser.swing.JDirectoryChooser;
import solvazo.tools.dirChooser.swing.plaf.DirectoryChooserUI;
import solvazo.tools.dirChooser.swing.tree.LazyMutableTreeNode;
import app.controls.ToolbarButton;

/**
 * Chooser UI that sets the chooser to directories-only mode and replaces the usual file list with
 * a scrollable folder tree and a popup menu.
 */
public class WindowsDirectoryChooserUI extends BasicFileChooserUI implements DirectoryChooserUI {
		
	/**
	 * Set in installComponents; every other method reads the chooser through it, so it must not be
	 * used before install.
	 */
	JDirectoryChooser directoryChooser;
	DirectoryTree tree;
	private JScrollPane treeScrollPane;
	private BasicFileView fileView = new BasicFileView();
	private Action approveAction = new ApproveAction(this);
	/**
	 * Cleared while expandAndSelect or findNodeForFile walks the tree and set again in their
	 * finally blocks, so it is true again after any return or exception.
	 */
	boolean updating;
	/**
	 * Static, so all instances of this UI share one loader thread. requestChildLoad replaces it
	 * whenever it is missing or has died.
	 */
	private static ChildLoaderThread childLoader;
	/**
	 * Set by showPopupMenu to the folder under the right-click, and readable or settable from
	 * outside through the accessors below.
	 */
	private File popupFile = null;
	private final JPopupMenu popupMenu = new JPopupMenu();
	private ToolbarButton reloadButton = new ToolbarButton();
	
	/**
	 * Status images, each loaded and scaled once per instance when the instance is constructed.
	 */
	BufferedImage keyframeOnImage = FontScale.getInstance().loadScaledImage(SolvaZoMain.class.getResource("resources/hi_status_kf_on.png"), 13);
	BufferedImage keyframeOffImage = FontScale.getInstance().loadScaledImage(SolvaZoMain.class.getResource("resources/hi_status_kf_off.png"), 13);
	BufferedImage histogramOnImage = FontScale.getInstance().loadScaledImage(SolvaZoMain.class.getResource("resources/hi_status_hg_on.png"), 13);
	BufferedImage histogramOffImage = FontScale.getInstance().loadScaledImage(SolvaZoMain.class.getResource("resources/hi_status_hg_off.png"), 13);
	BufferedImage transitionOnImage = FontScale.getInstance().loadScaledImage(SolvaZoMain.class.getResource("resources/hi_status_transition_on.png"), 13);
	BufferedImage transitionOffImage = FontScale.getInstance().loadScaledImage(SolvaZoMain.class.getResource("resources/hi_status_transition_off.png"), 13);
	BufferedImage previewsOnImage = FontScale.getInstance().loadScaledImage(SolvaZoMain.class.getResource("resources/hi_status_previews_on.png"), 13);
	BufferedImage previewsOffImage = FontScale.getInstance().loadScaledImage(SolvaZoMain.class.getResource("resources/hi_status_previews_off.png"), 13);
	BufferedImage garnodexOnImage = FontScale.getInstance().loadScaledImage(SolvaZoMain.class.getResource("resources/hi_status_garnodex_on.png"), 13);
	BufferedImage garnodexOffImage = FontScale.getInstance().loadScaledImage(SolvaZoMain.class.getResource("resources/hi_status_garnodex_off.png"), 13);
	BufferedImage finishedOnImage = FontScale.getInstance().loadScaledImage(SolvaZoMain.class.getResource("resources/hi_status_finished_on.png"), 13);
	BufferedImage finishedOffImage = FontScale.getInstance().loadScaledImage(SolvaZoMain.class.getResource("resources/hi_status_finished_off.png"), 13);		
	BufferedImage videoOnImage = FontScale.getInstance().loadScaledImage(SolvaZoMain.class.getResource("resources/hi_status_video_on.png"), 13);
	BufferedImage videoOffImage = FontScale.getInstance().loadScaledImage(SolvaZoMain.class.getResource("resources/hi_status_video_off.png"), 13);
	
	/**
	 * Folder and drive icons are scaled with argument 12, while the reload images below use 20.
	 */
	private BufferedImage folderImage = FontScale.getInstance().loadScaledImage(SolvaZoMain.class.getResource("resources/hi_folder.png"), 12);
	ImageIcon folderIcon = new ImageIcon(folderImage);
	
	private BufferedImage driveImage    = FontScale.getInstance().loadScaledImage(SolvaZoMain.class.getResource("resources/hi_drive.png"), 12);
	ImageIcon driveIcon = new ImageIcon(driveImage);
	private BufferedImage networkDriveImage    = FontScale.getInstance().loadScaledImage(SolvaZoMain.class.getResource("resources/hi_drive_network.png"), 12);
	ImageIcon networkDriveIcon = new ImageIcon(networkDriveImage);
	private BufferedImage virtualDriveImage    = FontScale.getInstance().loadScaledImage(SolvaZoMain.class.getResource("resources/hi_drive_virtual.png"), 12);
	ImageIcon virtualDriveIcon = new ImageIcon(virtualDriveImage);
	private BufferedImage rootDriveImage    = FontScale.getInstance().loadScaledImage(SolvaZoMain.class.getResource("resources/hi_drive_root.png"), 12);
	ImageIcon rootDriveIcon = new ImageIcon(rootDriveImage);
	private BufferedImage reloadFolderSmallImage   = FontScale.getInstance().loadScaledImage(SolvaZoMain.class.getResource("resources/hi_reload_folder_s.png"), 20);
	private BufferedImage reloadFolderImage   = FontScale.getInstance().loadScaledImage(SolvaZoMain.class.getResource("resources/hi_reload_folder.png"), 20);
	
    public WindowsDirectoryChooserUI(JDirectoryChooser directoryChooser) {
		super(directoryChooser);
	}
    
	public final JPopupMenu getPopupMenu() {
    	return popupMenu;
    }

	public final File getPopupFile() {
		return popupFile;
	}

	public final void setPopupFile(File f) {
		popupFile = f;
	}
    
	public final ToolbarButton getReloadButton() {
		return reloadButton;
	}
	
	public void rescanCurrentDirectory(JFileChooser fc) {
	}

	/**
	 * Does nothing while two or more rows are selected, so a multi-selection is not replaced.
	 * Otherwise the super call gets the nearest existing folder that expandAndSelect returns, not
	 * the raw file.
	 */
	public void ensureFileIsVisible(JFileChooser fc, File f) {
	    if (f != null && tree.getSelectionCount() < 2) {
	    	File d = expandAndSelect(f, false);
	    	super.ensureFileIsVisible(fc, d);
	    }
	}
	/**
	 * Rebuilds the model and restores the previous expansion and scroll position. Expanded rows
	 * are recorded as a comma-prefixed list of row indices; if rows 0 and 2 are expanded, the list
	 * is ",0,2".
	 */
	public final void refreshTree(File f) {
		JTree t = this.tree;
		TreePath pthRoot = t.getPathForRow(0);
		StringBuffer expanded = new StringBuffer();
		int cnt = t.getRowCount();
		for (int i = 0; i < cnt; i++) {
			TreePath p = t.getPathForRow(i);
			// Scanning stops at the first row after row 0 for which this call returns false with
			// that row's path and the root path.
			if (i != 0 && !com.drew.imaging.iw8hKvpp.WM40FSOz(p, pthRoot))
				break;
			if (t.isExpanded(p))
				expanded.append("," + String.valueOf(i));
		}
		String li = expanded.toString();
		// The viewport position is captured before setModel and restored after it, so the view
		// does not jump after the model is replaced.
		Point pt = treeScrollPane.getViewport().getViewPosition();
		tree.setModel(new FileTreeModel(this, directoryChooser.getFileSystemView()));		
	    com.drew.imaging.iw8hKvpp.WM40FSOz(tree, li);
	    treeScrollPane.getViewport().setViewPosition(pt);
	    // The condition passed as select is always true inside this block, so the given folder is
	    // selected in the tree and on the chooser.
	    if (f != null) {
			expandAndSelect(f, f != null);
			directoryChooser.setSelectedFile(f);
		}
	}

	public final void installCellRenderer() {
		tree.setCellRenderer(new FileTreeCellRenderer(this));
	}
	
	public final File ensureDirectoryVisible(JFileChooser chooser, File file) {
		File d = expandAndSelect(file, true);
	    super.ensureFileIsVisible(chooser, d);
	    return d;
	}

	/**
	 * Sets up the tree, its scroll pane and the reload toolbar. The chooser is cast to
	 * JDirectoryChooser, so this UI can only be installed on one.
	 */
	public void installComponents(JFileChooser fc) {
		this.directoryChooser = (JDirectoryChooser) fc;
	    fc.setLayout(new BorderLayout(0, 5));
	    fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	    
		// Any accessory goes to NORTH before the reload panel is added to the same region further
		// down.
		if (fc.getAccessory() != null) {
			fc.add(BorderLayout.NORTH, fc.getAccessory());
		}
		    
		this.tree = new DirectoryTree(this);
		tree.addTreeExpansionListener(new TreeExpansionHandler(this));
		tree.setModel(new FileTreeModel(this, fc.getFileSystemView()));
		tree.setRootVisible(false);
		tree.setShowsRootHandles(false);
		tree.setCellRenderer(new FileTreeCellRenderer(this));
		tree.setToolTipText(null);
		tree.setUI(new BasicTreeUI());
		treeScrollPane = new JScrollPane(tree);
		fc.add(BorderLayout.CENTER, treeScrollPane);
		
		popupMenu.setOpaque(true);
		popupMenu.setLightWeightPopupEnabled(true);

		
		// Replaces the button made by the field initializer, so the listener and icons belong to
		// this new instance. The small image is the normal icon and the larger image is the
		// disabled icon.
		reloadButton = new ToolbarButton();
		reloadButton.setText(null);
		reloadButton.setIcon(new ImageIcon(reloadFolderSmallImage));
		reloadButton.setDisabledIcon(new ImageIcon(reloadFolderImage));
		reloadButton.addActionListener(new ReloadActionListener(this));		
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
		p.add(Box.createHorizontalGlue());			
		p.add(reloadButton);		
		fc.add(p, BorderLayout.NORTH);
		
	}  

    
    /**
     * Ignores clicks that miss every row. On a popup trigger it shows the menu and then records
     * the clicked folder in popupFile, which requires the node to be a FileTreeNode.
     */
    protected final void showPopupMenu(MouseEvent e) {
    	int row = tree.getRowForLocation(e.getX(), e.getY());
	    if (row == -1) return;
        if (e.isPopupTrigger())	 {
	        popupMenu.show((JComponent)e.getSource(), e.getX(), e.getY());
	        TreePath path = tree.getClosestPathForLocation(e.getX(), e.getY());
	        FileTreeNode ftn = (FileTreeNode)path.getLastPathComponent();
	        this.popupFile = (File)ftn.getUserObject();
	        
        }
    }
    
    protected void installStrings(JFileChooser fc) {
        super.installStrings(fc);       
    }
    

    /**
     * Removes the reload button's parent panel and the scroll pane that installComponents added.
     */
    public void uninstallComponents(JFileChooser fc) {
        fc.remove(reloadButton.getParent());
        fc.remove(treeScrollPane);
    }

 
    public FileView getFileView(JFileChooser fc) {
        return fileView;
    }

	protected void installListeners(JFileChooser fc) {
        super.installListeners(fc);
        tree.addTreeSelectionListener(new TreeSelectionHandler(this));
    }

    protected void uninstallListeners(JFileChooser fc) {
        super.uninstallListeners(fc);
    }

    public PropertyChangeListener createPropertyChangeListener(JFileChooser fc) {
        return new ChooserPropertyListener(this);
    }

    /**
     * The reload button is switched on and off together with the tree, so a reload cannot start
     * while the tree is disabled.
     */
    public final void setTreeEnabled(boolean enable) {

    	tree.setEnabled(enable);
    	reloadButton.setEnabled(enable);
    }
    
    /**
     * Switches between single selection and discontiguous multi-selection. Single mode is what
     * lets ensureFileIsVisible act on the selection.
     */
    public final void setMultiSelection(boolean enable) {
    	if (enable) 
    		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    	else
    		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }
    
    
	/**
	 * Finds the nearest existing directory at or above file, then expands the deepest tree node on
	 * its ancestor chain, optionally selects it, and scrolls to it. Returns that directory, not
	 * the canonical one. The wait cursor is queued first, and the reset is queued in finally.
	 */
	private File expandAndSelect(File file, boolean select) {
		SwingUtilities.invokeLater(new WaitCursorTask(this));
		while (true) {
			try {
				// Climbs upward while the path is not an existing directory; for example, the file
				// /a/b/c.txt becomes /a/b. Reaching the top, or any exception here, leaves null,
				// and null then falls back to user.home.
				if (!file.isDirectory() || !file.exists()) {
					file = file.getParentFile();
					if (file == null)
						break;
					continue;
				}
				break;
			} catch (Exception e) {
				file = null;
				break;
			}
		}
		
		if (file == null) {
			file = new File(System.getProperty("user.home"));
		}
		
		File canonical = null;
		try {
			canonical = file.getCanonicalFile();
		} catch (Exception ex) {
			file = new File(System.getProperty("user.home"));
		}
		this.updating = false;
		try {
			// gather parents
			List parents = new ArrayList();
			File parent = canonical;
			parents.add(parent);
			// Builds the chain from the outermost ancestor to the target by prepending each parent
			// that the FileSystemView reports, until it returns null.
			while (true) {
				parent = directoryChooser.getFileSystemView().getParentDirectory(parent);
				if (parent == null)
					break;
				parents.add(0, parent);
			}
			// compare with tree nodes and expand
			List merge = new ArrayList();
			DefaultMutableTreeNode next = (DefaultMutableTreeNode) tree.getModel().getRoot();
			merge.add(next);
			boolean found = true;
			// Descends one level for each matched ancestor, comparing with File.equals. It stops
			// at the first level where no child matches, so the path ends at the deepest folder
			// already present in the tree.
			while (parents.size() > 0 && found) {
				found = false;
				int cnt = next.getChildCount();
				for (int i = 0; i < cnt; i++) {
					DefaultMutableTreeNode ftn = (DefaultMutableTreeNode) next.getChildAt(i);
					parent = (File) ((FileTreeNode) ftn).getUserObject();
					if (((File) parents.get(0)).equals(parent)) {
						found = true;
						merge.add(ftn);
						parents.remove(0);
						next = ftn;
						break;
					}
				}
			}

			// expand path
			TreePath path = new TreePath(merge.toArray());
			path.getLastPathComponent();
			tree.expandPath(path);
			if (select) {
				tree.setSelectionPath(path);
			}
			tree.scrollPathToVisible(path);
			JScrollBar h = treeScrollPane.getHorizontalScrollBar();
			// Resets horizontal scrolling to the left edge after scrollPathToVisible, which may
			// have shifted it.
			h.setValue(0);
			
		} finally {
			this.updating = true;
			SwingUtilities.invokeLater(new ResetCursorTask(this));
		}
		return file;
	}
    
	/**
	 * Uses the same ancestor walk as expandAndSelect but changes no expansion or selection.
	 * Returns null for a null input, a non-directory, or a failed canonicalization. Otherwise it
	 * returns the deepest matching node, which is the root when nothing matches.
	 */
	public final LazyMutableTreeNode findNodeForFile(File file) {
		SwingUtilities.invokeLater(new WaitCursorTask(this));
		if (file == null || !file.isDirectory())
			return null;

		File canonical = null;
		try {
			canonical = file.getCanonicalFile();
		} catch (Exception ex) {
			ex.printStackTrace();		
			return null;
		}
		this.updating = false;
		try {
			// gather parents
			List parents = new ArrayList();
			File parent = canonical;
			parents.add(parent);
			while (true) {
				parent = directoryChooser.getFileSystemView().getParentDirectory(parent);
				if (parent == null)
					break;
				parents.add(0, parent);
			}
			// compare with tree nodes
			List merge = new ArrayList();
			DefaultMutableTreeNode next = (DefaultMutableTreeNode) tree.getModel().getRoot();
			merge.add(next);
			boolean found = true;
			while (parents.size() > 0 && found) {
				found = false;
				int cnt = next.getChildCount();
				for (int i = 0; i < cnt; i++) {
					DefaultMutableTreeNode ftn = (DefaultMutableTreeNode) next.getChildAt(i);
					parent = (File) ((FileTreeNode) ftn).getUserObject();
					if (((File) parents.get(0)).equals(parent)) {
						found = true;
						merge.add(ftn);
						parents.remove(0);
						next = ftn;
						break;
					}
				}
			}

			TreePath path = new TreePath(merge.toArray());
			Object obj = path.getLastPathComponent();
			return (LazyMutableTreeNode) obj;
		} finally {
			this.updating = true;
			SwingUtilities.invokeLater(new ResetCursorTask(this));
		}
	}
	

    public Action getApproveSelectionAction() {
        return approveAction;
    }



    /**
     * Chooses a label colour. Missing write access wins first and gives (160,120,120). A name
     * starting with LRT_ gives (90,100,130) at status 0 and (120,140,180) otherwise. Any other
     * name gives (130,130,130) at status 0, (120,180,140) when access is possible, and
     * (200,200,200) when it is not.
     */
    public static Color getNodeColor(int status, String name, boolean hasWriteAccess, boolean accessPossible) {
    	if (!hasWriteAccess) return new Color(128+32, 88+32, 88+32);
    	if (name.startsWith("LRT_")) {
    		if (status == 0) return new Color(64+26, 64+36, 64+66);
	    	else return new Color(64+56, 64+76, 64+116);    		    		
    	} else { 
    		if (status == 0) return new Color(64+66, 64+66, 64+66);
	    	if (accessPossible) return new Color(64+56, 64+116, 64+76);
	    	else return new Color(64+136, 64+136, 64+136);
    	}
    }
    
    /**
     * Synchronized so that two callers cannot both see a dead loader and start two threads. A node
     * is queued only when it has not been loaded yet and is neither a floppy drive nor a
     * file-system root.
     */
    synchronized void requestChildLoad(FileTreeNode ftn, JTree tree) {
		if (childLoader == null || !childLoader.isAlive()) {
    		childLoader = new ChildLoaderThread();
    		childLoader.start();
    	} 

		FileTreeNode fileNode = ftn;
		boolean priorityLoad = !fileNode.isLoaded() && !fileNode.ui.directoryChooser.getFileSystemView().isFloppyDrive((File) fileNode.getUserObject()) && !fileNode.ui.directoryChooser.getFileSystemView().isFileSystemRoot((File) fileNode.getUserObject());
    	if (priorityLoad) {
    		childLoader.load(ftn, tree);
    	} 
    }

    // Passes the tree's current selection on to the chooser as selected files.
    void updateSelectedFiles() {
    	// A null or empty selection clears the chooser's selected file to null.
    	TreePath[] paths = tree.getSelectionPaths();
    	if (paths != null && paths.length != 0) {
    		List files = new ArrayList();
    		for (int i = 0; i < paths.length; i++) {
    			// If any selected path ends in something other than a FileTreeNode, the method
    			// returns and leaves the chooser's selection as it was.
    			if (!(paths[i].getLastPathComponent() instanceof FileTreeNode))
    				return;
    			files.add((File) ((FileTreeNode) paths[i].getLastPathComponent()).getUserObject());
    		}
    		directoryChooser.setSelectedFiles((File[]) files.toArray(new File[0]));
    		return;
    	}
    	directoryChooser.setSelectedFile(null);
    }


	/**
	 * A folder of the tree. Loading its children also counts its images and reads its workflow
	 * status, in the chooser that shows them.
	 */
	@SuppressWarnings("serial")
	public static final class FileTreeNode extends LazyMutableTreeNode {
		/**
		 * Owning UI, through which the node reaches the chooser's FileSystemView and settings.
		 */
		final WindowsDirectoryChooserUI ui;
		// -1 until the images are counted.
		private int imageCount = -1;
		// 1 once the status comes from the folder's sequence properties or was set.
		private int statusFlag;
		/**
		 * Starts as an empty WorkflowState until refresh or setWorkflowState replaces it.
		 */
		private WorkflowState status = new WorkflowState();

		public FileTreeNode(WindowsDirectoryChooserUI ui, File file) {
			super(file);
			this.ui = ui;
		}

		/**
		 * Lists entries through the FileSystemView, honouring the chooser's hidden-file setting,
		 * and sorts them by File's natural path order. Only directories become child nodes, and
		 * the node then refreshes its own counts.
		 */
		protected final void loadChildren() {
			File[] files = ui.directoryChooser.getFileSystemView().getFiles((File) getUserObject(), ui.directoryChooser.isFileHidingEnabled());
			Arrays.sort(files);
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory())
					add(new FileTreeNode(ui, files[i]));
			}
			refresh();
		}

		/**
		 * Counts the images anew and reads the status from the folder's sequence properties, then
		 * lets the tree show them.
		 */
		public final void refresh() {
			// When status display is off, the count stays at -1 and the status is not loaded, but
			// the tree is still notified.
			if (ui.directoryChooser.isStatusEnabled()) {
				File dir = (File) getUserObject();
				File[] images = dir.listFiles(SupportedImageFilter.getInstance());
				// A null listing, as for an unreadable folder, counts as zero images.
				imageCount = (images == null) ? 0 : images.length;
				MultiValueProperties props = MainWindow.loadSequenceProperties(dir);
				WorkflowState ws = new WorkflowState();
				ws.load(props);
				status = ws;
				// An empty properties set leaves the flag at 0 even though status was replaced
				// with a freshly loaded WorkflowState.
				statusFlag = props.isEmpty() ? 0 : 1;
			}
			// Tree-change notification is posted to the event thread, because refresh can run from
			// loadChildren on a loader thread.
			SwingUtilities.invokeLater(new NodeChangedRunner(this));
		}

		/**
		 * Sets the status directly without reading any files. The flag becomes 1 whether or not ws
		 * holds any data.
		 */
		public final void setWorkflowState(WorkflowState ws) {
			status = ws;
			statusFlag = 1;
			SwingUtilities.invokeLater(new NodeChangedRunner(this));
		}

		public final WorkflowState getStatus() {
			return status;
		}

		public final int getStatusFlag() {
			return statusFlag;
		}

		public final int getImageCount() {
			return imageCount;
		}

		/**
		 * The node's text is the FileSystemView's system display name for its folder, not its
		 * path.
		 */
		public final String toString() {
			return ui.directoryChooser.getFileSystemView().getSystemDisplayName((File) getUserObject());
		}
	}

}
