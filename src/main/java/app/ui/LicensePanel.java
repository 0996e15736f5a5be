/*
 * Shows whether the program is licensed and lets the user install or remove a license file. The
 * constructor lays out the components and styles the HTML panes, then calls showLicenseStatus with
 * the shared license object's current state. installKey and uninstallKey change that shared
 * license and then call showLicenseStatus again, so the texts, the enabled buttons and the main
 * window title follow the new state. closePanel only hides the window that holds the panel.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import app.io.HtmlDialogs;
import solvazo.FontScale;
import solvazo.SolvaZoMain;
import solvazo.Messages;

public final class LicensePanel extends JPanel {

	private JLabel infoLabel = new JLabel();
	private JButton closeButton = new JButton();
	private JEditorPane statusPane = new JEditorPane();
	private JButton installButton = new JButton();
	private JButton uninstallButton = new JButton();
	private JScrollPane scrollPane = new JScrollPane();
	/**
	 * Shows the license details as HTML when licensed and the plain text n/a otherwise;
	 * showLicenseStatus and the failure path of installKey set it.
	 */
	JEditorPane licenseText = new JEditorPane();

	public LicensePanel() {
		super();
		setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

		infoLabel.setText(Messages.getString("REG.INFO")); //$NON-NLS-1$

		closeButton.setText(Messages.getString("CLOSE")); //$NON-NLS-1$
		this.closeButton.addActionListener(new DismissActionListener(this));

		statusPane.setEditable(false);
		// This color is later replaced by a fully transparent one and the pane is made non-opaque,
		// so the panel's own background shows behind the status text.
		statusPane.setBackground(new Color(0x99,0x33,0xff));
		statusPane.setBorder(null);
		statusPane.setContentType("text/html"); //$NON-NLS-1$
		// Only a starting text: showLicenseStatus at the end of the constructor sets the text for
		// the actual license state.
		statusPane.setText(Messages.getString("HOW.TO.REGISTER")); //$NON-NLS-1$
		statusPane.setOpaque(false);

		installButton.setText(Messages.getString("INSTALL.KEY")); //$NON-NLS-1$
		installButton.setMaximumSize(new Dimension(200,23));
		installButton.addActionListener(new OkActionListener(this));

		uninstallButton.setText(Messages.getString("UNINSTALL.KEY")); //$NON-NLS-1$
		uninstallButton.setMaximumSize(new Dimension(200,23));
		uninstallButton.setName(""); //$NON-NLS-1$
		uninstallButton.addActionListener(new CloseActionListener(this));

		// With vertical scrolling turned off, the license pane gets its height from the layout,
		// which prefers 194 pixels and lets it grow.
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

		licenseText.setEditable(false);
		licenseText.setContentType("text/html"); //$NON-NLS-1$
		scrollPane.setViewportView(licenseText);

		GroupLayout dialogPaneLayout = new GroupLayout(this);
		setLayout(dialogPaneLayout);
		// Columns: the close button is pushed to the right edge by a gap that can grow without
		// limit, while the install and uninstall buttons sit side by side at their preferred sizes
		// with an unrelated-component gap between them.
		dialogPaneLayout.setHorizontalGroup(dialogPaneLayout.createParallelGroup()
			.addComponent(statusPane, GroupLayout.Alignment.TRAILING).addGroup(
				dialogPaneLayout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(closeButton))
			.addComponent(scrollPane).addComponent(infoLabel)
			.addGroup(
				dialogPaneLayout.createSequentialGroup()
					.addComponent(installButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(uninstallButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
		// Gives both key buttons the width of the wider one.
		dialogPaneLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {installButton, uninstallButton});
		// Rows from top: status pane, an 18-pixel gap, both key buttons on one baseline, 18
		// pixels, the info label, the license pane, 18 pixels and the close button; the license
		// pane has an unbounded maximum height, so it takes extra height.
		dialogPaneLayout.setVerticalGroup(dialogPaneLayout.createParallelGroup().addGroup(
			dialogPaneLayout.createSequentialGroup()
				.addComponent(statusPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18,18,18)
				.addGroup(dialogPaneLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(installButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(uninstallButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGap(18,18,18).addComponent(infoLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(scrollPane,
					GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE)
				.addGap(18,18,18).addComponent(closeButton)));

		this.statusPane.addHyperlinkListener(new LinkOpenListener());
		// The cast relies on setContentType("text/html") having run above, which installs an
		// HTMLEditorKit. By default that kit returns one style sheet shared by every HTMLEditorKit
		// instance, so rules added here also reach licenseText.
		HTMLEditorKit kit = (HTMLEditorKit) statusPane.getEditorKit();
		StyleSheet styleSheet = kit.getStyleSheet();
		// Div text becomes light grey and monospaced; the next rule colors links light green.
		styleSheet.addRule("div { color:#c0c0c0; font-family:monospaced; }"); //$NON-NLS-1$
		styleSheet.addRule("a { color:#C0FF6A; } "); //$NON-NLS-1$
		HTMLEditorKit eKit = (HTMLEditorKit) licenseText.getEditorKit();
		eKit.getStyleSheet();
		styleSheet.addRule("div { color:#c0c0c0; font-family:monospaced; }"); //$NON-NLS-1$
		styleSheet.addRule("a { color:#C0FF6A; } "); //$NON-NLS-1$

		statusPane.setBackground(new Color(0,0,0,0));
		statusPane.setForeground(SolvaZoMain.blueColor);
		this.showLicenseStatus(SolvaZoMain.license.isLicensed());
	}

	/**
	 * Rebuilds the status text and license details for the given state, enables exactly one of the
	 * two key buttons and refreshes the main window title in both branches. The license kind is
	 * the first match in the order commercial, testing, corporate, education, instructor,
	 * promoter, with private use as the fallback; a license reporting both commercial and
	 * corporate is shown as commercial.
	 */
	final void showLicenseStatus(boolean isReg) {
		String html = null;
			if (isReg) {
				licenseText.setText(SolvaZoMain.license.buildLicenseHtml());
				html = "<html><strong>" + Messages.getString("LRT.IS.LICENSED") + " "; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ 
				if (SolvaZoMain.license.isCommercial()) {
					html = html + Messages.getString("FOR.COMMERCIAL.USE"); //$NON-NLS-1$
				} else if (SolvaZoMain.license.isForTesting()) {
					html = html + Messages.getString("FOR.TESTING"); //$NON-NLS-1$
				} else if (SolvaZoMain.license.isCorporate()) {
					html = html + Messages.getString("FOR.CORPORATE"); //$NON-NLS-1$
				} else if (SolvaZoMain.license.isEducation()) {
					html = html + Messages.getString("FOR.EDUCATION"); //$NON-NLS-1$
				} else if (SolvaZoMain.license.isInstructor()) {
					html = html + Messages.getString("FOR.INSTRUCTORS"); //$NON-NLS-1$
				} else if (SolvaZoMain.license.isPromoter()) {
					html = html + Messages.getString("FOR.PROMOTORS"); //$NON-NLS-1$
				} else {
					html = html + Messages.getString("FOR.PRIVATE.USE"); //$NON-NLS-1$
				}
				html = html + "</strong><br><p style=\"color:#c0c0c0;\"><em>"; //$NON-NLS-1$
				html = html
					+ Messages.getString("THANK.YOU") //$NON-NLS-1$
					+ "</em></p></html>"; //$NON-NLS-1$
				statusPane.setText(html);
				this.uninstallButton.setEnabled(true);
				this.installButton.setEnabled(false);
			} else {
				licenseText.setText("n/a");
				statusPane.setText(Messages.getString("HOW.TO.REGISTER")); //$NON-NLS-1$
				this.uninstallButton.setEnabled(false);
				this.installButton.setEnabled(true);
			}

		// Update main window
		SolvaZoMain.mainWindow.updateTitle();
	}

	/**
	 * Hides but does not dispose the enclosing window, so it can be shown again; the panel must
	 * already be inside a window, because getTopLevelAncestor returns null otherwise.
	 */
	static void closePanel(LicensePanel panel) {
		panel.getTopLevelAncestor().setVisible(false);
	}

	/**
	 * Lets the user pick a license file and load it into the shared license. Cancelling the
	 * chooser changes nothing; a file that fails to load or leaves the program unlicensed resets
	 * the panel to the unlicensed state and shows an error, and a good file shows the licensed
	 * state and a thank-you message.
	 */
	static void installKey(LicensePanel panel) {
		JFileChooser chooser = new JFileChooser();
		// Passes the chooser's default preferred width and height through FontScale.scaleInt.
		chooser.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(chooser.getPreferredSize().width),
				FontScale.getInstance().scaleInt(chooser.getPreferredSize().height)));
		chooser.setFileFilter(new LicenseFileFilter());
		if (chooser.showOpenDialog(panel) == JFileChooser.APPROVE_OPTION) {
			File selectedFile = chooser.getSelectedFile();
			try {
				// A file that cannot be loaded or leaves the program unlicensed is invalid
				if (!SolvaZoMain.license.loadLicense(selectedFile.getAbsolutePath())) {
					// Both checks throw so that either failure takes the single error path in the
					// catch block.
					throw new IOException();
				}
				if (!SolvaZoMain.license.isLicensed()) {
					throw new IOException();
				}
			} catch (IOException e) {
				panel.licenseText.setText("n/a");
				SolvaZoMain.mainWindow.showFeatureLockedMessage(Messages.getString("ERROR"), Messages.getString("LICENSE.NOT.VALID")); //$NON-NLS-1$ //$NON-NLS-2$
				panel.showLicenseStatus(false);
				return;
			}
			panel.showLicenseStatus(true);
			SolvaZoMain.mainWindow.showMessage(Messages.getString("THANK.YOU"), Messages.getString("LICENSE.SUCCESSFULL")); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Only a return of 0, the index of the first option (Yes), removes the license; any other
	 * result does nothing. If uninstallLicense returns false, an error message is shown and the
	 * panel keeps its licensed look.
	 */
	static void uninstallKey(LicensePanel panel) {
		if (HtmlDialogs.showHtmlOptions(panel, Messages.getString("SURE.TO.UNINSTALL.LICENSEFILE"), //$NON-NLS-1$
				Messages.getString("UNINSTALL.LICENSE"), 0, 3, //$NON-NLS-1$
				new String[] {Messages.getString("YES"), Messages.getString("NO")}, Messages.getString("NO")) == 0) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			if (SolvaZoMain.license.uninstallLicense()) {
				SolvaZoMain.mainWindow.showMessage("", Messages.getString("LICENSE.REMOVED")); //$NON-NLS-1$ //$NON-NLS-2$
				panel.showLicenseStatus(false);
				return;
			}
			SolvaZoMain.mainWindow.showMessage("", Messages.getString("COULD.NOT.REMOVE.LICENSE")); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

}
