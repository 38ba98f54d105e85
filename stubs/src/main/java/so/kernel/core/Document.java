/* Stand-in for the host framework's Document: the root data set of a module, its rules by event
 * number, verification and the hand-off to the middle tier (so.kernel.server.MiddleTier). */
package so.kernel.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

import so.kernel.server.MiddleTier;

public class Document extends DataSet {
  private static Properties clientProperties;
  private Operation operation = new Operation("New", 0);
  private boolean committed;

  public Document() {
    super("");
  }

  public Operation getOperation() {
    return operation;
  }

  public void setOperation(Operation operation) {
    this.operation = operation;
  }

  public String getOperationClassName() {
    return operation.getName();
  }

  public boolean isDocumentCommited() {
    return committed;
  }

  public void setDocumentCommited(boolean b) {
    committed = b;
  }

  /** Fires DATA_VERIFY on every field; true when none is in error. */
  public boolean documentVerify() {
    boolean ok = true;
    for (DataField f : fields()) ok &= f.verify();
    return ok;
  }

  /** Hands a copy of the data to the middle tier under the event number. */
  public TransactionEvent applyMiddleEvent(int event, DataSet data) {
    return MiddleTier.apply(this, event, data == null ? null : data.copyDataSet());
  }

  /** The date the reference tables are read at: IDE.DAT where the document has it, else today. */
  public Date getQueryDate() {
    if (has("IDE") && ds("IDE").has("DAT") && ds("IDE").de("DAT").getContent() instanceof Date)
      return (Date) ds("IDE").de("DAT").getContent();
    return today();
  }

  public static Date today() {
    Calendar c = Calendar.getInstance();
    c.set(Calendar.HOUR_OF_DAY, 0);
    c.set(Calendar.MINUTE, 0);
    c.set(Calendar.SECOND, 0);
    c.set(Calendar.MILLISECOND, 0);
    return c.getTime();
  }

  public ReferenceTable ht(String table, int column) {
    return new ReferenceTable(this, table, column);
  }

  public ReferenceTable htI18n(String table, int column) {
    return new ReferenceTable(this, table, column);
  }

  /** A client setting from client.properties. */
  public static synchronized String getClientProperty(String key) {
    if (clientProperties == null) {
      clientProperties = new Properties();
      try (InputStream in = Document.class.getResourceAsStream("/client.properties")) {
        if (in != null) clientProperties.load(in);
      } catch (IOException e) {
        throw new IllegalStateException(e);
      }
    }
    return clientProperties.getProperty(key);
  }
}
