package un.asytar.tariff.client;

import un.asytar.tariff.D_Tar;

/**
 * The titles of the regulations found (REG.VEC).
 */
public class RegulationTableModel extends VectorTableModel {

  public RegulationTableModel(D_Tar doc) {
    super(doc.ds("REG").de("VEC"), "Regulations");
  }
}
