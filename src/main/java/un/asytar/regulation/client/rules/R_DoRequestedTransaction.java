/*
 * Splits the whitespace-separated KEY value of the IDE section into tokens and sends each one as
 * COD in a middle transaction. It collects the integer FLAG of each reply into a vector that
 * getVector exposes. Once every token succeeds, it sets the COD of the first KEY_COD entry to "1".
 * The vector is replaced on each apply call, so getVector returns null before the first call and
 * afterwards reflects only the latest one.
 */
package un.asytar.regulation.client.rules;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.swing.KOptionPane;

import un.asytar.regulation.C_Reg;
import un.asytar.regulation.DS_Com;
import un.asytar.regulation.D_Reg;
import un.asytar.regulation.client.VD_Reg;

public class R_DoRequestedTransaction extends Rule implements C_Reg{

	private VD_Reg vd	= null;
	private Vector v	= null;
	
	public R_DoRequestedTransaction(VD_Reg visDoc) {
		vd = visDoc;
	}

	public void apply(KernelEvent e) {
		D_Reg doc	= (D_Reg)vd.getDocument();

		String value 	= doc.ds("IDE").de("KEY").getString(""); 

		// Default delimiters split on spaces, tabs and newlines; an empty KEY gives no tokens, so
		// no request is sent and only the KEY_COD update runs.
		StringTokenizer st = new StringTokenizer(value);
		int i = 0;
		v = new Vector();
		
		while(st.hasMoreTokens())
		{
			i++;
			DataSet ask = new DataSet();
			String cle = st.nextToken();
			ask.add("COD").setString(cle);

			doc.fire(new KernelEvent(1168));

			TransactionEvent te =
				doc.applyMiddleEvent(1168, ask);

			// One failed or empty lookup shows a single dialog and abandons the rest: getVector
			// keeps only the flags gathered so far and KEY_COD is left untouched.
			if((te.getException() != null) || (te.getResult() == null)){
				
				KOptionPane.showMessageDialog(
						DesktopMain.sharedInstance(),
						lng("There was problem to execute this research query! Please, contact system administrator!"),
						lng("System Error Message"), JOptionPane.ERROR_MESSAGE);
				return; 
			}
			
			// Each successful reply adds one Integer, so the vector keeps token order; for
			// example, KEY "A B" yields the flag for A, then the flag for B.
			v.add(new Integer(te.getResult().de("FLAG").getInt()));
							 
		}

		KNumberedSubDataSet sds = 
			(KNumberedSubDataSet)doc.ds("KEY_COD");

		Enumeration enume = v.elements();
		while(enume.hasMoreElements()) {
			enume.nextElement();
			i++;
		} 
		DS_Com  prd = (DS_Com) sds.at(1);
		prd.de("COD").setString("1");

	}

	public Vector getVector(){
		return v;
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asytar", property);
	}
}
