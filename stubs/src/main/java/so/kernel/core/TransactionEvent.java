/* Stand-in for the host framework's TransactionEvent: the middle tier's answer (a data set) or
 * its exception. */
package so.kernel.core;

public class TransactionEvent {
  private final DataSet result;
  private final Exception exception;

  public TransactionEvent(DataSet result, Exception exception) {
    this.result = result;
    this.exception = exception;
  }

  public DataSet getResult() {
    return result;
  }

  public Exception getException() {
    return exception;
  }
}
