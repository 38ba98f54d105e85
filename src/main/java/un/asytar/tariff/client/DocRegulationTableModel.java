package un.asytar.tariff.client;

import un.asytar.tariff.D_Tar;

/**
 * The documents of the chosen regulation (REG.DET.DOC).
 */
public class DocRegulationTableModel extends VectorTableModel {

  public DocRegulationTableModel(D_Tar doc) {
    super(doc.ds("REG").ds("DET").de("DOC"), "Documents");
  }
}
