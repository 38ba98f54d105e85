package un.asytar.updatecur;

import so.kernel.core.KDocument;
import so.kernel.core.KNumberedSubDataSet;

/**
 * Exchange rate update: reference, valid-from date and the currency rows 1 to 50.
 */
public class D_UpCur extends KDocument implements C_UpCur {

  public D_UpCur() {
    add("REF");
    add("VDAT");
    KNumberedSubDataSet cur = new KNumberedSubDataSet("CUR");
    for(int i=1 ; i <= 50 ; i++){
      cur.add(new DS_Cur());
    }
    add(cur);
  }
}
