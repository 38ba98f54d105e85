/* Stand-in for the host framework's KPopupBox: plain Swing, only the members this project calls. */
package so.swing;

import javax.swing.JTextField;

/** Date entry box: a text field holding a date as dd/MM/yyyy (bound by the page's date facet). */
public class KPopupBox extends JTextField {
}
