/*
 * Produces the tariff report. apply sends middle event 3231 with the whole document and stops with
 * a dialog on an error, a null result or an empty LIN list. Otherwise report turns LIN into a full
 * HTML page. PDN.WHT picks black and white over colour, and PRT.MAL and PRT.VWR decide whether the
 * page is mailed, opened from a temporary file in the browser, or both.
 */
package un.asytar.tariff.client.rules;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.OSBrowser;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.mail.MailStandIn;
import so.swing.KOptionPane;

import un.asytar.tariff.C_Tar;
import un.asytar.tariff.D_Tar;

/**
 * Rule that asks the server for the tariff lines of the print criteria with their taxes and
 * renders them as an HTML report, in colour or black and white, for the viewer and/or the e-mail.
 * With neither output checked the report goes to the viewer.
 */
public class R_Print extends Rule implements C_Tar {
	private D_Tar doc = null ;

	public R_Print(D_Tar document) {
		doc = document ;
	}

	public void apply(KernelEvent e) {
		// Consumed before any check, so the event counts as handled on every path, the early
		// returns included.
		e.consume() ;
		TransactionEvent te = doc.applyMiddleEvent(3231, doc) ;
		// An exception or a null result ends the rule here with the error dialog, before LIN is
		// read.
		if (te.getException() != null || te.getResult() == null) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
					lng("There was problem to execute this research query! Please, contact system administrator!"),
					lng("System Error Message"), JOptionPane.ERROR_MESSAGE) ;
			return ;
		}
		KNumberedSubDataSet lin = (KNumberedSubDataSet) te.getResult().ds("LIN") ;
		if (lin.size() == 0) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("No tariff line matches the criteria"),
					lng("Information Message"), JOptionPane.INFORMATION_MESSAGE) ;
			return ;
		}
		// WHT set means black and white, so color is its negation: WHT true calls report(lin,
		// false) and gets the white header style.
		String html = report(lin, !doc.ds("PDN").de("WHT").getBoolean()) ;
		boolean mail = doc.ds("PRT").de("MAL").getBoolean() ;
		try {
			if (mail) MailStandIn.send(lng("Customs Tariff"), html) ;
			// With MAL false the viewer opens whatever VWR holds, so some output always happens;
			// MAL true with VWR false only mails.
			if (!mail || doc.ds("PRT").de("VWR").getBoolean()) {
				File f = File.createTempFile("tariff", ".html") ;
				Files.write(f.toPath(), html.getBytes(StandardCharsets.UTF_8)) ;
				OSBrowser.displayURL(f.toURI().toString()) ;
			}
		} catch (IOException x) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), x.getMessage(), lng("System Error Message"), JOptionPane.ERROR_MESSAGE) ;
		}
	}

	/**
	 * Builds the page in one StringBuilder: style, a heading paragraph with the HSC and COD ranges
	 * of the criteria, a five-column header row, then one row per LIN entry.
	 */
	private String report(KNumberedSubDataSet lin, boolean color) {
		DataSet cod = doc.ds("CRITERIA").ds("COD") ;
		DataSet hsc = doc.ds("CRITERIA").ds("HSC") ;
		StringBuilder html = new StringBuilder("<html><head><title>" + lng("Customs Tariff") + "</title><style>") ;
		html.append(color ? "th{background:#bb0101;color:#ffffff} .tax{color:#005b39}"
				: "th{background:#ffffff;color:#000000;border-bottom:1px solid #000000}") ;
		html.append("</style></head><body><h2>" + lng("Customs Tariff") + "</h2><p>" + lng("Tariff From") + " "
				+ esc(hsc.de("STA").getString("")) + " " + lng("To") + " " + esc(hsc.de("END").getString("")) + ", "
				+ lng("Validity Date between") + " " + cod.de("STA").getString("") + " " + lng("and") + " "
				+ cod.de("END").getString("") + "</p><table><tr><th>" + lng("Code") + "</th><th>" + lng("Description")
				+ "</th><th>" + lng("Valid From") + "</th><th>" + lng("Valid To") + "</th><th>" + lng("Taxes") + "</th></tr>") ;
		for (int i = 1; i <= lin.size(); i++) {
			DataSet line = lin.at(i) ;
			html.append("<tr><td>" + line.de("COD").getString("") + "</td><td>" + esc(line.de("DSC").getString("")) + "</td><td>"
					+ line.de("DTF").getString("") + "</td><td>" + line.de("DTV").getString("") + "</td><td>") ;
			KNumberedSubDataSet tax = (KNumberedSubDataSet) line.ds("TAX") ;
			// Each TAX row of the line adds a name span, the rate and the description, ended by a
			// line break. A rate without content prints "-", so NAM "VAT", no RAT and DSC "std"
			// give "VAT - std".
			for (int t = 1; t <= tax.size(); t++)
				html.append("<span class=\"tax\">" + esc(tax.at(t).de("NAM").getString("")) + "</span> "
						+ tax.at(t).de("RAT").getString("-") + " " + esc(tax.at(t).de("DSC").getString("")) + "<br>") ;
			html.append("</td></tr>") ;
		}
		return html.append("</table></body></html>").toString() ;
	}

	/**
	 * Ampersands are replaced first, because the other order would turn the "&lt;" just produced
	 * into "&amp;lt;". For example, "A<B & C" becomes "A&lt;B &amp; C".
	 */
	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;") ;
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asytar", property) ;
	}
}
