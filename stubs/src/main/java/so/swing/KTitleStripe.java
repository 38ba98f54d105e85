/* Stand-in for the host framework's KTitleStripe: plain Swing, only the members this project calls. */
package so.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** A coloured title bar holding the given label. */
public class KTitleStripe extends JPanel {
    private final JLabel label;

    public KTitleStripe(JLabel label) {
        super(new BorderLayout());
        this.label = label;
        setOpaque(true);
        setBackground(new Color(187, 1, 1));
        label.setForeground(Color.WHITE);
        label.setFont(new Font("Arial", Font.BOLD, 12));
        add(label, BorderLayout.CENTER);
    }

    public JLabel getLabel() {
        return label;
    }
}
