/* Stand-in for the host framework's Data: the common part of fields and data sets (name, parent,
 * rules by event number). Plain Java, only the members this project calls. */
package so.kernel.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Data {
  public static final int CORRECT = 0;
  public static final int WARNING = 1;
  public static final int ERROR = 2;

  String name;
  DataSet parent;
  private final Map<Integer, List<Rule>> rules = new HashMap<>();

  protected Data(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public DataSet getParent() {
    return parent;
  }

  /** The document this element belongs to, or null while it is not attached to one. */
  public Document getDocument() {
    Data d = this;
    while (d != null && !(d instanceof Document)) d = d.parent;
    return (Document) d;
  }

  public void addRule(Rule rule, int event) {
    rules.computeIfAbsent(event, k -> new ArrayList<>()).add(rule);
  }

  /** Runs the rules registered for the event, newest first, until one consumes it. */
  public void fire(KernelEvent e) {
    List<Rule> list = rules.get(e.getID());
    if (list == null) return;
    if (e.getDataField() == null && this instanceof DataField) e.dataField = (DataField) this;
    if (e.getData() == null) e.data = this;
    List<Rule> copy = new ArrayList<>(list);
    for (int i = copy.size() - 1; i >= 0 && !e.isConsumed(); i--) copy.get(i).apply(e);
  }

  abstract Data copy();
}
