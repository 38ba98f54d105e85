/* Stand-in for the host framework's historized reference table: the rows of a table valid at the
 * document's query date, asked of the middle tier, with the key column the pick lists use. */
package so.kernel.core;

import java.util.List;

import so.kernel.server.MiddleTier;

public class ReferenceTable {
  private final Document doc;
  private final String table;
  private final int column;

  public ReferenceTable(Document doc, String table, int column) {
    this.doc = doc;
    this.table = table;
    this.column = column;
  }

  public String getTable() {
    return table;
  }

  public int getColumn() {
    return column;
  }

  public Document getDocument() {
    return doc;
  }

  /** The column names, from the table's header. */
  public List<String> columns() {
    return MiddleTier.columns(table);
  }

  /** The rows valid at the document's query date. */
  public List<Object[]> rows() {
    return MiddleTier.rows(table, doc.getQueryDate());
  }

  /** The valid row whose key column holds the code, or null. */
  public Object[] find(String code) {
    for (Object[] r : rows()) if (code != null && code.equals(String.valueOf(r[column]))) return r;
    return null;
  }

  public int columnIndex(String name) {
    return columns().indexOf(name.trim());
  }
}
