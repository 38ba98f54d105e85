/* Stand-in for the host framework's KTextField: plain Swing, only the members this project calls. */
package so.swing;

import javax.swing.JTextField;

public class KTextField extends JTextField {
}
