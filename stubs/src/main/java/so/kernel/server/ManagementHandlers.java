/* Stand-in for the middle tier (the server the client talks to): the tariff management's events.
 * 2228 the code's current data for the management page, 2230 the tax names; 2140 add, 2141 end,
 * 2229/3020 split, 2142 update, 2433 change of dates (national codes); 2327, 2329, 2330 HS
 * chapters, headings and subheadings; 2436, 2434, 2435 national precisions; 2743 the history of a
 * code. Every change is recorded in the store's history; a refusal throws with its reason. */
package so.kernel.server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import so.kernel.core.DataSet;
import so.kernel.core.Document;

public final class ManagementHandlers {
  private static final String[] LEVELS = {"DS1", "DS2", "DS3", "DS4", "DS5"};

  private ManagementHandlers() {
  }

  public static void register() {
    MiddleTier.register(2228, ManagementHandlers::current);
    MiddleTier.register(2230, ManagementHandlers::taxNames);
    MiddleTier.register(2140, ManagementHandlers::add);
    MiddleTier.register(2141, (s, doc, d) -> end(s, code(d), date(d, "DTV", "end"), "Delete"));
    MiddleTier.register(2229, ManagementHandlers::split);
    MiddleTier.register(3020, ManagementHandlers::split);
    MiddleTier.register(2142, ManagementHandlers::update);
    MiddleTier.register(2433, ManagementHandlers::changeDates);
    MiddleTier.register(2327, ManagementHandlers::addHs);
    MiddleTier.register(2329, (s, doc, d) -> update(s, grn(d), date(d, "DTF", "start"), text(d, "GRN", "DSC"), null, "Update HS"));
    MiddleTier.register(2330, (s, doc, d) -> end(s, grn(d), date(d, "DTV", "end"), "Remove HS"));
    MiddleTier.register(2436, ManagementHandlers::addPrecision);
    MiddleTier.register(2434, ManagementHandlers::updatePrecision);
    MiddleTier.register(2435, ManagementHandlers::deletePrecision);
    MiddleTier.register(2743, ManagementHandlers::history);
  }

  // ---- what the page shows

  /** The searched code's version valid at the query date, its levels, precisions, last operation
   * and validity periods. */
  static DataSet current(Store s, Document doc, DataSet d) throws Exception {
    String code = text(d, "IDE", "KEY");
    Date at = doc.getQueryDate();
    Commodity c = s.nomenclature.valid(code, at);
    if (c == null) throw new Exception("The commodity code " + code + " is not valid at " + Store.text(at));
    DataSet answer = new DataSet();
    DataSet ide = answer.add(new DataSet("IDE"));
    for (int i = 0; i < LEVELS.length; i++) {
      Commodity level = code.length() < 2 * i + 2 ? null : s.nomenclature.valid(code.substring(0, 2 * i + 2), at);
      ide.add(LEVELS[i]).setString(level == null ? "" : level.description);
    }
    ide.add("DTL").setString(c.shortDescription);
    ide.add("CLS").setString(c.cls);
    ide.add("DTF").tryToSetContent(c.from);
    ide.add("DTV").tryToSetContent(c.to);
    DataSet sug = ide.add(new DataSet("SUG"));
    sug.add("DTF").tryToSetContent(c.from);
    sug.add("DTV").tryToSetContent(c.to);
    DataSet maj = answer.add(new DataSet("MAJ"));
    maj.add("NOT").setString(c.note);
    maj.add("MKT").setString(c.marketValue);
    maj.add("RUL").setString(c.rule);
    DataSet uom = maj.add(new DataSet("UOM"));
    uom.add("ST1").setString(c.unit1);
    uom.add("ST2").setString(c.unit2);
    uom.add("ST3").setString(c.unit3);
    DataSet txe = maj.add(new DataSet("TXE"));
    DataSet val = maj.add(new DataSet("VAL"));
    Table rates = s.table("UN_RTX_TAB");
    for (int t = 1; t <= 15; t++) {
      Object[] r = rates.validRow(0, c.tax(t), at);
      val.add(tax(t)).setString(c.tax(t));
      txe.add(tax(t)).tryToSetContent(r == null ? null : Double.valueOf((String) r[rates.column("RTX_RAT")]));
    }
    DataSet gcf = answer.add(new DataSet("GCF"));
    Store.HistoryEntry last = null;
    for (Store.HistoryEntry h : s.history) if (h.code.equals(code)) last = h;
    gcf.add("USER_NAME").setString(last == null ? "" : last.user);
    gcf.add("OPERATION_NAME").setString(last == null ? "" : last.operation);
    gcf.add("OPERATION_DATE").tryToSetContent(last == null ? null : last.date);
    DataSet tab = answer.add(new DataSet("TAB"));
    tab.add("SECLEV").setString(precision(s, code, 7, at));
    tab.add("NAM3").setString(precision(s, code, 4, at));
    tab.add("TAB5").setString(precision(s, code, 5, at));
    tab.add("DESC7").setString(precision(s, code, 7, at));
    tab.add("DESC9").setString(precision(s, code, 9, at));
    answer.add(new DataSet("HST")).add("VEC").tryToSetContent(TariffHandlers.periods(s, code));
    return answer;
  }

