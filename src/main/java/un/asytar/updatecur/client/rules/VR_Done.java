/*
 * Fills the exchange rate update with the current rates, then locks the currency code of each
 * filled row.
 */
package un.asytar.updatecur.client.rules;

import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asytar.updatecur.C_UpCur;
import un.asytar.updatecur.DS_Cur;
import un.asytar.updatecur.D_UpCur;
import un.asytar.updatecur.client.VD_UpCur;

/**
 * Loads the current rates (event 1326); rows holding a currency get their code disabled.
 */
public class VR_Done extends Rule implements C_UpCur{

	private D_UpCur doc = null;

	public VR_Done(D_UpCur doc, VD_UpCur vd)
	{
		this.doc = doc;
	}

	public void apply(KernelEvent e)
	{
		// Must run first, because the loop below reads the codes this event loads.
		doc.fire(new KernelEvent(doc, 1326));
		KNumberedSubDataSet cur_sds = (KNumberedSubDataSet)doc.ds("CUR");
		for (int i = 1; i <= cur_sds.size(); i++)
		{
			DS_Cur cur = (DS_Cur)cur_sds.at(i);
			// A row with COD "EUR" gets setEnabled(false); an empty row stays enabled for a new
			// currency.
			cur.de("COD").setEnabled(cur.de("COD").getContent() == null);
		}
	}
}
