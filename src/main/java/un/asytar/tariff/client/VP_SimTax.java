/*
 * Builds a fixed-layout Swing page that simulates import taxation for one commodity code and binds
 * every field to a data element of the D_Tar document. The constructor first sets page-wide
 * styling in initVisualPage and then calls initVisualControlsI18n. initVisualControls places the
 * buttons, captions and fields at absolute positions. initFacets binds the fields to the header,
 * the eight tax lines, the total and the twenty attached-document entries of the document returned
 * by getDocument, so that document must be available before it runs. initRules disables the fields
 * that only display data. The search button checks the commodity code, fires two kernel events and
 * then locks the code, while the back button switches to another form of the same visual document.
 */
package un.asytar.tariff.client;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.VisualDocument;
import so.kernel.client.VisualForm;
import so.kernel.client.elf.ElfField;
import so.kernel.client.elf.ElfVisualPage;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.swing.IconResourcer;
import so.swing.KButton;
import so.swing.KOptionPane;
import so.swing.KPopupBox;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asytar.tariff.C_Tar;
import un.asytar.tariff.DS_Att;
import un.asytar.tariff.DS_Tax;
import un.asytar.tariff.D_Tar;

public class VP_SimTax extends ElfVisualPage implements C_Tar
{
  private transient ElfField Fld_NameDoc        = elfFieldPool.getElfField();  
  private transient KButton Btn_Back            = null;
  private transient KButton Btn_Look_Tax 	= null;
  
  
  transient int index;
  
  /**
   * Header inputs of the simulation. initFacets binds each one to an element under the TAX data
   * set, except Fld_TarAttachDoc (TAR.ATT) and Fld_CountryLast (GEN.FLD).
   */
  private transient ElfField Fld_1b         	= elfFieldPool.getElfField();
  private transient ElfField Fld_TypDec         = elfFieldPool.getElfField();
  private transient ElfField Fld_TarAttachDoc   = elfFieldPool.getElfField();  
  private transient ElfField Fld_Nomenclature	= elfFieldPool.getElfField();
  private transient ElfField Fld_Pro		= elfFieldPool.getElfField();
  private transient ElfField Fld_Cty		= elfFieldPool.getElfField();
  private transient ElfField Fld_CtyExp 	= elfFieldPool.getElfField();
  private transient ElfField Fld_Invoice	= elfFieldPool.getElfField();
  private transient ElfField Fld_CusVal		= elfFieldPool.getElfField();
  private transient ElfField Fld_WGT		= elfFieldPool.getElfField();
  private transient ElfField Fld_StsUnit	= elfFieldPool.getElfField();
  private transient ElfField Fld_StsUnit1       = elfFieldPool.getElfField();
  private transient ElfField Fld_StsUnit2       = elfFieldPool.getElfField();
  private transient ElfField Fld_AddCod		= elfFieldPool.getElfField();
  private transient ElfField Fld_PrefCod	= elfFieldPool.getElfField();
  private transient ElfField Fld_CountryLast	= elfFieldPool.getElfField();
  private transient ElfField Fld_Curr		= elfFieldPool.getElfField();
  private transient ElfField Fld_Rate		= elfFieldPool.getElfField();
  private transient ElfField Fld_CodeUnit	= elfFieldPool.getElfField();
  private transient ElfField Fld_CodeUnit1	= elfFieldPool.getElfField();
  private transient ElfField Fld_CodeUnit2	= elfFieldPool.getElfField();
    
  /**
   * Description companions of the coded header fields. Each one is bound to the DSC element next
   * to the matching COD element.
   */
  private transient ElfField Fld_NomenclatureDes= elfFieldPool.getElfField();
  private transient ElfField Fld_ProDes		= elfFieldPool.getElfField();    
  private transient ElfField Fld_CtyDes		= elfFieldPool.getElfField();
  private transient ElfField Fld_CtyDesExp 	= elfFieldPool.getElfField();
  private transient ElfField Fld_AddCodDes	= elfFieldPool.getElfField();
  private transient ElfField Fld_PrefCodDes	= elfFieldPool.getElfField();
  private transient ElfField Fld_CurrDes	= elfFieldPool.getElfField();
  private transient ElfField Fld_CodeUnitDes	= elfFieldPool.getElfField();
  
  private transient KButton Btn_Search = null;

  
  /**
   * Tax grid cells, named by column letter and row number. The letters a to e hold code, base,
   * rate, amount and method of payment, so Fld_47c3 is the rate of row 3. Row n is bound to entry
   * at(n) of TAX.LIN in initFacets.
   */
  private transient ElfField Fld_47a1 = elfFieldPool.getElfField();
  private transient ElfField Fld_47b1 = elfFieldPool.getElfField();
  private transient ElfField Fld_47c1 = elfFieldPool.getElfField();
  private transient ElfField Fld_47d1 = elfFieldPool.getElfField();
  private transient ElfField Fld_47e1 = elfFieldPool.getElfField();
  private transient ElfField Fld_Ba    = elfFieldPool.getElfField();  
  
  private transient ElfField Fld_47a2 = elfFieldPool.getElfField();
  private transient ElfField Fld_47b2 = elfFieldPool.getElfField();
  private transient ElfField Fld_47c2 = elfFieldPool.getElfField();
  private transient ElfField Fld_47d2 = elfFieldPool.getElfField();
  private transient ElfField Fld_47e2 = elfFieldPool.getElfField();
   
  private transient ElfField Fld_47a3 = elfFieldPool.getElfField();
  private transient ElfField Fld_47b3 = elfFieldPool.getElfField();
  private transient ElfField Fld_47c3 = elfFieldPool.getElfField();
  private transient ElfField Fld_47d3 = elfFieldPool.getElfField();
  private transient ElfField Fld_47e3 = elfFieldPool.getElfField();
     
  private transient ElfField Fcx_Bc   = elfFieldPool.getElfField();  
   
  private transient ElfField Fld_47a4 = elfFieldPool.getElfField();
  private transient ElfField Fld_47b4 = elfFieldPool.getElfField();
  private transient ElfField Fld_47c4 = elfFieldPool.getElfField();
  private transient ElfField Fld_47d4 = elfFieldPool.getElfField();
  private transient ElfField Fld_47e4 = elfFieldPool.getElfField();
  private transient ElfField Fld_Be   = elfFieldPool.getElfField();
  private transient ElfField Fld_Be2  = elfFieldPool.getElfField();
  private transient ElfField Fld_Bg   = elfFieldPool.getElfField();   
   
