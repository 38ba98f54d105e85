/*
 * Fills the Tariff Details page. apply sends middle event 2228 with the document and stores in FLG
 * whether it ran without an exception. On success it sends event 2230 only to read the list of tax
 * names. It then writes a two-column HTML table, one row call per label and value taken from the
 * IDE and MAJ parts of the 2228 result, and hands it to the page as its header.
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
import un.asytar.tariff.client.VP_TarDetails;

/**
 * Rule that asks the server for the current data of the commodity code in IDE.KEY, sets FLG and
 * shows the data as HTML on the Tariff Details page.
 */
public class R_TarDetails extends Rule implements C_Tar {
	private VD_Tar vd = null ;

	public R_TarDetails(VD_Tar visDoc) {
		  vd = visDoc;
		}

	public void apply(KernelEvent e) {

		D_Tar doc = (D_Tar) vd.getDocument();
		TransactionEvent te = doc.applyMiddleEvent(2228, doc);
		// Set before the exception check, so a failed query leaves FLG false and a successful one
		// leaves it true.
		doc.de("FLG").tryToSetContent(Boolean.valueOf(te.getException() == null));
		if (te.getException() != null) {
			KOptionPane.showMessageDialog(so.kernel.client.DesktopMain.sharedInstance(),
						te.getException().getMessage(), lng("Information Message"), JOptionPane.INFORMATION_MESSAGE);
			return ;
		}
		DataSet result = te.getResult() ;
		DataSet ide = result.ds("IDE") ;
		Vector names = (Vector) doc.applyMiddleEvent(2230, doc).getResult().ds("IDE").de("TAX").getContent() ;
		StringBuffer html = new StringBuffer("<html><table>") ;
		// The code row comes from the document's own IDE.KEY, not from the query result.
		row(html, "Commodity Code", doc.ds("IDE").de("KEY").getString(""));
		row(html, "Chapter", ide.de("DS1").getString(""));
		row(html, "Heading", ide.de("DS2").getString(""));
		row(html, "SubHeading", ide.de("DS3").getString(""));
		row(html, "8 Digits", ide.de("DS4").getString(""));
		row(html, "10 Digits", ide.de("DS5").getString(""));
		row(html, "Short Description", ide.de("DTL").getString(""));
		row(html, "Commodity Class", ide.de("CLS").getString(""));
		row(html, "Valid From", ide.de("DTF").getString(""));
		row(html, "Valid To", ide.de("DTV").getString(""));
		DataSet maj = result.ds("MAJ") ;
		row(html, "Statistical Units", maj.ds("UOM").de("ST1").getString("") + " " + maj.ds("UOM").de("ST2").getString("") + " " + maj.ds("UOM").de("ST3").getString(""));
		row(html, "National Note", maj.de("NOT").getString(""));
		row(html, "Market Value", maj.de("MKT").getString(""));
		row(html, "Taxation Rules", maj.de("RUL").getString(""));
		for (int i = 0; i < names.size(); i++) {
			// Element names are padded to two digits so index i matches the i-th tax name: i = 0
			// gives T01, i = 8 gives T09, i = 9 gives T10.
			String taxElement = i < 9 ? "T0" + (i + 1) : "T" + (i + 1) ;
			// Only taxes whose VAL holds content get a row, shown with the TXE rate in brackets,
			// e.g. "12 (5 %)".
			if (maj.ds("VAL").de(taxElement).getContent() != null)
				row(html, names.get(i).toString(), maj.ds("VAL").de(taxElement).getString("") + " (" + maj.ds("TXE").de(taxElement).getString("") + " %)");
		}
		// The form is looked up by its translated title, and its first page must be a
		// VP_TarDetails or the cast fails.
		VP_TarDetails vp = (VP_TarDetails) vd.getForm(lng("Tariff Details")).getVisualPageAt(0) ;
		vp.setHeaderHtml(html.append("</table></html>").toString());
	}

	private static void row(StringBuffer html, String label, String value) {
		html.append("<tr><td><b>").append(lng(label)).append("</b></td><td>").append(value).append("</td></tr>");
	}

                    private static String lng(String property) {
                    return IntlObj.createMessage("un.asytar", property);
                     }
}
