/* Stand-in for the host framework's TableSorter: plain Swing, only the members this project calls. */
package so.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * A table model showing the rows of another model sorted by one column. Dates and numbers compare
 * by value, anything else by its text; nulls come first.
 */
public class TableSorter extends AbstractTableModel {
    private final TableModel model;
    private Integer[] index = new Integer[0];
    private int sortColumn = -1;
    private boolean ascending = true;
    private MouseListener headerListener;

    public TableSorter(TableModel model) {
        this.model = model;
        resetIndex();
        model.addTableModelListener(e -> {
            resetIndex();
            sort();
            if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
                fireTableStructureChanged();
            } else {
                fireTableDataChanged();
            }
        });
    }

    public TableModel getModel() {
        return model;
    }

    /** A click on a header sorts by that column; a second click on it flips the order. */
    public void addMouseListenerToHeaderInTable(final JTable table) {
        final JTableHeader header = table.getTableHeader();
        headerListener = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int viewColumn = header.columnAtPoint(e.getPoint());
                if (viewColumn < 0) {
                    return;
                }
                int column = table.convertColumnIndexToModel(viewColumn);
                sortByColumn(column, column == sortColumn ? !ascending : true);
                header.repaint();
            }
        };
        header.addMouseListener(headerListener);
    }

    /** Takes back the listener addMouseListenerToHeaderInTable put on the table's header. */
    public void removeMouseListenerFromHeaderInTable(JTable table) {
        table.getTableHeader().removeMouseListener(headerListener);
    }

    public void sortByColumn(int column) {
        sortByColumn(column, true);
    }

    public void sortByColumn(int column, boolean ascending) {
        this.sortColumn = column;
        this.ascending = ascending;
        sort();
        fireTableDataChanged();
    }

    /** The sorted column, or -1 when unsorted. */
    public int getSortColumns() {
        return sortColumn;
    }

    public boolean isAscending() {
        return ascending;
    }

    public int getRowCount() {
        return index.length;
    }

    public int getColumnCount() {
        return model.getColumnCount();
    }

    public String getColumnName(int column) {
        return model.getColumnName(column);
    }

    public Class<?> getColumnClass(int column) {
        return model.getColumnClass(column);
    }

    public Object getValueAt(int row, int column) {
        return model.getValueAt(index[row], column);
    }

    private void resetIndex() {
        int n = model.getRowCount();
        index = new Integer[n];
        for (int i = 0; i < n; i++) {
            index[i] = i;
        }
    }

    private void sort() {
        if (sortColumn < 0 || sortColumn >= model.getColumnCount()) {
            return;
        }
        final int column = sortColumn;
        Comparator<Integer> byValue = (a, b) -> compare(model.getValueAt(a, column), model.getValueAt(b, column));
        Arrays.sort(index, ascending ? byValue : byValue.reversed());
    }

    private static int compare(Object o1, Object o2) {
        if (o1 == null && o2 == null) {
            return 0;
        }
        if (o1 == null) {
            return -1;
        }
        if (o2 == null) {
            return 1;
        }
        if (o1 instanceof Date && o2 instanceof Date) {
            return ((Date) o1).compareTo((Date) o2);
        }
        if (o1 instanceof Number && o2 instanceof Number) {
            return Double.compare(((Number) o1).doubleValue(), ((Number) o2).doubleValue());
        }
        return o1.toString().compareTo(o2.toString());
    }
}
