/*
 * Shows a national note of a tariff document. A note code field, a description field and a
 * scrollable text pane are each bound to an element of the NOT data set, and the page also has a
 * query date, a back button and a validate button. The five constructor strings give the title
 * key, the tab label key and the three element codes; saveDesktop writes them and loadDesktop
 * restores them. initFacets fills in default codes, binds the controls, and allows editing only
 * when the operation class name is exactly "Tariff Management". Validate runs documentVerify and
 * then fires an event chosen by the text element code, and a rule stretches the text pane with the
 * page.
 */
package un.asytar.tariff.client;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import so.i18n.IntlObj;
import so.kernel.client.KVisualDocument;
import so.kernel.client.KVisualPage;
import so.kernel.client.VisualDocument;
import so.kernel.client.VisualForm;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.VisualFacet;
import so.kernel.core.persistence.DesktopInputStream;
import so.kernel.core.persistence.DesktopOutputStream;
import so.swing.IconResourcer;
import so.swing.KButton;
import so.swing.KPopupBox;
import so.swing.KTextField;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asytar.tariff.C_Tar;
import un.asytar.tariff.D_Tar;

public  class VP_NoteNationale extends KVisualPage implements C_Tar

{
  private String Title  ;
  private String onglet ;
  /**
   * Element code under NOT for the text pane. initFacets replaces null or empty with SEC2, and the
   * validate button maps it to an event number.
   */
  private String field ;
  
  /**
   * Element codes under NOT for the note code and description fields. initFacets replaces null or
   * empty values with CSE and DSE.
   */
  private String cod ;
  private String desc ;
  
   
  transient TariffTextPane Ftx_Info = new TariffTextPane() ;
   
  private transient KButton Btn_Back = null ;
  private transient KButton Btn_Validate = null ;
    
  private transient JScrollPane sp ;
  private transient KPopupBox Fld_Date = new KPopupBox() ;
  
  /**
   * Plain text fields that initFacets binds to the cod and desc elements.
   */
  private transient KTextField Fld_Note = new KTextField() ;
  private transient KTextField Fld_Description = new KTextField() ;

  public VP_NoteNationale() 
  { 
    super() ; 
    initVisualPage()       ; 
    initVisualControlsI18n() ;  
    
  }
   
  /**
   * All five strings are set before the init calls run.
   */
  public VP_NoteNationale(String Title,String onglet,String field,String cod,String desc)
  { 
    super() ; 
    this.Title  = Title  ;
    this.onglet = onglet ;
    
    this.field = field ;
    this.cod = cod ;
    this.desc = desc ;
    
    initVisualPage()       ; 
    initVisualControlsI18n() ;  
  }     
  
  
  /**
   * Returns the translated onglet key inside a 90-pixel HTML table cell, used as the page label.
   */
  public String getHumanName() 
  {
    return "<html>"
         +"<table width=\"90\"><td align=\"left\">"
         + lng(onglet)
         + "</td></table>"
         +"</html>" ;
  }

  public void initVisualPage()
  {                           
    setSize(1600,600) ;                   
  
    setBackgroundImage(IconResourcer.getIcon("img/Bg_Book.jpg"),3) ;
    setOpaque(false) ;

    setDefaultJLabelColor(Color.BLACK,new Color(255,153,0,44),false) ;
    setDefaultJLabelFont(new Font("Arial",Font.PLAIN,11)) ;
    setDefaultJLabelBorder(AWVisualTemplate.borders.get(0)) ;    
    
    setDefaultKTitleStripeColor(Color.WHITE,new Color(187,1,1,255),true) ;
    setDefaultKTitleStripeFont(new Font("Arial",Font.BOLD,12)) ;
    setDefaultKTitleStripeBorder(AWVisualTemplate.borders.get(0)) ;    
      
    setDefaultJTextFieldColor(Color.BLACK,Color.WHITE,true) ; 
    setDefaultJTextFieldFont(new Font("Arial",Font.PLAIN,14)) ;
    setDefaultJTextFieldBorder(BorderFactory.createLineBorder(Color.BLACK, 1)) ; 
    setDefaultFocusedJTextFieldColor(new Color(75,98,132),new Color(219,219,250,255),true) ;    

  }
  
