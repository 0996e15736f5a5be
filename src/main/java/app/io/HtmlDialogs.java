/*
 * Shows JOptionPane dialogs in which a String message is first turned into a read-only,
 * transparent HTML editor pane, with line breaks turned into HTML breaks, colour rules applied and
 * link events handled. Any other message object goes to JOptionPane unchanged. The three public
 * methods share this String test and differ only in the JOptionPane call they make.
 */
package app.io;

import java.awt.Component;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * Utility class that extends JOptionPane by adding HTML text support.
 *
 */
public final class HtmlDialogs extends JOptionPane {
    private static JEditorPane toHtmlPane(String htmlMessage) {
        // \R matches any line break, and a CRLF pair counts as one match, so each break becomes
        // exactly one HTML break.
        htmlMessage = htmlMessage.replaceAll("\\R", "<br>");
        JEditorPane jep = new JEditorPane("text/html", htmlMessage);
        // Hyperlink events in the pane go to LinkActivationListener.
        jep.addHyperlinkListener(new LinkActivationListener());
        jep.setEditable(false);
        jep.setOpaque(false);
        // The kit's default style sheet is shared by all HTMLEditorKit instances unless replaced,
        // so these rules also reach other HTML panes in the application.
        HTMLEditorKit kit = (HTMLEditorKit) jep.getEditorKit();
        StyleSheet styleSheet = kit.getStyleSheet();
        styleSheet.addRule("div { color:#c0c0c0; font-family:sans-serif; }");
        styleSheet.addRule("a { color:#C0FF6A; } ");
        styleSheet.addRule("h1, h2, h3, h4 { color:#14A9FF; ");
        return jep;
    }

    /**
     * Returns the index of the chosen option in options, or JOptionPane.CLOSED_OPTION if the
     * dialog is closed. The icon is passed as null, so the look and feel's icon for messageType is
     * used.
     */
    public static int showHtmlOptions(Component parentComponent,
                                      Object message, String title, int optionType, int messageType,
                                      Object[] options, Object initialValue) {
        if (message instanceof String) {
            return JOptionPane.showOptionDialog(parentComponent,
                    toHtmlPane((String) message),
                    title,
                    optionType,
                    messageType,
                    null,
                    options,
                    initialValue);
        } else {
            return JOptionPane.showOptionDialog(parentComponent,
                    message,
                    title,
                    optionType,
                    messageType,
                    null,
                    options,
                    initialValue);
        }
    }

    public static void showHtmlMessage(Component parentComponent,
                                       Object message) {
        // Without a title or type, JOptionPane uses its default title and the information message
        // type.
        if (message instanceof String)
            JOptionPane.showMessageDialog(parentComponent,
                    toHtmlPane((String) message));
        else
            JOptionPane.showMessageDialog(parentComponent,
                    message);
    }

    public static void showHtmlTitledMessage(Component parentComponent,
                                             Object message,
                                             String title,
                                             int messageType) {
        if (message instanceof String) {
            JOptionPane.showMessageDialog(parentComponent,
                    toHtmlPane((String) message),
                    title,
                    messageType);
        } else {
            JOptionPane.showMessageDialog(parentComponent,
                    message,
                    title,
                    messageType);
        }
    }
}
