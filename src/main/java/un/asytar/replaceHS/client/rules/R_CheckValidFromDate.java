/*
 * Marks the document's VDAT field with a data-verify error when it has no content.
 */
package un.asytar.replaceHS.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

import un.asytar.replaceHS.C_RplHs;
import un.asytar.replaceHS.DS_HS;
import un.asytar.replaceHS.D_RplHs;

public class R_CheckValidFromDate extends Rule implements C_RplHs{

	private D_RplHs doc = null;
	private DS_HS cur	= null;
	
	public R_CheckValidFromDate(D_RplHs doc)
	{
		this.doc = doc;
	}

	public void apply(KernelEvent e)
	{
		// Only null content raises the error; any date that is set passes, whatever its value.
		if (doc.de("VDAT").getContent()==null)
			setError(doc.de("VDAT"), 
					 lng("Valid from date must be after current date."),
					 KernelEventConstants.DATA_VERIFY);
	}

	public static String lng(String property)
	{
		return IntlObj.createMessage("un.asytar", property);
	}
}
