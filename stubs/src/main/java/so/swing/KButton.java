/* Stand-in for the host framework's KButton: plain Swing, only the members this project calls. */
package so.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/** A button that is its own ActionListener; pages override actionPerformed. */
public class KButton extends JButton implements ActionListener {

    public KButton() {
        addActionListener(this);
    }

    /** Button showing img/Btn_<iconName>_Normal.gif with the given tool tip. */
    public KButton(String iconName, String toolTip) {
        this();
        setIcon(IconResourcer.getIcon("img/Btn_" + iconName + "_Normal.gif"));
        setToolTipText(toolTip);
    }

    /** Does nothing; subclasses override it. */
    public void actionPerformed(ActionEvent e) {
    }
}
