/* Stand-in for the host framework's KTable: plain Swing, only the members this project calls. */
package so.swing;

import javax.swing.JTable;

public class KTable extends JTable {
}
