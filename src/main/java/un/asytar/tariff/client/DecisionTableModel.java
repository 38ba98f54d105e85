package un.asytar.tariff.client;

import un.asytar.tariff.D_Tar;

/**
 * The titles of the decisions found (DEC.VEC).
 */
public class DecisionTableModel extends VectorTableModel {

  public DecisionTableModel(D_Tar doc) {
    super(doc.ds("DEC").de("VEC"), "Decisions");
  }
}
