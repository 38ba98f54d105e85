/* Stand-in for the middle tier (the server the client talks to): the tariff query's events.
 * 3033 finds the code of IDE.NAM at the query date with its levels, notes, decisions and
 * regulations; 2138 lists its import and export tax rates; 3528 simulates its taxes;
 * 2736-2740 store a note from the query date; 3036/3037 and 3524/3526 detail a decision or a
 * regulation chosen by title. */
package so.kernel.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDataSet;

public final class TariffHandlers {
  /** The customs duty, which preferences reduce, and the value added tax, levied on the customs
   * value plus the other taxes. */
  static final String DUTY = "T01", VAT = "T02";
  static final String[] NOTE_KINDS = {"SEC", "SEC2", "CHP", "CHP2", "OTH"};
  /** The NOT fields of the code and description of SEC2, CHP2 and OTH notes. */
  static final String[][] NOTE_CODES = {{"SEC2", "CSE", "DSE"}, {"CHP2", "CCH", "DCH"}, {"OTH", "COT", "DOT"}};

  private TariffHandlers() {
  }

  public static void register() {
    MiddleTier.register(3033, TariffHandlers::search);
    MiddleTier.register(2138, TariffHandlers::rates);
    MiddleTier.register(3528, TariffHandlers::simulate);
    for (int i = 0; i < NOTE_KINDS.length; i++) {
      String kind = NOTE_KINDS[i];
      MiddleTier.register(2736 + i, (s, doc, data) -> updateNote(s, kind, data));
    }
    MiddleTier.register(3036, (s, doc, data) -> detail(s.decisions, data.ds("RES"), "REF"));
    MiddleTier.register(3037, (s, doc, data) -> documents(s.decisions, data.ds("RES")));
    MiddleTier.register(3524, (s, doc, data) -> detail(s.regulations, data.ds("REG").ds("DET"), null));
    MiddleTier.register(3526, (s, doc, data) -> documents(s.regulations, data.ds("REG").ds("DET")));
  }

  // ---- 3033

  static DataSet search(Store s, Document doc, DataSet data) {
    Date at = queryDate(data);
    DataSet ide = data.ds("IDE");
    List<String> words = new ArrayList<>(Arrays.asList(ide.de("NAM").getString("").trim().toLowerCase().split("\\s+")));
    words.remove("");
    String code = !words.isEmpty() && words.get(0).matches("\\d+") ? words.remove(0) : "";
    Commodity c = s.nomenclature.valid(code, at);
    data.ds("TAX").de("FLG").tryToSetContent(c != null);
    for (int i = 1; i <= 5; i++) {
      Commodity level = c == null || code.length() < 2 * i ? null : s.nomenclature.valid(code.substring(0, 2 * i), at);
      ide.de("DS" + i).tryToSetContent(level == null ? null : level.description);
    }
    ide.de("DTF").tryToSetContent(c == null ? null : c.from);
    ide.de("DTV").tryToSetContent(c == null ? null : c.to);
    ide.de("CLS").tryToSetContent(c == null ? null : c.cls);
    ide.de("DTL").tryToSetContent(c == null ? null : c.shortDescription);
    data.ds("TAX").ds("COM").de("DSC").tryToSetContent(c == null ? null : c.description);
    data.ds("HST").de("VEC").tryToSetContent(periods(s, code));

    String chapter = c == null ? "" : code.substring(0, 2);
    String section = section(s, chapter, at);
    data.ds("SEC").de("FLD").tryToSetContent(section.isEmpty() ? null : section);
    DataSet not = data.ds("NOT");
    for (DataField f : not.fields()) f.tryToSetContentNull();
    for (String kind : NOTE_KINDS) {
      List<Store.Note> notes = s.validNotes(kind, kind.startsWith("SEC") ? section : chapter, at);
      List<String> texts = new ArrayList<>();
      for (Store.Note n : notes) texts.add(n.text);
      not.de(kind).tryToSetContent(String.join("\n", texts));
      for (String[] k : NOTE_CODES)
        if (k[0].equals(kind) && !notes.isEmpty()) {
          not.de(k[1]).setString(notes.get(0).code);
          not.de(k[2]).setString(notes.get(0).description);
        }
    }
    data.ds("DEC").de("VEC").tryToSetContent(titles(s.decisions, code, words));
    data.ds("REG").de("VEC").tryToSetContent(titles(s.regulations, code, words));
    return data;
  }

