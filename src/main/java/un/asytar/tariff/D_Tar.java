/*
 * Declares the data tree of the customs tariff document: top-level fields, named data sets whose
 * fields are listed through the set helper, and two numbered sub data sets of 8 tax lines and 20
 * attached documents. The query date starts as today, and PRC is read from a global configuration
 * property.
 */
package un.asytar.tariff;

import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.KNumberedSubDataSet;
import un.globalConfig.util.GlobalConfigUtilities;

/**
 * Customs tariff: the query (IDE), the notes, decisions and regulations found, the tax simulation
 * with its 8 tax lines and 20 attached documents, the management and the print criteria.
 */
public class D_Tar extends KDocument implements C_Tar {

  public D_Tar() {
    add("FLG");
    // The national digits after the 8 of the HS and regional codes.
    add("PRC").setString(GlobalConfigUtilities.getProperty("Client.AW.NationalPrecision"));
    add("TMZ");
    // IDE holds the query: NUM and WRD take the typed code and keywords, KEY, NEW and KY1 take the
    // copies the query page hands on, and DS1 to DS5 take the level descriptions it shows.
    DataSet ide = set(this, "IDE", "DAT", "KEY", "NEW", "KY1", "NAM", "NUM", "WRD", "TAX", "CLS",
        "DS1", "DS2", "DS3", "DS4", "DS5", "DS6", "DTF", "DTL", "DTV",
        "HS2", "HS4", "HS6", "HS8", "HS11", "IN1", "IN2");
    ide.de("DAT").tryToSetContent(today());
    set(ide, "SUG", "DTF", "DTV");
    set(this, "SEC", "FLD");
    set(this, "NOT", "SEC", "SEC2", "CHP", "CHP2", "OTH", "CSE", "DSE", "CCH", "DCH", "COT", "DOT");
    set(this, "DEC", "VEC");
    set(this, "RES", "TIT", "KEY", "COM", "REF", "DOC");
    // REG keeps the list of regulations found in VEC, and the chosen one in DET.
    DataSet reg = set(this, "REG", "VEC");
    set(reg, "DET", "TIT", "KEY", "COM", "DOC");

    // TAX holds the tax simulation; its LIN subset gets the 8 DS_Tax rows added below.
    DataSet tax = set(this, "TAX", "FLG", "INV", "RAT", "WGT", "TOT");
    set(tax, "COM", "COD", "DSC");
    set(tax, "TYP", "DEC", "PRC");
    set(set(tax, "CUS", "COD", "DSC", "VAL"), "ADT", "COD");
    set(set(tax, "CTY", "COD", "DSC"), "EXPT", "COD", "DSC");
    set(tax, "CUR", "COD", "DSC");
    set(set(tax, "STS", "UNT", "UNT1", "UNT2", "UOM1", "UOM2"), "UOM", "COD");
    set(tax, "PRF", "COD", "DSC");
    KNumberedSubDataSet lin = new KNumberedSubDataSet("LIN");
    for (int i = 1; i <= 8; i++) lin.add(new DS_Tax());
    tax.add(lin);
    KNumberedSubDataSet doc = new KNumberedSubDataSet("DOC");
    for (int i = 1; i <= 20; i++) doc.add(new DS_Att());
    // The 20 DS_Att rows sit under ATD, not under TAX.
    add(new DataSet("ATD")).add(doc);
    set(this, "TAR", "ATT");
    set(this, "GEN", "FLD");

    DataSet maj = set(this, "MAJ", "NOT", "MKT", "RUL");
    set(maj, "UOM", "ST1", "ST2", "ST3");
    DataSet txe = set(maj, "TXE");
    DataSet val = set(maj, "VAL");
    // Builds the names T01 to T09, then T10 to T15, in both TXE and VAL; for example i = 3 gives
    // T03 and i = 12 gives T12.
    for (int i = 1; i <= 15; i++) {
      txe.add(i < 10 ? "T0" + i : "T" + i);
      val.add(i < 10 ? "T0" + i : "T" + i);
    }
    set(this, "GCF", "USER_NAME", "OPERATION_NAME", "OPERATION_DATE");
    set(this, "GRN", "COD", "DSC");
    set(this, "SPT", "SP0", "SP1", "SP2", "SP3", "SP4", "SP5", "STS");
    set(this, "TAB", "SECLEV", "NAM3", "TAB5", "DESC7", "DESC9");
    set(this, "HST", "VEC");

    DataSet criteria = set(this, "CRITERIA");
    set(criteria, "COD", "STA", "END");
    set(criteria, "HSC", "STA", "END");
    set(this, "PRT", "MAL", "VWR");
    set(this, "PTX", "ACT", "ALL");
    set(this, "PDN", "COL", "WHT");
  }

  /**
   * Adds a new data set with the given fields under parent and returns it, so calls can nest to
   * build deeper sets, as with TAX.CUS.ADT.
   */
  private static DataSet set(DataSet parent, String name, String... fields) {
    DataSet s = parent.add(new DataSet(name));
    for (String f : fields) s.add(f);
    return s;
  }
}
