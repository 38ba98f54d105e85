/* Stand-in for the host framework's DocumentRead_Item: a stored document found by the middle
 * tier, with its keys (INSTANCE_ID). */
package so.kernel.core.rules;

import so.kernel.core.DataSet;

public class DocumentRead_Item {
  private final DataSet keys;

  public DocumentRead_Item(DataSet keys) {
    this.keys = keys;
  }

  public DataSet getDataSet() {
    return keys;
  }
}
