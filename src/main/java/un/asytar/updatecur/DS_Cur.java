package un.asytar.updatecur;

import so.kernel.core.DataSet;

/**
 * One currency row: code, description, unit, old rate and new rate.
 */
public class DS_Cur extends DataSet implements C_UpCur {

  public DS_Cur() {
    super("CUR");
    add("COD");
    add("NAM");
    add("REF");
    add("ORAT");
    add("NRAT");
  }
}
