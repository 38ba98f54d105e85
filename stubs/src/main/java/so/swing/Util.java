/* Stand-in for the host framework's Util: plain Swing, only the members this project calls. */
package so.swing;

import java.awt.Component;

public class Util {

    public static boolean isLeftToRight(Component c) {
        return c.getComponentOrientation().isLeftToRight();
    }
}
