/* Stand-in for the host framework's PrepareDocumentToSendEvent: fired before a document is sent
 * to the middle tier; carries the operation and, for a delete, the document picked in the finder. */
package so.kernel.core.events;

import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Operation;

public class PrepareDocumentToSendEvent extends KernelEvent {
  public static final int ID = 203;
  private final Operation operation;
  private final DataSet finderSelected;

  public PrepareDocumentToSendEvent(Object source, Operation operation, DataSet finderSelected) {
    super(source, ID);
    this.operation = operation;
    this.finderSelected = finderSelected;
  }

  public Operation getOperation() {
    return operation;
  }

  public DataSet getFinderSelectedDocument() {
    return finderSelected;
  }
}
