/*
 * Panel for entering exchange rates, with a reference and a valid-from date on top and num rows
 * below, each holding a code, description, unit, old rate and new rate. The constructor takes
 * every field from elfFieldPool before initVisualControlsI18n runs, because layout reads the
 * arrays. initFacets binds array slot i to row i+1 of the 1-based CUR data set. A language change
 * drops all facets and rebuilds the panel. The clear button empties the enabled rows.
 */
package un.asytar.updatecur.client;

import java.awt.event.ActionEvent;
import java.util.Locale;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.core.Data;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEventConstants;
import so.swing.KButton;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asytar.updatecur.C_UpCur;
import un.asytar.updatecur.DS_Cur;
import un.asytar.updatecur.D_UpCur;

public class VP_UpCur extends AWVisualTemplate implements C_UpCur{

  private transient ElfField Fcx_ValidFrom_Date = elfFieldPool.getElfField();
  private transient ElfField Fcx_Ref = elfFieldPool.getElfField();
  private transient ElfField [] Fcx_Cur_Cod ; 
  private transient ElfField [] Fld_Cur_Nam ;
  private transient ElfField [] Fld_Cur_Ref ;
  private transient ElfField [] Fld_Cur_OldRat ;
  private transient ElfField [] Fld_Cur_NewRat ;
  private transient KButton Btn_Update = null;
  private transient KButton Btn_Clear = null ;
  /**
   * Sets the array length, the layout loop, the facet loop and the clear loop's bound, so raising
   * it past the data set's row count would break the casts on CUR.at.
   */
  int num = 10 ;
  

  public VP_UpCur() {
    super("asytar",600,470);
    setMixedMode(true);
    // Arrays are filled in the constructor because initVisualControlsI18n below lays them out.
    Fcx_Cur_Cod = new ElfField[num];
    Fld_Cur_Nam = new ElfField[num];
    Fld_Cur_Ref = new ElfField[num];
    Fld_Cur_OldRat = new ElfField[num];
    Fld_Cur_NewRat = new ElfField[num];
    for(int nIndex=0; nIndex<num; nIndex++){
      Fcx_Cur_Cod [nIndex] = elfFieldPool.getElfField();
      Fld_Cur_Nam [nIndex] = elfFieldPool.getElfField();
      Fld_Cur_Ref [nIndex] = elfFieldPool.getElfField();
      Fld_Cur_OldRat[nIndex] = elfFieldPool.getElfField() ;
      Fld_Cur_NewRat[nIndex] = elfFieldPool.getElfField() ;
    }
    initVisualControlsI18n();
  }

