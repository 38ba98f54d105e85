/*
 * Builds the Exchange Rate Update form with its title translated through lng and VP_UpCur as its
 * one page.
 */
package un.asytar.updatecur.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

import un.asytar.updatecur.C_UpCur;

public class VF_UpCur extends VisualForm implements C_UpCur {

  public VF_UpCur() {
    super(lng("Exchange Rate Update"));
    addPage(new VP_UpCur());
  }

  private static String lng(String property) {
    return IntlObj.createMessage("un.asytar", property);
  }
}
