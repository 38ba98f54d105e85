/*
 * Lays out a print parameters page for a tariff document, covering a validity date range, an HS
 * code range, output choices, tax choices and colour choices. initVisualControls builds the title
 * stripes, labels and buttons. initFacets then binds the pooled ElfFields and check boxes to the
 * CRITERIA, PRT, PTX and PDN data. The print button fires event 3231 on the document without
 * calling documentVerify, and the back button selects the Customs Tariff form. No rules are
 * registered and no desktop state is saved.
 */
package un.asytar.tariff.client;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.TimeZone;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;

import so.i18n.IntlObj;
import so.kernel.client.VisualDocument;
import so.kernel.client.VisualForm;
import so.kernel.client.elf.ElfField;
import so.kernel.client.elf.ElfVisualPage;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.swing.IconResourcer;
import so.swing.KButton;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asytar.tariff.C_Tar;
import un.asytar.tariff.D_Tar;

public class VP_Print extends ElfVisualPage implements C_Tar

{   
         /**
          * Taken from elfFieldPool when the page is constructed; they are placed in
          * initVisualControls and bound in initFacets.
          */
         private transient ElfField  fld_start_date  = elfFieldPool.getElfField() ;
         private transient ElfField  fld_end_date    = elfFieldPool.getElfField() ;  
         private transient ElfField  fcx_from       = elfFieldPool.getElfField() ;  
         private transient ElfField  fcx_to         = elfFieldPool.getElfField() ;  

  /*|*BUTTONS*|*/     
  private transient KButton Btn_Print           = null ;
  private transient KButton Btn_Back            = null ;
  
  /**
   * Viewer and e-mail are in no button group, so both can be checked at once.
   */
  private transient JCheckBox cbx_Email = new JCheckBox() ;     
  private transient JCheckBox cbx_Viewer = new JCheckBox() ;
  
  /**
   * Each ButtonGroup lets at most one of its two boxes be selected at a time: active or all taxes,
   * and colour or black and white.
   */
  private transient ButtonGroup grp_PrintTax = new ButtonGroup() ;    
  private transient JCheckBox   cbx_ActiveTax = new JCheckBox() ;    
  private transient JCheckBox   cbx_AllTaxes = new JCheckBox() ;
  
  private transient ButtonGroup grp_color = new ButtonGroup() ;  
  private transient JCheckBox   cbx_Color = new JCheckBox() ;    
  private transient JCheckBox   cbx_WhiteBlack = new JCheckBox() ;
  		            
  public VP_Print() 
  { 
    super() ;    
    initVisualPage()         ; 
    initVisualControlsI18n() ;
  }
  
  public void initVisualPage()
  {                           
    
    setSize(1600,600) ;                   
  
    // The background image path goes through lng and then getLngIcon, so the image is looked up
    // per language.
    setBackgroundImage(IconResourcer.getLngIcon(lng("img/Bg_Book.jpg")),3) ;
    
    setDefaultKTitleStripeColor(Color.WHITE,new Color(187,1,1,255),true) ;
    setDefaultKTitleStripeFont(new Font("Arial",Font.BOLD,12)) ;
    setDefaultKTitleStripeBorder(AWVisualTemplate.borders.get(0)) ;    
  
    setDefaultPageBorder(underlineFieldBorder) ;

    setDefaultFocusedJTextFieldColor(new Color( 0, 0, 51,255),new Color(222,222,253,255),true) ;
    setDefaultJTextFieldBorder(AWVisualTemplate.borders.get(1)) ;
    setDefaultJTextFieldColor(new Color( 0, 0, 51,255),new Color(235,233,237,255),false) ;

    setDefaultErrorJTextFieldBorder(AWVisualTemplate.borders.get(2)) ;
    setDefaultErrorJTextFieldColor(new Color( 0, 0, 51,255),new Color(255,159,159,255),false) ;    
    
    setDefaultWarningJTextFieldBorder(AWVisualTemplate.borders.get(3)) ;
    setDefaultWarningJTextFieldColor(new Color( 0, 0, 51,255),new Color(255,255,153,255),false) ;

    setDefaultFocusedJTextFieldBorder(AWVisualTemplate.borders.get(4)) ;
    setDefaultFocusedErrorJTextFieldBorder(AWVisualTemplate.borders.get(4)) ;
    setDefaultFocusedErrorJTextFieldColor(new Color( 0, 0, 51,255),new Color(247,210,247,255),true) ;
    setDefaultFocusedWarningJTextFieldBorder(AWVisualTemplate.borders.get(4)) ;    
    setDefaultFocusedWarningJTextFieldColor(new Color( 0, 0, 51,255),new Color(247,210,247,255),true) ;

    setDefaultJLabelFont(new Font("Arial",Font.BOLD,11)) ;
    setDefaultJLabelColor(new Color(  0,91,57), Color.black ,false) ; 
    setDefaultJLabelBorder(AWVisualTemplate.borders.get(0)) ;     
 }
 
