/* Stand-in for the middle tier (the server the client talks to): the tariff print (3231),
 * computed from the Store's nomenclature, tax names and UN_RTX_TAB. */
package so.kernel.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDataSet;

public final class PrintHandlers {
  private PrintHandlers() {
  }

  public static void register() {
    MiddleTier.register(3231, PrintHandlers::print);
  }

  /** LIN: the tariff lines (10 digits) of the code range CRITERIA.HSC valid on some day of the date
   * range CRITERIA.COD, by code, each with TAX: every named tax of the tariff, or with PTX.ACT only
   * the taxes the line carries whose rate is in force at the range's end (today when open). */
  static DataSet print(Store s, Document doc, DataSet data) {
    DataSet cod = data.ds("CRITERIA").ds("COD"), hsc = data.ds("CRITERIA").ds("HSC");
    Date sta = cod.de("STA").getDate(), end = cod.de("END").getDate();
    String from = hsc.de("STA").getString(""), to = hsc.de("END").getString("");
    boolean active = data.ds("PTX").de("ACT").getBoolean();
    List<Commodity> found = new ArrayList<>();
    for (Commodity c : s.nomenclature.codes)
      if (c.code.length() == 10 && c.code.compareTo(from) >= 0
          && (to.isEmpty() || c.code.substring(0, Math.min(10, to.length())).compareTo(to) <= 0)
          && (sta == null || c.to == null || !c.to.before(sta))
          && (end == null || c.from == null || !c.from.after(end)))
        found.add(c);
    found.sort(Comparator.comparing(c -> c.code));
    Date at = end == null ? new Date() : end;
    DataSet out = new DataSet("PRINT");
    KNumberedSubDataSet lines = (KNumberedSubDataSet) out.add(new KNumberedSubDataSet("LIN"));
    for (Commodity c : found) {
      DataSet line = lines.add(new DataSet());
      line.add("COD").setString(c.code);
      line.add("DSC").setString(c.description);
      line.add("DTF").tryToSetContent(c.from);
      line.add("DTV").tryToSetContent(c.to);
      KNumberedSubDataSet taxes = (KNumberedSubDataSet) line.add(new KNumberedSubDataSet("TAX"));
      for (Map.Entry<String, String> t : s.taxNames.entrySet()) {
        String rate = c.tax(Integer.parseInt(t.getKey().substring(1)));
        Object[] row = rate.isEmpty() ? null : s.validRow("UN_RTX_TAB", 0, rate, at);
        if (active ? row == null : t.getValue().isEmpty()) continue;
        DataSet tax = taxes.add(new DataSet());
        tax.add("NAM").setString(t.getValue());
        tax.add("RAT").setString(rate);
        tax.add("DSC").setString(row == null ? "" : (String) row[3]);
      }
    }
    return out;
  }
}
