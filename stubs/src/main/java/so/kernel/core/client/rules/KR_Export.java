/* Stand-in for the host framework's KR_Export: sends the document to the middle tier under its
 * event and tells the user the outcome; a refusal consumes the event. */
package so.kernel.core.client.rules;

import javax.swing.JOptionPane;

import so.kernel.client.DesktopMain;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.swing.KOptionPane;

public class KR_Export extends KR_Import {
  public KR_Export(Document doc, int event, Object unused) {
    super(doc, event, unused);
  }

  public void apply(KernelEvent e) {
    if (exchange(e, "Information Message"))
      KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), "Operation Completed Successfully!", "Information Message", JOptionPane.INFORMATION_MESSAGE);
  }
}
