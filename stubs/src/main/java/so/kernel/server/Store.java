/* Stand-in for the middle tier (the server the client talks to): in memory, seeded from
 * stubs/src/main/resources/middle. The store behind every event: reference tables, nomenclature,
 * national precisions, notes, tax names, decisions, regulations, the history of operations and
 * the stored documents. Plain collections; handlers read and change them directly. */
package so.kernel.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import so.kernel.core.DataSet;

public class Store {
  /** The reference tables, one data file each. */
  public static final String[] TABLES = {"UN_CUR_TAB", "UN_RAT_TAB", "UN_CTY_TAB", "UN_ATD_TAB",
      "UN_PRF_TAB", "UN_QUO_TAB", "UN_MOD_TAB", "UN_UOM_TAB", "UN_CP4_TAB", "UN_CP4_CP3",
      "UN_NOT_TAB", "UN_MRK_TAB", "UN_RUL_TAB", "UN_RTX_TAB"};

  /** A national precision (GRN): a code of 4, 5, 7 or 9 characters. */
  public static class Precision {
    public String code;
    public Date from;
    public Date to;
    public String description = "";
  }

  /** A section or chapter note: kind SEC, SEC2, CHP, CHP2 or OTH; number I..XXI for sections,
   * the chapter (01, 09...) otherwise; for SEC the code is the section's chapter range. */
  public static class Note {
    public String kind;
    public String number;
    public Date from;
    public Date to;
    public String code = "";
    public String description = "";
    public String text = "";
  }

  /** A decision or a regulation. */
  public static class Decision {
    public String id;
    public String title = "";
    public Date date;
    public List<String> codes = new ArrayList<>();
    public String keywords = "";
    public List<String> documents = new ArrayList<>();
  }

  /** One operation on a code, for the history button. */
  public static class HistoryEntry {
    public String code;
    public String operation;
    public String user;
    public Date date;

    public HistoryEntry(String code, String operation, String user, Date date) {
      this.code = code;
      this.operation = operation;
      this.user = user;
      this.date = date;
    }
  }

  public final Map<String, Table> tables = new LinkedHashMap<>();
  public final Nomenclature nomenclature = new Nomenclature();
  public final List<Precision> precisions = new ArrayList<>();
  public final List<Note> notes = new ArrayList<>();
  /** T01..T15 to the tax's name ("" where unused). */
  public final Map<String, String> taxNames = new LinkedHashMap<>();
  /** T01..T15 to the flows the tax is levied on: I import, E export, IE both. */
  public final Map<String, String> taxFlows = new LinkedHashMap<>();
  public final List<Decision> decisions = new ArrayList<>();
  public final List<Decision> regulations = new ArrayList<>();
  public final List<HistoryEntry> history = new ArrayList<>();
  /** Stored documents by kind (the document class's simple name, or what a keeper chooses). */
  public final Map<String, List<DataSet>> documents = new LinkedHashMap<>();
  private int lastInstanceId;

  // ---- reference tables

  /** The table, or null when there is none of that name. */
  public Table table(String name) {
    return tables.get(name);
  }

  /** The rows of the table valid at the date; empty for an unknown table. */
  public List<Object[]> valid(String table, Date at) {
    Table t = tables.get(table);
    return t == null ? new ArrayList<>() : t.valid(at);
  }

  /** The first row of the table valid at the date whose key column holds the code, or null. */
  public Object[] validRow(String table, int keyColumn, String code, Date at) {
    Table t = tables.get(table);
    return t == null ? null : t.validRow(keyColumn, code, at);
  }

  // ---- the rest

  /** The national precision of that code valid at the date, or null. */
  public Precision validPrecision(String code, Date at) {
    for (Precision p : precisions) if (p.code.equals(code) && isValid(p.from, p.to, at)) return p;
    return null;
  }

  /** The notes of a kind and number valid at the date, in file order. */
  public List<Note> validNotes(String kind, String number, Date at) {
    List<Note> out = new ArrayList<>();
    for (Note n : notes)
      if (n.kind.equals(kind) && n.number.equals(number) && isValid(n.from, n.to, at)) out.add(n);
    return out;
  }

  /** The stored documents of a kind (a live list; created empty on first use). */
  public List<DataSet> documents(String kind) {
    return documents.computeIfAbsent(kind, k -> new ArrayList<>());
  }

  /** The next INSTANCE_ID for a stored document: 1, 2, 3... */
  public int nextInstanceId() {
    return ++lastInstanceId;
  }

  public void record(String code, String operation, String user, Date date) {
    history.add(new HistoryEntry(code, operation, user, date));
  }

  // ---- dates

  /** True when from ≤ at and (to is null or to ≥ at), comparing days; a null from is open. */
  public static boolean isValid(Date from, Date to, Date at) {
    Date day = day(at == null ? new Date() : at);
    return (from == null || !day(from).after(day)) && (to == null || !day(to).before(day));
  }

