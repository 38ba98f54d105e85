package un.asytar.tariff.client.rules;

import java.util.Vector;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.swing.KOptionPane;

import un.asytar.tariff.C_Tar;
import un.asytar.tariff.D_Tar;
import un.asytar.tariff.client.VD_Tar;
import un.asytar.tariff.client.VP_TarTax;

/**
 * Rule that asks the server for the import and export tax rates of the commodity code in IDE.NAM
 * and shows them in the two tables of the tariff rates page.
 */
public class R_TaxRates extends Rule implements C_Tar {
	private VD_Tar vd = null ;

	public R_TaxRates(VD_Tar visDoc) {
		vd = visDoc ;
	}

	public void apply(KernelEvent e) {
		D_Tar doc = (D_Tar) vd.getDocument() ;
		TransactionEvent te = doc.applyMiddleEvent(2138, doc) ;
		if (te.getException() != null || te.getResult() == null) {
			KOptionPane.showMessageDialog(so.kernel.client.DesktopMain.sharedInstance(),
					te.getException() != null ? te.getException().getMessage()
							: lng("There was problem to execute this research query! Please, contact system administrator!"),
					lng("System Error Message"), JOptionPane.ERROR_MESSAGE) ;
			return ;
		}
		VP_TarTax vp = (VP_TarTax) vd.getForm(lng("Tariff Rates")).getVisualPageAt(0) ;
		vp.getTable_Import().setRows((Vector<? extends Vector>) te.getResult().de("IMP").getContent()) ;
		vp.getTable_Export().setRows((Vector<? extends Vector>) te.getResult().de("EXP").getContent()) ;
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asytar", property) ;
	}
}
