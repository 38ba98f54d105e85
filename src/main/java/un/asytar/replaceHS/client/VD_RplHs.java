/*
 * Builds the code replacement window with one form that holds a VP_RplHs page, and keeps that page
 * in vp.
 */
package un.asytar.replaceHS.client;

import so.i18n.IntlObj;
import so.kernel.client.KVisualDocument;
import so.kernel.client.VisualForm;

import un.asytar.replaceHS.C_RplHs;

/**
 * Visual document for code replacement with a single form.
 */
public class VD_RplHs extends KVisualDocument implements C_RplHs {

	/**
	 * Stays null until initializeForms runs; DC_RplHs reads vp.num to know how many rows get
	 * duplicate checks, so the forms must exist before those rules are set up.
	 */
	VP_RplHs vp = null;

	public VD_RplHs() {
		super();
		setTitle(lng("Codes Replace Management"));
	}

	public void initializeForms() {
		VisualForm vf_Doc = new VisualForm(lng("Codes Replace Management"));
		vp = new VP_RplHs();
		vf_Doc.addPage(vp);
		addForm(vf_Doc);
		setSize(getPreferredSize());
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asytar", property);
	}
}
