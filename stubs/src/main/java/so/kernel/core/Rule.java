/* Stand-in for the host framework's Rule: code run when an event reaches a document or a field.
 * Plain Java, only the members this project calls. */
package so.kernel.core;

public abstract class Rule {
  public abstract void apply(KernelEvent e);

  /** Puts the field in error with a message left by the event. */
  protected void setError(DataField d, String message, int event) {
    d.addMessage(message, event);
    d.setErrorStatus(Data.ERROR);
  }
}