  /** The names of the taxes T01 up to the last one named, into IDE.TAX. */
  static DataSet taxNames(Store s, Document doc, DataSet d) {
    Vector<String> names = new Vector<>();
    for (String n : s.taxNames.values()) names.add(n);
    while (!names.isEmpty() && names.lastElement().isEmpty()) names.remove(names.size() - 1);
    DataSet answer = new DataSet();
    answer.add(new DataSet("IDE")).add("TAX").tryToSetContent(names);
    return answer;
  }

  /** Every recorded operation on IDE.KEY, oldest first, as lines in VEC. */
  static DataSet history(Store s, Document doc, DataSet d) {
    Vector<String> lines = new Vector<>();
    for (Store.HistoryEntry h : s.history)
      if (h.code.equals(text(d, "IDE", "KEY"))) lines.add(Store.text(h.date) + "  " + h.user + "  " + h.operation);
    DataSet answer = new DataSet();
    answer.add("VEC").tryToSetContent(lines);
    return answer;
  }

  // ---- national codes

  /** ADD8: HS6 + SP1 with DS4; ADD10: the 8 digits of KEY + SP4 (PRC digits) with DS5. */
  static DataSet add(Store s, Document doc, DataSet d) throws Exception {
    boolean ten = text(d, "SPT", "STS").startsWith("ADD10");
    String parent = ten ? text(d, "IDE", "KEY").substring(0, 8) : text(d, "IDE", "HS6");
    String digits = text(d, "SPT", ten ? "SP4" : "SP1");
    int n = ten ? d.de("PRC").getInt(2) : 2;
    if (!digits.matches("\\d{" + n + "}")) throw new Exception("Enter the " + n + " new digits of the code under " + parent);
    Commodity c = new Commodity();
    c.code = parent + digits;
    c.from = date(d, "DTF", "start");
    c.to = day(d.ds("IDE").ds("SUG").de("DTV").getDate());
    c.description = required(d, "IDE", ten ? "DS5" : "DS4", c.code);
    if (!covered(s, parent, c.from, c.to))
      throw new Exception("The parent code " + parent + " is not valid over the whole period of " + c.code);
    for (Commodity v : s.nomenclature.codes)
      if (v.code.equals(c.code) && overlap(v, c.from, c.to)) throw new Exception("The code " + c.code + " already exists");
    fill(c, d);
    s.nomenclature.add(c);
    return record(s, c.code, ten ? "Add 10 digits" : "Add 8 digits");
  }