  public void initVisualControls() {
    addTitleStripeAndFlag(0,0,600,25,lng("Currency Exchange Rate Management"));
    addTitledBorder(10, 40,580, 70, "");
    // centre 
    add(20,50, 130, 20,lng("Reference:"));
    add(20,80, 130, 20,lng("Valid From date:"));
    add(150,50, 120, 20,Fcx_Ref,lng("Reference"));
    add(150,80, 100, 20,Fcx_ValidFrom_Date,lng("Valid From Date"));
        Btn_Clear = new KButton("Delete", lng("Clear All")){
        public void actionPerformed(ActionEvent e) {
          D_UpCur doc = (D_UpCur)VP_UpCur.this.getDocument();
          KNumberedSubDataSet  Cur = (KNumberedSubDataSet)doc.ds("CUR"); 
            // Walks rows num down to 1; rows whose COD is disabled keep their values.
            for (int i = VP_UpCur.this.num ; i >= 1 ; i-- ){
              DS_Cur add_Cur = (DS_Cur)Cur.at(i);
                    if (add_Cur.de("COD").isEnabled()){
                    add_Cur.de("COD").tryToSetContentNull() ;
                    add_Cur.de("NAM").tryToSetContentNull() ;
                    add_Cur.de("REF").tryToSetContentNull() ;
                    add_Cur.de("ORAT").tryToSetContentNull() ; 
                    add_Cur.de("NRAT").tryToSetContentNull() ;
                    // Called after nulling, the emptied row becomes the row's original content.
                    add_Cur.changeOriginalContent();
                    // Messages and status are reset for COD, REF, ORAT and NRAT; NAM is emptied
                    // but keeps its status.
                    add_Cur.de("COD").clearMessages(KernelEventConstants.IMPOSSIBLE_EVENT);
                    add_Cur.de("COD").setErrorStatus( Data.CORRECT);
                    add_Cur.de("REF").clearMessages(KernelEventConstants.IMPOSSIBLE_EVENT);
                    add_Cur.de("REF").setErrorStatus( Data.CORRECT);
                    add_Cur.de("ORAT").clearMessages(KernelEventConstants.IMPOSSIBLE_EVENT);
                    add_Cur.de("ORAT").setErrorStatus( Data.CORRECT);
                    add_Cur.de("NRAT").clearMessages(KernelEventConstants.IMPOSSIBLE_EVENT);
                    add_Cur.de("NRAT").setErrorStatus( Data.CORRECT);
	            }
	  }         
        }
       };
    Btn_Clear.setBounds(330, 45, 30, 30);  
    add(Btn_Clear);
    addTitledBorder(10, 120,580, 350, "");
    add(20,130, 50 , 20,lng("Code"));
    add(80,130, 200, 20,lng("Description"));
    add(290,130,50 , 20,lng("Unit"));
    add(350,130,100, 20,lng("Old Rate"));
    add(460,130,100, 20,lng("New Rate"));
    for(int nIndex=0; nIndex<num;nIndex++){
      // Rows are 30 pixels apart from y=150, so the tenth row (nIndex 9) sits at y=420, inside the
      // border that ends at 470.
      add(20, 150+(nIndex*30), 50, 20,Fcx_Cur_Cod[nIndex],lng("Code")+" "+(nIndex+1));
      add(80, 150+(nIndex*30), 200, 20,Fld_Cur_Nam[nIndex],lng("Description")+" "+(nIndex+1));
      add(290, 150+(nIndex*30), 50, 20,Fld_Cur_Ref[nIndex],lng("Unit")+" "+(nIndex+1));
      add(350, 150+(nIndex*30), 100, 20,Fld_Cur_OldRat[nIndex],lng("Old Rate")+" "+(nIndex+1));
      add(460, 150+(nIndex*30), 100, 20,Fld_Cur_NewRat[nIndex],lng("New Rate")+" "+(nIndex+1));
    }

  }
  
  public void initFacets() {
    addFacetText(Fcx_Ref,de("REF"),"X35");
    addFacetDate(Fcx_ValidFrom_Date,de("VDAT"),"Date");
    // Lookup column spec shared by every row's code field on UN_CUR_TAB.
    String CUR_CODNAM = "CUR_COD [UN3] * 35; CUR_DSC [X35] 220";
    D_UpCur doc = (D_UpCur)getDocument();
    KNumberedSubDataSet Cur = (KNumberedSubDataSet)doc.ds("CUR"); 
    for(int nIndex=0; nIndex<num;nIndex++) {
      // Slot nIndex maps to row nIndex+1 because CUR is numbered from 1.
      DS_Cur add_Cur = (DS_Cur)Cur.at(nIndex+1) ;    
      addFacetHistorize(Fcx_Cur_Cod[nIndex],add_Cur.de("COD") ,doc.htI18n("UN_CUR_TAB", 0), CUR_CODNAM);
      addFacetText(Fld_Cur_Nam[nIndex], add_Cur.de("NAM")  , "X35");
      addFacetNumeric(Fld_Cur_Ref[nIndex], add_Cur.de("REF"), "INT"); 
      addFacetNumeric(Fld_Cur_OldRat[nIndex], add_Cur.de("ORAT"), "RAT"); 
      addFacetNumeric(Fld_Cur_NewRat[nIndex], add_Cur.de("NRAT"), "RAT"); 
    }
  }
  
  public void initRules(){
  }
    
    public void languageChanged(Locale l) {
    D_UpCur doc = (D_UpCur)getDocument();
    VD_UpCur vd = (VD_UpCur)getVisualDocument();
    // Exits before the superclass call while either document is not yet attached.
    if((vd==null) || (doc==null)) return ;
    super.languageChanged(l);  
    // Facets are removed first so reinit binds the fields anew.
    removeAllFacets();
    reinit();
  }
  
  public void intermediateReinit() {
    // Rebuilds the localized controls during reinitialization.
    initVisualControlsI18n();
  } // end of intermediateReinit
  
  private static String lng(String property) {
                    return IntlObj.createMessage("un.asytar", property);
                     }

}