  /** The section (I, II...) whose SEC note covers the chapter, as its code's "from-to" range. */
  static String section(Store s, String chapter, Date at) {
    for (Store.Note n : s.notes)
      if (!chapter.isEmpty() && n.kind.equals("SEC") && Store.isValid(n.from, n.to, at)) {
        String[] range = n.code.split("-");
        if (chapter.compareTo(range[0]) >= 0 && chapter.compareTo(range[range.length - 1]) <= 0) return n.number;
      }
    return "";
  }

  /** The titles of those on a code above or below the code, or with one of the words in their
   * title or keywords. */
  static Vector<String> titles(List<Store.Decision> list, String code, List<String> words) {
    Vector<String> out = new Vector<>();
    for (Store.Decision d : list) {
      boolean match = false;
      for (String c : d.codes) match |= !code.isEmpty() && (c.startsWith(code) || code.startsWith(c));
      List<String> own = Arrays.asList((d.title + " " + d.keywords).toLowerCase().split("[^\\p{L}\\d-]+"));
      for (String w : words) match |= own.contains(w);
      if (match) out.add(d.title);
    }
    return out;
  }

  // ---- 2736-2740

  /** Stores the text as the note of its kind and number from the query date on: the note valid
   * then ends the day before (or is replaced when it starts that day) and the new one keeps its
   * end, code and description unless others are sent. */
  static DataSet updateNote(Store s, String kind, DataSet data) throws Exception {
    String number = data.de("NUM").getString("").trim();
    if (!kind.startsWith("SEC")) number = number.matches("\\d\\d.*") ? number.substring(0, 2) : "";
    if (number.isEmpty()) throw new Exception("Search a commodity code first");
    Date from = queryDate(data);
    Store.Note note = new Store.Note();
    note.kind = kind;
    note.number = number;
    note.from = from;
    for (Store.Note old : s.validNotes(kind, number, from)) {
      note.to = old.to;
      note.code = old.code;
      note.description = old.description;
      if (Store.day(old.from).equals(from)) s.notes.remove(old);
      else old.to = ManagementHandlers.before(from);
    }
    if (data.has("COD")) note.code = data.de("COD").getString("");
    if (data.has("DSC")) note.description = data.de("DSC").getString("");
    note.text = data.de("NOT").getString("");
    s.notes.add(note);
    return new DataSet();
  }

  // ---- 3036, 3037, 3524, 3526

  static Store.Decision byTitle(List<Store.Decision> list, DataSet det) throws Exception {
    String title = det.de("TIT").getString("");
    for (Store.Decision d : list) if (d.title.equals(title)) return d;
    throw new Exception("No decision or regulation titled " + title);
  }

  static DataSet detail(List<Store.Decision> list, DataSet det, String ref) throws Exception {
    Store.Decision d = byTitle(list, det);
    if (ref != null) det.de(ref).setString(d.id);
    det.de("COM").setString(String.join(" ", d.codes));
    det.de("KEY").setString(d.keywords);
    return top(det);
  }

  static DataSet documents(List<Store.Decision> list, DataSet det) throws Exception {
    det.de("DOC").tryToSetContent(new Vector<>(byTitle(list, det).documents));
    return top(det);
  }

  /** An answer holding the top data set (RES or REG) of the one sent. */
  static DataSet top(DataSet det) {
    DataSet answer = new DataSet();
    answer.add(det.getName().equals("DET") ? det.getParent() : det);
    return answer;
  }

  // ---- 2138

