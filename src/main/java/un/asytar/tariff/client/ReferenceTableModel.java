package un.asytar.tariff.client;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.swing.table.AbstractTableModel;

import so.kernel.core.ReferenceTable;

import un.asytar.tariff.C_Tar;
import un.asytar.tariff.D_Tar;

/**
 * The rows of a reference table valid at the document's query date, sorted by code, in the
 * columns col picks (by default code, description, valid from and valid to). A new query date
 * lists the rows valid then.
 */
public class ReferenceTableModel extends AbstractTableModel implements C_Tar {
  private static final int[] DEFAULT_COLUMNS = {0, 3, 1, 2};
  private final int[] col;
  private final ReferenceTable table;
  private final List<String> names;
  private List<Object[]> rows;
  private final SnapshotView snapshot = new SnapshotView();

  public ReferenceTableModel(D_Tar doc, String table, Locale locale, int count) {
    this(doc, table, locale, count, DEFAULT_COLUMNS);
  }

  public ReferenceTableModel(D_Tar doc, String table, Locale locale, int count, int[] col) {
    this.col = java.util.Arrays.copyOf(col, count);
    this.table = doc.htI18n(table, 0);
    names = this.table.columns();
    read();
    doc.ds("IDE").de("DAT").addChangeListener(() -> {
      read();
      fireTableDataChanged();
    });
  }

  private void read() {
    rows = table.rows();
    rows.sort(Comparator.comparing(r -> String.valueOf(r[0])));
  }

  /** The rows are read when the model is built, so a task added here runs at once. */
  public SnapshotView getSnapshotViewObject() {
    return snapshot;
  }

  public int getRowCount() {
    return rows.size();
  }

  public int getColumnCount() {
    return col.length;
  }

  public String getColumnName(int column) {
    return col[column] < names.size() ? names.get(col[column]) : "";
  }

  public Object getValueAt(int row, int column) {
    return rows.get(row)[col[column]];
  }

  public static class SnapshotView {
    public void addTask(Runnable task) {
      task.run();
    }
  }
}
