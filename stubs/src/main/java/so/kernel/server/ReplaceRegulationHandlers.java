/* Stand-in for the middle tier (the server the client talks to): the events and keepers of the HS
 * code replacement and the regulation.
 * 2091 the stored replacement with the REF sent: a result whose content is a DocumentRead_Item of
 *      its keys (INSTANCE_ID); with none, a result with null content.
 * 2092 (R_OpenTar, this stand-in's own number) NAM: the description of the code COD in the
 *      nomenclature at the query date; null when unknown.
 * 1168 FLAG 1 when the code COD is in the nomenclature at the query date, else 0; a code that is not
 *      2, 4, 6, 8 or 10 digits is refused.
 * Keepers: D_RplHs (kept with a new keys.INSTANCE_ID), D_Reg (kept in the Store's regulations). */
package so.kernel.server;

import java.util.ArrayList;
import java.util.List;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.rules.DocumentRead_Item;

public final class ReplaceRegulationHandlers {
  private ReplaceRegulationHandlers() {
  }

  public static void register() {
    MiddleTier.register(2091, ReplaceRegulationHandlers::replacement);
    MiddleTier.register(2092, ReplaceRegulationHandlers::description);
    MiddleTier.register(1168, ReplaceRegulationHandlers::flag);
    MiddleTier.registerKeeper("D_RplHs", new MiddleTier.Keeper() {
      public DataSet store(Store s, Document doc) {
        DataSet kept = doc.copyDataSet();
        kept.ds("keys").de("INSTANCE_ID").tryToSetContent((double) s.nextInstanceId());
        s.documents("D_RplHs").add(kept);
        DataSet answer = new DataSet();
        answer.add(kept.ds("keys").copyDataSet());
        return answer;
      }

      public List<DataSet> find(Store s, Document doc) {
        return new ArrayList<>(s.documents("D_RplHs"));
      }

      public void delete(Store s, DataSet stored) {
        s.documents("D_RplHs").remove(stored);
      }
    });
    MiddleTier.registerKeeper("D_Reg", new MiddleTier.Keeper() {
      public DataSet store(Store s, Document doc) {
        Store.Decision r = new Store.Decision();
        r.id = "R-" + s.nextInstanceId();
        r.title = doc.ds("IDE").de("TIT").getString("");
        r.date = Document.today();
        r.codes.addAll(Store.words(doc.ds("IDE").de("KEY").getString("")));
        r.keywords = String.join(" ", Store.words(r.title));
        s.regulations.add(r);
        return new DataSet();
      }

      /** Every regulation as IDE.TIT and IDE.KEY, the regulation itself as the content. */
      public List<DataSet> find(Store s, Document doc) {
        List<DataSet> out = new ArrayList<>();
        for (Store.Decision r : s.regulations) {
          DataSet found = new DataSet();
          DataSet ide = found.add(new DataSet("IDE"));
          ide.add("TIT").setString(r.title);
          ide.add("KEY").setString(String.join(" ", r.codes));
          found.setContent(r);
          out.add(found);
        }
        return out;
      }

      public void delete(Store s, DataSet stored) throws Exception {
        if (!s.regulations.remove(stored.getContent())) throw new Exception("This regulation is no longer stored");
      }
    });
  }

  static DataSet replacement(Store s, Document doc, DataSet data) {
    DataSet answer = new DataSet();
    for (DataSet d : s.documents("D_RplHs"))
      if (d.de("REF").getString("").equals(data.de("REF").getString("")))
        answer.setContent(new DocumentRead_Item(d.ds("keys").copyDataSet()));
    return answer;
  }

  static DataSet description(Store s, Document doc, DataSet data) {
    Commodity c = s.nomenclature.valid(data.de("COD").getString(""), doc.getQueryDate());
    DataSet answer = new DataSet();
    answer.add("NAM").tryToSetContent(c == null ? null : c.description);
    return answer;
  }

  static DataSet flag(Store s, Document doc, DataSet data) throws Exception {
    String code = data.de("COD").getString("");
    if (!code.matches("(\\d\\d){1,5}")) throw new Exception("Malformed code " + code);
    DataSet answer = new DataSet();
    answer.add("FLAG").tryToSetContent(s.nomenclature.valid(code, doc.getQueryDate()) == null ? 0.0 : 1.0);
    return answer;
  }
}