  /** IMP and EXP: the taxes of the code levied on import or export, a row each (tax, preference,
   * rate, basis), the customs duty once more for every preference reducing it. */
  static DataSet rates(Store s, Document doc, DataSet data) throws Exception {
    Date at = queryDate(data);
    Commodity c = commodity(s, data.ds("IDE").de("NAM").getString("").trim(), at);
    Vector<Vector<String>> imp = new Vector<>(), exp = new Vector<>();
    for (String tax : s.taxNames.keySet()) {
      Double rate = rate(s, c, tax, at);
      if (rate == null) continue;
      String name = tax + " " + s.taxNames.get(tax);
      String basis = tax.equals(VAT) ? "Customs value + duties and taxes" : "Customs value";
      String flows = s.taxFlows.get(tax);
      if (flows.contains("I")) {
        imp.add(row(name, "GEN", rate, basis));
        if (tax.equals(DUTY))
          for (Object[] p : s.valid("UN_PRF_TAB", at)) {
            double reduction = Double.parseDouble((String) p[5]);
            if (reduction > 0) imp.add(row(name, (String) p[0], rate * (100 - reduction) / 100, basis));
          }
      }
      if (flows.contains("E")) exp.add(row(name, "GEN", rate, basis));
    }
    DataSet answer = new DataSet();
    answer.add("IMP").tryToSetContent(imp);
    answer.add("EXP").tryToSetContent(exp);
    return answer;
  }

  static Vector<String> row(String tax, String preference, double rate, String basis) {
    return new Vector<>(Arrays.asList(tax, preference, number(rate), basis));
  }

  // ---- 3528

