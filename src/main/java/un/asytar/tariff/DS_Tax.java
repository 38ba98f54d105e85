package un.asytar.tariff;

import so.kernel.core.DataSet;

/**
 * One tax line of the simulation: tax code, tax base, rate, amount and method of payment.
 */
public class DS_Tax extends DataSet implements C_Tar {

  public DS_Tax() {
    super("LIN");
    add("COD");
    add("BSE");
    add("RAT");
    add("AMT");
    add("MOP");
  }
}
