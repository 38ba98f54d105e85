/*
 * Confirms and then requests a change of validity dates for the commodity code formed by joining
 * HS6, HS8 and HS11. The request goes out as middle event 2433, and the rule reads five flags from
 * the result. A true FLG counts as success: it fires event 3033, selects the "Customs Tariff" form
 * and hides "Customs Spliting". Otherwise at most one warning is shown, with a root conflict
 * checked first, then a children conflict, then empty data.
 */
package un.asytar.tariff.client.rules;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.VisualForm;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.swing.KOptionPane;

import un.asytar.tariff.C_Tar;
import un.asytar.tariff.D_Tar;
import un.asytar.tariff.client.VD_Tar;

public class R_changeDates extends Rule implements C_Tar {
	/**
	 * Visual document supplying both the data and the forms switched after success.
	 */
	private VD_Tar vd = null ; 

	public R_changeDates(VD_Tar visDoc) {
		  vd = visDoc;
		}
	
	public void apply(KernelEvent e) {
		
		D_Tar doc = (D_Tar) vd.getDocument();
                 // add dialog
            int answer1 = KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(),
                lng("You are trying to change the validity dates for this commidity code:")+"\n"+doc.ds("IDE").de("HS6").getString("")+doc.ds("IDE").de("HS8").getString("")+doc.ds("IDE").de("HS11").getString("")+"\n"+
                lng("Would You like To continue ?"),
                lng("Information Message"),
                JOptionPane.YES_NO_OPTION );
            // Only Yes from the confirm dialog sends the request.
            if (answer1 == JOptionPane.YES_OPTION) {
		DataSet ask = new DataSet() ;
		ask.add("HS6").tryToSetContent(doc.ds("IDE").de("HS6").getContent()) ;
		ask.add("HS8").tryToSetContent(doc.ds("IDE").de("HS8").getContent()) ;
		ask.add("HS11").tryToSetContent(doc.ds("IDE").de("HS11").getContent()) ;
 		// DT1/DT2 carry the current dates from IDE.DTF/DTV, while the request's DTF/DTV carry the
 		// suggested ones from IDE.SUG, so the same names mean different dates on each side.
 		ask.add("DT1").tryToSetContent(doc.ds("IDE").de("DTF").getContent()) ;
 		ask.add("DT2").tryToSetContent(doc.ds("IDE").de("DTV").getContent()) ;
 		ask.add("DTF").tryToSetContent(doc.ds("IDE").ds("SUG").de("DTF").getContent()) ;
 		ask.add("DTV").tryToSetContent(doc.ds("IDE").ds("SUG").de("DTV").getContent()) ;
 		// PRC is read from the document root, not from IDE like the other fields.
 		ask.add("PRC").tryToSetContent(doc.de("PRC").getContent()) ;
		
		TransactionEvent te = doc.applyMiddleEvent(2433,ask);

		if (te.getException() != null || te.getResult() == null) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
							lng("There was problem to execute this research query! Please, contact system administrator!"),
							lng("System Error Message"),
							JOptionPane.ERROR_MESSAGE);
			return  ;
		}
		// All five flags are read before any is tested, so the result must hold FLG, UP, DOWN,
		// EMPTY and CHECK.
		boolean possible =   te.getResult().de("FLG").getBoolean() ; 
		boolean  level_up = te.getResult().de("UP").getBoolean() ;
		boolean  level_down = te.getResult().de("DOWN").getBoolean() ;
		boolean  empty = te.getResult().de("EMPTY").getBoolean() ;
		boolean  check = te.getResult().de("CHECK").getBoolean() ;
                String checkNote = "" ;
                // CHECK only adds a line to the success message; when false, an empty line follows
                // the success text.
                if (check) {checkNote = lng("the Stars was uptodate too");}
              // FLG takes precedence: when true, UP, DOWN and EMPTY are never looked at.
              if (possible) {
                  KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
                  lng("Operation Completed Successfully!")+
                  "\n"+checkNote,
              	  lng("Information Message"),
                  JOptionPane.INFORMATION_MESSAGE);
                  doc.fire(new KernelEvent(3033));
                  // Forms are looked up by localized title, so the lookup follows the current
                  // language.
                  VisualForm vf = vd.getForm(lng("Customs Tariff")) ; 
                  vd.setSelectedForm(vf) ;
                  vd.getForm(lng("Customs Spliting")).setFormVisible(false);
                return ;
              }
              // When FLG is false but UP and DOWN are true and EMPTY is false, the rule ends with
              // no dialog at all.
              if (!level_up) {
                 KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
                 lng("Please check! there is conflict date between commodity code you want to update and its root"),
                 lng("Information Message"),
                 JOptionPane.INFORMATION_MESSAGE);	
                 return ;
              }  
              if (!level_down) {
                 KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
                 lng("Please check! there is conflict date between the commodity code you want to update and its children"),
                 lng("Information Message"),
                 JOptionPane.INFORMATION_MESSAGE);	
                 return ;
              } 
              if (empty) {
                 KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
                 lng("Please check! there is No data for a certain result statement in the database"),
                 lng("Information Message"),
                 JOptionPane.INFORMATION_MESSAGE);	
                 return ;
              }  
           }
        }
                    /**
                     * Resolves a message key through the "un.asytar" message bundle.
                     */
                    private static String lng(String property) {
                    return IntlObj.createMessage("un.asytar", property);
                     }
}
