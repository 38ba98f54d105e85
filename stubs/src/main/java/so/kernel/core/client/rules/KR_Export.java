/* Stand-in for the host framework's KR_Export: sends the document to the middle tier under its
 * event and tells the user the outcome; a refusal consumes the event. */
package so.kernel.core.client.rules;

import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

public class KR_Export extends Rule {
  private final Document doc;
  private final int event;

  public KR_Export(Document doc, int event, Object unused) {
    this.doc = doc;
    this.event = event;
  }

  public void apply(KernelEvent e) {
    TransactionEvent te = doc.applyMiddleEvent(event, doc);
    if (te.getException() != null) {
      so.swing.KOptionPane.showMessageDialog(so.kernel.client.DesktopMain.sharedInstance(),
          te.getException().getMessage(), "Information Message", 0);
      e.consume();
      return;
    }
    if (te.getResult() != null) doc.merge(te.getResult());
    so.swing.KOptionPane.showMessageDialog(so.kernel.client.DesktopMain.sharedInstance(),
        "Operation Completed Successfully!", "Information Message", 1);
  }
}
