/*
 * Sets up the regulation window with a localized title and one form that holds the VP_Reg page,
 * sized to its preferred size.
 */
package un.asytar.regulation.client;

import so.i18n.IntlObj;
import so.kernel.client.KVisualDocument;
import so.kernel.client.VisualForm;

import un.asytar.regulation.C_Reg;

/**
 * Visual document for a regulation with a single form.
 */
public class VD_Reg extends KVisualDocument implements C_Reg {

	public VD_Reg() {
		super();
		setTitle(lng("Regulation"));
	}

	public void initializeForms() {
		VisualForm vf_Doc = new VisualForm(lng("Regulation"));
		vf_Doc.addPage(new VP_Reg());
		addForm(vf_Doc);
		// Sizing comes after the form is added, so the preferred size takes its page into account.
		setSize(getPreferredSize());
	}

	/**
	 * Looks the text up in the un.asytar messages.
	 */
	private static String lng(String property) {
		return IntlObj.createMessage("un.asytar", property);
	}
}