  /** SPT1/SPT2 (and 3020): the 8-digit code becomes HS6+SP1 (DS4) and HS6+SP2 (DS5); SPT3: the
   * 10-digit code becomes HS6+SP2+SP4 (DS5) and HS6+SP3+SP5 (DS6); from SUG.DTF, the old code
   * ending the day before. */
  static DataSet split(Store s, Document doc, DataSet d) throws Exception {
    boolean third = text(d, "SPT", "STS").startsWith("SPT3");
    String hs6 = text(d, "IDE", "HS6");
    String old = third ? code(d) : hs6 + text(d, "IDE", "HS8");
    String[] codes = third ? new String[] {hs6 + text(d, "SPT", "SP2") + text(d, "SPT", "SP4"), hs6 + text(d, "SPT", "SP3") + text(d, "SPT", "SP5")}
        : new String[] {hs6 + text(d, "SPT", "SP1"), hs6 + text(d, "SPT", "SP2")};
    String[] descs = third ? new String[] {"DS5", "DS6"} : new String[] {"DS4", "DS5"};
    Date from = date(d, "DTF", "start");
    Commodity c = s.nomenclature.valid(old, from);
    if (c == null) throw new Exception("The code " + old + " is not valid at " + Store.text(from));
    if (!from.after(c.from)) throw new Exception("The new codes must start after " + Store.text(c.from));
    if (codes[0].equals(codes[1])) throw new Exception("The two new codes must differ");
    Commodity[] made = new Commodity[2];
    for (int i = 0; i < 2; i++) {
      if (!codes[i].matches("\\d{" + old.length() + "}")) throw new Exception("The new code " + codes[i] + " must have " + old.length() + " digits");
      if (!codes[i].equals(old) && s.nomenclature.valid(codes[i], from) != null) throw new Exception("The code " + codes[i] + " already exists");
      made[i] = c.copy();
      made[i].code = codes[i];
      made[i].from = from;
      made[i].description = required(d, "IDE", descs[i], codes[i]);
    }
    end(s, old, before(from), "Split into " + codes[0] + " and " + codes[1]);
    for (Commodity m : made) {
      s.nomenclature.add(m);
      record(s, m.code, "Created by the split of " + old);
    }
    return new DataSet();
  }

  /** UPD8 (DS4) / UPD10 (DS5, class, units, note, market value, rule, taxes) from SUG.DTF. */
  static DataSet update(Store s, Document doc, DataSet d) throws Exception {
    boolean ten = text(d, "SPT", "STS").startsWith("UPD10");
    return update(s, code(d), date(d, "DTF", "start"), required(d, "IDE", ten ? "DS5" : "DS4", code(d)), d, "Update");
  }

  /** A new version of the code from the date with the description (and the page's data when d is
   * given); the version it replaces ends the day before, or is changed when it starts that day. */
  static DataSet update(Store s, String code, Date from, String description, DataSet d, String operation) throws Exception {
    if (description.isEmpty()) throw new Exception("The description of " + code + " is missing");
    Commodity c = s.nomenclature.valid(code, from);
    if (c == null) throw new Exception("The code " + code + " is not valid at " + Store.text(from));
    Commodity n = c.from != null && !from.after(c.from) ? c : c.copy();
    n.description = description;
    if (d != null) fill(n, d);
    if (n != c) {
      n.from = from;
      c.to = before(from);
      s.nomenclature.add(n);
    }
    return record(s, code, operation + " from " + Store.text(from));
  }

  /** Ends the code and every code under it at the date; versions starting later are dropped. */
  static DataSet end(Store s, String code, Date to, String operation) throws Exception {
    if (s.nomenclature.valid(code, to) == null) throw new Exception("The code " + code + " is not valid at " + Store.text(to));
    for (Iterator<Commodity> i = s.nomenclature.codes.iterator(); i.hasNext();) {
      Commodity c = i.next();
      if (!c.code.startsWith(code)) continue;
      if (c.from != null && c.from.after(to)) i.remove();
      else if (c.isValid(to)) c.to = to;
    }
    return record(s, code, operation + " at " + Store.text(to));
  }

