/* Stand-in for the host framework's KR_HTConnector: the field's code must exist in the reference
 * table's key column; when it does, the target field gets the named column's value. */
package so.kernel.core.rules;

import so.kernel.core.DataField;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.ReferenceTable;
import so.kernel.core.Rule;

public class KR_HTConnector extends Rule {
  private final ReferenceTable table;
  private final DataField target;
  private final String targetColumn;

  public KR_HTConnector(Document doc, String table, int column, String columnName, DataField target, String targetColumn) {
    this.table = doc.ht(table, column);
    this.target = target;
    this.targetColumn = targetColumn;
  }

  public void apply(KernelEvent e) {
    DataField d = e.getDataField();
    if (d == null || d.getContent() == null) return;
    Object[] row = table.find(d.getString(""));
    if (row == null) {
      setError(d, "Unknown code: " + d.getString(""), e.getID());
      return;
    }
    Object value = row[table.columnIndex(targetColumn)];
    if (target != null) target.tryToSetContent(value);
  }
}
