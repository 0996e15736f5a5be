/*
 * Shows a modal list of the path strings passed in and opens the selected one with the desktop's
 * default application. initGUI creates the components and the DefaultListModel that the
 * constructor then fills, so it has to run first. videoListMouseClicked and
 * closeButtonActionPerformed are static and take the dialog as an argument, so separate listener
 * classes can call them.
 */
package app.ui2;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import solvazo.FontScale;
import solvazo.SolvaZoMain;
import solvazo.MainWindow;
import solvazo.Messages;

public final class RenderedVideosDialog extends JDialog{
	
	private javax.swing.JLabel titleLabel;
	private javax.swing.JList videoList;
	private javax.swing.JScrollPane listScroll;
	private javax.swing.JButton closeButton;
	private javax.swing.JButton openButton;

	public RenderedVideosDialog(Frame frame, String[] list, String root) {
		// The title is the localized heading followed by the root in square brackets, and the
		// final true makes the dialog modal.
		super(frame, Messages.getString("RENDERED.VIDEOS")+" ["+root+"]",true); //$NON-NLS-1$
		initGUI();
		// This runs after initGUI, so this size replaces the one that pack() computed there.
		setSize(new Dimension(FontScale.getInstance().scaleInt(600), FontScale.getInstance().scaleIntByFactor(350, 0.5f)));
		// The cast holds because initGUI installs a DefaultListModel, and the entries keep the
		// array's order.
		for (int i=0; i<list.length; i++) {
			((DefaultListModel)videoList.getModel()).addElement(list[i]);
		}
	    this.addWindowListener(new DialogCloseListener2(this));
	    // With an empty list this index is out of range and JList ignores it, so nothing is
	    // selected and openVideo does nothing.
	    videoList.setSelectedIndex(0);
	}
	
	final void openVideo() {
		// A missing selection, a missing file or an unsupported desktop each end the call without
		// any message.
		if (videoList.getSelectedValue()!=null) {
			File f = new File(((String)videoList.getSelectedValue()));
			if (f.exists()) {
				if (Desktop.isDesktopSupported()) {
				      try {						  
				        Desktop.getDesktop().open(f);
				      } catch (IOException e) {
						// The IOException is shown through the main window's
						// showFeatureLockedMessage under the localized error title, then logged
						// with its stack trace.
						SolvaZoMain.mainWindow.showFeatureLockedMessage( Messages.getString("ERROR"), e.getMessage() ); //$NON-NLS-1$
						MainWindow.logger.error(e.getMessage(), e);
				      }
				}
			}
		}
	}	

	// a double click with the left button opens the selected video
	static void videoListMouseClicked(RenderedVideosDialog dialog, MouseEvent evt) {
		// A triple click reports a count of 3, so it does not open the file a second time.
		if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 2) {
			dialog.openVideo();
		}
	}

	static void closeButtonActionPerformed(RenderedVideosDialog dialog) {
		// The dialog is hidden first, then disposed, which releases its native window resources.
		dialog.setVisible(false);
		dialog.dispose();
	}

	private void initGUI() {
		{
			titleLabel = new JLabel();
		}
		{
			listScroll = new JScrollPane();
			{
				videoList = new JList();
				DefaultListModel videoListModel = new DefaultListModel();
				videoList.setModel(videoListModel);
				videoList.addMouseListener(new RenderedVideosMouseListener(this));					
			}
		}
		{
			closeButton = new JButton();
			closeButton.addActionListener(new RenderedVideosCloseListener(this));
		}
		{
			openButton = new JButton();
			openButton.addActionListener(new OpenVideoActionListener(this));
		}
		
		// The title-bar close button disposes the dialog, just as closeButtonActionPerformed does.
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		titleLabel.setText(Messages.getString("RENDERED.VIDEOS")); //$NON-NLS-1$
		
		listScroll.setViewportView(videoList);
		titleLabel.setToolTipText(""); //$NON-NLS-1$
		closeButton.setText(Messages.getString("CLOSE")); //$NON-NLS-1$
		openButton.setText(Messages.getString("OPEN.IN.MEDIAPLAYER")); //$NON-NLS-1$
		
		{
			//GroupLayout
			javax.swing.GroupLayout thisLayout = new javax.swing.GroupLayout(this.getContentPane());
			this.getContentPane().setLayout(thisLayout);
			// Horizontally the list fills the width from a preferred 680, a zero-minimum growing
			// gap pushes the two buttons to the right edge, and the title stays left.
			thisLayout.setHorizontalGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
									.addGroup(thisLayout.createSequentialGroup()
										.addContainerGap()
										.addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(listScroll, GroupLayout.DEFAULT_SIZE, 680, Short.MAX_VALUE)
										.addGroup(GroupLayout.Alignment.TRAILING,thisLayout.createSequentialGroup()
										.addGap(0, 0, Short.MAX_VALUE)
										.addComponent(openButton)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(closeButton))
										.addGroup(thisLayout.createSequentialGroup()
										.addComponent(titleLabel)
										.addGap(0, 0, Short.MAX_VALUE)))
									.addContainerGap()));
			// Vertically only the list takes extra height, from a preferred 152, and the buttons
			// below it share a baseline.
			thisLayout.setVerticalGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
									.addGroup(thisLayout.createSequentialGroup()
										.addContainerGap()
										.addComponent(titleLabel)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(listScroll, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(closeButton)
										.addComponent(openButton))
										.addContainerGap()));
		}
		this.pack();
	}

}
