/* Stand-in for the host framework's KNumberedSubDataSet: rows ranked from 1. Plain Java, only the
 * members this project calls. */
package so.kernel.core;

import java.util.ArrayList;
import java.util.List;

public class KNumberedSubDataSet extends DataSet {
  private final List<DataSet> rows = new ArrayList<>();

  public KNumberedSubDataSet(String name) {
    super(name);
  }

  /** Appends a row; its rank is its place from 1. */
  @Override
  public DataSet add(DataSet row) {
    rows.add(row);
    row.name = String.valueOf(rows.size());
    put(row);
    return row;
  }

  public DataSet at(int rank) {
    return rows.get(rank - 1);
  }

  public int size() {
    return rows.size();
  }

  int rankOf(DataSet row) {
    return rows.indexOf(row) + 1;
  }

  @Override
  Data copy() {
    KNumberedSubDataSet s = new KNumberedSubDataSet(name);
    for (DataSet row : rows) s.add((DataSet) row.copy());
    s.setContent(getContent());
    return s;
  }
}
