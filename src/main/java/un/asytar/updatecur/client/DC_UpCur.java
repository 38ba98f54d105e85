/*
 * Wires the rules of the exchange-rate update document. One overload adds import and export under
 * events 1326 and 1327. The other attaches rules that need the visual document: language setup,
 * operation done, two final-action rules, a valid-from date check, and per-row currency checks.
 */
package un.asytar.updatecur.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.client.rules.KR_Export;
import so.kernel.core.client.rules.KR_Import;
import so.kernel.core.rules.KR_HTConnector;

import un.asytar.updatecur.C_UpCur;
import un.asytar.updatecur.DS_Cur;
import un.asytar.updatecur.D_UpCur;
import un.asytar.updatecur.client.rules.CR_DoUpdate;
import un.asytar.updatecur.client.rules.R_CheckDuplicateCur;
import un.asytar.updatecur.client.rules.R_CheckValidFromDate;
import un.asytar.updatecur.client.rules.R_ChkLanguage;
import un.asytar.updatecur.client.rules.R_OperationConfirmation;
import un.asytar.updatecur.client.rules.VR_Done;

public class DC_UpCur extends ClientDocument implements C_UpCur {

  void initRules(D_UpCur doc) {
    // Importieren
    doc.addRule(new KR_Import(doc, 1326, null), 1326);
    // Exportieren
    doc.addRule(new KR_Export(doc, 1327, null), 1327);

  }

  /**
   * Eintragen der Visuellen Regeln
   */
  void initRules(D_UpCur doc, VD_UpCur vd) {
    // Initialisiere Sprache
    doc.addRule(new R_ChkLanguage(vd, doc), KernelEventConstants.GUI_DOCUMENT_INIT);
    // Initialisierung beenden
    doc.addRule(new VR_Done(doc, vd),KernelEventConstants.OPERATION_DONE);
    // Speichern
    doc.addRule(new CR_DoUpdate(doc,vd),KernelEventConstants.FINAL_ACTION_REQUESTED);
    // CR_DoUpdate and R_OperationConfirmation both listen to FINAL_ACTION_REQUESTED.
    doc.addRule(new R_OperationConfirmation(),KernelEventConstants.FINAL_ACTION_REQUESTED);

    // Regel hinzu für Prüfung des Gültigkeitsdatum 'Von'
    doc.de("VDAT").addRule(new R_CheckValidFromDate(doc),KernelEventConstants.DATA_VERIFY);
    // Überprüfung auf doppelte Währungen sowie mit Währungstabelle 
    KNumberedSubDataSet cur_sds = (KNumberedSubDataSet)doc.ds("CUR");
    // Rows are numbered from 1, and all 50 are wired here even though the panel shows only num of
    // them; each row must be a DS_Cur for the cast to hold.
    for(int i=1 ; i <= 50 ; i++){
      DS_Cur cur = (DS_Cur)cur_sds.at(i) ; 
      // The connector receives the UN_CUR_TAB table, the CUR_COD and CUR_DSC columns and the row's
      // own NAM element, so each row gets its own instance.
      KR_HTConnector connector = new KR_HTConnector(doc,"UN_CUR_TAB",0,"CUR_COD",cur.de("NAM"),"CUR_DSC") ;
      cur.de("COD").addRule(connector,KernelEventConstants.DATA_VERIFY);
      // Two verifiers sit on the same COD element for DATA_VERIFY: the table lookup and the
      // duplicate check.
      cur.de("COD").addRule(new R_CheckDuplicateCur(doc,cur,vd),KernelEventConstants.DATA_VERIFY);
    }
  }
}