  /** The date at midnight. */
  public static Date day(Date d) {
    Calendar c = Calendar.getInstance();
    c.setTime(d);
    c.set(Calendar.HOUR_OF_DAY, 0);
    c.set(Calendar.MINUTE, 0);
    c.set(Calendar.SECOND, 0);
    c.set(Calendar.MILLISECOND, 0);
    return c.getTime();
  }

  /** yyyy-MM-dd to a date; null for an empty text. */
  public static Date date(String text) {
    if (text == null || text.trim().isEmpty()) return null;
    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
    f.setLenient(false);
    try {
      return f.parse(text.trim());
    } catch (ParseException e) {
      throw new IllegalArgumentException("Not a yyyy-MM-dd date: " + text);
    }
  }

  /** A date as yyyy-MM-dd; "" for null. */
  public static String text(Date d) {
    return d == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(d);
  }

  // ---- seeding

  /** The lines of the classpath resource /middle/NAME.txt split on '|', header line included;
   * blank lines and lines starting with '#' skipped. Every line is padded to the header's width. */
  public static List<String[]> read(String name) {
    String path = "/middle/" + name + ".txt";
    List<String[]> out = new ArrayList<>();
    try (InputStream in = Store.class.getResourceAsStream(path)) {
      if (in == null) throw new IllegalStateException("Missing seed file " + path);
      BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
      for (String line; (line = r.readLine()) != null; ) {
        if (line.trim().isEmpty() || line.startsWith("#")) continue;
        String[] cells = line.split("\\|", -1);
        for (int i = 0; i < cells.length; i++) cells[i] = cells[i].trim();
        if (!out.isEmpty() && cells.length < out.get(0).length) cells = Arrays.copyOf(cells, out.get(0).length);
        for (int i = 0; i < cells.length; i++) if (cells[i] == null) cells[i] = "";
        out.add(cells);
      }
    } catch (IOException e) {
      throw new IllegalStateException("Cannot read " + path, e);
    }
    return out;
  }

  /** A store seeded from every data file. */
  public static Store load() {
    Store s = new Store();
    for (String name : TABLES) s.tables.put(name, loadTable(name));
    List<String[]> lines = read("NOMENCLATURE");
    for (String[] cells : lines.subList(1, lines.size())) {
      Commodity c = new Commodity();
      c.code = cells[0];
      c.from = date(cells[1]);
      c.to = date(cells[2]);
      c.description = cells[3];
      c.cls = cells[4];
      c.shortDescription = cells[5];
      c.unit1 = cells[6];
      c.unit2 = cells[7];
      c.unit3 = cells[8];
      c.note = cells[9];
      c.marketValue = cells[10];
      c.rule = cells[11];
      for (int t = 0; t < 15; t++) c.taxes[t] = cells[12 + t];
      s.nomenclature.add(c);
    }
    lines = read("GRN");
    for (String[] cells : lines.subList(1, lines.size())) {
      Precision p = new Precision();
      p.code = cells[0];
      p.from = date(cells[1]);
      p.to = date(cells[2]);
      p.description = cells[3];
      s.precisions.add(p);
    }
    lines = read("NOTES");
    for (String[] cells : lines.subList(1, lines.size())) {
      Note n = new Note();
      n.kind = cells[0];
      n.number = cells[1];
      n.from = date(cells[2]);
      n.to = date(cells[3]);
      n.code = cells[4];
      n.description = cells[5];
      n.text = cells[6].replace("\\n", "\n");
      s.notes.add(n);
    }
    lines = read("TAXES");
    for (String[] cells : lines.subList(1, lines.size())) {
      s.taxNames.put(cells[0], cells[1]);
      s.taxFlows.put(cells[0], cells[2]);
    }
    s.decisions.addAll(loadDecisions("DECISIONS"));
    s.regulations.addAll(loadDecisions("REGULATIONS"));
    return s;
  }

  private static Table loadTable(String name) {
    List<String[]> lines = read(name);
    Table t = new Table(name, Arrays.asList(lines.get(0)));
    for (String[] cells : lines.subList(1, lines.size())) {
      Object[] row = new Object[t.columns.size()];
      for (int i = 0; i < row.length; i++) row[i] = cells[i];
      row[t.fromColumn] = date(cells[t.fromColumn]);
      row[t.toColumn] = date(cells[t.toColumn]);
      t.rows.add(row);
    }
    return t;
  }

  private static List<Decision> loadDecisions(String name) {
    List<Decision> out = new ArrayList<>();
    List<String[]> lines = read(name);
    for (String[] cells : lines.subList(1, lines.size())) {
      Decision d = new Decision();
      d.id = cells[0];
      d.title = cells[1];
      d.date = date(cells[2]);
      d.codes.addAll(words(cells[3]));
      d.keywords = cells[4];
      d.documents.addAll(words(cells[5]));
      out.add(d);
    }
    return out;
  }

  static List<String> words(String s) {
    List<String> out = new ArrayList<>();
    for (String w : s.trim().split("\\s+")) if (!w.isEmpty()) out.add(w);
    return out;
  }
}
