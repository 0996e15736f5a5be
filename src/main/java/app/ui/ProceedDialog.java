/*
 * Shows a modal yes/no dialog with a version line, a scrollable read-only HTML pane and a
 * localized question about proceeding to the download page. The constructor builds the widgets,
 * fills in the given texts, sizes and centres the window, and styles the HTML. The yes-button's
 * YesListener sets result to 1, then hides and disposes the dialog. Closing the window leaves
 * result at 0, so getResult, read after the modal dialog returns, tells whether yes was chosen.
 */
package app.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import solvazo.FontScale;
import solvazo.MainWindow;
import solvazo.Messages;

/**
 * result is package-private so that YesListener, in the same package, can set it directly.
 */
public final class ProceedDialog extends JDialog {
	/** the return value: 1 if yes was chosen, else 0. */
	int result = 0;

	/**
	 * construct a dialog with the given message.
	 * 
	 * @param parent
	 *            the parent frame
	 * @param version
	 *            a version string
	 * @param html
	 *            explaining html-part
	 * @param title
	 *            the dialog title
	 */
	public ProceedDialog(JFrame parent, String version, String html, String title) {
		// true makes the dialog modal, so setVisible(true) does not return until the dialog is
		// hidden.
		super(parent, title, true);

		// Must run first: it creates versionLabel and htmlPane, which the next lines fill in, and
		// it already packs the dialog.
		initComponents();

		versionLabel.setText(version);
		htmlPane.setText(html);

		// Putting the caret at 0 keeps the scroll pane showing the start of the HTML.
		htmlPane.setCaretPosition(0);

		// Both sides go through scaleIntByFactor with 1 / 2f, a float 0.5; an integer 1 / 2 would
		// be 0.
		setMinimumSize(new Dimension(FontScale.getInstance().scaleIntByFactor(
				600, 1 / 2f), FontScale.getInstance().scaleIntByFactor(450,
				1 / 2f)));
		// Called after sizing, so the final window is centred over the parent; a null parent
		// centres it on screen.
		setLocationRelativeTo(parent);

		htmlPane.addHyperlinkListener(new HyperlinkOpener());
		// JEditorPane fires hyperlink activation events only when it is not editable, so this is
		// needed for the listener above to receive clicks.
		htmlPane.setEditable(false);
		htmlPane.setOpaque(false);
		try {
			// The cast relies on setContentType("text/html") in initComponents having installed an
			// HTMLEditorKit; a failure is only logged at debug level, and the dialog works without
			// the extra rules.
			final StyleSheet style = ((HTMLEditorKit) htmlPane.getEditorKit())
					.getStyleSheet();
			style.addRule("div { color:#c0c0c0; font-family:sans-serif; }");
			style.addRule("a { color:#C0FF6A; } ");
			style.addRule("h1, h2, h3, h4 { color:#14A9FF; ");
		} catch (Exception e) {
			MainWindow.logger
					.debug(
							"Could not add StyleSheet",
							e);
		}
	}

	/**
	 * get the return value result.
	 * 
	 * @return 1 if yes was chosen, 0 otherwise
	 */
	public final int getResult() {
		return result;
	}

	/**
	 * Called from the no-button; closes the dialog and leaves result at 0.
	 */
	static void declineAndClose(ProceedDialog dialog) {
		// Hiding ends the modal setVisible(true) call; result is left as it was, so it still reads
		// 0 unless yes set it.
		dialog.setVisible(false);
		dialog.dispose();
	}

	private JScrollPane scrollPane;
	private JButton noButton;
	private JButton yesButton;
	private JLabel questionLabel;
	private JLabel versionLabel;
	private JEditorPane htmlPane;

	private void initComponents() {
		scrollPane = new JScrollPane();
		htmlPane = new JEditorPane();
		yesButton = new JButton();
		noButton = new JButton();
		questionLabel = new JLabel();
		versionLabel = new JLabel();

		// Closing the window disposes it without touching result, so closing counts as no.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		htmlPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// The content type installs the HTML editor kit whose stylesheet the constructor extends.
		htmlPane.setContentType("text/html");
		scrollPane.setViewportView(htmlPane);

		yesButton.setText(Messages.getString("YES"));
		yesButton.addActionListener(new YesListener(this));

		noButton.setText(Messages.getString("NO"));
		noButton.addActionListener(new DismissListener(this));

		questionLabel.setHorizontalAlignment(SwingConstants.CENTER);
		questionLabel.setText(Messages.getString("PROCEED.TO")
				+ " "
				+ Messages.getString("THE.DOWNLOAD-PAGE") + "?");

		// Overwritten by the constructor with the version argument.
		versionLabel.setText("Version");

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Horizontally the question, version label and scroll pane span the full width, and the
		// buttons sit at the trailing edge behind a growing gap with preferred width 328.
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								layout
										.createParallelGroup(
												GroupLayout.Alignment.LEADING)
										.addComponent(questionLabel,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addGroup(
												GroupLayout.Alignment.TRAILING,
												layout.createSequentialGroup()
														.addGap(0, 328,
																Short.MAX_VALUE)
														.addComponent(yesButton)
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.UNRELATED)
														.addComponent(noButton))
										.addComponent(versionLabel,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE).addComponent(
												scrollPane)).addContainerGap()));
		// Both buttons take the width of the wider one.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { noButton,
				yesButton });

		// Vertically: a 20-pixel top gap, the version label, the scroll pane (preferred height
		// 227, taking any extra height), the question, then both buttons on one baseline.
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
						layout
								.createSequentialGroup()
								.addGap(20, 20, 20)
								.addComponent(versionLabel)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(scrollPane,
										GroupLayout.DEFAULT_SIZE, 227,
										Short.MAX_VALUE)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(questionLabel)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(
										layout
												.createParallelGroup(
														GroupLayout.Alignment.BASELINE)
												.addComponent(yesButton)
												.addComponent(noButton))
								.addContainerGap()));
		// pack applies the preferred sizes first; the constructor then raises them to the scaled
		// minimum if needed.
		pack();
	}
}