  /** R_changeDates: moves the version starting DT1 to DTF..DTV when its parent covers the new
   * period and its children stay inside it; children sharing a moved bound move with it. */
  static DataSet changeDates(Store s, Document doc, DataSet d) throws Exception {
    String code = d.de("HS6").getString("") + d.de("HS8").getString("") + d.de("HS11").getString("");
    Date dt1 = day(d.de("DT1").getDate());
    Commodity c = dt1 == null ? null : s.nomenclature.valid(code, dt1);
    DataSet answer = new DataSet();
    answer.add("EMPTY").tryToSetContent(c == null);
    answer.add("UP").tryToSetContent(true);
    answer.add("DOWN").tryToSetContent(true);
    answer.add("CHECK").tryToSetContent(false);
    if (c == null) return answer;
    Date from = d.de("DTF").getDate() == null ? c.from : day(d.de("DTF").getDate());
    Date to = day(d.de("DTV").getDate());
    if (to != null && to.before(from)) throw new Exception("The end date is before the start date");
    boolean up = code.length() <= 2 || covered(s, code.substring(0, code.length() - 2), from, to);
    boolean down = true;
    List<Commodity> children = new ArrayList<>();
    for (Commodity k : s.nomenclature.codes)
      if (k.code.length() == code.length() + 2 && k.code.startsWith(code) && overlap(k, c.from, c.to)) {
        children.add(k);
        Date kf = same(k.from, c.from) ? from : k.from;
        Date kt = same(k.to, c.to) ? to : k.to;
        down &= !kf.before(from) && (to == null || (kt != null && !kt.after(to)));
      }
    answer.add("UP").tryToSetContent(up);
    answer.add("DOWN").tryToSetContent(down);
    answer.add("FLG").tryToSetContent(up && down);
    if (!up || !down) return answer;
    boolean moved = false;
    for (Commodity k : children) {
      boolean f = same(k.from, c.from), t = same(k.to, c.to);
      if (f) k.from = from;
      if (t) k.to = to;
      moved |= (f && !same(from, c.from)) || (t && !same(to, c.to));
    }
    answer.add("CHECK").tryToSetContent(moved);
    c.from = from;
    c.to = to;
    record(s, code, "Change dates to " + Store.text(from) + " - " + Store.text(to));
    return answer;
  }

  // ---- HS codes and national precisions

  /** A chapter (2 digits), a heading under a chapter or a subheading under a heading: GRN.COD. */
  static DataSet addHs(Store s, Document doc, DataSet d) throws Exception {
    Commodity c = new Commodity();
    c.code = grn(d);
    c.from = date(d, "DTF", "start");
    c.to = day(d.ds("IDE").ds("SUG").de("DTV").getDate());
    if (!c.code.matches("\\d{2}|\\d{4}|\\d{6}")) throw new Exception("An HS code has 2, 4 or 6 digits");
    c.description = required(d, "GRN", "DSC", c.code);
    String parent = c.code.substring(0, c.code.length() - 2);
    if (!parent.isEmpty() && !covered(s, parent, c.from, c.to)) throw new Exception("The parent code " + parent + " does not exist at " + Store.text(c.from));
    for (Commodity v : s.nomenclature.codes)
      if (v.code.equals(c.code) && overlap(v, c.from, c.to)) throw new Exception("The code " + c.code + " already exists");
    if (!parent.isEmpty()) c.cls = s.nomenclature.valid(parent, c.from).cls;
    s.nomenclature.add(c);
    return record(s, c.code, "Add HS code");
  }

  /** GRN.COD of 4, 5, 7 or 9 characters under the heading, subheading or 8-digit code it starts. */
  static DataSet addPrecision(Store s, Document doc, DataSet d) throws Exception {
    Store.Precision p = new Store.Precision();
    p.code = grn(d);
    p.from = date(d, "DTF", "start");
    p.to = day(d.ds("IDE").ds("SUG").de("DTV").getDate());
    if (!p.code.matches("\\d{4}|\\d{5}|\\d{7}|\\d{9}")) throw new Exception("A national precision has 4, 5, 7 or 9 characters");
    p.description = required(d, "GRN", "DSC", p.code);
    String parent = p.code.substring(0, p.code.length() - p.code.length() % 2);
    if (s.nomenclature.valid(parent, p.from) == null) throw new Exception("The parent code " + parent + " does not exist at " + Store.text(p.from));
    if (s.validPrecision(p.code, p.from) != null) throw new Exception("The precision " + p.code + " already exists");
    s.precisions.add(p);
    return record(s, p.code, "Add precision");
  }

