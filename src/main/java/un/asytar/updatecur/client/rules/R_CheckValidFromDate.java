/*
 * Verification rule on the exchange rate update: setError marks the document's VDAT field with the
 * translated message under DATA_VERIFY when the field has no content.
 */
package un.asytar.updatecur.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

import un.asytar.updatecur.C_UpCur;
import un.asytar.updatecur.D_UpCur;

public class R_CheckValidFromDate extends Rule implements C_UpCur{

	private D_UpCur doc = null;

	public R_CheckValidFromDate(D_UpCur doc)
	{
		this.doc = doc;
	}

	public void apply(KernelEvent e)
	{
		// Only an empty VDAT raises this error.
		if (doc.de("VDAT").getContent()==null)
			setError(doc.de("VDAT"),
					 lng("Valid from date must be after current date."),
					 KernelEventConstants.DATA_VERIFY);
	}

	private static String lng(String property)
	{
		return IntlObj.createMessage("un.asytar", property);
	}
}
