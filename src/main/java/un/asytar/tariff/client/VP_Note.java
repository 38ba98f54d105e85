/*
 * Shows one note text of a tariff document in a scrollable text pane, with a query date field, a
 * back button and a validate button. The constructor strings give the title key, the tab label key
 * and the element code under the NOT data set that the text pane edits; saveDesktop writes these
 * three strings and loadDesktop restores them. initFacets binds the controls to the document and
 * allows editing only when the operation class name is exactly "Tariff HS Management". Pressing
 * validate runs documentVerify and, if it passes, fires a kernel event whose number depends on the
 * element code. A resize rule stretches the scroll pane as the page changes size.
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

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asytar.tariff.C_Tar;
import un.asytar.tariff.D_Tar;

public  class VP_Note extends KVisualPage implements C_Tar

{  
  /**
   * Message key that lng translates for the title stripe. It stays null after the no-argument
   * constructor unless loadDesktop sets it.
   */
  private String Title  ;
  private String onglet ;
  /**
   * Element code under NOT that the text pane is bound to. initFacets replaces null or empty with
   * SEC, and the validate button maps it to an event number.
   */
  private String field ;
   
  /**
   * The note text itself. initFacets switches it between view mode and edit mode.
   */
  transient TariffTextPane Ftx_Info = new TariffTextPane() ;
   
  private transient KButton Btn_Back = null ;
  private transient KButton Btn_Validate = null ;
    
  private transient JScrollPane sp ;
  private transient KPopupBox Fld_Date = new KPopupBox() ;
  
  public VP_Note() 
  { 
    super() ; 
    initVisualPage()       ; 
    initVisualControlsI18n() ;  
    
  }
   
  /**
   * The strings are assigned before the init calls, so they are already set when those calls run.
   */
  public VP_Note(String Title,String onglet,String field)
  { 
    super() ; 
    this.Title  = Title  ;
    this.onglet = onglet ;
    this.field = field ;
    initVisualPage()       ; 
    initVisualControlsI18n() ;  
  }     
  
  
  /**
   * Puts the translated onglet key in a left-aligned HTML table cell 90 pixels wide, used as the
   * page label.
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
    setDefaultJLabelFont(new Font("Arial", Font.BOLD,11)) ;
    setDefaultJLabelBorder(AWVisualTemplate.borders.get(0)) ;    
    
    setDefaultKTitleStripeColor(Color.WHITE,new Color(1,4,131,255),true) ;
    setDefaultKTitleStripeFont(new Font("Arial",Font.BOLD,12)) ;
    setDefaultKTitleStripeBorder(AWVisualTemplate.borders.get(0)) ;    
      
    setFont(new Font("Arial",Font.BOLD,20)) ;
    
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
           
    Ftx_Info.setFont(new Font("Arial",Font.PLAIN ,16)) ;
    sp = new JScrollPane(Ftx_Info) ;
    add(sp) ;

    sp.setBounds(30,86,820,500);
    sp.setOpaque(false) ;
    sp.getViewport().setOpaque(false)  ;

    // DATE 
    JLabel labelDate = new JLabel(lng("Query Date:")+" ") ;
    add(labelDate) ;
    labelDate.setBounds(20,50,100,18) ;

    Fld_Date.setBounds(120,50,95,20) ;
    add(Fld_Date) ;

    // Validate Button
    Btn_Validate = new KButton("OK_Green",lng("Execute")) ;
    
    Btn_Validate.addActionListener(new ActionListener()
	  {
      @Override
      public void actionPerformed(ActionEvent e)
	    {   
	      D_Tar  doc = (D_Tar )getDocument() ;
	      
	      // Any field other than SEC or CHP leaves event at 0, and 0 is the value fired.
	      int event = 0 ;
             if( field.equals("SEC") ) event = 2736 ;
        else if( field.equals("CHP") ) event = 2738 ;   
                       
        // Nothing is fired when documentVerify returns false.
        if( doc.documentVerify() ) doc.fire(new KernelEvent(event)) ;
 	    }
	  }) ;

    add(Btn_Validate) ;
   
    Btn_Validate.setBounds(855,4,30,25);

  }
  
  protected boolean isBackgroundPaneUsed() { return true ; }  
  public void initFacets()
  {
    D_Tar doc = (D_Tar)getDocument() ;      

    // This default must come before the enable calls and the facet below, because each of them
    // passes field to de.
    if( field == null || field.equals("")) field = "SEC" ;

    // Any other operation class gets a read-only page: the button is hidden, the element is
    // disabled and the pane is put in view mode.
    if( !doc.getOperationClassName().equals("Tariff HS Management")) 
    {
      Btn_Validate.setVisible(false) ;
      doc.ds("NOT").de(field).setEnabled(false) ;
      Ftx_Info.setViewMode(true) ;
    }
    else
    {
      Btn_Validate.setVisible(true) ;
      doc.ds("NOT").de(field).setEnabled(true) ;
      Ftx_Info.setViewMode(false) ;
    }

    addFacetDate(Fld_Date,doc.ds("IDE").de("DAT"),"Date") ;

    VisualFacet facet1 = new VisualFacetTariffText(doc.ds("NOT").de(field),Ftx_Info);
    addVisualFacet(facet1) ;
  }

  public void initRules() 
  {
    Rule resizeFields = new R_ResizeFields() ;
    // Registers the resize rule on the current data set with the value 262.
    addRule(getCurrentDataSet(),resizeFields,262) ;
  }
   	
  private static String lng(String property)
  {
    return IntlObj.createMessage("un.asytar", property) ;
  }    

  /**
   * A non-static inner rule, so it can read the page bounds and sp. It keeps the scroll pane's x
   * and y, sets the width to page width minus x minus 320, and sets the height to page height
   * minus y minus 20. For a 1600 by 600 page with sp at 30,86, that gives 1250 by 494.
   */
  class R_ResizeFields extends Rule implements C_Tar
  {
    public void apply(KernelEvent e)
    {     
      Rectangle slate = VP_Note.this.getBounds() ;
      Rectangle r = sp.getBounds() ;
      r.width = slate.width - r.x - 320 ;
      r.height = slate.height - r.y - 20 ;
      sp.setBounds(r) ;
      
    }
  }
  
  /**
   * Looks up the form under the translated Customs Tariff name and makes it the selected form of
   * the visual document.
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
    // loadDesktop reads Title, onglet and then field, after super, so both methods must keep the
    // same order.
    super.saveDesktop(sos); 
     
    sos.writeObject(Title);
    sos.writeObject(onglet);
    sos.writeObject(field);
  }

  @Override
  public void loadDesktop(DesktopInputStream sis) throws IOException, ClassNotFoundException
  {
    super.loadDesktop(sis);    
  
    // Each value is cast to String, so a non-String object at that position throws
    // ClassCastException.
    Title  = (String) sis.readObject();
    onglet = (String) sis.readObject();
    field  = (String) sis.readObject();
  }

}
