/*
 * Tabbed pane whose preferred height follows the selected tab: a scaled 25-unit header allowance,
 * plus the selected panel's total height, plus the preferred heights of its visible sections. The
 * current width is kept as it is.
 */
package app.ui2;

import java.awt.Dimension;
import java.util.Enumeration;

import javax.swing.JTabbedPane;

import solvazo.FontScale;

public final class AutoSizeTabbedPane
    extends JTabbedPane {

  // ctor
  public AutoSizeTabbedPane() {
    this.setBorder(null);
  }

  @Override
  public Dimension getPreferredSize() {
    // The selected tab must be a WorkflowTabPanel whose items hold OptionsPanel values; with no
    // tab selected, the null result fails at selected.items.
    WorkflowTabPanel selected = (WorkflowTabPanel) this.getSelectedComponent();

    // compute height of visible sections in the selected tab
    int contentHeight = 0;
    Enumeration keys = selected.items.keys();
    while (keys.hasMoreElements()) {
      String key = (String) keys.nextElement();
      OptionsPanel section = (OptionsPanel) selected.items.get(key);
      if (section.isVisible()) {
        contentHeight += section.getPreferredSize().height;
      }
    }

    // compute height of tab headers
    int height = FontScale.getInstance().scaleInt(25) + selected.getTotalHeight();
    if (contentHeight > 0) {
      height += contentHeight;
    }
    return new Dimension(this.getSize().width, height);
  }
}
