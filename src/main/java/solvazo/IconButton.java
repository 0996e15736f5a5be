/*
 * Button that shows an icon and has no text label.
 */
package solvazo;

import javax.swing.Icon;
import javax.swing.JButton;

final class IconButton extends JButton {

    IconButton(Icon icon) {
        super(icon);
    }

}
