/* Stand-in for the host framework's DataSet: named fields and named sub data sets, plus an
 * attached object (getContent). Plain Java, only the members this project calls. */
package so.kernel.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSet extends Data {
  final Map<String, Data> children = new LinkedHashMap<>();
  private Object content;

  public DataSet() {
    this("");
  }

  public DataSet(String name) {
    super(name);
  }

  /** Adds a field, or returns the one already under that name. */
  public DataField add(String name) {
    Data d = children.get(name);
    if (d instanceof DataField) return (DataField) d;
    DataField f = new DataField(name);
    put(f);
    return f;
  }

  /** Adds a sub data set under its own name. */
  public DataSet add(DataSet sub) {
    put(sub);
    return sub;
  }

  void put(Data d) {
    d.parent = this;
    children.put(d.name, d);
  }

  public DataField de(String name) {
    Data d = children.get(name);
    if (!(d instanceof DataField)) throw new IllegalArgumentException("no field " + name + " in " + path());
    return (DataField) d;
  }

  public DataSet ds(String name) {
    Data d = children.get(name);
    if (!(d instanceof DataSet)) throw new IllegalArgumentException("no data set " + name + " in " + path());
    return (DataSet) d;
  }

  public boolean has(String name) {
    return children.containsKey(name);
  }

  public Object getContent() {
    return content;
  }

  public void setContent(Object o) {
    content = o;
  }

  /** The rank of this row in its numbered data set, from 1; 0 when it is not a row. */
  public int getRankOfDocument() {
    return parent instanceof KNumberedSubDataSet ? ((KNumberedSubDataSet) parent).rankOf(this) : 0;
  }

  /** Makes the present values the original ones: clears the rows' errors and messages. */
  public void changeOriginalContent() {
    for (DataField f : fields()) {
      f.clearMessages(KernelEventConstants.IMPOSSIBLE_EVENT);
      f.setErrorStatus(CORRECT);
    }
  }

  /** Enables or disables every field below this data set. */
  public void setEnabled(boolean b) {
    for (DataField f : fields()) f.setEnabled(b);
  }

  /** Every field below this data set, depth first. */
  public List<DataField> fields() {
    List<DataField> out = new ArrayList<>();
    for (Data d : children.values()) {
      if (d instanceof DataField) out.add((DataField) d);
      else out.addAll(((DataSet) d).fields());
    }
    return out;
  }

  /** Copies the values of every field with the same path in the other data set. */
  public void merge(DataSet other) {
    for (Data d : other.children.values()) {
      Data mine = children.get(d.name);
      if (mine instanceof DataField && d instanceof DataField) ((DataField) mine).tryToSetContent(((DataField) d).getContent());
      else if (mine instanceof DataSet && d instanceof DataSet) ((DataSet) mine).merge((DataSet) d);
    }
  }

  String path() {
    return parent == null ? name : parent.path() + "/" + name;
  }

  @Override
  Data copy() {
    DataSet s = new DataSet(name);
    copyInto(s);
    return s;
  }

  void copyInto(DataSet s) {
    s.content = content;
    for (Data d : children.values()) s.put(d.copy());
  }

  /** A detached deep copy, as the middle tier receives it. */
  public DataSet copyDataSet() {
    return (DataSet) copy();
  }
}