  private transient ElfField Fld_47a5 = elfFieldPool.getElfField();
  private transient ElfField Fld_47b5 = elfFieldPool.getElfField();
  private transient ElfField Fld_47c5 = elfFieldPool.getElfField();
  private transient ElfField Fld_47d5 = elfFieldPool.getElfField();
  private transient ElfField Fld_47e5 = elfFieldPool.getElfField();
  private transient ElfField Fld_Bi   = elfFieldPool.getElfField();
  private transient ElfField Fld_Bj   = elfFieldPool.getElfField();
  private transient ElfField Fld_Bl   = elfFieldPool.getElfField();  
  
  private transient ElfField Fld_47a6 = elfFieldPool.getElfField();
  private transient ElfField Fld_47b6 = elfFieldPool.getElfField();
  private transient ElfField Fld_47c6 = elfFieldPool.getElfField();
  private transient ElfField Fld_47d6 = elfFieldPool.getElfField();
  private transient ElfField Fld_47e6 = elfFieldPool.getElfField();
  private transient ElfField Fld_Bn   = elfFieldPool.getElfField();
  private transient ElfField Fld_Bp   = elfFieldPool.getElfField();
  
  private transient ElfField Fld_47a7 = elfFieldPool.getElfField();
  private transient ElfField Fld_47b7 = elfFieldPool.getElfField();
  private transient ElfField Fld_47c7 = elfFieldPool.getElfField();
  private transient ElfField Fld_47d7 = elfFieldPool.getElfField();
  private transient ElfField Fld_47e7 = elfFieldPool.getElfField();
  private transient ElfField Fld_Br   = elfFieldPool.getElfField();   
   
  private transient ElfField Fld_47a8 = elfFieldPool.getElfField();
  private transient ElfField Fld_47b8 = elfFieldPool.getElfField();
  private transient ElfField Fld_47c8 = elfFieldPool.getElfField();
  private transient ElfField Fld_47d8 = elfFieldPool.getElfField();
  private transient ElfField Fld_47e8 = elfFieldPool.getElfField();

  /**
   * Holds the sum of the tax lines. It is bound to TAX.TOT and placed under the amount column of
   * the grid.
   */
  private transient ElfField Fld_47tot = elfFieldPool.getElfField();  
  
  /**
   * Holds the query date. addFacetDate binds it to IDE.DAT, and initRules disables it, so the user
   * cannot edit it from this page.
   */
  private transient KPopupBox Fld_Date = new KPopupBox();
  

  
  
  /**
   * Twenty code and name pairs for attached documents. Pair n is bound to entry at(n) of ATD.DOC,
   * and initRules disables every pair.
   */
  private transient ElfField Fld_AttCod1   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttNam1   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttCod2   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttNam2   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttCod3   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttNam3   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttCod4   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttNam4   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttCod5   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttNam5   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttCod6   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttNam6   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttCod7   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttNam7   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttCod8   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttNam8   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttCod9   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttNam9   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttCod10   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttNam10   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttCod11   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttNam11   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttCod12   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttNam12   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttCod13   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttNam13   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttCod14  	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttNam14   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttCod15   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttNam15   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttCod16   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttNam16   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttCod17   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttNam17   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttCod18   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttNam18   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttCod19  	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttNam19  	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttCod20   	= elfFieldPool.getElfField();
  private transient ElfField Fld_AttNam20   	= elfFieldPool.getElfField();  
    

  /**
   * Runs initVisualPage first, so the page-wide size, borders, colours and fonts are already set
   * when initVisualControlsI18n is called.
   */
  public VP_SimTax() 
  {
    super();
    initVisualPage();
    initVisualControlsI18n();
  }

  /**
   * Returns the localized page title, which is the same text shown in the title stripe.
   */
  public String getHumanName()
  {
    return lng("Tariff Expert");
  }  
  
// ---------------------------------------------------------------
//                   InitVisual methods
// ---------------------------------------------------------------  
  
