package un.asytar.tariff;

import so.kernel.core.DataSet;

/**
 * One attached document required for a commodity code: code and name.
 */
public class DS_Att extends DataSet implements C_Tar {

  public DS_Att() {
    super("DOC");
    add("COD");
    add("NAM");
  }
}
