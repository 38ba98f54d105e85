/* Stand-in for the middle tier (the server the client talks to): in process, in memory, seeded
 * from stubs/src/main/resources/middle. The entry points the client calls: events by number
 * (Document.applyMiddleEvent), reference tables (ReferenceTable), and the desktop's Store, finder
 * and Delete. Each event number has a Handler and each stored document class a Keeper, registered
 * by the module handler files from the static block below. */
package so.kernel.server;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.TransactionEvent;

public final class MiddleTier {
  /** The work done for one event number; `data` is a detached copy of what the client sent. */
  public interface Handler {
    DataSet answer(Store store, Document doc, DataSet data) throws Exception;
  }

  /** Stores, finds and deletes the documents of one document class. `store` gets the live
   * document: it keeps a copy (doc.copyDataSet()), never the document itself. */
  public interface Keeper {
    DataSet store(Store s, Document doc) throws Exception;

    List<DataSet> find(Store s, Document doc);

    void delete(Store s, DataSet stored) throws Exception;
  }

  private static final Map<Integer, Handler> HANDLERS = new HashMap<>();
  private static final Map<String, Keeper> KEEPERS = new HashMap<>();
  private static Store store;

  static {
    // Each handler file registers its handlers and keepers here, one line each.
    CurrencyHandlers.register();
    ReplaceRegulationHandlers.register();
    TariffHandlers.register();
    ManagementHandlers.register();
    PrintHandlers.register();
  }

  private MiddleTier() {
  }

  public static synchronized void register(int event, Handler h) {
    HANDLERS.put(event, h);
  }

  public static synchronized void registerKeeper(String docClassSimpleName, Keeper k) {
    KEEPERS.put(docClassSimpleName, k);
  }

  /** The one shared store, seeded from the data files on first use. */
  public static synchronized Store store() {
    if (store == null) store = Store.load();
    return store;
  }

  /** Drops the store; the next call seeds a fresh one from the data files. */
  public static synchronized void reset() {
    store = null;
  }

  /** Runs the handler of the event number on a copy of the client's data. */
  public static synchronized TransactionEvent apply(Document doc, int event, DataSet data) {
    Handler h = HANDLERS.get(event);
    if (h == null) return new TransactionEvent(null, new Exception("Unknown middle event " + event));
    try {
      return new TransactionEvent(h.answer(store(), doc, data), null);
    } catch (Exception e) {
      return new TransactionEvent(null, e);
    }
  }

  /** The column names of a reference table (its data file's header); empty when unknown. */
  public static synchronized List<String> columns(String table) {
    Table t = store().table(table);
    return t == null ? new ArrayList<>() : new ArrayList<>(t.columns);
  }

  /** Copies of the table's rows valid at the date: dates as Date (null for an open valid-to),
   * other cells as String. Empty when the table is unknown. */
  public static synchronized List<Object[]> rows(String table, Date at) {
    List<Object[]> out = new ArrayList<>();
    for (Object[] r : store().valid(table, at)) out.add(r.clone());
    return out;
  }

  // ---- the desktop's Store, finder and Delete

  /** Stores the document with its class's keeper; with none it is refused, as nothing keeps it. */
  public static synchronized TransactionEvent store(Document doc) {
    String kind = doc.getClass().getSimpleName();
    Keeper k = KEEPERS.get(kind);
    if (k == null) return new TransactionEvent(null, new Exception("Documents of kind " + kind + " are not stored"));
    try {
      return new TransactionEvent(k.store(store(), doc), null);
    } catch (Exception e) {
      return new TransactionEvent(null, e);
    }
  }

  /** The stored documents the finder offers for this document's class. */
  public static synchronized List<DataSet> find(Document doc) {
    Keeper k = KEEPERS.get(doc.getClass().getSimpleName());
    return k == null ? new ArrayList<>() : k.find(store(), doc);
  }

  /** Deletes a stored document picked in the finder. */
  public static synchronized TransactionEvent delete(Document doc, DataSet stored) {
    String kind = doc.getClass().getSimpleName();
    Keeper k = KEEPERS.get(kind);
    if (k == null) return new TransactionEvent(null, new Exception("No stored documents of kind " + kind));
    try {
      k.delete(store(), stored);
      return new TransactionEvent(new DataSet(), null);
    } catch (Exception e) {
      return new TransactionEvent(null, e);
    }
  }
}
