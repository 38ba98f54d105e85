/*
 * Compares the code of the one CUR row this rule is built for with every row of the document's CUR
 * list. On a clash it shows a dialog and empties that row's code and name.
 */
package un.asytar.updatecur.client.rules;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.swing.KOptionPane;

import un.asytar.updatecur.C_UpCur;
import un.asytar.updatecur.DS_Cur;
import un.asytar.updatecur.D_UpCur;
import un.asytar.updatecur.client.VD_UpCur;

/**
 * Rejects a currency code that another CUR row already holds.
 */
public class R_CheckDuplicateCur extends Rule implements C_UpCur{

	private	D_UpCur	doc 		= null;
	/**
	 * The row being checked; the document holds all the other rows.
	 */
	private DS_Cur	cur			= null;

	public R_CheckDuplicateCur(D_UpCur doc, DS_Cur cur, VD_UpCur vd){
		this.doc = doc;
		this.cur = cur;
	}

	public void apply(KernelEvent e){
		KNumberedSubDataSet cur_sds = (KNumberedSubDataSet)doc.ds("CUR");
		DS_Cur	subdoc = null;

		String codeToCheck = cur.de("COD").getString("");
		// An empty code is never compared, so empty rows never clash with each other.
		if(codeToCheck.equals("")) return;

		for(int j = 1; j <= cur_sds.size(); j++)
		{
			subdoc = (DS_Cur) cur_sds.at(j);
			// The rank test skips the row itself: with USD in rows 1 and 2, the rule for row 2
			// finds j = 1 and clears row 2, never row 1.
			if(subdoc.de("COD").getString("").equals(codeToCheck) && (j != cur.getRankOfDocument()))
			{
				KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
						lng("ERROR: Currency code duplicated") + "\n\n" +
						lng("The last entered currency code will now be erased"));
				cur.de("COD").tryToSetContentNull();
				cur.de("NAM").tryToSetContentNull();
				cur.changeOriginalContent();
				return;
			}
		}
	}

	private static String lng(String property)
	{
		return IntlObj.createMessage("un.asytar", property);
	}
}
