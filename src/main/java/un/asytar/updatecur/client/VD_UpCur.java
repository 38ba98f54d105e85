/*
 * Visual document for exchange-rate management; it sets a localized title, adds one VF_UpCur form
 * and sizes itself to that form.
 */
package un.asytar.updatecur.client;

import so.i18n.IntlObj;
import so.kernel.client.KVisualDocument;
import so.kernel.client.Zoomable;

import un.asytar.updatecur.C_UpCur;

public class VD_UpCur extends KVisualDocument implements C_UpCur, Zoomable {

  public VD_UpCur() {
    super();
    setTitle(lng("Exchange Rate Management"));
  }

  public void initializeForms() {
    VF_UpCur vf_Doc = new VF_UpCur();
    addForm(vf_Doc);
    // Sizing after addForm lets the preferred size include the form.
    setSize(getPreferredSize());
  }

    private static String lng(String property) {
                    return IntlObj.createMessage("un.asytar", property);
                     }

}