  // Init the visual page
  public void initVisualPage()
  {
    // Sizes the page to 1100 by 800 to hold the absolute layout. The widest parts end near x 1055
    // (the attachment backdrop, 615 + 440), and the lowest parts end at y 655 (tax backdrop, 455 +
    // 200).
    setSize(1100, 800);
    
    // Draws the book background image and makes the page non-opaque, so the background is not
    // painted over.
    setBackgroundImage(IconResourcer.getIcon("img/Bg_Book.jpg"),3);
    setOpaque(false);
    
    // Styles the title stripe used by addTitleStripe in initVisualControls: white text on dark
    // red, bold Arial 12 and template border 0.
    setDefaultKTitleStripeColor(Color.WHITE,new Color(187,1,1,255),true);
    setDefaultKTitleStripeFont(new Font("Arial",Font.BOLD,12));
    setDefaultKTitleStripeBorder(AWVisualTemplate.borders.get(0));
    
    setDefaultPageBorder(underlineFieldBorder);
    
    // Defines the text field palette for each state, picking template borders 0 to 4. Normal
    // fields are light grey, error fields red, warning fields yellow and focused fields light
    // blue.
    setDefaultFocusedJTextFieldColor(new Color(0,0,51,255), new Color(222,222,253,255), true);
    setDefaultJTextFieldBorder(AWVisualTemplate.borders.get(1));
    setDefaultJTextFieldColor(new Color(0,0,51,255), new Color(235,233,237,255), false);
    setDefaultErrorJTextFieldBorder(AWVisualTemplate.borders.get(2));
    setDefaultErrorJTextFieldColor(new Color(0,0,51,255), new Color(255,159,159,255), false);
    setDefaultWarningJTextFieldBorder(AWVisualTemplate.borders.get(3));
    setDefaultWarningJTextFieldColor(new Color(0,0,51,255), new Color(255,255,153,255), false);
    setDefaultFocusedJTextFieldBorder(AWVisualTemplate.borders.get(4));
    setDefaultFocusedErrorJTextFieldBorder(AWVisualTemplate.borders.get(4));
    // Focused error and focused warning fields share border 4 and the same pink background, so the
    // two states look the same while the field has focus.
    setDefaultFocusedErrorJTextFieldColor(new Color(0,0,51,255), new Color(247,210,247,255), true);
    setDefaultFocusedWarningJTextFieldBorder(AWVisualTemplate.borders.get(4));
    setDefaultFocusedWarningJTextFieldColor(new Color(0,0,51,255), new Color(247,210,247,255), true);    

    setDefaultJTextFieldFont(new Font("Arial",Font.BOLD,11));
    setDefaultJLabelFont(new Font("Arial",Font.BOLD,11));

    // Captions are dark green bold Arial 11 and use the same border 0 as the title stripe.
    setDefaultJLabelColor(new Color(0,0x5b,0x39),Color.black,false);
    setDefaultJLabelBorder(AWVisualTemplate.borders.get(0));
    
  }  
  
  
    // Init the visitual controls
  public void initVisualControls()
  {
  
  	// Pushes the whole tax grid down 50 pixels. The grid header sits at y 455 and its rows run
  	// from 472 to 605 in 19 pixel steps. The total sits at 633 and its caption at 637.
  	final int shift_50 = 50;
  
    
    // Goes back to the tariff form through Back() when pressed.
    Btn_Back = new KButton()
    {
	 public void actionPerformed(ActionEvent e)
	  {
	   	 Back();
	  }
    };
    // Icon paths go through lng, so each path comes from the un.asytar message bundle. The icon
    // files can therefore differ by language.
    Btn_Back.setPressedIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue_Pressed.gif")));
    Btn_Back.setRolloverIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue_Rollover.gif")));    
    Btn_Back.setIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue.gif")));    
    add(Btn_Back);
    Btn_Back.setBounds(0, 4, 30, 25);       

    
    // Runs the simulation. It stops with an error dialog if the code is too short or is not found,
    // and otherwise fires the calculation event and locks the code field.
    Btn_Search = new KButton()            
    {
	public void actionPerformed(ActionEvent e)
        {
                D_Tar doc = (D_Tar)getDocument();
               
                // Works out the minimum code length as the PRC value at the top of the document
                // plus 8. For example, PRC 2 requires at least 10 characters, so a 9-character
                // code shows the first error dialog. This PRC is not the TAX.TYP.PRC element bound
                // to Fld_1b.
                int type_tariff = doc.de("PRC").getInt(0)+8;

                //if not complete code -> error
		if (doc.ds("TAX").ds("COM").de("COD").getString("").length() < type_tariff)
                { 
                  KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),lng("The taxation simulation cannot be done for this commodity code!"), lng("System Error Message"), JOptionPane.ERROR_MESSAGE);				      				                  
                  return;
                }

                // Copies the commodity code into IDE.NAM before firing event 3033, so the value is
                // in the document when that event's listeners run.
                doc.ds("IDE").de("NAM").setString(doc.ds("TAX").ds("COM").de("COD").getString(""));
                // FLG is read right after this call. It reflects the lookup only if the listeners
                // of event 3033 set it before fire returns.
                doc.fire(new KernelEvent(doc, 3033));
                // A false FLG means the commodity code was not found. In that case the page shows
                // the error, leaves the code editable and skips event 3528.
                if(!doc.ds("TAX").de("FLG").getBoolean())//If not found the NOMENCLATURE
                {
                  KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),lng("No such commodity code found!"), lng("System Error Message"), JOptionPane.ERROR_MESSAGE);				      				                  
                  return;		
                }

                // Fires event 3528 only after both checks pass.
                doc.fire(new KernelEvent(doc, 3528));  
                // Locks the commodity code element after a successful run, so the computed figures
                // stay tied to the code that produced them.
                doc.ds("TAX").ds("COM").de("COD").setEnabled(false);                                 
            
	}            
    };
    // All three button states use the same image, so the button shows no visual change on rollover
    // or press.
    Btn_Search.setIcon(IconResourcer.getLngIcon(lng("img/calcul.jpg")));  
    Btn_Search.setPressedIcon(IconResourcer.getLngIcon(lng("img/calcul.jpg")));  
    Btn_Search.setRolloverIcon(IconResourcer.getLngIcon(lng("img/calcul.jpg")));
    Btn_Search.setBounds(370, 36, 30,25);
    add(Btn_Search);           
    
    // Starts the title stripe at x 50, which leaves room for the 30-pixel back button at x 0.
    addTitleStripe(50,4,1000,24,lng("Tariff Expert"));    
    
    // This overload of add places a caption only. The overload that also takes a field places an
    // input together with its accessible label.
    add(10, 39,128,18, lng("Commodity Code"));
    add(10, 69,141,18, lng("Commodity Description"));
    add(10, 105,150,18, lng("Model of Declaration"));
    add(10, 136,152,18, lng("Cust. Proced. Description"));
    add(621, 110,120,18, lng("Attached document"));    
 
    add(10, 165,134,18, lng("Country of origin code"));
    add(358, 165,140,18, lng("Exp. country Code"));

    add(10, 196,130,18, lng("Country of origin name"));
    add(358, 196,140,18, lng("Exp. country Name"));
      
    add(10, 227,85,18, lng("Invoice value"));    
    add(10, 257,150,18, lng("Customs value (NCY)"));    
    add(10, 287,150,18, lng("Net weight (Kg)"));    
    
    add(10, 322,150,18, lng("Supplementary Units"));
    add(10, 357,153,18, lng("Unit of measurement"));    
    add(10, 392,150,18, lng("Supplementary Units #1"));    
    add(10, 427,153,18, lng("Unit of measurement #1"));    
 
    // Column headings of the tax grid share the shifted y 455 and are aligned with the cell x
    // positions added further down.
    add(84, 405+shift_50+0,100,18, lng("Type"));    
    add(142, 405+shift_50+0,100,18, lng("Tax base"));
    add(358, 105,164,18, lng("Procedure Code"));  
    add(358, 227,55,18, lng("Currency"));   
    add(358, 257,44,18, lng("Rate"));
    add(358, 287,150,18, lng("Country of last provenance"));

    add(358, 322,113,18, lng("Preference code"));    
    add(358, 392,113,18, lng("Suppl #2"));    
    add(358, 427,113,18, lng("UOM #2"));
    
    add(279, 405+shift_50+0,100,18, lng("Rate"));    
    add(386, 405+shift_50+0,100,18, lng("Amount"));    
    add(485, 405+shift_50+0,100,18, lng("MP"));
      
    add(268, 587+shift_50+0,100,18, lng("Total Amount"));  
    
    
    add(621, 182,200,18, lng("Code"));
    add(679, 182,200,18, lng("Attached document Description"));    
    
    // Puts the query date in the top right corner: its caption ends at 939 and the popup box
    // starts at 940.
    add(840, 42,99,18, lng("Query Date"));    
    Fld_Date.setBounds(940, 42,95,20);
    add(Fld_Date);        
 
    // The commodity code input ends at x 317, left of the search button at 370, on the same row.
    add(167, 36,150,20, Fld_Nomenclature,lng("Commodity Code"));
    // Fld_TypDec and Fld_1b sit side by side at x 169 and 199, matching the two columns that
    // initFacets fills together from one lookup.
    add(169, 100,30,20, Fld_TypDec,lng("Model of Declaration"));    
    add(199, 100,15,20, Fld_1b,lng("Type of Procedure"));
    add(169, 65,879,20, Fld_NomenclatureDes,lng("Commodity Description"));   
    add(169, 133,396,20, Fld_ProDes,lng("Customs Procedure Name"));    
     
    add(169, 165,85,20, Fld_Cty,lng("Country of origin"));
    add(465, 165,100,20, Fld_CtyExp,lng("Country of export"));    
    add(169, 196,150,20, Fld_CtyDes,lng("Country of origin name"));
    add(465, 196,100,20, Fld_CtyDesExp,lng("Country of export name"));    
         
    add(169, 227,150,20, Fld_Invoice,lng("Invoice value"));  
    add(169, 257,150,20, Fld_CusVal,lng("Customs Value (NCY)"));  
    add(169, 287,150,20, Fld_WGT,lng("Net weight"));  
    
    add(169, 322,150,20, Fld_StsUnit,lng("Supplementary Units"));
    add(169, 357,153,20, Fld_CodeUnit,lng("Unit of measurement")); 
    add(169, 392,150,20, Fld_StsUnit1,lng("Suppl. #1"));    
    add(169, 424,153,20, Fld_CodeUnit1,lng("Uom #1"));
            
    // Each grid row places the code, base and rate cells at x 84, 132 and 252. The amount and
    // method of payment cells are added later at x 369 and 486, on the same 19-pixel rows.
    add(84, 422+shift_50+0,36,18, Fld_47a1 ,lng("Duty - Tax code         (tax  1)"));  
    add(132, 422+shift_50+0,105,18, Fld_47b1,lng("Duty - Tax base amount  (tax  1)"));  
    add(252, 422+shift_50+0,104,18, Fld_47c1,lng("Duty - Tax rate         (tax  1)"));  
 
    add(84, 441+shift_50+0,36,18, Fld_47a2 ,lng("Duty - Tax code         (tax  2)"));  
    add(132, 441+shift_50+0,105,18, Fld_47b2,lng("Duty - Tax base amount  (tax  2)"));  
    add(252, 441+shift_50+0,104,18, Fld_47c2,lng("Duty - Tax rate         (tax  2)"));  
    
    add(84, 460+shift_50+0,36,18, Fld_47a3 ,lng("Duty - Tax code         (tax  3)"));  
    add(132, 460+shift_50+0,105,18, Fld_47b3,lng("Duty - Tax base amount  (tax  3)"));  
    add(252, 460+shift_50+0,104,18, Fld_47c3,lng("Duty - Tax rate         (tax  3)"));      
        
    add(84, 479+shift_50+0,36,18, Fld_47a4 ,lng("Duty - Tax code         (tax  4)"));  
    add(132, 479+shift_50+0,105,18, Fld_47b4,lng("Duty - Tax base amount  (tax  4)"));  
    add(252, 479+shift_50+0,104,18, Fld_47c4,lng("Duty - Tax rate         (tax  4)"));  

    add(84, 498+shift_50+0,36,18, Fld_47a5 ,lng("Duty - Tax code         (tax  5)"));  
    add(132, 498+shift_50+0,105,18, Fld_47b5,lng("Duty - Tax base amount  (tax  5)"));  
    add(252, 498+shift_50+0,104,18, Fld_47c5,lng("Duty - Tax rate         (tax  5)"));  

    add(84, 517+shift_50+0,36,18, Fld_47a6 ,lng("Duty - Tax code         (tax  6)"));  
    add(132, 517+shift_50+0,105,18, Fld_47b6,lng("Duty - Tax base amount  (tax  6)"));  
    add(252, 517+shift_50+0,104,18, Fld_47c6,lng("Duty - Tax rate         (tax  6)"));  

    add(84, 536+shift_50+0,36,18, Fld_47a7 ,lng("Duty - Tax code         (tax  7)"));  
    add(132, 536+shift_50+0,105,18, Fld_47b7,lng("Duty - Tax base amount  (tax  7)"));  
    add(252, 536+shift_50+0,104,18, Fld_47c7,lng("Duty - Tax rate         (tax  7)"));  
     
    add(84, 555+shift_50+0,36,18, Fld_47a8 ,lng("Duty - Tax code         (tax  8)"));  
    add(132, 555+shift_50+0,105,18, Fld_47b8,lng("Duty - Tax base amount  (tax  8)"));  
    add(252, 555+shift_50+0,104,18, Fld_47c8,lng("Duty - Tax rate         (tax  8)"));      
  
    add(477, 100,50,20, Fld_Pro,lng("Customs Procedure Code")); 
    add(418, 220,37,20, Fld_Curr,lng("Currency"));  
    add(418, 257,147,20, Fld_Rate,lng("Rate"));  
    add(468, 220,97,20, Fld_CurrDes,lng("Currency Description"));  
    
    add(358, 350,200,21, Fld_PrefCodDes,lng("Preference Description")); 

    add(418, 392,150,21, Fld_StsUnit2,lng("Suppl #2"));  
    add(418, 427,150,21, Fld_CodeUnit2,lng("Uom #2")); 
     
    // Amount cells are 108 pixels wide and end at 477, just before the 15-pixel method of payment
    // cell at 486.
    add(369, 422+shift_50+0,108,18, Fld_47d1,lng("Duty - Tax amount       (tax  1)"));  
    add(486, 422+shift_50+0,15,18, Fld_47e1 ,lng("MP - Method of payment  (tax  1)"));
    add(486, 441+shift_50+0,15,18, Fld_47e2 ,lng("MP - Method of payment  (tax  2)"));
    add(369, 441+shift_50+0,108,18, Fld_47d2,lng("Duty - Tax amount       (tax  2)")); 
    
    add(369, 460+shift_50+0,108,18, Fld_47d3,lng("Duty - Tax amount       (tax  3)")); 
    add(486, 460+shift_50+0,15,18, Fld_47e3 ,lng("MP - Method of payment  (tax  3)"));

    add(369, 479+shift_50+0,108,18, Fld_47d4,lng("Duty - Tax amount       (tax  4)")); 
    add(486, 479+shift_50+0,15,18, Fld_47e4 ,lng("MP - Method of payment  (tax  4)"));
    
    add(369, 498+shift_50+0,108,18, Fld_47d5,lng("Duty - Tax amount       (tax  5)")); 
    add(486, 498+shift_50+0,15,18, Fld_47e5 ,lng("MP - Method of payment  (tax  5)"));
    
    add(369, 517+shift_50+0,108,18, Fld_47d6,lng("Duty - Tax amount       (tax  6)")); 
    add(486, 517+shift_50+0,15,18, Fld_47e6 ,lng("MP - Method of payment  (tax  6)"));
    
    add(369, 536+shift_50+0,108,18, Fld_47d7,lng("Duty - Tax amount       (tax  7)")); 
    add(486, 536+shift_50+0,15,18, Fld_47e7 ,lng("MP - Method of payment  (tax  7)"));
    
    add(486, 555+shift_50+0,15,18, Fld_47e8 ,lng("MP - Method of payment  (tax  8)"));
    add(369, 555+shift_50+0,108,18, Fld_47d8,lng("Duty - Tax amount       (tax  8)"));

    // Puts the total at y 633 under the amount column. This is 28 pixels below the last row (605),
    // not the usual 19.
    add(369, 583+shift_50+0,108,18, Fld_47tot,lng("Total amount"));
    
    add(527, 100,40,20, Fld_AddCod,lng("Additional Code")); 
    
    add(621, 136,420,18, Fld_TarAttachDoc,lng("Attached document"));  
    
    // Moves all attachment rows up 9 pixels: code 1 sits at y 203 and code 20 at y 583, 20 pixels
    // apart. The description column at x 669 uses the same y values as the code column.
    final   int adj_tax = 9;
    
    add(621, 212-adj_tax,40,18, Fld_AttCod1 ,lng("Code 1"));
    add(621, 232-adj_tax,40,18, Fld_AttCod2 ,lng("Code 2"));
    add(621, 252-adj_tax,40,18, Fld_AttCod3 ,lng("Code 3"));
   
    add(669, 212-adj_tax,369,18, Fld_AttNam1 ,lng("Description 1"));
    add(669, 232-adj_tax,369,18, Fld_AttNam2 ,lng("Description 2"));
    add(669, 252-adj_tax,369,18, Fld_AttNam3 ,lng("Description 3"));

    // Fld_CountryLast uses adj_tax as well: 296 - 9 = 287, which lines it up with its caption at y
    // 287.
    add(530, 296-adj_tax,35,20, Fld_CountryLast,lng("Country of last provenance"));    
    add(465, 322,100,20, Fld_PrefCod,lng("Preference Code"));
    
    add(621, 272-adj_tax,40,18,  Fld_AttCod4 ,lng("Code 4"));
    add(621, 292-adj_tax,40,18,Fld_AttCod5 ,lng("Code 5"));
    add(621, 312-adj_tax,40,18,Fld_AttCod6 ,lng("Code 6"));
    
    add(669, 272-adj_tax,369,18,Fld_AttNam4 ,lng("Description 4"));
    add(669, 292-adj_tax,369,18, Fld_AttNam5 ,lng("Description 5"));
    add(669, 312-adj_tax,369,18, Fld_AttNam6 ,lng("Description 6"));

    add(621, 332-adj_tax,40,18,  Fld_AttCod7 ,lng("Code 7"));
    add(621, 352-adj_tax,40,18,  Fld_AttCod8 ,lng("Code 8"));
    add(621, 372-adj_tax,40,18,  Fld_AttCod9 ,lng("Code 9"));
    
    add(669, 332-adj_tax,369,18,Fld_AttNam7 ,lng("Description 7"));
    add(669, 352-adj_tax,369,18, Fld_AttNam8 ,lng("Description 8"));
    add(669, 372-adj_tax,369,18, Fld_AttNam9 ,lng("Description 9"));

    add(621, 392-adj_tax,40,18,  Fld_AttCod10 ,lng("Code 10"));
    add(621, 412-adj_tax,40,18,  Fld_AttCod11 ,lng("Code 11"));
    add(621, 432-adj_tax,40,18,  Fld_AttCod12 ,lng("Code 12"));
    
    add(669, 392-adj_tax,369,18,Fld_AttNam10 ,lng("Description 10"));
    add(669, 412-adj_tax,369,18, Fld_AttNam11 ,lng("Description 11"));
    add(669, 432-adj_tax,369,18, Fld_AttNam12 ,lng("Description 12")); 

    add(621, 452-adj_tax,40,18,  Fld_AttCod13 ,lng("Code 13"));
    add(621, 472-adj_tax,40,18,  Fld_AttCod14 ,lng("Code 14"));
    add(621, 492-adj_tax,40,18,  Fld_AttCod15 ,lng("Code 15"));

    add(669, 452-adj_tax,369,18,Fld_AttNam13 ,lng("Description 13"));
    add(669, 472-adj_tax,369,18, Fld_AttNam14 ,lng("Description 14"));
    add(669, 492-adj_tax,369,18, Fld_AttNam15 ,lng("Description 15"));
        
    add(621, 512-adj_tax,40,18,  Fld_AttCod16 ,lng("Code 16"));
    add(621, 532-adj_tax,40,18,  Fld_AttCod17 ,lng("Code 17"));
    add(621, 552-adj_tax,40,18,  Fld_AttCod18 ,lng("Code 18"));
    add(621, 572-adj_tax,40,18,  Fld_AttCod19 ,lng("Code 19"));
    add(621, 592-adj_tax,40,18,  Fld_AttCod20 ,lng("Code 20"));
    
    
    add(669, 512-adj_tax,369,18,Fld_AttNam16 ,lng("Description 16"));
    add(669, 532-adj_tax,369,18, Fld_AttNam17 ,lng("Description 17"));
    add(669, 552-adj_tax,369,18, Fld_AttNam18 ,lng("Description 18")); 
    add(669, 572-adj_tax,369,18, Fld_AttNam19 ,lng("Description 19"));
    add(669, 592-adj_tax,369,18, Fld_AttNam20 ,lng("Description 20")); 

    // Adds a faint backdrop (black at alpha 16 of 255) over the tax grid, covering x 54 to 544 and
    // y 455 to 655. It is added after the fields, so with standard Swing z-order it is painted
    // beneath them.
    final JLabel nice = new JLabel();
    nice.setBounds(54,405+shift_50+0, 490, 200);
    nice.setOpaque(true);
    nice.setBackground(new Color(0,0,0,16));
    add(nice);
    
    // Adds the same kind of backdrop behind the attached-document list. It spans y 178 to 655 and
    // so covers the header at 182 and the last row, which ends at 601.
    final JLabel tableau_atd = new JLabel();
    tableau_atd.setBounds(615,178,440,427+shift_50+0);
    tableau_atd.setOpaque(true);
    tableau_atd.setBackground(new Color(0,0,0,16));
    add(tableau_atd);

  }

    // Init the facets
    public void initFacets()
    {    
	// The date facet reads from doc.ds, while the other facets use the page's own ds. Both paths
	// must resolve to the same document for the bindings to agree.
	D_Tar doc = (D_Tar)getDocument();	

	// Holds the column specification for the model-of-declaration lookup. It is passed together
	// with an array of both Fld_TypDec and Fld_1b, so one selection from UN_MOD_TAB fills both
	// fields.
	final String multiple1="MOD_COD [U3] * 30; CP1_COD [N1] 15; MOD_DSC 300";

	addFacetText(Fld_Nomenclature, ds("TAX").ds("COM").de("COD"), "AN35");
	addFacetDate(Fld_Date, doc.ds("IDE").de("DAT"), "Date");
       
	addFacetText(Fld_NomenclatureDes, ds("TAX").ds("COM").de("DSC"), "AN35");
	
	addFacetHistorizeMultipleData(Fld_TypDec, ds("TAX").ds("TYP").de("DEC"), doc.htI18n("UN_MOD_TAB", 0),multiple1,new ElfField[]{Fld_TypDec,Fld_1b});
	addFacetText(Fld_1b, ds("TAX").ds("TYP").de("PRC"), "N1");	
        
        // Chains the restricted lookups. Procedure codes are filtered by TAX.TYP.PRC, and
        // additional codes are in turn filtered by the chosen TAX.CUS.COD, so each restriction
        // depends on the value bound just before it.
        addFacetHistorizeRestricted(Fld_Pro,ds("TAX").ds("CUS").de("COD"), doc.htI18n("UN_CP4_TAB", 0), "CP4_CODNAM",ds("TAX").ds("TYP").de("PRC"));  
      
	addFacetHistorizeRestricted(Fld_AddCod, ds("TAX").ds("CUS").ds("ADT").de("COD"),doc.htI18n("UN_CP4_CP3",1), "CP4_CP3NAM", ds("TAX").ds("CUS").de("COD"));
	// Fld_ProDes reads column 3 of UN_CP4_TAB, while Fld_Pro is restricted through the same
	// table's column 0. The country, currency and preference pairs below follow the same pattern
	// of column 0 for the code and column 3 for the description.
	addFacetHistorize(Fld_ProDes, ds("TAX").ds("CUS").de("DSC"), doc.htI18n("UN_CP4_TAB", 3),  " CP4_DSC 300");
	
	// The origin and export countries use identical lookups on UN_CTY_TAB but write to TAX.CTY and
	// TAX.CTY.EXPT respectively.
	addFacetHistorize(Fld_Cty, ds("TAX").ds("CTY").de("COD"), doc.htI18n("UN_CTY_TAB", 0), "CTY_COD [X3] * 30; CTY_DSC  200");	
	addFacetHistorize(Fld_CtyDes, ds("TAX").ds("CTY").de("DSC"), doc.htI18n("UN_CTY_TAB", 3), "CTY_DSC * 200");
  	addFacetHistorize(Fld_CtyExp, ds("TAX").ds("CTY").ds("EXPT").de("COD"), doc.htI18n("UN_CTY_TAB", 0), "CTY_COD [X3] * 30; CTY_DSC  200");
  	addFacetHistorize(Fld_CtyDesExp, ds("TAX").ds("CTY").ds("EXPT").de("DSC"), doc.htI18n("UN_CTY_TAB", 3), "CTY_DSC * 200");
    	
	// Value, weight and unit fields are numeric facets. Their formats are named FMU, RAT, WGT and
	// NMU.
	addFacetNumeric(Fld_Invoice, ds("TAX").de("INV"), "FMU");
	addFacetHistorize(Fld_Curr, ds("TAX").ds("CUR").de("COD"), doc.htI18n("UN_CUR_TAB", 0), "CUR_COD [X3] * 30; CUR_DSC  200");
	addFacetHistorize(Fld_CurrDes, ds("TAX").ds("CUR").de("DSC"), doc.htI18n("UN_CUR_TAB", 3), "CUR_DSC * 200");

	addFacetNumeric(Fld_CusVal, ds("TAX").ds("CUS").de("VAL"), "FMU");
	addFacetNumeric(Fld_Rate, ds("TAX").de("RAT"), "RAT");
	addFacetText(Fld_TarAttachDoc, ds("TAR").de("ATT"), "AN90");
	addFacetNumeric(Fld_WGT, ds("TAX").de("WGT"), "WGT");

	addFacetNumeric(Fld_StsUnit, ds("TAX").ds("STS").de("UNT"), "NMU");

	addFacetHistorize(Fld_CodeUnit, ds("TAX").ds("STS").ds("UOM").de("COD"), doc.htI18n("UN_UOM_TAB", 0),"UOM_COD");
	// This lookup writes to GEN.FLD rather than to an element under TAX, unlike the other header
	// inputs.
	addFacetHistorize(Fld_CountryLast, ds("GEN").de("FLD"), doc.htI18n("UN_CTY_TAB", 0), "CTY_COD [X3] * 30; CTY_DSC  200");
	
	addFacetHistorize(Fld_PrefCod, ds("TAX").ds("PRF").de("COD"), doc.htI18n("UN_PRF_TAB", 0), "PRF_COD * 100; PRF_DSC 300");
	addFacetHistorize(Fld_PrefCodDes,  ds("TAX").ds("PRF").de("DSC"), doc.htI18n("UN_PRF_TAB", 3), "PRF_DSC * 200");

	addFacetNumeric(Fld_StsUnit1, ds("TAX").ds("STS").de("UNT1"), "NMU");
	addFacetHistorize(Fld_CodeUnit1, ds("TAX").ds("STS").de("UOM1"), doc.htI18n("UN_UOM_TAB", 0),"UOM_COD");
	addFacetNumeric(Fld_StsUnit2, ds("TAX").ds("STS").de("UNT2"), "NMU");
	addFacetHistorize(Fld_CodeUnit2, ds("TAX").ds("STS").de("UOM2"), doc.htI18n("UN_UOM_TAB", 0),"UOM_COD"); 	


        // Binds the grid to TAX.LIN through 1-based indices 1 to 8. LIN must hold at least eight
        // entries castable to DS_Tax, or the lookups or casts fail.
        DataSet tax = doc.ds("TAX");    
            
                
        KNumberedSubDataSet sds_tax =  (KNumberedSubDataSet)tax.ds("LIN");
        final String formatTax="Taxes";
	DS_Tax lin   = null;
                
        // Each block rebinds lin to one entry and attaches its COD, BSE, RAT, AMT and MOP
        // elements. Base, rate and amount share the "Taxes" numeric format, and the code and
        // payment method use text formats UN3 and UN1.
        lin = (DS_Tax)sds_tax.at(1);              
        addFacetText(Fld_47a1, lin.de("COD"), "UN3");
        addFacetNumeric(Fld_47b1, lin.de("BSE"), formatTax);
        addFacetNumeric(Fld_47c1, lin.de("RAT"), formatTax);
        addFacetNumeric(Fld_47d1, lin.de("AMT"), formatTax);  
        addFacetText(Fld_47e1, lin.de("MOP"), "UN1");         
        
        lin = (DS_Tax)sds_tax.at(2);              
        addFacetText(Fld_47a2, lin.de("COD"), "UN3");
        addFacetNumeric(Fld_47b2, lin.de("BSE"), formatTax);
        addFacetNumeric(Fld_47c2, lin.de("RAT"), formatTax);
        addFacetNumeric(Fld_47d2, lin.de("AMT"), formatTax);
        addFacetText(Fld_47e2, lin.de("MOP"), "UN1");  
        
        lin = (DS_Tax)sds_tax.at(3);              
        addFacetText(Fld_47a3, lin.de("COD"), "UN3");
        addFacetNumeric(Fld_47b3, lin.de("BSE"), formatTax);
        addFacetNumeric(Fld_47c3, lin.de("RAT"), formatTax);
        addFacetNumeric(Fld_47d3, lin.de("AMT"), formatTax); 
        addFacetText(Fld_47e3, lin.de("MOP"), "UN1" ); 

        lin = (DS_Tax)sds_tax.at(4);              
        addFacetText(Fld_47a4, lin.de("COD"), "UN3");
        addFacetNumeric(Fld_47b4, lin.de("BSE"), formatTax);
        addFacetNumeric(Fld_47c4, lin.de("RAT"), formatTax);
        addFacetNumeric(Fld_47d4, lin.de("AMT"), formatTax); 
        addFacetText(Fld_47e4, lin.de("MOP"), "UN1" );  
          
        lin = (DS_Tax)sds_tax.at(5);              
        addFacetText(Fld_47a5, lin.de("COD"), "UN3");
        addFacetNumeric(Fld_47b5, lin.de("BSE"), formatTax);
        addFacetNumeric(Fld_47c5, lin.de("RAT"), formatTax);
        addFacetNumeric(Fld_47d5, lin.de("AMT"), formatTax); 
        addFacetText(Fld_47e5, lin.de("MOP"), "UN1" );  

        lin = (DS_Tax)sds_tax.at(6);              
        addFacetText(Fld_47a6, lin.de("COD"), "UN3");
        addFacetNumeric(Fld_47b6, lin.de("BSE"), formatTax);
        addFacetNumeric(Fld_47c6, lin.de("RAT"), formatTax);
        addFacetNumeric(Fld_47d6, lin.de("AMT"), formatTax);  
        addFacetText(Fld_47e6, lin.de("MOP"), "UN1" ); 
             
        lin = (DS_Tax)sds_tax.at(7);              
        addFacetText(Fld_47a7, lin.de("COD"), "UN3");
        addFacetNumeric(Fld_47b7, lin.de("BSE"), formatTax);
        addFacetNumeric(Fld_47c7, lin.de("RAT"), formatTax);
        addFacetNumeric(Fld_47d7, lin.de("AMT"), formatTax);
        addFacetText(Fld_47e7, lin.de("MOP"), "UN1" );   

        lin = (DS_Tax)sds_tax.at(8);              
        addFacetText(Fld_47a8, lin.de("COD"), "UN3");
        addFacetNumeric(Fld_47b8, lin.de("BSE"), formatTax);
        addFacetNumeric(Fld_47c8, lin.de("RAT"), formatTax);
        addFacetNumeric(Fld_47d8, lin.de("AMT"), formatTax);   
        addFacetText(Fld_47e8, lin.de("MOP"), "UN1" ); 
        
        // Uses the same "Taxes" format for the total as for the line amounts, so the figures
        // display alike.
        addFacetNumeric(Fld_47tot, tax.de("TOT"), formatTax);
        
        
        DataSet atd = doc.ds("ATD");
          
        // ATD.DOC must hold at least twenty DS_Att entries, indexed from 1, for the pairs below.
        KNumberedSubDataSet sds_atd =  (KNumberedSubDataSet)atd.ds("DOC");    

        // Disables the whole attached-document sub data set before binding, so the list is
        // read-only at the data level as well as through initRules.
        sds_atd.setEnabled(false);
       
        DS_Att att = null;     
        	
        // Each entry binds a 3-character code (AN3) and an 80-character name (AN80) to pair n of
        // the grid.
        att = (DS_Att)sds_atd.at(1);
        addFacetText(Fld_AttCod1, att.de("COD"), "AN3");
        addFacetText(Fld_AttNam1, att.de("NAM"), "AN80");
        
        att = (DS_Att)sds_atd.at(2);
        addFacetText(Fld_AttCod2, att.de("COD"), "AN3");
        addFacetText(Fld_AttNam2, att.de("NAM"), "AN80");
        
        att = (DS_Att)sds_atd.at(3);
        addFacetText(Fld_AttCod3, att.de("COD"), "AN3");
        addFacetText(Fld_AttNam3, att.de("NAM"), "AN80");
        
        att = (DS_Att)sds_atd.at(4);
        addFacetText(Fld_AttCod4, att.de("COD"), "AN3");
        addFacetText(Fld_AttNam4, att.de("NAM"), "AN80");
        
        att = (DS_Att)sds_atd.at(5);
        addFacetText(Fld_AttCod5, att.de("COD"), "AN3");
        addFacetText(Fld_AttNam5, att.de("NAM"), "AN80");
        
        att = (DS_Att)sds_atd.at(6);
        addFacetText(Fld_AttCod6, att.de("COD"), "AN3");
        addFacetText(Fld_AttNam6, att.de("NAM"), "AN80");
       
        att = (DS_Att)sds_atd.at(7);
        addFacetText(Fld_AttCod7, att.de("COD"), "AN3");
        addFacetText(Fld_AttNam7, att.de("NAM"), "AN80");
        
        att = (DS_Att)sds_atd.at(8);
        addFacetText(Fld_AttCod8, att.de("COD"), "AN3");
        addFacetText(Fld_AttNam8, att.de("NAM"), "AN80");
         
        att = (DS_Att)sds_atd.at(9);
        addFacetText(Fld_AttCod9, att.de("COD"), "AN3");
        addFacetText(Fld_AttNam9, att.de("NAM"), "AN80");
        
        att = (DS_Att)sds_atd.at(10);
        addFacetText(Fld_AttCod10, att.de("COD"), "AN3");
        addFacetText(Fld_AttNam10, att.de("NAM"), "AN80");
        
        att = (DS_Att)sds_atd.at(11);
        addFacetText(Fld_AttCod11, att.de("COD"), "AN3");
        addFacetText(Fld_AttNam11, att.de("NAM"), "AN80");
        
        att = (DS_Att)sds_atd.at(12);
        addFacetText(Fld_AttCod12, att.de("COD"), "AN3");
        addFacetText(Fld_AttNam12, att.de("NAM"), "AN80");
        
        att = (DS_Att)sds_atd.at(13);
        addFacetText(Fld_AttCod13, att.de("COD"), "AN3");
        addFacetText(Fld_AttNam13, att.de("NAM"), "AN80");
        
        att = (DS_Att)sds_atd.at(14);
        addFacetText(Fld_AttCod14, att.de("COD"), "AN3");
        addFacetText(Fld_AttNam14, att.de("NAM"), "AN80");
        
        att = (DS_Att)sds_atd.at(15);
        addFacetText(Fld_AttCod15, att.de("COD"), "AN3");
        addFacetText(Fld_AttNam15, att.de("NAM"), "AN80");     

        att = (DS_Att)sds_atd.at(16);
        addFacetText(Fld_AttCod16, att.de("COD"), "AN3");
        addFacetText(Fld_AttNam16, att.de("NAM"), "AN80");
        
        
        att = (DS_Att)sds_atd.at(17);
        addFacetText(Fld_AttCod17, att.de("COD"), "AN3");
        addFacetText(Fld_AttNam17, att.de("NAM"), "AN80");
        
        att = (DS_Att)sds_atd.at(18);
        addFacetText(Fld_AttCod18, att.de("COD"), "AN3");
        addFacetText(Fld_AttNam18, att.de("NAM"), "AN80");
                 
        
        att = (DS_Att)sds_atd.at(19);
        addFacetText(Fld_AttCod19, att.de("COD"), "AN3");
        addFacetText(Fld_AttNam19, att.de("NAM"), "AN80");
        
        att = (DS_Att)sds_atd.at(20);
        addFacetText(Fld_AttCod20, att.de("COD"), "AN3");
        addFacetText(Fld_AttNam20, att.de("NAM"), "AN80");
    }
    
    // Init rulez
    public void initRules()
    {    
	// Fld_1b is filled by the model-of-declaration lookup together with Fld_TypDec, so it is kept
	// read-only. Fld_TarAttachDoc only displays TAR.ATT.
	Fld_1b.setEnabled(false);
	Fld_TarAttachDoc.setEnabled(false);

    	
    	// Disables all twenty code fields and, below, all twenty name fields, so the
    	// attached-document list stays display-only.
    	Fld_AttCod1.setEnabled(false);
    	Fld_AttCod2.setEnabled(false);
    	Fld_AttCod3.setEnabled(false);
    	Fld_AttCod4.setEnabled(false);
    	Fld_AttCod5.setEnabled(false);
    	Fld_AttCod6.setEnabled(false);
    	Fld_AttCod7.setEnabled(false);
    	Fld_AttCod8.setEnabled(false);
    	Fld_AttCod9.setEnabled(false);
    	Fld_AttCod10.setEnabled(false);   	  	
    	Fld_AttCod11.setEnabled(false);
    	Fld_AttCod12.setEnabled(false);
    	Fld_AttCod13.setEnabled(false);
    	Fld_AttCod14.setEnabled(false);
    	Fld_AttCod15.setEnabled(false);
    	Fld_AttCod16.setEnabled(false);
    	Fld_AttCod17.setEnabled(false);
    	Fld_AttCod18.setEnabled(false);
    	Fld_AttCod19.setEnabled(false);
    	Fld_AttCod20.setEnabled(false);
 
    	Fld_AttNam1.setEnabled(false);
    	Fld_AttNam2.setEnabled(false);
    	Fld_AttNam3.setEnabled(false);
    	Fld_AttNam4.setEnabled(false);
    	Fld_AttNam5.setEnabled(false);
    	Fld_AttNam6.setEnabled(false);
    	Fld_AttNam7.setEnabled(false);
    	Fld_AttNam8.setEnabled(false);
    	Fld_AttNam9.setEnabled(false);
    	Fld_AttNam10.setEnabled(false);
    	Fld_AttNam11.setEnabled(false);
    	Fld_AttNam12.setEnabled(false);
    	Fld_AttNam13.setEnabled(false);
    	Fld_AttNam14.setEnabled(false);
    	Fld_AttNam15.setEnabled(false);
    	Fld_AttNam16.setEnabled(false);
    	Fld_AttNam17.setEnabled(false);
    	Fld_AttNam18.setEnabled(false);
    	Fld_AttNam19.setEnabled(false);
    	Fld_AttNam20.setEnabled(false);
        
	// Disables the date popup, so the query date can only change through the document.
	Fld_Date.setEnabled(false);
    }   
    
    
      
// ----------------------------------------------------------------
//                  Internal Aids
// ----------------------------------------------------------------
 
  private static String lng(String property)
  {
  	// Resolves a key through the un.asytar message bundle. It is used for captions, titles, dialog
  	// texts, icon paths and the form name in Back.
  	return IntlObj.createMessage("un.asytar", property);
  }
  
//Write here some actions for btn Back
  private void Back()
  {
	// Back only switches forms: it selects another form of the same visual document and leaves
	// this page's data as it is.
	VisualDocument vd = getVisualDocument();
	// Looks up the target form by its localized title. The text must match the name under which
	// that form is registered in the visual document.
	VisualForm vf = vd.getForm(lng("Customs Tariff"));	
	vd.setSelectedForm(vf);
  }
}
