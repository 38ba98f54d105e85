/*
 * Shows the recorded operations of the commodity code. apply copies IDE.KEY into a fresh request
 * data set and sends it as middle event 2743. It lists each entry of the returned VEC vector on
 * its own line, under a heading with the code, in an information dialog.
 */
package un.asytar.tariff.client.rules;

import java.util.Vector;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.swing.KOptionPane;

import un.asytar.tariff.C_Tar;
import un.asytar.tariff.D_Tar;
import un.asytar.tariff.client.VD_Tar;

/**
 * Rule that asks the server for every operation recorded on the commodity code in IDE.KEY and
 * lists them in a message.
 */
public class R_ViewHistory extends Rule implements C_Tar {
	private VD_Tar vd = null ;

	public R_ViewHistory(VD_Tar visDoc) {
		  vd = visDoc;
		}

	public void apply(KernelEvent e) {

		D_Tar doc = (D_Tar) vd.getDocument();
		DataSet ask = new DataSet() ;
		// Only the key is sent, nested as IDE.KEY the same way it sits in the document.
		ask.add(new DataSet("IDE")).add("KEY").tryToSetContent(doc.ds("IDE").de("KEY").getContent()) ;
		TransactionEvent te = doc.applyMiddleEvent(2743, ask);
		Vector lines = (Vector) te.getResult().de("VEC").getContent() ;
		StringBuffer text = new StringBuffer(lng("History of the commodity code:") + " " + doc.ds("IDE").de("KEY").getString("")) ;
		for (int i = 0; i < lines.size(); i++) text.append("\n").append(lines.get(i));
		// An empty history still gets a line, so the dialog never shows the heading alone.
		if (lines.isEmpty()) text.append("\n").append(lng("No operation recorded"));
		KOptionPane.showMessageDialog(so.kernel.client.DesktopMain.sharedInstance(),
					text.toString(), lng("Information Message"), JOptionPane.INFORMATION_MESSAGE);
	}

                    private static String lng(String property) {
                    return IntlObj.createMessage("un.asytar", property);
                     }
}
