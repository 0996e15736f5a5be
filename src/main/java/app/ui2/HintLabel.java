/*
 * Small grey caption label with an optional tooltip; its padding, maximum size and font size go
 * through FontScale so they follow display scaling, and it registers a mouse listener built around
 * itself.
 */
package app.ui2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import solvazo.FontScale;

public final class HintLabel extends JLabel {
    public HintLabel(String labelText) {
        // Passes a null tooltip, which JComponent treats as having no tooltip.
        this(labelText, null);
    }

    public HintLabel(String labelText, String toolTipText) {
        super(labelText);
        this.setToolTipText(toolTipText);
        setBorder(BorderFactory.createEmptyBorder(
                FontScale.getInstance().scaleInt(10),
                FontScale.getInstance().scaleInt(10),
                FontScale.getInstance().scaleInt(10),
                FontScale.getInstance().scaleInt(10)));
        setVerticalTextPosition(SwingConstants.CENTER);
        setHorizontalTextPosition(SwingConstants.CENTER);

        // Caps the label at a scaled 65 by 40, so layouts that respect maximum sizes cannot
        // stretch it.
        setMaximumSize(new Dimension(FontScale.getInstance().scaleInt(65),
                FontScale.getInstance().scaleInt(40)));
        setForeground(new Color(130, 130, 130));
        // The float overload of deriveFont keeps the current style and only changes the size to
        // the caption size.
        Font font = this.getFont().deriveFont(FontScale.getInstance().getCaptionSize());
        setFont(font);
        addMouseListener(new WorkflowAdviceListener(this));
    }
}