  public void initVisualControls()
  {
   
   addTitleStripe(50,4,800,24,lng(Title)) ;    
   
    // Back Button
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

    Btn_Back.setBounds(0,4,30,25);
    add(Btn_Back) ;
           
    // The scroll pane starts at y 140, below the code and description rows added further down at y
    // 80 and 110.
    sp = new JScrollPane(Ftx_Info) ;
    add(sp) ;

    sp.setBounds(30,140,820,500);
    sp.setOpaque(false) ;
    sp.getViewport().setOpaque(false)  ;

    // DATE 
    JLabel labelDate = new JLabel(lng("Query Date:")+" ") ;
    add(labelDate) ;
    labelDate.setBounds(20,50,100,18) ;

    Fld_Date.setBounds(150,50,95,20) ;
    add(Fld_Date) ;

    // Validate Button
    Btn_Validate = new KButton("OK_Green",lng("Execute")) ;
    
    Btn_Validate.addActionListener(new ActionListener()
	  {
      @Override
      public void actionPerformed(ActionEvent e)
	    {   
	  	  D_Tar  doc = (D_Tar )getDocument() ;

        // SEC2 gives 2737, CHP2 gives 2739 and OTH gives 2740. Any other field leaves event at 0,
        // and 0 is the value fired.
        int event = 0 ;
             if( field.equals("SEC2") ) event = 2737 ;
        else if( field.equals("CHP2") ) event = 2739 ;
        else if( field.equals("OTH") ) event = 2740 ;
                      
	      // Nothing is fired when documentVerify returns false.
	      if( doc.documentVerify() ) doc.fire(new KernelEvent(event)) ;
	    }
	  }) ;

    add(Btn_Validate) ;
    
    Btn_Validate.setBounds(855,4,30,25);
    
    
    // Labels sit at x 20 and their fields at x 150, lining up with the date row at y 50.
    JLabel labelCode = new JLabel(lng("Note Code:")+" ") ;
    labelCode.setBounds(20,80,100,18) ;
    add(labelCode) ;
    Fld_Note.setBounds(150,80,95,20) ;
    add(Fld_Note) ;
    JLabel labelDesc = new JLabel(lng("Note Description:")+" ") ;
    labelDesc.setBounds(20,110,100,18) ;
    add(labelDesc) ;
    Fld_Description.setBounds(150,110,300,20) ;
    add(Fld_Description) ;

  }
  
  protected boolean isBackgroundPaneUsed() { return true ; }  
  public void initFacets()
  {
    D_Tar doc = (D_Tar)getDocument() ;      

  	// These defaults must be set before the enable calls and facets below, because each of them
  	// passes cod, desc or field to de.
  	if( cod == null || cod.equals("")) cod = "CSE" ;
  	if( desc == null || desc.equals("")) desc = "DSE" ;
    
    if( field == null || field.equals("")) field = "SEC2" ;

    // Editing needs the exact operation class name Tariff Management. Otherwise all three elements
    // are disabled, the button is hidden and the pane becomes read-only. The two text fields are
    // not switched directly here; only their elements are.
    if( !doc.getOperationClassName().equals("Tariff Management")) 
    {
      Btn_Validate.setVisible(false) ;
      doc.ds("NOT").de(field).setEnabled(false) ;
      doc.ds("NOT").de(cod).setEnabled(false) ;
      doc.ds("NOT").de(desc).setEnabled(false) ;
      Ftx_Info.setViewMode(true) ;
    }
    else
    {
      Btn_Validate.setVisible(true) ;
      doc.ds("NOT").de(field).setEnabled(true) ;
      doc.ds("NOT").de(cod).setEnabled(true) ;
      doc.ds("NOT").de(desc).setEnabled(true) ;
      Ftx_Info.setViewMode(false) ;
    }

    addFacetDate(Fld_Date,doc.ds("IDE").de("DAT"),"Date") ;
    
    addFacet(Fld_Note, doc.ds("NOT").de(cod),KVisualDocument.fmt_AN35()) ;
    addFacet(Fld_Description, doc.ds("NOT").de(desc),KVisualDocument.fmt_AN35()) ;

    // The text pane gets the custom tariff text facet, while the code and description go through
    // addFacet with a format.
    VisualFacet facet3 = new VisualFacetTariffText(doc.ds("NOT").de(field),Ftx_Info);
    addVisualFacet(facet3) ;
  }

  public void initRules() 
  {
    Rule resizeFields = new R_ResizeFields() ;
    // The rule is registered on the current data set with the value 262.
    addRule(getCurrentDataSet(),resizeFields,262) ;
  }
   	
  private static String lng(String property)
  {
    return IntlObj.createMessage("un.asytar", property) ;
  }    

  /**
   * Keeps sp's origin and sets the width to page width minus x minus 320 and the height to page
   * height minus y minus 20. For a 1600 by 600 page with sp at 30,140, that gives 1250 by 440.
   */
  class R_ResizeFields extends Rule implements C_Tar
  {
    public void apply(KernelEvent e)
    {     
      Rectangle slate = VP_NoteNationale.this.getBounds() ;
      Rectangle r = sp.getBounds() ;
      r.width = slate.width - r.x - 320 ;
      r.height = slate.height - r.y - 20 ;
      sp.setBounds(r) ;
      
    }
  }
  
  /**
   * Makes the form found under the translated Customs Tariff name the selected form.
   */
  private void Back()
  {    
    VisualDocument vd = getVisualDocument()    ;
    VisualForm vf = vd.getForm(lng("Customs Tariff")) ; 

    vd.setSelectedForm(vf) ;
  }
  
  @Override
  public void saveDesktop(DesktopOutputStream sos) throws IOException
  {
    // loadDesktop reads Title, onglet, field, cod and then desc, after super, so both methods
    // must keep the same order.
    super.saveDesktop(sos); 
     
    sos.writeObject(Title);
    sos.writeObject(onglet);
    sos.writeObject(field);
    sos.writeObject(cod);
    sos.writeObject(desc);
  }

  @Override
  public void loadDesktop(DesktopInputStream sis) throws IOException, ClassNotFoundException
  {
    super.loadDesktop(sis);    
  
    // Reads five values, each cast to String, so a non-String object at any position throws
    // ClassCastException.
    Title  = (String) sis.readObject();
    onglet = (String) sis.readObject();
    field  = (String) sis.readObject();
    cod    = (String) sis.readObject();
    desc   = (String) sis.readObject();
  }

}
