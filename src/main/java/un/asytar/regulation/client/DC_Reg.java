package un.asytar.regulation.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.events.PrepareDocumentToSendEvent;

import un.asytar.regulation.C_Reg;
import un.asytar.regulation.D_Reg;
import un.asytar.regulation.client.rules.R_DoRequestedTransaction;
import un.asytar.regulation.client.rules.R_RegDeleteConfirmation;

public class DC_Reg extends ClientDocument implements C_Reg {

	/**
	 * Non-visual rules: the confirmation before a delete is sent.
	 */
	void initRules(D_Reg doc) {
		doc.addRule(new R_RegDeleteConfirmation(), PrepareDocumentToSendEvent.ID);
	}

	/**
	 * Visual rules: the code lookup on the store request.
	 */
	void initRules(D_Reg doc, VD_Reg vd) {
		doc.addRule(new R_DoRequestedTransaction(vd), KernelEventConstants.FINAL_ACTION_REQUESTED);
	}
}
