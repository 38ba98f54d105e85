/* Stand-in for the host framework's KR_Import: asks the middle tier under its event and merges
 * the answer into the document. */
package so.kernel.core.client.rules;

import javax.swing.JOptionPane;

import so.kernel.client.DesktopMain;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.swing.KOptionPane;

public class KR_Import extends Rule {
  private final Document doc;
  private final int event;

  public KR_Import(Document doc, int event, Object unused) {
    this.doc = doc;
    this.event = event;
  }

  public void apply(KernelEvent e) {
    exchange(e, "System Error Message");
  }

  /** Sends the document; a refusal is shown under the title and consumes the event. */
  protected boolean exchange(KernelEvent e, String title) {
    TransactionEvent te = doc.applyMiddleEvent(event, doc);
    if (te.getException() != null) {
      KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), te.getException().getMessage(), title, JOptionPane.ERROR_MESSAGE);
      e.consume();
      return false;
    }
    if (te.getResult() != null) doc.merge(te.getResult());
    return true;
  }
}
