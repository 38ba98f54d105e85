/* Stand-in for the host framework's DataField: one value with an enabled flag, an error status,
 * messages and its own rules. Plain Java, only the members this project calls. */
package so.kernel.core;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import so.swing.i18n.format.DateFormatProxy;

public class DataField extends Data {
  private Object content;
  private boolean enabled = true;
  private int errorStatus = CORRECT;
  private final List<String> messages = new ArrayList<>();
  private final List<Integer> messageEvents = new ArrayList<>();
  private final List<Runnable> listeners = new ArrayList<>();

  public DataField(String name) {
    super(name);
  }

  public Object getContent() {
    return content;
  }

  /** Sets the content and tells the bound widgets; true when it changed. */
  public boolean tryToSetContent(Object value) {
    if (value instanceof String && ((String) value).isEmpty()) value = null;
    if (Objects.equals(value, content)) return false;
    content = value;
    for (Runnable r : new ArrayList<>(listeners)) r.run();
    return true;
  }

  public boolean tryToSetContentNull() {
    return tryToSetContent(null);
  }

  public void setString(String s) {
    tryToSetContent(s);
  }

  public String getString(String def) {
    if (content == null) return def;
    if (content instanceof Date) return new DateFormatProxy().format((Date) content);
    if (content instanceof Double && (Double) content == Math.rint((Double) content))
      return String.valueOf(((Double) content).longValue());
    return content.toString();
  }

  public int getInt(int def) {
    if (content instanceof Number) return ((Number) content).intValue();
    try {
      return content == null ? def : (int) Double.parseDouble(content.toString().trim());
    } catch (NumberFormatException e) {
      return def;
    }
  }

  public int getInt() {
    return getInt(0);
  }

  public double getDouble(double def) {
    if (content instanceof Number) return ((Number) content).doubleValue();
    try {
      return content == null ? def : Double.parseDouble(content.toString().trim());
    } catch (NumberFormatException e) {
      return def;
    }
  }

  public boolean getBoolean() {
    if (content instanceof Boolean) return (Boolean) content;
    if (content instanceof Number) return ((Number) content).intValue() != 0;
    return content != null && (content.toString().equalsIgnoreCase("true") || content.toString().equals("1"));
  }

  public Date getDate() {
    return content instanceof Date ? (Date) content : null;
  }

  public void copyFrom(DataField other) {
    tryToSetContent(other == null ? null : other.getContent());
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean b) {
    enabled = b;
    for (Runnable r : new ArrayList<>(listeners)) r.run();
  }

  public int getErrorStatus() {
    return errorStatus;
  }

  public void setErrorStatus(int status) {
    errorStatus = status;
    for (Runnable r : new ArrayList<>(listeners)) r.run();
  }

  public void addMessage(String message, int event) {
    messages.add(message);
    messageEvents.add(event);
  }

  public List<String> getMessages() {
    return new ArrayList<>(messages);
  }

  /** Drops the messages left by the event; IMPOSSIBLE_EVENT drops them all. */
  public void clearMessages(int event) {
    for (int i = messages.size() - 1; i >= 0; i--)
      if (event == KernelEventConstants.IMPOSSIBLE_EVENT || messageEvents.get(i) == event) {
        messages.remove(i);
        messageEvents.remove(i);
      }
  }

  /** The bound widgets listen here to follow the content, the enabled flag and the status. */
  public void addChangeListener(Runnable r) {
    listeners.add(r);
  }

  public void removeChangeListener(Runnable r) {
    listeners.remove(r);
  }

  /** What the host does when the user changes the field: event 130, then DATA_VERIFY. */
  public void userChanged(Object value) {
    if (!tryToSetContent(value)) return;
    fire(new KernelEvent(this, 130));
    verify();
  }

  /** Fires DATA_VERIFY on this field after clearing its earlier verification. */
  public boolean verify() {
    clearMessages(KernelEventConstants.DATA_VERIFY);
    errorStatus = CORRECT;
    fire(new KernelEvent(this, KernelEventConstants.DATA_VERIFY));
    for (Runnable r : new ArrayList<>(listeners)) r.run();
    return errorStatus != ERROR;
  }

  @Override
  Data copy() {
    DataField f = new DataField(name);
    f.content = content;
    f.enabled = enabled;
    return f;
  }

  @Override
  public String toString() {
    return name + "=" + content;
  }
}
