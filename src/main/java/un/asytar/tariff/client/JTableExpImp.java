package un.asytar.tariff.client;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import un.asytar.tariff.C_Tar;

/**
 * Read-only table of the import or export taxes of a commodity code.
 */
public class JTableExpImp extends JTable implements C_Tar {
  private final Vector<String> columnNames;

  public JTableExpImp(Vector<? extends Vector> rows, Vector<String> columnNames) {
    super(new DefaultTableModel(rows, columnNames));
    this.columnNames = columnNames;
  }

  /** Shows these rows, one Vector of cells each, under the same columns. */
  public void setRows(Vector<? extends Vector> rows) {
    ((DefaultTableModel) getModel()).setDataVector(rows, columnNames);
  }

  public boolean isCellEditable(int row, int column) {
    return false;
  }
}