  /** The tax lines (up to 8) and total of the code for the customs value (or the invoice value at
   * the exchange rate), on the flow of the model of declaration, the preference reducing the
   * customs duty; the documents the code requires; the customs value and rate used. */
  static DataSet simulate(Store s, Document doc, DataSet data) throws Exception {
    Date at = queryDate(data);
    DataSet tax = data.ds("TAX");
    Commodity c = commodity(s, tax.ds("COM").de("COD").getString("").trim(), at);
    double value = tax.ds("CUS").de("VAL").getDouble(0);
    if (value <= 0) {
      double invoice = tax.de("INV").getDouble(0);
      if (invoice <= 0) throw new Exception("Enter the customs value or the invoice value");
      double exchange = tax.de("RAT").getDouble(0);
      if (exchange <= 0) {
        Object[] r = s.validRow("UN_RAT_TAB", 0, tax.ds("CUR").de("COD").getString(""), at);
        if (r == null) throw new Exception("Enter the exchange rate or a currency with a rate");
        exchange = Double.parseDouble((String) r[4]) / Double.parseDouble((String) r[3]);
        tax.de("RAT").tryToSetContent(exchange);
      }
      value = round(invoice * exchange);
      tax.ds("CUS").de("VAL").tryToSetContent(value);
    }
    double reduction = 0;
    String preference = tax.ds("PRF").de("COD").getString("");
    if (!preference.isEmpty()) {
      Object[] p = s.validRow("UN_PRF_TAB", 0, preference, at);
      if (p == null) throw new Exception("No such preference: " + preference);
      String origin = tax.ds("CTY").de("COD").getString("");
      if (!((String) p[4]).isEmpty() && !Arrays.asList(((String) p[4]).split(" ")).contains(origin))
        throw new Exception("The preference " + preference + " does not apply to the origin " + origin);
      reduction = Double.parseDouble((String) p[5]);
    }
    Object[] model = s.validRow("UN_MOD_TAB", 0, tax.ds("TYP").de("DEC").getString(""), at);
    String flow = model == null ? "I" : (String) model[7];

    List<String> codes = new ArrayList<>();
    List<Double> rates = new ArrayList<>();
    for (String t : s.taxNames.keySet()) {
      Double rate = rate(s, c, t, at);
      if (rate == null || !s.taxFlows.get(t).contains(flow) || codes.size() == 8) continue;
      codes.add(t);
      rates.add(t.equals(DUTY) ? rate * (100 - reduction) / 100 : rate);
    }
    double[] amounts = new double[codes.size()];
    double others = 0;
    for (int i = 0; i < codes.size(); i++)
      if (!codes.get(i).equals(VAT)) others += amounts[i] = round(value * rates.get(i) / 100);
    KNumberedSubDataSet lines = (KNumberedSubDataSet) tax.ds("LIN");
    double total = 0;
    for (int i = 1; i <= lines.size(); i++) {
      DataSet line = lines.at(i);
      for (DataField f : line.fields()) f.tryToSetContentNull();
      if (i > codes.size()) continue;
      double base = codes.get(i - 1).equals(VAT) ? value + others : value;
      if (codes.get(i - 1).equals(VAT)) amounts[i - 1] = round(base * rates.get(i - 1) / 100);
      line.de("COD").setString(codes.get(i - 1));
      line.de("BSE").tryToSetContent(base);
      line.de("RAT").tryToSetContent(rates.get(i - 1));
      line.de("AMT").tryToSetContent(amounts[i - 1]);
      line.de("MOP").setString("1");
      total += amounts[i - 1];
    }
    tax.de("TOT").tryToSetContent(round(total));

    KNumberedSubDataSet docs = (KNumberedSubDataSet) data.ds("ATD").ds("DOC");
    List<Object[]> required = new ArrayList<>();
    for (Object[] a : s.valid("UN_ATD_TAB", at)) {
      boolean match = ((String) a[4]).isEmpty();
      for (String prefix : ((String) a[4]).split(" ")) match |= !prefix.isEmpty() && c.code.startsWith(prefix);
      if (match && required.size() < docs.size()) required.add(a);
    }
    List<String> attached = new ArrayList<>();
    for (int i = 1; i <= docs.size(); i++) {
      Object[] a = i <= required.size() ? required.get(i - 1) : null;
      docs.at(i).de("COD").tryToSetContent(a == null ? null : a[0]);
      docs.at(i).de("NAM").tryToSetContent(a == null ? null : a[3]);
      if (a != null) attached.add((String) a[0]);
    }
    data.ds("TAR").de("ATT").setString(String.join(" ", attached));
    DataSet answer = new DataSet();
    answer.add(tax);
    answer.add(data.ds("ATD"));
    answer.add(data.ds("TAR"));
    return answer;
  }

  // ---- shared

  static Date queryDate(DataSet data) {
    DataSet ide = data.has("IDE") ? data.ds("IDE") : data;
    Date d = ide.has("DAT") ? ide.de("DAT").getDate() : null;
    return Store.day(d == null ? new Date() : d);
  }

  static Commodity commodity(Store s, String code, Date at) throws Exception {
    Commodity c = s.nomenclature.valid(code, at);
    if (c == null) throw new Exception("No such commodity code found!");
    return c;
  }

  /** The rate in percent of the code's tax at the date, or null when it has none in force. */
  static Double rate(Store s, Commodity c, String tax, Date at) {
    String rateCode = c.tax(Integer.parseInt(tax.substring(1)));
    Object[] r = rateCode.isEmpty() ? null : s.validRow("UN_RTX_TAB", 0, rateCode, at);
    return r == null ? null : Double.valueOf((String) r[4]);
  }

  /** Every version of the code, each as DT1 (start) and DT2 (end). */
  static Vector<DataSet> periods(Store s, String code) {
    Vector<DataSet> periods = new Vector<>();
    for (Commodity v : s.nomenclature.codes)
      if (v.code.equals(code)) {
        DataSet period = new DataSet();
        period.add("DT1").tryToSetContent(v.from);
        period.add("DT2").tryToSetContent(v.to);
        periods.add(period);
      }
    return periods;
  }

  static double round(double v) {
    return Math.round(v * 100) / 100.0;
  }

  static String number(double v) {
    return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(round(v));
  }
}
