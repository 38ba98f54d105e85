/* Stand-in for the host framework's KernelEvent: an event number, its source and a consumed flag.
 * Plain Java, only the members this project calls. */
package so.kernel.core;

public class KernelEvent {
  private final int id;
  Object data;
  DataField dataField;
  private boolean consumed;

  public KernelEvent(int id) {
    this.id = id;
  }

  public KernelEvent(Object source, int id) {
    this.id = id;
    this.data = source;
    if (source instanceof DataField) dataField = (DataField) source;
  }

  public int getID() {
    return id;
  }

  public Object getData() {
    return data;
  }

  public DataField getDataField() {
    return dataField;
  }

  public void consume() {
    consumed = true;
  }

  public boolean isConsumed() {
    return consumed;
  }
}
