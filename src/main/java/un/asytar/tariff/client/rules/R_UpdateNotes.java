/*
 * Asks for a Yes/No confirmation, then sends one note of the tariff document to the server through
 * a middle event, and shows either an error or an "Update Done" dialog. The type string given at
 * construction does two jobs. It names the element inside NOT whose text is sent, and it chooses
 * the event number and which extra fields go with the request.
 */
package un.asytar.tariff.client.rules;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.swing.KOptionPane;

import un.asytar.tariff.C_Tar;
import un.asytar.tariff.D_Tar;
import un.asytar.tariff.client.VD_Tar;

public class R_UpdateNotes extends Rule implements C_Tar {
	/**
	 * Visual document whose underlying D_Tar supplies every value sent; it is read again on each
	 * apply call.
	 */
	private VD_Tar vd = null ; 
	/**
	 * Note type; it must name an existing element of NOT because it is used directly as the
	 * element name.
	 */
	private String typ = "" ;
	
	public R_UpdateNotes(VD_Tar visDoc , String typDoc ) {
		  vd = visDoc;
		  typ = typDoc ;
		}
	
	public void apply(KernelEvent e ) {
		
		D_Tar doc = (D_Tar) vd.getDocument();
                int answer1 = KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(),
                lng("You are trying to update the record")+"\n"+ 
                lng("Would You like To continue ?"),
                lng("Information Message"),
                JOptionPane.YES_NO_OPTION 
                );
            // Only Yes from the confirm dialog goes on; any other answer leaves the rule
            // with no request sent.
            if (answer1 == JOptionPane.YES_OPTION) {

		DataSet ask = new DataSet() ;
		// getString("") turns missing note content into an empty string, so NOT is always present
		// in the request.
		ask.add("NOT").setString(doc.ds("NOT").de(typ).getString("")) ;
		ask.add("DAT").tryToSetContent(doc.ds("IDE").de("DAT").getContent()) ;
		TransactionEvent te = null ;
		// SEC and SEC2 take NUM from SEC.FLD, the others from IDE.NAM; the "2" forms also send COD
		// and DSC, and each branch has its own event from 2736 to 2740, so an unmatched type such
		// as "XYZ" goes to 2740.
		if (typ.equals("SEC")) {
		ask.add("NUM").tryToSetContent(doc.ds("SEC").de("FLD").getContent()) ;
		te = doc.applyMiddleEvent(2736, ask);
                }else if (typ.equals("SEC2")) {
		ask.add("NUM").tryToSetContent(doc.ds("SEC").de("FLD").getContent()) ;
		// SEC2 copies code and description as strings, whereas CHP2 and the last branch copy raw
		// content.
		ask.add("COD").setString(doc.ds("NOT").de("CSE").getString("")) ;
		ask.add("DSC").setString(doc.ds("NOT").de("DSE").getString("")) ;
		te = doc.applyMiddleEvent(2737, ask);
                }else if (typ.equals("CHP")) {
		ask.add("NUM").tryToSetContent(doc.ds("IDE").de("NAM").getContent()) ;
		te = doc.applyMiddleEvent(2738, ask);
                }else if (typ.equals("CHP2")) {
		ask.add("NUM").tryToSetContent(doc.ds("IDE").de("NAM").getContent()) ;
		ask.add("COD").tryToSetContent(doc.ds("NOT").de("CCH").getContent()) ;
		ask.add("DSC").tryToSetContent(doc.ds("NOT").de("DCH").getContent()) ;
		te = doc.applyMiddleEvent(2739, ask);
                }else {
		ask.add("NUM").tryToSetContent(doc.ds("IDE").de("NAM").getContent()) ;	
		ask.add("COD").tryToSetContent(doc.ds("NOT").de("COT").getContent()) ;
		ask.add("DSC").tryToSetContent(doc.ds("NOT").de("DOT").getContent()) ;
		te = doc.applyMiddleEvent(2740, ask);
                }
		// A missing result counts as failure just like an exception, so the success dialog is only
		// reached when the server answers.
		if (te.getException() != null || te.getResult() == null) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
							lng("There was problem to execute this research query! Please, contact system administrator!"),
							lng("System Error Message"),
							JOptionPane.ERROR_MESSAGE);
			return  ;
		}
 		   KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
		   lng("Update Done"),
		   lng("Information Message"),
		   JOptionPane.INFORMATION_MESSAGE);
                }   
			
	} 
                    /**
                     * Resolves a message key through the "un.asytar" message bundle.
                     */
                    private static String lng(String property) {
                    return IntlObj.createMessage("un.asytar", property);
                     }
}