 public void initVisualControls()
  {
    addTitleStripe(0,45,507,27,lng("Print Parameters")) ;
    
    Btn_Back = new KButton()
    { 
      public void actionPerformed(ActionEvent e)
      {
        Back() ;
      }
    } ;

    Btn_Back.setPressedIcon (IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue_Pressed.gif"   ))) ;
    Btn_Back.setRolloverIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue_Rollover.gif"  ))) ;
    Btn_Back.setIcon        (IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue.gif"          ))) ;
    Btn_Back.setBounds(520,45,30,25); 
    Btn_Back.setToolTipText(lng("OK")) ;

    add(Btn_Back) ;
    
    // Fires event 3231 straight away with the document as source; no documentVerify check runs
    // first.
    Btn_Print = new KButton()
    { 
      public void actionPerformed(ActionEvent e)
      {
        D_Tar doc = (D_Tar)VP_Print.this.getDocument() ;
        doc.fire(new KernelEvent(doc,3231)) ;
      }
    } ;

    Btn_Print.setPressedIcon(IconResourcer.getLngIcon(lng("img/Btn_OK_Green_Normal.gif"))) ;
    Btn_Print.setRolloverIcon(IconResourcer.getLngIcon(lng("img/Btn_OK_Green_Normal.gif"))) ;    
    Btn_Print.setIcon(IconResourcer.getLngIcon(lng("img/Btn_OK_Green_Normal.gif"))) ;

    Btn_Print.setToolTipText(lng("Print")) ;
    Btn_Print.setBounds(520,120,30,25); 
    add(Btn_Print) ;
    
    // The groups are filled before the boxes are placed on the page further down.
    grp_PrintTax.add( cbx_ActiveTax) ;
    grp_PrintTax.add( cbx_AllTaxes) ;
    
    grp_color.add( cbx_Color) ;
    grp_color.add( cbx_WhiteBlack) ;
          
    addTitleStripe(0,175,507,27,lng("Print Type")) ;
    
    // Labels sit at x 30 and 340 on rows y 84 and 120, matching the fields added below at x 220
    // and 380.
    add(30,84,185,20,lng("Validity Date between"))  ;
    add(340,84, 50,20,lng("and"))    ;
    add(30,120,150,20,lng("Tariff From"))        ;
    add(340,120, 50,20,lng("To"))           ;
    
    addTitleStripe(0,275,507,27,lng("Print Taxes")) ;
  
    addTitleStripe(0,375,507,27,lng("Print Design")) ;
    
    add(220,84,100,20,fld_start_date,lng("Valid From")) ;
    add(380,84,100,20,fld_end_date,lng("Valid To")) ;
    add(220,120,100,20,fcx_from,lng("HS cod from")) ;
    add(380,120,100,20,fcx_to,lng("To")) ;
    
    // The output, tax and design boxes are placed under their title stripes at y 175, 275 and 375,
    // 25 pixels apart.
    add(35,220,150,15,cbx_Viewer  ,lng("Viewer")) ;
    add(35,245,150,15,cbx_Email   ,lng("E-Mail"))  ;
    
    add(35,320,150,15,cbx_ActiveTax ,lng("Activ Taxes")) ;
    add(35,345,150,15,cbx_AllTaxes  ,lng("All Taxes"))     ;
    
    add(35,420,150,15,cbx_Color  ,lng("Color")) ;
    add(35,445,150,15,cbx_WhiteBlack  ,lng("Black and White")) ;
  }
  
  private void Back()
  {
    VisualDocument vd = getVisualDocument()    ;
    VisualForm vf = vd.getForm(lng("Customs Tariff")) ;
    
    vd.setSelectedForm(vf) ;
  }
  
  public void initFacets()
  { 
    D_Tar doc = (D_Tar )getDocument() ;
    
    // The TMZ content must be a TimeZone or null; any other type throws ClassCastException at this
    // cast.
    TimeZone tz = (TimeZone)doc.de("TMZ").getContent() ; 
    
    // With no zone stored, both validity dates are converted in GMT+0.
    if( tz == null ) tz = TimeZone.getTimeZone("GMT+0") ;
           
    // CRITERIA is read through the page's own ds, while PRT, PTX and PDN are read from doc.
    DataSet criteria = ds("CRITERIA") ;

    DataSet vld = criteria.ds("COD") ;
    DataSet hsc = criteria.ds("HSC") ;
    /*|*FACETS*|*/
    addFacetDate(fld_start_date,vld.de("STA"),"Date",tz) ;
    addFacetDate(fld_end_date,vld.de("END"),"Date",tz) ;
    addFacetText(fcx_from,hsc.de("STA"),"N8") ;
    addFacetText(fcx_to,hsc.de("END"),"N8") ;
    // Each check box is bound to its own element. The grouped pairs share a data set: PTX for
    // taxes and PDN for design.
    addFacet(cbx_Email  ,doc.ds("PRT").de("MAL")) ;
    addFacet(cbx_Viewer ,doc.ds("PRT").de("VWR")) ;
    addFacet(cbx_ActiveTax,doc.ds("PTX").de("ACT")) ;
    addFacet(cbx_AllTaxes,doc.ds("PTX").de("ALL")) ;
    addFacet(cbx_Color,doc.ds("PDN").de("COL")) ;
    addFacet(cbx_WhiteBlack,doc.ds("PDN").de("WHT")) ;
  }
               
  /**
   * Left empty, so no rule is registered for this page.
   */
  public void initRules() 
  { 
    
  }
          
  /**
   * Looks up the message for property in the un.asytar bundle through IntlObj; it is used for
   * labels and for icon paths.
   */
  private static String lng(String property)
  {
    return IntlObj.createMessage("un.asytar", property) ;
  }     
}
