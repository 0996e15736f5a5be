/*
 * Builds the application's keyboard shortcuts as KeyStroke constants when the class is first
 * initialized. Most pair a letter or function key with Toolkit's menu shortcut mask, which is Ctrl
 * on most platforms and Command on macOS, sometimes ORed with Shift. A few use a fixed modifier or
 * none.
 */
package solvazo;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Every field is public, static and not final, so a reassignment anywhere changes what every later
 * reader sees. Static initializers run in textual order, so the static block runs after key0 and
 * before key2.
 */
public final class KeyStrokes {

   /**
    * Toolkit.getMenuShortcutKeyMask throws HeadlessException in a headless JVM. In that case
    * initializing this class fails and none of these fields become usable.
    */
   public static KeyStroke selectAllKey = KeyStroke.getKeyStroke(KeyEvent.VK_A, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
   
   public static KeyStroke copyKey = KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
   public static KeyStroke pasteKey = KeyStroke.getKeyStroke(KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
   /**
    * ORing the masks combines modifiers. With a Ctrl menu mask, CTRL_MASK (2) | SHIFT_MASK (1)
    * gives 3, meaning Ctrl+Shift+V, a different stroke from pasteKey.
    */
   public static KeyStroke ctrlShiftVKey = KeyStroke.getKeyStroke(KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK);

   public static KeyStroke saveKey = KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
   /**
    * saveAsKey uses SHIFT_MASK alone, with no menu mask, so it is Shift+S. ctrlShiftSKey below
    * also needs the menu key.
    */
   public static KeyStroke saveAsKey = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.SHIFT_MASK);
  
   public static KeyStroke ctrlTKey = KeyStroke.getKeyStroke(KeyEvent.VK_T, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
   public static KeyStroke ctrlShiftTKey = KeyStroke.getKeyStroke(KeyEvent.VK_T, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK);
   
   public static KeyStroke ctrlKKey = KeyStroke.getKeyStroke(KeyEvent.VK_K, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
   public static KeyStroke ctrlHKey = KeyStroke.getKeyStroke(KeyEvent.VK_H, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
   public static KeyStroke ctrlIKey = KeyStroke.getKeyStroke(KeyEvent.VK_I, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
   public static KeyStroke ctrlMKey = KeyStroke.getKeyStroke(KeyEvent.VK_M, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
   public static KeyStroke ctrlOKey = KeyStroke.getKeyStroke(KeyEvent.VK_O, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
   public static KeyStroke ctrlLKey = KeyStroke.getKeyStroke(KeyEvent.VK_L, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
   public static KeyStroke ctrlPKey = KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
   public static KeyStroke ctrlRKey = KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
   public static KeyStroke ctrlF2Key = KeyStroke.getKeyStroke(KeyEvent.VK_F2, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
   /**
    * altF4Key always uses Alt, and f5Key uses no modifier, so both are the same on every platform.
    * ctrlF5Key differs from f5Key only by the menu mask.
    */
   public static KeyStroke altF4Key = KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK);
   public static KeyStroke f5Key = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
   public static KeyStroke ctrlF5Key = KeyStroke.getKeyStroke(KeyEvent.VK_F5, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
  
   /**
    * The digit keys take modifier 0, so they match a bare key press.
    */
   public static KeyStroke key0 = KeyStroke.getKeyStroke(KeyEvent.VK_0, 0);
   static {
      // created but not kept
      KeyStroke.getKeyStroke(KeyEvent.VK_1, 0);
   }
   public static KeyStroke key2 = KeyStroke.getKeyStroke(KeyEvent.VK_2, 0);
   public static KeyStroke key3 = KeyStroke.getKeyStroke(KeyEvent.VK_3, 0);
   public static KeyStroke key4 = KeyStroke.getKeyStroke(KeyEvent.VK_4, 0);
   public static KeyStroke key5 = KeyStroke.getKeyStroke(KeyEvent.VK_5, 0);
   
   public static KeyStroke deleteKey = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
   public static KeyStroke backspaceKey = KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0);
   
   /**
    * Each Ctrl+Shift stroke is a separate KeyStroke from the matching Ctrl-only stroke, such as
    * ctrlIKey, because the Shift bit makes the modifier value differ.
    */
   public static KeyStroke ctrlShiftIKey = KeyStroke.getKeyStroke(KeyEvent.VK_I, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK);
   public static KeyStroke ctrlShiftRKey = KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK);
   public static KeyStroke ctrlShiftPKey = KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK);
   public static KeyStroke ctrlShiftNKey = KeyStroke.getKeyStroke(KeyEvent.VK_N, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK);
   public static KeyStroke ctrlShiftEKey = KeyStroke.getKeyStroke(KeyEvent.VK_E, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK);
   public static KeyStroke ctrlShiftSKey = KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK);
   public static KeyStroke ctrlShiftLKey = KeyStroke.getKeyStroke(KeyEvent.VK_L, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK);
   
}
