package un.asytar.replaceHS.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.events.PrepareDocumentToSendEvent;

import un.asytar.replaceHS.C_RplHs;
import un.asytar.replaceHS.DS_HS;
import un.asytar.replaceHS.D_RplHs;
import un.asytar.replaceHS.client.rules.R_CheckDuplicateHS;
import un.asytar.replaceHS.client.rules.R_CheckValidFromDate;
import un.asytar.replaceHS.client.rules.R_ChkRef;

public class DC_RplHs extends ClientDocument implements C_RplHs {

	/**
	 * Non-visual rules: the reference check, on REF and before the document is sent.
	 */
	void initRules(D_RplHs doc) {
		R_ChkRef chkRef = new R_ChkRef();
		doc.de("REF").addRule(chkRef, KernelEventConstants.DATA_VERIFY);
		doc.addRule(chkRef, PrepareDocumentToSendEvent.ID);
	}

	/**
	 * Visual rules: the valid-from date, and duplicate codes in the rows the page shows.
	 */
	void initRules(D_RplHs doc, VD_RplHs vd) {
		doc.de("VDAT").addRule(new R_CheckValidFromDate(doc), KernelEventConstants.DATA_VERIFY);
		KNumberedSubDataSet cur_sds = (KNumberedSubDataSet)doc.ds("CUR");
		for(int i=1 ; i <= vd.vp.num ; i++){
			DS_HS cur = (DS_HS)cur_sds.at(i);
			cur.de("COD").addRule(new R_CheckDuplicateHS(doc, cur, vd, cur.de("COD")), KernelEventConstants.DATA_VERIFY);
			cur.de("OCOD").addRule(new R_CheckDuplicateHS(doc, cur, vd, cur.de("OCOD")), KernelEventConstants.DATA_VERIFY);
		}
	}
}
