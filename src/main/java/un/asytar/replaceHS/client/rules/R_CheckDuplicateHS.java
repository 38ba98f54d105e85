/*
 * Rejects an HS value entered in one CUR row when another row already holds the same value in the
 * watched field. It scans CUR entries 1 to 20 and skips the row it was built for. On the first
 * match, it warns the user and clears that row's COD, NAM, OCOD and ONAM. It then records the
 * cleared state as the original content.
 */
package un.asytar.replaceHS.client.rules;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataField;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.swing.KOptionPane;

import un.asytar.replaceHS.C_RplHs;
import un.asytar.replaceHS.DS_HS;
import un.asytar.replaceHS.D_RplHs;
import un.asytar.replaceHS.client.VD_RplHs;

public class R_CheckDuplicateHS extends Rule implements C_RplHs{

	private	D_RplHs	doc 		= null;
	private DS_HS	cur			= null;	
	private VD_RplHs vd			= null; 
	private DataField d			= null;
	
	public R_CheckDuplicateHS(D_RplHs doc, DS_HS cur, VD_RplHs vd, DataField d){
		this.doc = doc; 
		this.cur = cur; 
		this.vd = vd;
		this.d	= d;
	}

	public void apply(KernelEvent e){		
		KNumberedSubDataSet cur_sds = (KNumberedSubDataSet)doc.ds("CUR");
		DS_HS	subdoc = null;
		
		String codeToCheck = d.getString("");
		System.out.println("asdadasfasfd  "+d.getName());
		// An empty value returns at once, so blank rows are never reported as duplicates of each
		// other.
		if(codeToCheck.equals("")) return;
		
		// Each entry is compared on the same field name as d; for example, if row 3 holds 1234 and
		// row 5 enters 1234, the rule for row 5 hits j = 3 and clears row 5.
		for(int j = 1; j <= 20; j++) 
		{
			subdoc = (DS_HS) cur_sds.at(j);
			if((subdoc.de(d.getName()).getString("")).equals(codeToCheck)	&& (j != cur.getRankOfDocument()))
			{	
				KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), 
						lng("ERROR: HS code duplicated") + "\n\n" + 
						lng("The last entered HS Code code will now be erased"));
                		cur.de("COD").tryToSetContentNull();
                		cur.de("NAM").tryToSetContentNull();
                		cur.de("OCOD").tryToSetContentNull();
                		cur.de("ONAM").tryToSetContentNull();
				cur.changeOriginalContent();
				return;
			}
		}
	}

	public static String lng(String property)
	{
		return IntlObj.createMessage("un.asytar", property);
	}
}
