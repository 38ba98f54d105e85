/*
 * Re-applies the locale IntlObj currently holds to every page of every form of the visual
 * document, calling languageChanged on each page, form by form.
 */
package un.asytar.updatecur.client.rules;

import so.i18n.IntlObj;
import so.kernel.client.KVisualPage;
import so.kernel.client.VisualForm;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asytar.updatecur.C_UpCur;
import un.asytar.updatecur.D_UpCur;
import un.asytar.updatecur.client.VD_UpCur;

/**
 * Puts the pages in the desktop's current language.
 */
public class R_ChkLanguage extends Rule implements C_UpCur{

	private VD_UpCur vd = null;

	public R_ChkLanguage(VD_UpCur vd, D_UpCur doc)
	{
		this.vd = vd;
	}

	public void apply(KernelEvent e)
	{
		for (VisualForm form : vd.getForms())
			for (KVisualPage page : form.getPages())
				page.languageChanged(IntlObj.getLocale());
	}
}
