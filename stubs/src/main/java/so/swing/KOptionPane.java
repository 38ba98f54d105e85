/* Stand-in for the host framework's KOptionPane: plain Swing, only the members this project calls. */
package so.swing;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * Shows JOptionPanes on a display. Headless, it records each message ("title: message", newest
 * last) and a confirm dialog returns {@link #answer}.
 */
public class KOptionPane {
    /** Messages shown while headless, newest last. */
    public static List<String> messages = new ArrayList<String>();
    /** Answer of confirm dialogs while headless (0 = first option). */
    public static int answer = 0;

    public static void showMessageDialog(Component parent, Object message) {
        showMessageDialog(parent, message, null, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showMessageDialog(Component parent, Object message, String title, int messageType) {
        if (GraphicsEnvironment.isHeadless()) {
            record(message, title);
        } else if (title == null) {
            JOptionPane.showMessageDialog(parent, message);
        } else {
            JOptionPane.showMessageDialog(parent, message, title, messageType);
        }
    }

    public static int showConfirmDialog(Component parent, Object message, String title, int optionType) {
        return showConfirmDialog(parent, message, title, optionType, JOptionPane.QUESTION_MESSAGE, null);
    }

    public static int showConfirmDialog(Component parent, Object message, String title, int optionType,
            int messageType, Icon icon) {
        if (GraphicsEnvironment.isHeadless()) {
            record(message, title);
            return answer;
        }
        return JOptionPane.showConfirmDialog(parent, message, title, optionType, messageType, icon);
    }

    private static void record(Object message, String title) {
        messages.add((title == null ? "" : title + ": ") + message);
    }
}
