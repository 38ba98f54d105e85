/*
 * Shows a data field's list content as a single localized text column, for the decision,
 * regulation and document tables. The list is read again on every call, so the change listener
 * only has to tell the table to reload.
 */
package un.asytar.tariff.client;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import so.i18n.IntlObj;
import so.kernel.core.DataField;

import un.asytar.tariff.C_Tar;

/**
 * One column of text showing the list a field holds, following the field's changes.
 */
abstract class VectorTableModel extends AbstractTableModel implements C_Tar {
  private final DataField field;
  private final String column;

  VectorTableModel(DataField field, String column) {
    this.field = field;
    this.column = column;
    // Registering in the constructor keeps the table in step with every later change of the field.
    field.addChangeListener(this::fireTableDataChanged);
  }

  private List<?> list() {
    // Content that is not a List, including null, shows as an empty table.
    return field.getContent() instanceof List ? (List<?>) field.getContent() : java.util.Collections.emptyList();
  }

  public int getRowCount() {
    return list().size();
  }

  public int getColumnCount() {
    return 1;
  }

  public String getColumnName(int c) {
    return IntlObj.createMessage("un.asytar", column);
  }

  public Class<?> getColumnClass(int c) {
    return String.class;
  }

  public Object getValueAt(int row, int c) {
    // String.valueOf turns a null element into the text null instead of failing.
    return String.valueOf(list().get(row));
  }
}
