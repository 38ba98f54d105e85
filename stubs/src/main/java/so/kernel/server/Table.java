/* Stand-in for the middle tier (the server the client talks to): in memory, seeded from
 * stubs/src/main/resources/middle. One reference table: its column names (the data file's header
 * line) and its rows. The valid-from and valid-to cells are java.util.Date (null for an open
 * valid-to), every other cell a String ("" when empty). The lists are mutable, so handlers can add
 * rows and close them (set the valid-to cell). */
package so.kernel.server;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Table {
  public final String name;
  public final List<String> columns;
  public final List<Object[]> rows = new ArrayList<>();
  /** Where the validity dates are: the columns named *_FROM and *_TO (1 and 2 by default). */
  public final int fromColumn;
  public final int toColumn;

  public Table(String name, List<String> columns) {
    this.name = name;
    this.columns = new ArrayList<>(columns);
    this.fromColumn = find("_FROM", 1);
    this.toColumn = find("_TO", 2);
  }

  private int find(String suffix, int def) {
    for (int i = 0; i < columns.size(); i++) if (columns.get(i).endsWith(suffix)) return i;
    return def;
  }

  /** The index of a column by name, or -1. */
  public int column(String name) {
    return columns.indexOf(name.trim());
  }

  public boolean validAt(Object[] row, Date at) {
    return Store.isValid((Date) row[fromColumn], (Date) row[toColumn], at);
  }

  /** The rows valid at the date, in file order (the arrays themselves, not copies). */
  public List<Object[]> valid(Date at) {
    List<Object[]> out = new ArrayList<>();
    for (Object[] r : rows) if (validAt(r, at)) out.add(r);
    return out;
  }

  /** The first row valid at the date whose key column holds the code, or null. */
  public Object[] validRow(int keyColumn, String code, Date at) {
    for (Object[] r : rows) if (code != null && code.equals(r[keyColumn]) && validAt(r, at)) return r;
    return null;
  }

  /** A new row of this table's width: empty strings, no dates. Not added. */
  public Object[] newRow() {
    Object[] r = new Object[columns.size()];
    for (int i = 0; i < r.length; i++) r[i] = i == fromColumn || i == toColumn ? null : "";
    return r;
  }
}
