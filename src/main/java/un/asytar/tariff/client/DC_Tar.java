package un.asytar.tariff.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.client.rules.KR_Export;
import so.kernel.core.client.rules.KR_Import;
import so.kernel.core.rules.KR_HTConnector;

import un.asytar.tariff.C_Tar;
import un.asytar.tariff.D_Tar;
import un.asytar.tariff.client.rules.R_Print;
import un.asytar.tariff.client.rules.R_TarDetails;
import un.asytar.tariff.client.rules.R_TaxRates;
import un.asytar.tariff.client.rules.R_UpdateNotes;
import un.asytar.tariff.client.rules.R_ViewHistory;
import un.asytar.tariff.client.rules.R_changeDates;

public class DC_Tar extends ClientDocument implements C_Tar {

  /** Events the middle tier answers by filling the document. */
  private static final int[] IMPORTS = {3033, 3528, 2228, 2230, 3036, 3037, 3524, 3526};
  /** Management events that change the tariff. */
  private static final int[] EXPORTS = {2140, 2141, 2142, 2229, 3020, 2327, 2329, 2330, 2434, 2435, 2436};

  /**
   * Non-visual rules: imports and exports by event number.
   */
  void initRules(D_Tar doc) {
    for (int event : IMPORTS) doc.addRule(new KR_Import(doc, event, null), event);
    for (int event : EXPORTS) doc.addRule(new KR_Export(doc, event, null), event);
    // A code picked or typed on the Tariff Expert page brings its description from its table.
    DataSet tax = doc.ds("TAX");
    connect(doc, tax.ds("CTY"), "UN_CTY_TAB", "CTY_COD", "CTY_DSC");
    connect(doc, tax.ds("CTY").ds("EXPT"), "UN_CTY_TAB", "CTY_COD", "CTY_DSC");
    connect(doc, tax.ds("CUR"), "UN_CUR_TAB", "CUR_COD", "CUR_DSC");
    connect(doc, tax.ds("PRF"), "UN_PRF_TAB", "PRF_COD", "PRF_DSC");
    connect(doc, tax.ds("CUS"), "UN_CP4_TAB", "CP4_COD", "CP4_DSC");
  }

  private void connect(D_Tar doc, DataSet ds, String table, String codeColumn, String descriptionColumn) {
    KR_HTConnector connector = new KR_HTConnector(doc, table, 0, codeColumn, ds.de("DSC"), descriptionColumn);
    ds.de("COD").addRule(connector, KernelEventConstants.DATA_VERIFY);
  }

  /**
   * Visual rules: the notes updates, the change of dates and the tax rates tables.
   */
  void initRules(D_Tar doc, VD_Tar vd) {
    doc.addRule(new R_UpdateNotes(vd, "SEC"), 2736);
    doc.addRule(new R_UpdateNotes(vd, "SEC2"), 2737);
    doc.addRule(new R_UpdateNotes(vd, "CHP"), 2738);
    doc.addRule(new R_UpdateNotes(vd, "CHP2"), 2739);
    doc.addRule(new R_UpdateNotes(vd, "OTH"), 2740);
    doc.addRule(new R_changeDates(vd), 2433);
    doc.addRule(new R_TaxRates(vd), 2138);
    doc.addRule(new R_Print(doc), 3231);
    doc.addRule(new R_TarDetails(vd), 2331);
    doc.addRule(new R_ViewHistory(vd), 2743);
  }
}
