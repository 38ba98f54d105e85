package un.asytar.tariff.client;

import un.asytar.tariff.D_Tar;

/**
 * The documents of the chosen decision (RES.DOC).
 */
public class DocumentsTableModel extends VectorTableModel {

  public DocumentsTableModel(D_Tar doc) {
    super(doc.ds("RES").de("DOC"), "Documents");
  }
}
