/* Stand-in for the middle tier (the server the client talks to): the exchange rate update's events.
 * 1326 answers the currencies that have a rate today, with their unit and rate, into the CUR rows;
 * 1327 records the new rates in UN_RAT_TAB from VDAT.
 * Keeper: D_UpCur (the update, whose rates 1327 recorded on store, kept as sent). */
package so.kernel.server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDataSet;

public final class CurrencyHandlers {
  private CurrencyHandlers() {
  }

  public static void register() {
    MiddleTier.register(1326, CurrencyHandlers::current);
    MiddleTier.register(1327, CurrencyHandlers::update);
    MiddleTier.registerKeeper("D_UpCur", new MiddleTier.Keeper() {
      public DataSet store(Store s, Document doc) {
        s.documents("D_UpCur").add(doc.copyDataSet());
        return new DataSet();
      }

      public List<DataSet> find(Store s, Document doc) {
        return new ArrayList<>(s.documents("D_UpCur"));
      }

      public void delete(Store s, DataSet stored) {
        s.documents("D_UpCur").remove(stored);
      }
    });
  }

  /** The CUR rows from 1 filled with today's currencies and rates, the other rows emptied; a
   * currency with no rate yet is left for the user to enter in an empty row. */
  static DataSet current(Store s, Document doc, DataSet data) {
    KNumberedSubDataSet cur = (KNumberedSubDataSet) data.ds("CUR");
    Table rates = s.table("UN_RAT_TAB");
    List<Object[]> currencies = new ArrayList<>();
    for (Object[] c : s.valid("UN_CUR_TAB", new Date()))
      if (rates.validRow(0, (String) c[0], new Date()) != null) currencies.add(c);
    for (int i = 1; i <= cur.size(); i++) {
      DataSet row = cur.at(i);
      for (DataField f : row.fields()) f.tryToSetContentNull();
      if (i > currencies.size()) continue;
      Object[] c = currencies.get(i - 1);
      row.de("COD").tryToSetContent(c[0]);
      row.de("NAM").tryToSetContent(c[3]);
      Object[] r = rates.validRow(0, (String) c[0], new Date());
      row.de("REF").tryToSetContent(number(r[rates.column("RAT_UNT")]));
      row.de("ORAT").tryToSetContent(number(r[rates.column("RAT_RAT")]));
    }
    DataSet answer = new DataSet();
    answer.add(cur);
    return answer;
  }

  /** Each row with a code and a new rate gets a UN_RAT_TAB row from VDAT; the row valid at VDAT
   * is closed the day before and the new row keeps its end. */
  static DataSet update(Store s, Document doc, DataSet data) throws Exception {
    Date from = data.de("VDAT").getDate();
    if (from == null) throw new Exception("The valid from date is missing");
    from = Store.day(from);
    KNumberedSubDataSet cur = (KNumberedSubDataSet) data.ds("CUR");
    List<DataSet> filled = new ArrayList<>();
    for (int i = 1; i <= cur.size(); i++)
      if (cur.at(i).de("COD").getContent() != null && cur.at(i).de("NRAT").getContent() != null) filled.add(cur.at(i));
    if (filled.isEmpty()) throw new Exception("No new rate to record");
    Calendar before = Calendar.getInstance();
    before.setTime(from);
    before.add(Calendar.DATE, -1);
    Table t = s.table("UN_RAT_TAB");
    for (DataSet row : filled) {
      String code = row.de("COD").getString("");
      Object[] old = t.validRow(0, code, from);
      Object[] r = t.newRow();
      r[0] = code;
      r[t.fromColumn] = from;
      r[t.column("RAT_UNT")] = row.de("REF").getString(old == null ? "1" : (String) old[t.column("RAT_UNT")]);
      r[t.column("RAT_RAT")] = row.de("NRAT").getString("");
      if (old != null) {
        r[t.toColumn] = old[t.toColumn];
        old[t.toColumn] = before.getTime();
      }
      t.rows.add(r);
    }
    return new DataSet();
  }

  private static Double number(Object cell) {
    String s = String.valueOf(cell).trim();
    return s.isEmpty() ? null : Double.valueOf(s);
  }
}
