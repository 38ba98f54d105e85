/*
 * Gates the store of an exchange rate update. A document that fails documentVerify gets an error
 * dialog and has the store event consumed, and 1327 is then not fired at all.
 */
package un.asytar.updatecur.client.rules;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.swing.KOptionPane;

import un.asytar.updatecur.C_UpCur;
import un.asytar.updatecur.D_UpCur;
import un.asytar.updatecur.client.VD_UpCur;

/**
 * On store, sends the new rates (event 1327) once the document verifies.
 */
public class CR_DoUpdate extends Rule implements C_UpCur{

	private D_UpCur doc = null;

	public CR_DoUpdate(D_UpCur doc, VD_UpCur vd)
	{
		this.doc = doc;
	}

	public void apply(KernelEvent e)
	{
		if (!doc.documentVerify())
		{
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("The document contains errors."));
			e.consume();
			return;
		}
		// Fired on the document itself; whether the update was refused is read back from this
		// event's consumed flag.
		KernelEvent update = new KernelEvent(doc, 1327);
		doc.fire(update);
		// A refused update stops the store.
		if (update.isConsumed())
			e.consume();
	}

	private static String lng(String property)
	{
		return IntlObj.createMessage("un.asytar", property);
	}
}