  static DataSet updatePrecision(Store s, Document doc, DataSet d) throws Exception {
    Date from = date(d, "DTF", "start");
    Store.Precision p = precision(s, grn(d), from);
    Store.Precision n = p;
    if (p.from != null && from.after(p.from)) {
      n = new Store.Precision();
      n.code = p.code;
      n.from = from;
      n.to = p.to;
      p.to = before(from);
      s.precisions.add(n);
    }
    n.description = required(d, "GRN", "DSC", p.code);
    return record(s, p.code, "Update precision from " + Store.text(from));
  }

  static DataSet deletePrecision(Store s, Document doc, DataSet d) throws Exception {
    Date to = date(d, "DTV", "end");
    precision(s, grn(d), to).to = to;
    return record(s, grn(d), "Delete precision at " + Store.text(to));
  }

  // ---- helpers

  private static Store.Precision precision(Store s, String code, Date at) throws Exception {
    Store.Precision p = s.validPrecision(code, at);
    if (p == null) throw new Exception("The precision " + code + " is not valid at " + Store.text(at));
    return p;
  }

  /** The description of the precision made of the code's first n characters, or "". */
  private static String precision(Store s, String code, int n, Date at) {
    Store.Precision p = code.length() < n ? null : s.validPrecision(code.substring(0, n), at);
    return p == null ? "" : p.description;
  }

  /** True when versions of the code cover from..to (to null: open) without a gap. */
  static boolean covered(Store s, String code, Date from, Date to) {
    for (Commodity p = s.nomenclature.valid(code, from); p != null; p = s.nomenclature.valid(code, after(p.to))) {
      if (p.to == null || (to != null && !to.after(p.to))) return true;
    }
    return false;
  }

  private static boolean overlap(Commodity c, Date from, Date to) {
    return (c.to == null || !c.to.before(from)) && (to == null || c.from == null || !c.from.after(to));
  }

  private static void fill(Commodity c, DataSet d) {
    DataSet maj = d.ds("MAJ");
    c.cls = text(d, "IDE", "CLS").isEmpty() ? c.cls : text(d, "IDE", "CLS");
    c.shortDescription = text(d, "IDE", "DTL");
    c.unit1 = maj.ds("UOM").de("ST1").getString("");
    c.unit2 = maj.ds("UOM").de("ST2").getString("");
    c.unit3 = maj.ds("UOM").de("ST3").getString("");
    c.note = maj.de("NOT").getString("");
    c.marketValue = maj.de("MKT").getString("");
    c.rule = maj.de("RUL").getString("");
    for (int t = 1; t <= 15; t++) c.taxes[t - 1] = maj.ds("VAL").de(tax(t)).getString("");
  }

  private static DataSet record(Store s, String code, String operation) {
    s.record(code, operation, System.getProperty("user.name"), new Date());
    return new DataSet();
  }

  private static String code(DataSet d) {
    return text(d, "IDE", "HS6") + text(d, "IDE", "HS8") + text(d, "IDE", "HS11");
  }

  private static String grn(DataSet d) {
    return text(d, "GRN", "COD");
  }

  private static String text(DataSet d, String set, String field) {
    return d.ds(set).de(field).getString("").trim();
  }

  private static String required(DataSet d, String set, String field, String code) throws Exception {
    if (text(d, set, field).isEmpty()) throw new Exception("The description of " + code + " is missing");
    return text(d, set, field);
  }

  /** IDE.SUG.DTF or DTV, required. */
  private static Date date(DataSet d, String field, String what) throws Exception {
    Date value = d.ds("IDE").ds("SUG").de(field).getDate();
    if (value == null) throw new Exception("The " + what + " date is missing");
    return Store.day(value);
  }

  private static Date day(Date d) {
    return d == null ? null : Store.day(d);
  }

  private static boolean same(Date a, Date b) {
    return a == null ? b == null : b != null && Store.day(a).equals(Store.day(b));
  }

  static Date before(Date d) {
    return shift(d, -1);
  }

  private static Date after(Date d) {
    return shift(d, 1);
  }

  private static Date shift(Date d, int days) {
    Calendar c = Calendar.getInstance();
    c.setTime(d);
    c.add(Calendar.DATE, days);
    return c.getTime();
  }

  private static String tax(int t) {
    return t < 10 ? "T0" + t : "T" + t;
  }
}
