/* Stand-in for the host framework's KPanel: plain Swing, only the members this project calls. */
package so.swing;

import java.awt.Color;

import javax.swing.JPanel;

public class KPanel extends JPanel {
    private int[] gradient;
    private Color gradientFrom;
    private Color gradientTo;

    /** Style setter: only stores its values. */
    public void setBackgroundGradientFilter(int x1, int y1, Color from, int x2, int y2, Color to, int mode) {
        gradient = new int[] { x1, y1, x2, y2, mode };
        gradientFrom = from;
        gradientTo = to;
    }
}
