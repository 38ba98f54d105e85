/*
 * Drives one commodity-code page of a tariff document. Each public operation method splits the IDE
 * KEY or NEW code into HS2 to HS11 parts, writes a status code into SPT STS, decides which fields
 * are visible or editable, and stores an event id in button_event. The Execute button and the rule
 * on event 2745 run documentVerify and then fire that stored event. Show_Complete lays out up to
 * 15 tax columns from the IDE TAX vector and records their x positions in vRes. paint reads STS
 * and vRes, so what it draws depends on the last operation method and Show_Complete call.
 */
package un.asytar.tariff.client;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Line2D;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JLabel;

import so.i18n.IntlObj;
import so.kernel.client.VisualDocument;
import so.kernel.client.VisualForm;
import so.kernel.client.elf.ElfField;
import so.kernel.client.elf.ElfSystem;
import so.kernel.client.elf.ElfVisualPage;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;
import so.swing.IconResourcer;
import so.swing.KButton;
import so.swing.KTitleStripe;
import so.swing.Util;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asytar.tariff.C_Tar;
import un.asytar.tariff.D_Tar;
import un.globalConfig.util.GlobalConfigUtilities;

/**
 * Every control is a field so the operation methods can show, hide, enable or move it. Each
 * ElfField is taken from elfFieldPool when the page object is built. initVisualControls later
 * gives it a position and caption, and initFacets binds it to data.
 */
public class VP_Management extends ElfVisualPage
implements C_Tar
{
//*************************************************************************************************
// Controller Declaration (Label)
//*************************************************************************************************

private transient JLabel  Label_Titre      = new JLabel();
//*************************************************************************************************
// Controller Declaration (Field)
//*************************************************************************************************
private transient ElfField Fld_QueryDate    = elfFieldPool.getElfField();
/**
 * Tracking fields for user name, operation name and operation date. They are bound to GCF
 * elements, and only gcfDisplay(true), called from ViewDetails, makes them visible.
 */
private transient ElfField Fld_UserName     = elfFieldPool.getElfField();
private transient ElfField Fld_OperationName = elfFieldPool.getElfField();
private transient ElfField Fld_OperationDate = elfFieldPool.getElfField();
/**
 * The validity range is bound to IDE SUG DTF and DTV. The operation methods enable one or both
 * dates through the data elements, and prepare_DateEnd pre-fills DTV.
 */
private transient ElfField Fld_FromDate     = elfFieldPool.getElfField();
private transient ElfField Fld_ToDate       = elfFieldPool.getElfField();
/**
 * The chapter, heading and subheading code fields are bound to HS2, HS4 and HS6. initRules
 * disables them for good, so users only ever see the values the operation methods derive from KEY
 * or NEW.
 */
private transient ElfField Fld_Nomenclature2  = elfFieldPool.getElfField();
private transient ElfField Fld_Nomenclature4  = elfFieldPool.getElfField();
private transient ElfField Fld_Desc2        = elfFieldPool.getElfField();
private transient ElfField Fld_Desc4        = elfFieldPool.getElfField();
private transient ElfField Fld_Nomenclature6  = elfFieldPool.getElfField();
private transient ElfField Fld_Desc6        = elfFieldPool.getElfField();
/**
 * All three of these code fields are bound to the same IDE HS6 element. Each of the three
 * description rows therefore repeats the six-digit prefix in front of its own precision digits.
 */
private transient ElfField Fld_Nomenclature6a = elfFieldPool.getElfField();
private transient ElfField Fld_Nomenclature6b = elfFieldPool.getElfField();
private transient ElfField Fld_Nomenclature6c = elfFieldPool.getElfField();
/**
 * The precision fields map to SPT elements as follows: pr1a to SP1, pr1b to SP2, pr1c to SP3, pr2a
 * to SP4 and pr2b to SP5. SP1 to SP3 hold the two digits after the six-digit prefix, and SP4 and
 * SP5 hold the digits after those.
 */
private transient ElfField Fld_pr1a         = elfFieldPool.getElfField();
private transient ElfField Fld_pr1b         = elfFieldPool.getElfField();
private transient ElfField Fld_pr1c         = elfFieldPool.getElfField();
private transient ElfField Fld_pr2a         = elfFieldPool.getElfField();
private transient ElfField Fld_pr2b         = elfFieldPool.getElfField();
private transient ElfField Fld_Desc8        = elfFieldPool.getElfField();
private transient ElfField Fld_Desc10       = elfFieldPool.getElfField();
private transient ElfField Fld_Desc10bis    = elfFieldPool.getElfField();
private transient ElfField Fld_DescLabel    = elfFieldPool.getElfField();
private transient ElfField Fld_Class        = elfFieldPool.getElfField();
private transient ElfField Fld_DetDes       = elfFieldPool.getElfField();
private transient ElfField shortDes         = elfFieldPool.getElfField();
private transient ElfField Fld_Unit1        = elfFieldPool.getElfField();
private transient ElfField Fld_Unit2        = elfFieldPool.getElfField();
private transient ElfField Fld_Unit3        = elfFieldPool.getElfField();
private transient ElfField Fld_NatNote      = elfFieldPool.getElfField();
private transient ElfField Fld_MarketValue  = elfFieldPool.getElfField();
private transient ElfField Fld_TaxationRule = elfFieldPool.getElfField();
/**
 * These are tax code cells for columns 1 to 15, bound to MAJ TXE T01 to T15. Show_Complete moves
 * them horizontally so that cell k sits under header k.
 */
private transient ElfField Fld_Tax1         = elfFieldPool.getElfField();
private transient ElfField Fld_Tax2         = elfFieldPool.getElfField();
private transient ElfField Fld_Tax3         = elfFieldPool.getElfField();
private transient ElfField Fld_Tax4         = elfFieldPool.getElfField();
private transient ElfField Fld_Tax5         = elfFieldPool.getElfField();
private transient ElfField Fld_Tax6         = elfFieldPool.getElfField();
private transient ElfField Fld_Tax7         = elfFieldPool.getElfField();
private transient ElfField Fld_Tax8         = elfFieldPool.getElfField();
private transient ElfField Fld_Tax9         = elfFieldPool.getElfField();
private transient ElfField Fld_Tax10        = elfFieldPool.getElfField();
private transient ElfField Fld_Tax11        = elfFieldPool.getElfField();
private transient ElfField Fld_Tax12        = elfFieldPool.getElfField();
private transient ElfField Fld_Tax13        = elfFieldPool.getElfField();
private transient ElfField Fld_Tax14        = elfFieldPool.getElfField();
private transient ElfField Fld_Tax15        = elfFieldPool.getElfField();
/**
 * These are tax value cells, bound to MAJ VAL T01 to T15 through the UN_RTX_TAB history table.
 * Index k here must match Fld_Taxk, because Show_Complete places both at the same column x.
 */
private transient ElfField Fld_Tax1_Val     = elfFieldPool.getElfField();
private transient ElfField Fld_Tax2_Val     = elfFieldPool.getElfField();
private transient ElfField Fld_Tax3_Val     = elfFieldPool.getElfField();
private transient ElfField Fld_Tax4_Val     = elfFieldPool.getElfField();
private transient ElfField Fld_Tax5_Val     = elfFieldPool.getElfField();
private transient ElfField Fld_Tax6_Val     = elfFieldPool.getElfField();
private transient ElfField Fld_Tax7_Val     = elfFieldPool.getElfField();
private transient ElfField Fld_Tax8_Val     = elfFieldPool.getElfField();
private transient ElfField Fld_Tax9_Val     = elfFieldPool.getElfField();
private transient ElfField Fld_Tax10_Val    = elfFieldPool.getElfField();
private transient ElfField Fld_Tax11_Val    = elfFieldPool.getElfField();
private transient ElfField Fld_Tax12_Val    = elfFieldPool.getElfField();
private transient ElfField Fld_Tax13_Val    = elfFieldPool.getElfField();
private transient ElfField Fld_Tax14_Val    = elfFieldPool.getElfField();
private transient ElfField Fld_Tax15_Val    = elfFieldPool.getElfField();


/**
 * First-line header labels for the 15 tax columns. Their positions are set in initVisualControls,
 * but Show_Complete overwrites the position and text of each column in use.
 */
private transient ElfField labTax1          = elfFieldPool.getElfField();
private transient ElfField labTax2          = elfFieldPool.getElfField();
private transient ElfField labTax3          = elfFieldPool.getElfField();
private transient ElfField labTax4          = elfFieldPool.getElfField();
private transient ElfField labTax5          = elfFieldPool.getElfField();
private transient ElfField labTax6          = elfFieldPool.getElfField();
private transient ElfField labTax7          = elfFieldPool.getElfField();
private transient ElfField labTax8          = elfFieldPool.getElfField();
private transient ElfField labTax9          = elfFieldPool.getElfField();
private transient ElfField labTax10         = elfFieldPool.getElfField();
private transient ElfField labTax11         = elfFieldPool.getElfField();
private transient ElfField labTax12         = elfFieldPool.getElfField();
private transient ElfField labTax13         = elfFieldPool.getElfField();
private transient ElfField labTax14         = elfFieldPool.getElfField();
private transient ElfField labTax15         = elfFieldPool.getElfField();
/**
 * Second-line header labels. They are used only when Show_Complete splits a header that is too
 * wide into two halves. Otherwise they stay at their initial spot and are hidden for columns that
 * are not in use.
 */
private transient ElfField labTax1a          = elfFieldPool.getElfField();
private transient ElfField labTax2a          = elfFieldPool.getElfField();
private transient ElfField labTax3a          = elfFieldPool.getElfField();
private transient ElfField labTax4a          = elfFieldPool.getElfField();
private transient ElfField labTax5a          = elfFieldPool.getElfField();
private transient ElfField labTax6a          = elfFieldPool.getElfField();
private transient ElfField labTax7a          = elfFieldPool.getElfField();
private transient ElfField labTax8a          = elfFieldPool.getElfField();
private transient ElfField labTax9a          = elfFieldPool.getElfField();
private transient ElfField labTax10a         = elfFieldPool.getElfField();
private transient ElfField labTax11a         = elfFieldPool.getElfField();
private transient ElfField labTax12a         = elfFieldPool.getElfField();
private transient ElfField labTax13a         = elfFieldPool.getElfField();
private transient ElfField labTax14a         = elfFieldPool.getElfField();
private transient ElfField labTax15a         = elfFieldPool.getElfField();


/**
 * These buttons stay null until initVisualControls builds them. initRules and every operation
 * method call btn_Validate.setVisible, so initVisualControls must have run before any of them.
 */
private transient KButton Btn_Back            = null;
private transient KButton Btn_GoTarifDetails  = null;
private transient KButton btn_Validate        = null;
/**
 * Holds the event id fired by Execute and by the 2745 rule. It is 0 until an operation method
 * assigns it. The rule reads the field at each call, not when it is registered, so the latest
 * assignment always wins.
 */
public    transient   int button_event        = 0;

private transient ElfField lab_class       = elfFieldPool.getElfField();
private transient ElfField userNameLabel   = elfFieldPool.getElfField();
private transient ElfField opNameLabel     = elfFieldPool.getElfField();
private transient ElfField opDateLabel     = elfFieldPool.getElfField();
private transient ElfField titleLabel      = elfFieldPool.getElfField();
private transient ElfField lab1            = elfFieldPool.getElfField();
private transient ElfField lab2            = elfFieldPool.getElfField();
private transient ElfField lab3            = elfFieldPool.getElfField();
private transient ElfField lab4            = elfFieldPool.getElfField();
private transient ElfField lab5            = elfFieldPool.getElfField();
private transient ElfField lab6            = elfFieldPool.getElfField();

private   transient ElfField Fld_Green_Code = elfFieldPool.getElfField();
private   transient ElfField Fld_Green_Desc = elfFieldPool.getElfField();

/**
 * Drawing state reused by paint. The same Line2D is re-aimed for every segment. linePaint draws
 * the page frame, and linePaintRed draws the tax grid and the details box.
 */
private transient Line2D.Double line         = new Line2D.Double();
private transient Paint linePaint            = new Color(154,170,194);
private transient Paint linePaintRed         = new Color(176 ,0 ,88);
private transient Stroke lineStroke          = new BasicStroke(1.0f);
private transient Stroke lineStroke3         = new BasicStroke(3.0f);
private transient Graphics2D g2d             = null;
private static final transient Color bluepet  = new Color(1,4,131);
/**
 * yOff shifts almost every vertical coordinate on the page by 30 px, in layout and in paint alike.
 * Changing it moves the body and the drawn lines together, but not the rows laid out with absolute
 * y values.
 */
private transient int yOff   = 30;
/**
 * These values feed Show_Complete. widthTotal is the pixel budget for the tax columns, space is
 * the gap added after each column, and echelle scales the even share down to the base column
 * width.
 */
private transient int widthTotal = 1160;
private transient int space  =  5;
private transient double echelle  = 0.7;

JLabel labelStripe = new JLabel();

/**
 * The title stripe shows labelStripe. Each operation method replaces the stripe label's text with
 * the name of the current operation.
 */
KTitleStripe titleStripe = new KTitleStripe(labelStripe);


/**
 * Set for each column during Show_Complete's second pass. When it is true, the column header is
 * drawn on two lines through the column's second label.
 */
boolean alertSqueez = false;
/**
 * Left x of each laid-out tax column, plus one final right-edge entry. It is cleared and refilled
 * by Show_Complete(true), and paint reads it to draw the grid.
 */
Vector  vRes    = new Vector();

/**
 * Pixels left over after the evenly sized columns. Wide headers draw on it in the second pass, and
 * once it goes negative the extra width is refused and the header is split instead.
 */
int reserve=0;

/**
 * Hidden until gcfDisplay(true) shows it. Clicking it fires event 2743 on the document.
 */
private transient KButton Btn_DisplayEntireGcf  = null;

/**************************************************************************************
***************************************************************************************
* Constructor:                                                                        *
* ------------                                                                        *
*
***************************************************************************************
*
**************************************************************************************/

	public VP_Management()
	{
	// Page size, background and default styles are applied first, then the internationalised
	// control setup runs.
	initVisualPage();initVisualControlsI18n();
	}

/**************************************************************************************
***************************************************************************************
* getHumanName:                                                                       *
* -------------                                                                       *
*
***************************************************************************************
*
**************************************************************************************/

public String getHumanName()
{
// The page title is the translated "Commodity Details" text, looked up through lng in the
// un.asytar message group.
return lng("Commodity Details");
}

/**************************************************************************************
***************************************************************************************
* initVisualPage:                                                                     *
* ---------------                                                                     *
*
***************************************************************************************
*
**************************************************************************************/

public void initVisualPage()
{
// The 1200 px width matches the right frame edge that paint draws at x 1200. A transparent page
// lets the book background image show through.
this.setSize(1200,750);
this.setBackgroundImage(IconResourcer.getIcon("img/Bg_Book.jpg"),  3 );
this.setOpaque(false);

// Title stripes get white bold 11-point Arial text on an opaque red background, with the first
// template border.
setDefaultKTitleStripeColor(Color.WHITE ,new Color(187,1,1,255) , true );
setDefaultKTitleStripeFont(new Font("Arial",Font.BOLD,11) );
setDefaultKTitleStripeBorder(AWVisualTemplate.borders.get(0));
setDefaultPageBorder(this.underlineFieldBorder);
// Text field appearance is set for each state: normal, focused, error, warning, focused error and
// focused warning. The three focused variants share border 4, and the focused error and focused
// warning states share the same pink background.
setDefaultFocusedJTextFieldColor(
                                new Color(0,0,51,255),new Color(222,222,253,255),true);
setDefaultJTextFieldBorder(AWVisualTemplate.borders.get(1));
setDefaultJTextFieldColor(
                                new Color(0,0,51,255),new Color(235,233,237,255),false);
setDefaultErrorJTextFieldBorder(AWVisualTemplate.borders.get(2));
setDefaultErrorJTextFieldColor(
                            new Color(0,0,51,255), new Color(255,159,159,255) , false );
setDefaultWarningJTextFieldBorder(AWVisualTemplate.borders.get(3));
setDefaultWarningJTextFieldColor(
                            new Color(0,0,51,255), new Color(255,255,153,255),false );
setDefaultFocusedJTextFieldBorder(AWVisualTemplate.borders.get(4));
setDefaultFocusedErrorJTextFieldBorder(AWVisualTemplate.borders.get(4));
setDefaultFocusedErrorJTextFieldColor(
                                new Color(0,0,51,255), new Color(247,210,247,255), true);
setDefaultFocusedWarningJTextFieldBorder(AWVisualTemplate.borders.get(4));
setDefaultFocusedWarningJTextFieldColor(
                                        new Color(0,0,51,255),new Color(247,210,247,255),true);
// Labels default to bold 11-point Arial in dark green with black as the second colour, and text
// fields to plain 11-point Arial.
setDefaultJLabelFont(new Font("Arial",Font.BOLD,11));
setDefaultJTextFieldFont(new Font("Arial",Font.PLAIN,11));
setDefaultJLabelColor(new Color(0,91,57), Color.black, false);
setDefaultJLabelBorder(AWVisualTemplate.borders.get(0) );

}

/**************************************************************************************
***************************************************************************************
* initVisualControls:                                                                 *
* -------------------                                                                 *
*
***************************************************************************************
*
**************************************************************************************/

public void initVisualControls()
{
// The stripe spans x 40 to 1140 at the top. The Back button sits left of it and Execute sits right
// of it.
addTitleStripe(40,4,1100,24,titleStripe);
Label_Titre.setForeground(new Color(0,64,128));
Label_Titre.setBounds(52,60,300,24);
Label_Titre.setFont(new Font("Arial",Font.BOLD,14));
add(Label_Titre);
// This caption labels Fld_QueryDate, which is added at x 709 on the same row.
add(620,60,80,24,lng("Query Date:"));
// The "Display tariff Details" caption, and further down the details button, are added only when
// the configured country code equals "TN". The button object is created in every case.
if(GlobalConfigUtilities.getProperty("Client.AW.CountryCode").equals("TN")){
	add(900,60,130,24,lng("Display tariff Details:"));
}

// Back switches the visual document to the "Customs Tariff" form. It does not fire any event and
// does not clear the page.
Btn_Back=new KButton()
 {
 public void actionPerformed(ActionEvent e)
 {
 Back();


 }
 };
Btn_Back.setPressedIcon(IconResourcer.getLngIcon(
lng("img/Btn_Small_Back_Blue_Pressed.gif")));
Btn_Back.setRolloverIcon(IconResourcer.getLngIcon(
lng("img/Btn_Small_Back_Blue_Rollover.gif")));
Btn_Back.setIcon(IconResourcer.getLngIcon(
lng("img/Btn_Small_Back_Blue.gif")));
Btn_Back.setBounds(2,4,30,25);
Btn_Back.setToolTipText("Back ");
add(Btn_Back);



// Shown only in the details view. It fires event 2743 and leaves any response to that event's
// handlers.
Btn_DisplayEntireGcf=new KButton()
{

public void actionPerformed(ActionEvent e)
{
D_Tar doc = (D_Tar)getDocument();
doc.fire(new KernelEvent(2743) );


}
};
Btn_DisplayEntireGcf.setPressedIcon(IconResourcer.getLngIcon(
lng("img/Btn_View_Normal.gif")));
Btn_DisplayEntireGcf.setRolloverIcon(IconResourcer.getLngIcon(
lng("img/Btn_View_Normal.gif")));
Btn_DisplayEntireGcf.setIcon(IconResourcer.getLngIcon(
lng("img/Btn_View_Normal.gif")));
Btn_DisplayEntireGcf.setBounds(62,54,30,25 );
Btn_DisplayEntireGcf.setToolTipText( lng("Click Here To Display the entire history"));
Btn_DisplayEntireGcf.setVisible(false);
add(Btn_DisplayEntireGcf);


// Fires event 2331, then reads the document's FLG flag. When FLG is true, the "Tariff Details"
// form is shown and selected; otherwise that form is hidden.
Btn_GoTarifDetails=new KButton() {

public void actionPerformed(ActionEvent e)
{
D_Tar doc = (D_Tar)getDocument();
doc.fire(new KernelEvent( 2331) );

VisualDocument vd = getVisualDocument();

                   if (doc.de("FLG").getBoolean()){

                    // Forms are looked up by their translated title, so this string must match the
                    // form's name under the same lng translation. A mismatch makes getForm's
                    // result unusable here.
                    vd.getForm(lng("Tariff Details")).setFormVisible(true);
                    VisualForm vf = vd.getForm(lng("Tariff Details"));
                    vd.setSelectedForm(vf);

                   }
                   else{
                          vd.getForm(lng("Tariff Details")).setFormVisible(false);
                       }
}
};

Btn_GoTarifDetails.setPressedIcon(IconResourcer.getLngIcon(
lng("img/detail.jpg")));
Btn_GoTarifDetails.setRolloverIcon(IconResourcer.getLngIcon(
lng("img/detail.jpg")));
Btn_GoTarifDetails.setIcon(IconResourcer.getLngIcon(
lng("img/detail.jpg")));
Btn_GoTarifDetails.setBounds(1010,59,30,25 );
Btn_GoTarifDetails.setToolTipText( lng("Click Here To Display the entire details for this commodity code"));
Btn_GoTarifDetails.setVisible(true);
if(GlobalConfigUtilities.getProperty("Client.AW.CountryCode").equals("TN")){
	add(Btn_GoTarifDetails);
}


// Tracking area: captions at x 300 beside the value fields at x 400, rows at y 35, 55 and 75.
// paint boxes this region in red in the details view.
add(300,35,128,18,userNameLabel,lng("User Name"));
add(300,55,128,18,opNameLabel,lng("Operation Name"));
add(300,75,128,18,opDateLabel,lng("Operation Date"));
add(50,35,128,18,titleLabel,lng("Tracking Operations"));
// Calling setFieldClass with ElfSystem.getDrawLabel() is how each caption ElfField on this page is
// set up. Every label field added here gets the same call.
userNameLabel.setFieldClass(1 , ElfSystem.getDrawLabel() , null );
opNameLabel.setFieldClass(1 , ElfSystem.getDrawLabel() , null );
opDateLabel.setFieldClass(1 , ElfSystem.getDrawLabel() , null );
titleLabel.setFieldClass(1 , ElfSystem.getDrawLabel() , null );


// Lower block. Statistical units sit on the left and notes, market value and rules on the right,
// from y 400 down (370 plus yOff 30). paint divides the two sides with a vertical line at x 625 in
// 10-digit modes.
add(65,370+yOff,104,18, lab1, lng("Statistical Unit 1"));
lab1.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(65,317+yOff,104,18, lab_class,lng("Commodity Class"));
lab_class.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(65,292+yOff,107,18, shortDes,lng("Short Description"));
shortDes.setFieldClass(1 , ElfSystem.getDrawLabel() , null );


add(65,395+yOff,104,18,lab2, lng("Statistical Unit 2"));
lab2.setFieldClass(1 , ElfSystem.getDrawLabel() , null );


add(65,425+yOff,104,18,lab3, lng("Statistical Unit 3"));
lab3.setFieldClass(1 , ElfSystem.getDrawLabel() , null );


add(635,370+yOff,150,18,lab5,lng("National Note"));
lab5.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(635,395+yOff,150,18,lab4,lng("Market Value"));
lab4.setFieldClass(1 , ElfSystem.getDrawLabel() , null );


add(635,420+yOff,150,18,lab6,lng("Taxation Rules"));
lab6.setFieldClass(1 , ElfSystem.getDrawLabel() , null );


// Header labels start at x 145 with an 80 px step, on row y 531. These are only starting
// positions, because Show_Complete recomputes x and width for every column in use.
add(145,501+yOff,80,18,labTax1);
labTax1.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(225,501+yOff,80,18,labTax2);
labTax2.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(305,501+yOff,80,18,labTax3);
labTax3.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(385,501+yOff,80,18,labTax4);
labTax4.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(465,501+yOff,80,18,labTax5);
labTax5.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(545,501+yOff,80,18,labTax6);
labTax6.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(625,501+yOff,80,18,labTax7);
labTax7.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(705,501+yOff,80,18,labTax8);
labTax8.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(785,501+yOff,80,18,labTax9);
labTax9.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(865,501+yOff,80,18,labTax10);
labTax10.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(945,501+yOff,80,18,labTax11);
labTax11.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(1025,501+yOff,80,18,labTax12);
labTax12.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(1105,501+yOff,80,18,labTax13);
labTax13.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(1185,501+yOff,80,18,labTax14);
labTax14.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(1265,501+yOff,80,18,labTax15);
labTax15.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

// The second-line labels start on exactly the same spots as the first-line ones. Show_Complete
// moves a pair apart vertically only when it splits a header.
add(145,501+yOff,80,18,labTax1a);
labTax1a.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(225,501+yOff,80,18,labTax2a);
labTax2a.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(305,501+yOff,80,18,labTax3a);
labTax3a.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(385,501+yOff,80,18,labTax4a);
labTax4a.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(465,501+yOff,80,18,labTax5a);
labTax5a.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(545,501+yOff,80,18,labTax6a);
labTax6a.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(625,501+yOff,80,18,labTax7a);
labTax7a.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(705,501+yOff,80,18,labTax8a);
labTax8a.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(785,501+yOff,80,18,labTax9a);
labTax9a.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(865,501+yOff,80,18,labTax10a);
labTax10a.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(945,501+yOff,80,18,labTax11a);
labTax11a.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(1025,501+yOff,80,18,labTax12a);
labTax12a.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(1105,501+yOff,80,18,labTax13a);
labTax13a.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(1185,501+yOff,80,18,labTax14a);
labTax14a.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(1265,501+yOff,80,18,labTax15a);
labTax15a.setFieldClass(1 , ElfSystem.getDrawLabel() , null );

add(62,85+yOff,80,18, lng("Valid From"));

add(618,85+yOff,80,18, lng("Valid To"));


// Fields are added with bounds and a caption text. The caption strings repeat the ones used for
// the facets and labels, and are passed through lng.
add(709,60,135,20,Fld_QueryDate,  lng("Query Date") );

add(400,35,135,20,Fld_UserName,  lng("User Name") );
add(400,55,135,20,Fld_OperationName,  lng("Operation Name") );
add(400,75,135,20,Fld_OperationDate,  lng("Operation Date") );

add(190,85+yOff,150,18,Fld_FromDate,  lng("Valid From") );

// Code fields sit at x 65 on rows y 160, 180 and 200, and each matching description at x 185 uses
// the same row.
add(65,130+yOff,15,18, Fld_Nomenclature2,  lng("Chapter") );
add(65,150+yOff,30,20, Fld_Nomenclature4,  lng("Heading") );
add(65,170+yOff,44,20, Fld_Nomenclature6,  lng("SubHeading") );

add(185,130+yOff,990,20,Fld_Desc2,   lng("Chapter Description") );
add(185,150+yOff,990,20,Fld_Desc4,   lng("Heading Description") );
add(185,170+yOff,990,20,Fld_Desc6,   lng("SubHeading Description") );
add(185,220+yOff,990,20,Fld_DescLabel,   lng("Label Description") );

// Precision digits sit right of the six-digit code: pr1a, pr1b and pr1c at x 112 on the 6a, 6b and
// 6c rows, and pr2a and pr2b at x 136 on the 6b and 6c rows.
add(112,240+yOff,21,20, Fld_pr1a,  lng("Precision PR1") );
add(136,260+yOff,27,20, Fld_pr2a,  lng("Precision PR1") );

add(185,240+yOff,990,20,Fld_Desc8,   lng("Detailed Description 8") );
add(65,240+yOff,44,20, Fld_Nomenclature6a,  lng("Commodity Code 6a") );
add(185,260+yOff,990,20,Fld_Desc10,   lng("Detailed Description 10") );

add(65,260+yOff,44,20, Fld_Nomenclature6b,  lng("Commodity Code 6b") );
add(112,260+yOff,21,20, Fld_pr1b,  lng("Commodity Code 2") );

add(65,280+yOff,44,20, Fld_Nomenclature6c,  lng("Commodity Code 6c") );
add(112,280+yOff,21,20, Fld_pr1c,  lng("PR1 c") );
add(136,280+yOff,27,20, Fld_pr2b,  lng("PR2 b") );
add(185,280+yOff,990,20,Fld_Desc10bis,   lng("Detailed Description 10 bis") );

add(185,317+yOff,200,20, Fld_Class,  lng("Commodity Class") );
add(185,292+yOff,990,20, Fld_DetDes,  lng("Short Description") );

add(185,370+yOff,90,20, Fld_Unit1,   lng("Statistical Unit 1") );
add(185,395+yOff,89,20, Fld_Unit2,   lng("Statistical Unit 2") );
add(185,420+yOff,90,20, Fld_Unit3,   lng("Statistical Unit 3") );

// Tax code cells on row y 560 and value cells on row y 590. The x values here only hold until
// Show_Complete repositions each column.
add(125,530+yOff,40,20, Fld_Tax1,    lng("Tax 1") );
add(205,530+yOff,40,20, Fld_Tax2,    lng("Tax 2") );
add(285,530+yOff,40,20, Fld_Tax3,    lng("Tax 3") );
add(365,530+yOff,40,20, Fld_Tax4,    lng("Tax 4") );
add(445,530+yOff,40,20, Fld_Tax5,    lng("Tax 5") );

add(710,85+yOff,150,20, Fld_ToDate,  lng("Valid To"));

add(525,530+yOff,40,20, Fld_Tax6,    lng("Tax 6") );
add(605,530+yOff,40,20, Fld_Tax7,    lng("Tax 7") );
add(785,530+yOff,40,20, Fld_Tax8,    lng("Tax 8") );

add(818,530+yOff,40,20, Fld_Tax9,    lng("Tax 9") );
add(825,530+yOff,40,20, Fld_Tax10,   lng("Tax 10") );


add(790,370+yOff,150,18, Fld_NatNote,  lng("National Note") );
add(790,395+yOff,150,18, Fld_MarketValue,  lng("Market Value") );
add(790,420+yOff,150,18, Fld_TaxationRule,  lng("Taxation Rule") );

add(905,530+yOff,40,20, Fld_Tax11,   lng("Tax 11") );
add(985,530+yOff,40,20, Fld_Tax12,   lng("Tax 12") );
add(1065,530+yOff,40,20, Fld_Tax13,   lng("Tax 13") );
add(1145,530+yOff,40,20, Fld_Tax14,   lng("Tax 14") );
add(1225,530+yOff,40,20, Fld_Tax15,   lng("Tax 15") );

add(125,560+yOff,40,20, Fld_Tax1_Val,  lng("Tax 1") );
add(185,560+yOff,40,20, Fld_Tax2_Val,  lng("Tax 2") );
add(285,560+yOff,40,20, Fld_Tax3_Val,  lng("Tax 3") );
add(365,560+yOff,40,20, Fld_Tax4_Val,  lng("Tax 4") );
add(445,560+yOff,40,20, Fld_Tax5_Val,  lng("Tax 5") );
add(525,560+yOff,40,20, Fld_Tax6_Val,  lng("Tax 6") );
add(605,560+yOff,40,20, Fld_Tax7_Val,  lng("Tax 7") );
add(685,560+yOff,40,20, Fld_Tax8_Val,  lng("Tax 8") );
add(765,560+yOff,40,20, Fld_Tax9_Val,  lng("Tax 9") );
add(845,560+yOff,40,20, Fld_Tax10_Val, lng("Tax 10") );
add(925,560+yOff,40,20, Fld_Tax11_Val, lng("Tax 11") );
add(1005,560+yOff,40,20, Fld_Tax12_Val, lng("Tax 12") );
add(1085,560+yOff,40,20, Fld_Tax13_Val, lng("Tax 13") );
add(1165,560+yOff,40,20, Fld_Tax14_Val, lng("Tax 14") );
add(1245,560+yOff,40,20, Fld_Tax15_Val, lng("Tax 15") );

// The green code and description share row y 250 with Fld_DescLabel. The precision and HS-level
// operations show them, and the other operations hide them.
add(65,220+yOff,90,20, Fld_Green_Code,  lng("Commodity") );
add(220,220+yOff,990,20, Fld_Green_Desc,  lng("Description") );



   // Execute runs documentVerify first and fires the current button_event only when verification
   // passes. If no operation method has run, the event fired is 0.
   btn_Validate=
      new KButton("OK_Green", lng("Execute"));
     btn_Validate.addActionListener(new ActionListener ()
     {

     public void actionPerformed (ActionEvent e)
     {
      D_Tar doc=(D_Tar)getDocument();
         if(doc.documentVerify() )
         {
         doc.fire(new KernelEvent( button_event ));
   }
   }

     });
   // Placed at the top right, after the title stripe. The opacity call follows add so the button
   // keeps the page background.
   btn_Validate.setBounds(1155,4,30,25);
     add(btn_Validate);btn_Validate.setOpaque(false);
     btn_Validate.setToolTipText(lng("Validate Action"));
}

/**************************************************************************************
***************************************************************************************
* initFacets:                                                                         *
* -----------                                                                         *
*
***************************************************************************************
*
**************************************************************************************/

public void initFacets()
{
 // The MAJ elements and the history tables below are reached through doc. The fields above this
 // point are bound through the page's own ds lookups.
 D_Tar doc=(D_Tar)getDocument();
    // Each facet binds a field to a data element with a format string. Date facets use "Date",
    // text facets a code such as "X35" or "N6", and numeric facets a "Taxes" class.
    addFacetDate(Fld_QueryDate,
                 ds("IDE").de("DAT"),
                 "Date");
    addFacetText(Fld_UserName,
                 ds("GCF").de("USER_NAME"),
                 "X35");
    addFacetText(Fld_OperationName,
                 ds("GCF").de("OPERATION_NAME"),
                 "X35");
    addFacetDate(Fld_OperationDate,
                 ds("GCF").de("OPERATION_DATE"),
                 "Date");
    addFacetDate(Fld_FromDate,
                 ds("IDE").ds("SUG").de("DTF"),
                 "Date");
    addFacetDate(Fld_ToDate,
                 ds("IDE").ds("SUG").de("DTV"),
                 "Date");
    addFacetText(Fld_Green_Code,
                 ds("GRN").de("COD"),
                 "N11");
    addFacetText(Fld_Green_Desc,
                 ds("GRN").de("DSC"),
                 "X85");

    addFacetText(Fld_Nomenclature2,
                 ds("IDE").de("HS2"),
                 "N2");
    addFacetText(Fld_Nomenclature4,
                 ds("IDE").de("HS4"),
                 "N4");
    addFacetText(Fld_Nomenclature6,
                 ds("IDE").de("HS6"),
                 "N6");
    addFacetText(Fld_DescLabel,
                 ds("SPT").de("SP0"),
                 "X85");
 addFacetText(Fld_Desc2,
                           ds("IDE").de("DS1"),
                           "X85");
    addFacetText(Fld_Desc4,
                           ds("IDE").de("DS2"),
                           "X85");
    addFacetText(Fld_Desc6,
                           ds("IDE").de("DS3"),
                           "X85");
    // The 6a, 6b and 6c code fields all bind to HS6, so one assignment to HS6 fills all three rows
    // at once.
    addFacetText(Fld_Nomenclature6a,
                 ds("IDE").de("HS6"),
                 "N6");
    addFacetText(Fld_pr1a,
                 ds("SPT").de("SP1"),
                 "N2");
    addFacetText(Fld_Desc8,
                 ds("IDE").de("DS4"),
                 "X85");

    addFacetText(Fld_Nomenclature6b,
                 ds("IDE").de("HS6"),
                 "N6");
    addFacetText(Fld_pr1b,
                 ds("SPT").de("SP2"),
                 "N2");
addFacetText(Fld_pr2a,
                 ds("SPT").de("SP4"),
                 "N3");
    addFacetText(Fld_Desc10,
                 ds("IDE").de("DS5"),
                 "X85");

    addFacetText(Fld_Nomenclature6c,
                 ds("IDE").de("HS6"),
                 "N6");
    addFacetText(Fld_pr1c,
                 ds("SPT").de("SP3"),
                 "N2");
    addFacetText(Fld_pr2b,
                 ds("SPT").de("SP5"),
                 "N3");
    addFacetText(Fld_Desc10bis,
                 ds("IDE").de("DS6"),
                 "X85");
    addFacetText(Fld_DetDes,
                 ds("IDE").de("DTL"),
                 "X85");
    addFacetText(Fld_Class,
                 ds("IDE").de("CLS"),
                 "AN35");
    // History facets link a field to a MAJ element and to a table fetched with doc.ht(name, 0).
    // The last string lists that table's columns with formats and display widths.
    addFacetHistorize(Fld_Unit1,
                      doc.ds("MAJ").ds("UOM").de("ST1"),
                      doc.ht("UN_UOM_TAB",0),
                      "UOM_COD [X3] * 35; UOM_DSC [X35] 200");

  addFacetHistorize(Fld_Unit2,
                      doc.ds("MAJ").ds("UOM").de("ST2"),
                      doc.ht("UN_UOM_TAB",0),
                      "UOM_COD [X3] * 35; UOM_DSC [X35] 200");

  addFacetHistorize(Fld_Unit3,
                      doc.ds("MAJ").ds("UOM").de("ST3"),
                      doc.ht("UN_UOM_TAB",0),
                      "UOM_COD [X3] * 35; UOM_DSC [X35] 200");
    addFacetHistorize(Fld_NatNote,
                      doc.ds("MAJ").de("NOT"),
                      doc.ht("UN_NOT_TAB",0),
                      "NOT_COD [X10] * 100; NOT_DSC [X35] 200");
   addFacetHistorize(Fld_MarketValue,
                      doc.ds("MAJ").de("MKT"),
                      doc.ht("UN_MRK_TAB",0),
                      "MKT_COD [X17] * 150");
   addFacetHistorize(Fld_TaxationRule,
                      doc.ds("MAJ").de("RUL"),
                      doc.ht("UN_RUL_TAB",0),
                      "RUL_COD [X17] * 150; RUL_DSC [X35] 250");
// Each tax column needs a numeric facet on TXE Tnn and a history facet on VAL Tnn against
// UN_RTX_TAB. Keeping the number nn equal to the field index keeps code and value aligned when
// Show_Complete moves them.
addFacetNumeric(Fld_Tax1,
                      doc.ds("MAJ").ds("TXE").de("T01"),
                      "Taxes" );
    addFacetHistorize(Fld_Tax1_Val,
                      doc.ds("MAJ").ds("VAL").de("T01"),
                      doc.ht("UN_RTX_TAB",0),
                      "RTX_COD [X17] * 50;RTX_RAT [X20] 35; RTX_DSC [X50] 200");

 addFacetNumeric(Fld_Tax2,
                      doc.ds("MAJ").ds("TXE").de("T02"),
                      "Taxes" );
    addFacetHistorize(Fld_Tax2_Val,
                      doc.ds("MAJ").ds("VAL").de("T02"),
                      doc.ht("UN_RTX_TAB",0),
                      "RTX_COD [X17] * 50;RTX_RAT [X20] 35; RTX_DSC [X50] 200");

  addFacetNumeric(Fld_Tax3,
                      doc.ds("MAJ").ds("TXE").de("T03"),
                      "Taxes" );
    addFacetHistorize(Fld_Tax3_Val,
                      doc.ds("MAJ").ds("VAL").de("T03"),
                      doc.ht("UN_RTX_TAB",0),
                      "RTX_COD [X17] * 50;RTX_RAT [X20] 35; RTX_DSC [X50] 200");
 addFacetNumeric(Fld_Tax4,
                      doc.ds("MAJ").ds("TXE").de("T04"),
                      "Taxes" );
    addFacetHistorize(Fld_Tax4_Val,
                      doc.ds("MAJ").ds("VAL").de("T04"),
                      doc.ht("UN_RTX_TAB",0),
                      "RTX_COD [X17] * 50;RTX_RAT [X20] 35; RTX_DSC [X50] 200");
 addFacetNumeric(Fld_Tax5,
                      doc.ds("MAJ").ds("TXE").de("T05"),
                      "Taxes" );
    addFacetHistorize(Fld_Tax5_Val,
                      doc.ds("MAJ").ds("VAL").de("T05"),
                      doc.ht("UN_RTX_TAB",0),
                      "RTX_COD [X17] * 50;RTX_RAT [X20] 35; RTX_DSC [X50] 200");

addFacetNumeric(Fld_Tax6,
                      doc.ds("MAJ").ds("TXE").de("T06"),
                      "Taxes" );
    addFacetHistorize(Fld_Tax6_Val,
                      doc.ds("MAJ").ds("VAL").de("T06"),
                      doc.ht("UN_RTX_TAB",0),
                      "RTX_COD [X17] * 50;RTX_RAT [X20] 35; RTX_DSC [X50] 200");
 addFacetNumeric(Fld_Tax7,
                      doc.ds("MAJ").ds("TXE").de("T07"),
                      "Taxes" );
    addFacetHistorize(Fld_Tax7_Val,
                      doc.ds("MAJ").ds("VAL").de("T07"),
                      doc.ht("UN_RTX_TAB",0),
                      "RTX_COD [X17] * 50;RTX_RAT [X20] 35; RTX_DSC [X50] 200");
 addFacetNumeric(Fld_Tax8,
                      doc.ds("MAJ").ds("TXE").de("T08"),
                      "Taxes" );
    addFacetHistorize(Fld_Tax8_Val,
                      doc.ds("MAJ").ds("VAL").de("T08"),
                      doc.ht("UN_RTX_TAB",0),
                      "RTX_COD [X17] * 50;RTX_RAT [X20] 35; RTX_DSC [X50] 200");

addFacetNumeric(Fld_Tax9,
                      doc.ds("MAJ").ds("TXE").de("T09"),
                      "Taxes" );
    addFacetHistorize(Fld_Tax9_Val,
                      doc.ds("MAJ").ds("VAL").de("T09"),
                      doc.ht("UN_RTX_TAB",0),
                      "RTX_COD [X17] * 50;RTX_RAT [X20] 35; RTX_DSC [X50] 200");
 addFacetNumeric(Fld_Tax10,
                      doc.ds("MAJ").ds("TXE").de("T10"),
                      "Taxes" );
    addFacetHistorize(Fld_Tax10_Val,
                      doc.ds("MAJ").ds("VAL").de("T10"),
                      doc.ht("UN_RTX_TAB",0),
                      "RTX_COD [X17] * 50;RTX_RAT [X20] 35; RTX_DSC [X50] 200");

addFacetNumeric(Fld_Tax11,
                      doc.ds("MAJ").ds("TXE").de("T11"),
                      "Taxes" );
    addFacetHistorize(Fld_Tax11_Val,
                      doc.ds("MAJ").ds("VAL").de("T11"),
                      doc.ht("UN_RTX_TAB",0),
                      "RTX_COD [X17] * 50;RTX_RAT [X20] 35; RTX_DSC [X50] 200");
 addFacetNumeric(Fld_Tax12,
                      doc.ds("MAJ").ds("TXE").de("T12"),
                      "Taxes" );
    addFacetHistorize(Fld_Tax12_Val,
                      doc.ds("MAJ").ds("VAL").de("T12"),
                      doc.ht("UN_RTX_TAB",0),
                      "RTX_COD [X17] * 50;RTX_RAT [X20] 35; RTX_DSC [X50] 200");

 addFacetNumeric(Fld_Tax13,
                      doc.ds("MAJ").ds("TXE").de("T13"),
                      "Taxes" );
    addFacetHistorize(Fld_Tax13_Val,
                      doc.ds("MAJ").ds("VAL").de("T13"),
                      doc.ht("UN_RTX_TAB",0),
                      "RTX_COD [X17] * 50;RTX_RAT [X20] 35; RTX_DSC [X50] 200");
 addFacetNumeric(Fld_Tax14,
                      doc.ds("MAJ").ds("TXE").de("T14"),
                      "Taxes" );
    addFacetHistorize(Fld_Tax14_Val,
                      doc.ds("MAJ").ds("VAL").de("T14"),
                      doc.ht("UN_RTX_TAB",0),
                      "RTX_COD [X17] * 50;RTX_RAT [X20] 35; RTX_DSC [X50] 200");

 addFacetNumeric(Fld_Tax15,
                      doc.ds("MAJ").ds("TXE").de("T15"),
                      "Taxes" );
    addFacetHistorize(Fld_Tax15_Val,
                      doc.ds("MAJ").ds("VAL").de("T15"),
                      doc.ht("UN_RTX_TAB",0),
                      "RTX_COD [X17] * 50;RTX_RAT [X20] 35; RTX_DSC [X50] 200");

}

/**************************************************************************************
***************************************************************************************
* initRules:                                                                          *
* ----------                                                                          *
*
***************************************************************************************
*
**************************************************************************************/

public void initRules()
{
// The HS codes, their descriptions, the query date, the green code, the label description and the
// tracking fields are made read-only here for good. The operation methods toggle editability
// through the data elements instead.
Fld_Desc2.setEnabled(false);
Fld_Desc4.setEnabled(false);
Fld_Desc6.setEnabled(false);
Fld_Nomenclature2.setEnabled(false);
Fld_Nomenclature4.setEnabled(false);
Fld_Nomenclature6.setEnabled(false);
Fld_Nomenclature6a.setEnabled(false);
Fld_Nomenclature6b.setEnabled(false);
Fld_Nomenclature6c.setEnabled(false);
Fld_QueryDate.setEnabled(false);
Fld_Green_Code.setEnabled(false);
btn_Validate.setVisible(true);
Fld_DescLabel.setEnabled(false);
Fld_UserName.setEnabled(false);
Fld_OperationName.setEnabled(false);
Fld_OperationDate.setEnabled(false);
// This rule does the same thing as clicking Execute. Registering it on event 2745 means firing
// 2745 anywhere in the document verifies the document and runs the current operation.
Rule r_Validate = new Rule()
  {
  public void apply(KernelEvent e)
  {
   D_Tar doc=(D_Tar)getDocument();
  if(doc.documentVerify()){doc.fire(new KernelEvent(button_event));}
  }
  };
  // The rule is added to the document, so it lives as long as the document does. Calling initRules
  // twice would register a second copy.
  getDocument().addRule(r_Validate,2745);

}

////////////////////////////////////////////////////////////////////////////////////////

private void Back()
{
 // Navigation only: no data element, status or button_event is changed.
 VisualDocument vd = getVisualDocument();
 VisualForm vf = vd.getForm(lng("Customs Tariff"));
 vd.setSelectedForm(vf);
}
//**********************************************************************************************
//**********************************************************************************************
//**********************************************************************************************

public void Enabled_Taxes(boolean enabled)
 {
   // Sets editability of the whole taxation block together: the three units, note, market value,
   // rule, and all 15 tax code and value cells. Their visibility is left to Show_Complete.
   Fld_Unit1.setEnabled(enabled);
   Fld_Unit2.setEnabled(enabled);
   Fld_Unit3.setEnabled(enabled);
   Fld_NatNote.setEnabled(enabled);
   Fld_MarketValue.setEnabled(enabled);
   Fld_TaxationRule.setEnabled(enabled);
   Fld_Tax1.setEnabled(enabled);
   Fld_Tax2.setEnabled(enabled);
   Fld_Tax3.setEnabled(enabled);
   Fld_Tax4.setEnabled(enabled);
   Fld_Tax5.setEnabled(enabled);
   Fld_Tax6.setEnabled(enabled);
   Fld_Tax7.setEnabled(enabled);
   Fld_Tax8.setEnabled(enabled);
   Fld_Tax9.setEnabled(enabled);
   Fld_Tax10.setEnabled(enabled);
   Fld_Tax11.setEnabled(enabled);
   Fld_Tax12.setEnabled(enabled);
   Fld_Tax13.setEnabled(enabled);
   Fld_Tax14.setEnabled(enabled);
   Fld_Tax15.setEnabled(enabled);
   Fld_Tax1_Val.setEnabled(enabled);
   Fld_Tax2_Val.setEnabled(enabled);
   Fld_Tax3_Val.setEnabled(enabled);
   Fld_Tax4_Val.setEnabled(enabled);
   Fld_Tax5_Val.setEnabled(enabled);
   Fld_Tax6_Val.setEnabled(enabled);
   Fld_Tax7_Val.setEnabled(enabled);
   Fld_Tax8_Val.setEnabled(enabled);
   Fld_Tax9_Val.setEnabled(enabled);
   Fld_Tax10_Val.setEnabled(enabled);
   Fld_Tax11_Val.setEnabled(enabled);
   Fld_Tax12_Val.setEnabled(enabled);
   Fld_Tax13_Val.setEnabled(enabled);
   Fld_Tax14_Val.setEnabled(enabled);
   Fld_Tax15_Val.setEnabled(enabled);
  }

public void Show_Complete(boolean complete)
 {
  // With complete true, the units and notes block is shown and the tax columns are laid out from
  // TAX. With false, that block and every tax cell are hidden.
  D_Tar doc = (D_Tar)this .getDocument();
  Fld_Unit1.setVisible(complete);
  Fld_Unit2.setVisible(complete);
  Fld_Unit3.setVisible(complete);
  Fld_NatNote.setVisible(complete);
  Fld_MarketValue.setVisible(complete);
  Fld_TaxationRule.setVisible(complete);

  lab1.setVisible(complete);
  lab2.setVisible(complete);
  lab3.setVisible(complete);
  lab4.setVisible(complete);
  lab5.setVisible(complete);
  lab6.setVisible(complete);
  // Event 2230 is fired before TAX is read, so the columns use whatever TAX holds once that event
  // has been handled.
  doc.fire(new KernelEvent (2230));
  // Each entry's toString() is a column header, and its position is the column index. The entry at
  // position i drives v_Field[i], v_Field_Val[i] and labels 2i and 2i+1, so TAX may hold at most
  // 15 entries.
  Vector v = (Vector) doc.ds("IDE").de("TAX").getContent();
  Vector v_Field = new Vector();
  v_Field.add(Fld_Tax1);
  v_Field.add(Fld_Tax2);
  v_Field.add(Fld_Tax3);
  v_Field.add(Fld_Tax4);
  v_Field.add(Fld_Tax5);
  v_Field.add(Fld_Tax6);
  v_Field.add(Fld_Tax7);
  v_Field.add(Fld_Tax8);
  v_Field.add(Fld_Tax9);
  v_Field.add(Fld_Tax10);
  v_Field.add(Fld_Tax11);
  v_Field.add(Fld_Tax12);
  v_Field.add(Fld_Tax13);
  v_Field.add(Fld_Tax14);
  v_Field.add(Fld_Tax15);

  Vector v_Field_Val = new Vector();
  v_Field_Val.add(Fld_Tax1_Val);
  v_Field_Val.add(Fld_Tax2_Val);
  v_Field_Val.add(Fld_Tax3_Val);
  v_Field_Val.add(Fld_Tax4_Val);
  v_Field_Val.add(Fld_Tax5_Val);
  v_Field_Val.add(Fld_Tax6_Val);
  v_Field_Val.add(Fld_Tax7_Val);
  v_Field_Val.add(Fld_Tax8_Val);
  v_Field_Val.add(Fld_Tax9_Val);
  v_Field_Val.add(Fld_Tax10_Val);
  v_Field_Val.add(Fld_Tax11_Val);
  v_Field_Val.add(Fld_Tax12_Val);
  v_Field_Val.add(Fld_Tax13_Val);
  v_Field_Val.add(Fld_Tax14_Val);
  v_Field_Val.add(Fld_Tax15_Val);

// Labels are interleaved: element 2i is header line one of column i, and element 2i+1 is its line
// two.
Vector v_Lab = new Vector();
  v_Lab.add(labTax1);
  v_Lab.add(labTax1a);
v_Lab.add(labTax2);
  v_Lab.add(labTax2a);
v_Lab.add(labTax3);
  v_Lab.add(labTax3a);
v_Lab.add(labTax4);
  v_Lab.add(labTax4a);
v_Lab.add(labTax5);
  v_Lab.add(labTax5a);
v_Lab.add(labTax6);
  v_Lab.add(labTax6a);
v_Lab.add(labTax7);
  v_Lab.add(labTax7a);
v_Lab.add(labTax8);
  v_Lab.add(labTax8a);
v_Lab.add(labTax9);
  v_Lab.add(labTax9a);
v_Lab.add(labTax10);
  v_Lab.add(labTax10a);
v_Lab.add(labTax11);
  v_Lab.add(labTax11a);
v_Lab.add(labTax12);
  v_Lab.add(labTax12a);
v_Lab.add(labTax13);
  v_Lab.add(labTax13a);
v_Lab.add(labTax14);
  v_Lab.add(labTax14a);
v_Lab.add(labTax15);
  v_Lab.add(labTax15a);

  if(complete)
    {
    // Entering complete mode clears the unit, note, market value and rule elements every time, so
    // earlier input does not carry over into the new layout.
    ds("MAJ").ds("UOM").de("ST1").setString("");
    ds("MAJ").ds("UOM").de("ST2").setString("");
    ds("MAJ").ds("UOM").de("ST3").setString("");
    ds("MAJ").de("NOT").setString("");
    ds("MAJ").de("MKT").setString("");
    ds("MAJ").de("RUL").setString("");

    int i = 0;
    if((v != null) && (v.size() != 0))
     {

     int center = 0;
     Dimension dim = null;
     JLabel jlab = null; int columnAdjus = 0;
     // vRes must describe only this layout, because paint draws one grid line for each entry.
     vRes.clear();

     // The division is done in integers before scaling. For 4 columns, 1160 / 4 = 290, and 290 *
     // 0.7 = 203. For 15 columns, 1160 / 15 = 77, and 77 * 0.7 = 53.9, which floors to 53, leaving
     // reserve 1160 - 795 = 365.
     int widthcol = (int)Math.floor(widthTotal / v.size() * echelle) ;
     reserve = widthTotal - v.size() * widthcol ;

     // First pass: total width adjustment, used to centre the tax columns
     for(i = 0; i < v.size() ; i++)
           {
            // The header width is measured with a fresh JLabel in the default label font, not the
            // page's label font. Both passes measure the same way, so their sums agree.
            jlab = new JLabel(v.get(i).toString());
            dim = jlab.getPreferredSize() ;

            // The first pass sums every column's extra width into columnAdjus, for centring. A
            // header up to 1.2 times widthcol adds its overflow. Wider headers are treated as
            // split in two, adding 3 + w/2 - widthcol. For widthcol 203 and w 300, the middle
            // branch gives -(203 - 153) = -50.
            if ((dim.width > widthcol) && (dim.width < 1.2* widthcol))
             {
             columnAdjus += (dim.width - widthcol);
             }
           else if ((dim.width > widthcol) && (dim.width < 2* widthcol))
             {
             columnAdjus -= (widthcol - (3 + dim.width/2)) ;
             }
           else if (dim.width >= 2* widthcol )
           {
             // With widthcol 203 and a 500 px header, this branch adds 3 + 250 - 203 = 50.
             columnAdjus += (3 + dim.width/2 - widthcol ) ;
           }
             else if (dim.width >= 3* widthcol )
           {
             columnAdjus += (3 + dim.width/2 - widthcol) ;
           }

          // Every column adds the space gap, so n narrow columns still add n * 5.
          columnAdjus += space;

           }

// Centres the block of columns in the total width, with a 45-pixel left margin folded in. Four
// narrow labels at widthcol 203 give columnAdjus 20, so center = (45 + 1160 - (812 + 20)) / 2 =
// 186.
center =(45+ widthTotal - (((widthcol * v.size())+columnAdjus))) / 2 ;
// Wide headers can push center below the left frame at x 40. The clamp keeps the first column
// inside the frame, and the block may then run past the right edge.
if(center < 46) center=47 ;

// widthSave is the running x offset of the next column from center.
int widthSave = 0;


// Second pass: place each tax column, splitting labels that are too wide
for(i = 0, columnAdjus=0; i < v.size() ; i++)
       {
       // The second pass repeats the width test, but columnAdjus now holds just this column's
       // adjustment instead of a sum.
       jlab = new JLabel(v.get(i).toString());
       dim = jlab.getPreferredSize() ;

       // Overflow under 1.2 times widthcol widens the column without splitting. Larger headers are
       // split and given 3 + w/2, and the 3x test runs before the 2x test with the same outcome.
       // With widthcol 203 and w 300: columnAdjus = 3 + 150 - 203 = -50, and the header is split.
       if ((dim.width > widthcol) && (dim.width < 1.2* widthcol))
         {
         columnAdjus = dim.width - widthcol;
         alertSqueez = false;
         }
         else if ((dim.width > widthcol) && (dim.width < 2* widthcol))
         {
         columnAdjus =  3 + dim.width/2 - widthcol ;
         alertSqueez = true;
         }
         else if (dim.width >= 3* widthcol)
         {
         columnAdjus =   3 + dim.width/2 - widthcol ;
         alertSqueez = true;
         }
         else if (dim.width >= 2* widthcol)
         {
         columnAdjus =  3 + dim.width/2 - widthcol ;
         alertSqueez = true;
         }
       else {
          alertSqueez = false  ;
       }

       // Negative adjustments give pixels back to reserve, and positive ones use it up. Once
       // reserve drops below zero, this column gets no extra width and its header is forced onto
       // two lines.
       reserve -= columnAdjus;
       if( reserve < 0 ) { columnAdjus = 0 ;    alertSqueez = true;}


       // Only x changes. The cell keeps its own y, width, height and info text, so the rows from
       // initVisualControls stay in place.
       ElfField field  =(ElfField )v_Field.get(i);
       field.setVisible(true);
       field.set(center + widthSave,
                   field.y,
                   field.width,
                   field.height,
                   field.getInfoText());

       ElfField field_Val = (ElfField)v_Field_Val.get(i);
       field_Val.setVisible(true);
       field_Val.set(center + widthSave,
                   field_Val.y,
                   field_Val.width,
                   field_Val.height,
                   field_Val.getInfoText());

       ElfField labLine1 = (ElfField)v_Lab.get(2*i);
       labLine1.setVisible(true);

       // The split is by character count, not pixels, and a hyphen is added to the first half. For
       // example, "ABCDEFG" has length 7, so middle is 3, giving "ABC-" and "DEFG".
       if(alertSqueez){
                        int middle= v.get(i).toString().length() /2;
                        String firstHalf = v.get(i).toString().substring(0,middle)+"-";
                        String secondHalf = v.get(i).toString().substring(middle);
                        ElfField labLine2 = (ElfField)v_Lab.get(2*i+1);
                        labLine2.setVisible(true);
                        // The second-line label is added again and given the draw-label class
                        // before it is positioned. The set calls below then override the position
                        // given by this add.
                        this.add(145,501+yOff,80,18,labLine2);
                        labLine2.setFieldClass(1 , ElfSystem.getDrawLabel() , null );


                        // The two lines sit 7 px above and below y 531, the row the headers were
                        // given in initVisualControls (501 + yOff). labelRowY is absolute, so
                        // changing yOff does not move split headers.
                        int labelRowY = 531;
                        labLine1.set(center + widthSave,
                            labelRowY -7,
                            dim.width,
                            labLine1.height,
                            firstHalf);

                        labLine2.set(center + widthSave,
                            labelRowY +7,
                            dim.width,
                            labLine1.height,
                            secondHalf);

                      }
                     else {
                      // An unsplit header keeps its row and takes its measured width, which may be
                      // wider than the column.
                      labLine1.set(center + widthSave,
                            labLine1.y,
                            dim.width,
                            labLine1.height,
                            v.get(i).toString() );
                          }

       // The left x is recorded before widthSave advances, so paint can draw a boundary line at
       // each column start.
       vRes.add(new Integer(center + widthSave) );
       // Example: with widthcol 203 and columnAdjus -50, the next column starts 203 - 50 + 5 = 158
       // px further right. A narrow header advances by 208.
       widthSave +=  (widthcol  + columnAdjus + space) ;

         }

         // One more entry after the last column marks the right edge of the grid, so each layout
         // holds v.size() + 1 positions.
         vRes.add(new Integer(center + widthSave) );

          }


    // Columns from v.size() up to 14 are hidden, both cells and both header lines. When TAX is
    // null, this loop is skipped and the earlier visibility stays.
    if(v!=null)
      for(i = v.size() ; i < v_Field.size() ; i++)
       {
        ElfField field  =(ElfField )v_Field.get(i);
        field.setVisible(false);

        ElfField field_Val = (ElfField)v_Field_Val.get(i);
        field_Val.setVisible(false);

        ElfField labLine1 = (ElfField)v_Lab.get(2*i);
        labLine1.setVisible(false);

        ElfField labLine2 = (ElfField)v_Lab.get(2*i+1);
        labLine2.setVisible(false);

}

    // After layout, every tax code and value element is cleared. Complete mode therefore always
    // starts with empty tax cells, whatever the previous operation left.
    ds("MAJ").ds("TXE").de("T01").setString("");
    ds("MAJ").ds("TXE").de("T02").setString("");
    ds("MAJ").ds("TXE").de("T03").setString("");
    ds("MAJ").ds("TXE").de("T04").setString("");
    ds("MAJ").ds("TXE").de("T05").setString("");
    ds("MAJ").ds("TXE").de("T06").setString("");
    ds("MAJ").ds("TXE").de("T07").setString("");
    ds("MAJ").ds("TXE").de("T08").setString("");
    ds("MAJ").ds("TXE").de("T09").setString("");
    ds("MAJ").ds("TXE").de("T10").setString("");
    ds("MAJ").ds("TXE").de("T11").setString("");
    ds("MAJ").ds("TXE").de("T12").setString("");
    ds("MAJ").ds("TXE").de("T13").setString("");
    ds("MAJ").ds("TXE").de("T14").setString("");
    ds("MAJ").ds("TXE").de("T15").setString("");

    ds("MAJ").ds("VAL").de("T01").setString("");
    ds("MAJ").ds("VAL").de("T02").setString("");
    ds("MAJ").ds("VAL").de("T03").setString("");
    ds("MAJ").ds("VAL").de("T04").setString("");
    ds("MAJ").ds("VAL").de("T05").setString("");
    ds("MAJ").ds("VAL").de("T06").setString("");
    ds("MAJ").ds("VAL").de("T07").setString("");
    ds("MAJ").ds("VAL").de("T08").setString("");
    ds("MAJ").ds("VAL").de("T09").setString("");
    ds("MAJ").ds("VAL").de("T10").setString("");
    ds("MAJ").ds("VAL").de("T11").setString("");
    ds("MAJ").ds("VAL").de("T12").setString("");
    ds("MAJ").ds("VAL").de("T13").setString("");
    ds("MAJ").ds("VAL").de("T14").setString("");
    ds("MAJ").ds("VAL").de("T15").setString("");
    }
   else
    {
    // In partial mode every tax cell is hidden, but the tax elements keep their contents.
    Fld_Tax1.setVisible(false);
    Fld_Tax2.setVisible(false);
    Fld_Tax3.setVisible(false);
    Fld_Tax4.setVisible(false);
    Fld_Tax5.setVisible(false);
    Fld_Tax6.setVisible(false);
    Fld_Tax7.setVisible(false);
    Fld_Tax8.setVisible(false);
    Fld_Tax9.setVisible(false);
    Fld_Tax10.setVisible(false);
    Fld_Tax11.setVisible(false);
    Fld_Tax12.setVisible(false);
    Fld_Tax13.setVisible(false);
    Fld_Tax14.setVisible(false);
    Fld_Tax15.setVisible(false);

    Fld_Tax1_Val.setVisible(false);
    Fld_Tax2_Val.setVisible(false);
    Fld_Tax3_Val.setVisible(false);
    Fld_Tax4_Val.setVisible(false);
    Fld_Tax5_Val.setVisible(false);
    Fld_Tax6_Val.setVisible(false);
    Fld_Tax7_Val.setVisible(false);
    Fld_Tax8_Val.setVisible(false);
    Fld_Tax9_Val.setVisible(false);
    Fld_Tax10_Val.setVisible(false);
    Fld_Tax11_Val.setVisible(false);
    Fld_Tax12_Val.setVisible(false);
    Fld_Tax13_Val.setVisible(false);
    Fld_Tax14_Val.setVisible(false);
    Fld_Tax15_Val.setVisible(false);
     int i = 0;

      // Only the header labels of the first v.size() columns are hidden here, read from the same
      // TAX vector.
      if(v!=null)
      for(i = 0; i < v.size() ; i++)
       {
        ElfField labLine1 = (ElfField)v_Lab.get(2*i);
        labLine1.setVisible(false);

        ElfField labLine2 = (ElfField)v_Lab.get(2*i+1);
        labLine2.setVisible(false);
       }
    }

 }

/**************************************************************************************
***************************************************************************************
* Delete_Records:                                                                     *
* ---------------
*
***************************************************************************************
*
**************************************************************************************/
public void Delete_Records()
{
// The end date is suggested before the fields change, based on the history period that contains
// the query date.
prepare_DateEnd();

button_event= 2141;
btn_Validate.setVisible(true);
D_Tar doc = (D_Tar)getDocument();
// Clearing IN1 and IN2 first means the verification of this operation does not see leftover values
// in them.
ds("IDE").de("IN1").setString("");
ds("IDE").de("IN2").setString("");
// KEY is split by position: characters 0-2 go to HS2, 0-4 to HS4, 0-6 to HS6, 6-8 to HS8, and 8
// onward to HS11. For "12345678" that gives "12", "1234", "123456", "78" and an empty HS11. KEY
// must hold at least 8 characters or substring throws.
ds("IDE").de("HS2").setString((ds("IDE").de("KEY").getString("")).substring(0,2));
ds("IDE").de("HS4").setString((ds("IDE").de("KEY").getString("")).substring(0,4));
ds("IDE").de("HS6").setString((ds("IDE").de("KEY").getString("")).substring(0,6));
ds("IDE").de("HS8").setString((ds("IDE").de("KEY").getString("")).substring(6,8));
ds("IDE").de("HS11").setString((ds("IDE").de("KEY").getString("")).substring(8));
// All three SP1 to SP3 hold the same HS8 digits, and SP4 and SP5 hold HS11, so every visible
// precision field shows the current code.
ds("SPT").de("SP1").setString(ds("IDE").de("HS8").getString(""));
ds("SPT").de("SP2").setString(ds("IDE").de("HS8").getString(""));
ds("SPT").de("SP3").setString(ds("IDE").de("HS8").getString(""));

ds("SPT").de("SP4").setString(ds("IDE").de("HS11").getString(""));
ds("SPT").de("SP5").setString(ds("IDE").de("HS11").getString(""));

Fld_Nomenclature6a.setVisible(true);
Fld_pr1a.setVisible(true);
Fld_Desc8.setVisible(true);

// An empty HS11 marks an 8-digit code, which gets the partial layout and status DEL8. Otherwise
// the code has 10 digits and gets the full tax layout with DEL10, which paint recognises.
if ((ds("IDE").de("HS11").getString("")).equals("") )
{
Show_Complete(false);
// Event 2228 is fired after Show_Complete, so any handler sees the layout and cleared elements
// already set.
doc.fire(new KernelEvent (2228));

Fld_Nomenclature6b.setVisible(false);
Fld_pr2a.setVisible(false);
Fld_pr1b.setVisible(false);
Fld_Desc10.setVisible(false);

ds("SPT").de("STS").setString("DEL8");
titleStripe.getLabel().setText(lng("Delete 8 Digits Operation:") + " ");
}
else {
Show_Complete(true);
doc.fire(new KernelEvent (2228));

Fld_Nomenclature6b.setVisible(true);
Fld_pr1b.setVisible(true);
Fld_pr2a.setVisible(true);
Fld_Desc10.setVisible(true);
ds("SPT").de("STS").setString("DEL10");
titleStripe.getLabel().setText(lng("Delete 10 Digits Operation:") + " ");
}
// huitcar is the second HS8 digit. For HS8 "78" it is "8", so SP0 receives the trimmed SECLEV text
// and the label row is shown. For HS8 "70" the row is hidden.
String huitcar = (ds("IDE").de("HS8").getString("")).substring(1,2);
if (! huitcar.equals("0"))
{
Fld_DescLabel.setVisible(true);
ds("SPT").de("SP0").setString((ds("TAB").de("SECLEV").getString("")).trim());
}
else Fld_DescLabel.setVisible(false);
Fld_Nomenclature6c.setVisible(false);
Fld_pr1c.setVisible(false);
Fld_pr2b.setVisible(false);
Fld_Desc10bis.setVisible(false);
shortDes.setVisible(true);
lab_class.setVisible(true);
Fld_DetDes.setVisible(true);
Fld_Class.setVisible(true);
Fld_DetDes.setEnabled(false);
Fld_Class.setEnabled(false);
// Delete is read-only except for the validity dates. Taxes, precisions and descriptions DS4 to DS6
// are all disabled.
Enabled_Taxes(false);
ds("SPT").de("SP1").setEnabled(false);
ds("SPT").de("SP2").setEnabled(false);
ds("SPT").de("SP3").setEnabled(false);
ds("SPT").de("SP4").setEnabled(false);

ds("SPT").de("SP5").setEnabled(false);
ds("IDE").de("DS4").setEnabled(false);

ds("IDE").de("DS5").setEnabled(false);
ds("IDE").de("DS6").setEnabled(false);
ds("IDE").ds("SUG").de("DTF").setEnabled(true);
ds("IDE").ds("SUG").de("DTV").setEnabled(true);
Fld_Green_Code.setVisible(false);
Fld_Green_Desc.setVisible(false);
Fld_Green_Desc.setEnabled(false);

Fld_Desc2.setVisible(true);
Fld_Desc4.setVisible(true);
Fld_Desc6.setVisible(true);
Fld_Nomenclature6.setVisible(true);
// Every operation except ViewDetails hides the tracking area, so paint's red box and the tracking
// fields appear together.
gcfDisplay(false);
}

/**************************************************************************************
***************************************************************************************
* Add_Records8:                                                                       *
* -------------
*
***************************************************************************************
*
**************************************************************************************/
public void Add_Records8()
{
prepare_DateEnd();
// Adding an 8-digit or a 10-digit line fires the same event 2140. The handler can tell them apart
// only by STS, ADD8 or ADD10.
button_event= 2140;
btn_Validate.setVisible(true);
Show_Complete(false);
// The taxes are hidden by Show_Complete(false) but stay enabled, so the 8-digit add accepts tax
// data only through the hidden elements.
Enabled_Taxes(true);
 Fld_Nomenclature6a.setVisible(true);
  Fld_Nomenclature6b.setVisible(false);
 Fld_Nomenclature6c.setVisible(false);
 Fld_pr1a.setVisible(true);
 Fld_Desc8.setVisible(true);
 Fld_pr2a.setVisible(false);
 Fld_pr2b.setVisible(false);
 Fld_Desc10.setVisible(false);
 Fld_pr1b.setVisible(false);
 Fld_pr1c.setVisible(false);
 Fld_Desc10bis.setVisible(false);
 // Only SP1 and DS4 are editable among the precisions and descriptions, so the user types the two
 // new digits and their description.
 ds("SPT").de("STS").setString("ADD8");
 ds("SPT").de("SP1").setEnabled(true);
 ds("SPT").de("SP2").setEnabled(false);
 ds("SPT").de("SP3").setEnabled(false);
 ds("SPT").de("SP4").setEnabled(false);

 ds("SPT").de("SP5").setEnabled(false);
 ds("IDE").de("DS4").setEnabled(true);

 ds("IDE").de("DS5").setEnabled(false);
 ds("IDE").de("DS6").setEnabled(false);

titleStripe.getLabel().setText(lng("Add 8 Digits Operation:") + " ");
// Only the six-digit prefix comes from KEY. HS8, HS11, SP1, SP4, DS4 and DS5 are cleared so the
// new line starts empty.
ds("IDE").de("HS2").setString((ds("IDE").de("KEY").getString("")).substring(0,2));
ds("IDE").de("HS4").setString((ds("IDE").de("KEY").getString("")).substring(0,4));
ds("IDE").de("HS6").setString((ds("IDE").de("KEY").getString("")).substring(0,6));
ds("IDE").de("HS8").setString("");
ds("IDE").de("HS11").setString("");

 ds("SPT").de("SP1").setString("");
 ds("SPT").de("SP4").setString("");

  ds("IDE").de("DS4").setString("");
  ds("IDE").de("DS5").setString("");
shortDes.setVisible(true);
lab_class.setVisible(true);
Fld_DetDes.setVisible(true);
Fld_Class.setVisible(true);
Fld_DetDes.setEnabled(true);
Fld_Class.setEnabled(true);
ds("IDE").ds("SUG").de("DTF").setEnabled(true);
ds("IDE").ds("SUG").de("DTV").setEnabled(true);
Fld_Green_Code.setVisible(false);
Fld_Green_Desc.setVisible(false);
Fld_Desc2.setVisible(true);
Fld_Desc4.setVisible(true);
Fld_Desc6.setVisible(true);
Fld_Nomenclature6.setVisible(true);
gcfDisplay(false);
}

/**************************************************************************************
***************************************************************************************
* Add_Records10:                                                                      *
* --------------
*
***************************************************************************************
*
**************************************************************************************/

public void Add_Records10()
{
 prepare_DateEnd();
 button_event= 2140;
btn_Validate.setVisible(true);
 ds("SPT").de("STS").setString("ADD10");

// The eighth character of NEW, at index 7, decides whether the label row is shown. NEW must hold
// at least 8 characters. For "12345678" the value is "8", so the row is shown.
String huitcar = (ds("IDE").de("NEW").getString("")).substring(7,8);
if (! huitcar.equals("0")){
 Fld_DescLabel.setVisible(true);
 ds("SPT").de("SP0").setString((ds("TAB").de("SECLEV").getString("")).trim());
 }
 else Fld_DescLabel.setVisible(false);
// Status ADD10 is set before Show_Complete(true), so the next paint draws the 10-digit frame and
// tax grid.
Show_Complete(true);
 titleStripe.getLabel().setText(lng("Add 10 Digits Operation:") + " ");

 Fld_Nomenclature6a.setVisible(true);
 Fld_pr1a.setVisible(true);
 Fld_Desc8.setVisible(true);
 Fld_Nomenclature6b.setVisible(true);
 Fld_pr1b.setVisible(true);
 Fld_pr2a.setVisible(true);
 Fld_Desc10.setVisible(true);
 Fld_Nomenclature6c.setVisible(false);
 Fld_pr1c.setVisible(false);
 Fld_pr2b.setVisible(false);
 Fld_Desc10bis.setVisible(false);
 ds("IDE").de("HS2").setString((ds("IDE").de("KEY").getString("")).substring(0,2));
 ds("IDE").de("HS4").setString((ds("IDE").de("KEY").getString("")).substring(0,4));
 ds("IDE").de("HS6").setString((ds("IDE").de("KEY").getString("")).substring(0,6));
 // The existing two digits in positions 6-8 of KEY fill HS8, SP1 and SP2. SP4 is cleared and is
 // the only editable precision, paired with DS5 for the new description.
 ds("IDE").de("HS8").setString((ds("IDE").de("KEY").getString("")).substring(6,8));
 ds("IDE").de("HS11").setString("");
 ds("SPT").de("SP1").setString((ds("IDE").de("KEY").getString("")).substring(6,8));
 ds("SPT").de("SP2").setString((ds("IDE").de("KEY").getString("")).substring(6,8));
 ds("SPT").de("SP4").setString("");
 shortDes.setVisible(true);
lab_class.setVisible(true);
 Fld_DetDes.setVisible(true);
Fld_Class.setVisible(true);
Fld_DetDes.setEnabled(true);
Fld_Class.setEnabled(true);
 ds("IDE").de("DS5").setString("");
 Enabled_Taxes(true);
ds("SPT").de("SP1").setEnabled(false);
 ds("SPT").de("SP2").setEnabled(false);
 ds("SPT").de("SP3").setEnabled(false);
 ds("SPT").de("SP4").setEnabled(true);
 ds("SPT").de("SP5").setEnabled(false);
 ds("IDE").de("DS4").setEnabled(false);
 ds("IDE").de("DS5").setEnabled(true);
 ds("IDE").de("DS6").setEnabled(false);

 ds("IDE").ds("SUG").de("DTF").setEnabled(true);
 ds("IDE").ds("SUG").de("DTV").setEnabled(true);
Fld_Green_Code.setVisible(false);
Fld_Green_Desc.setVisible(false);
Fld_Desc2.setVisible(true);
Fld_Desc4.setVisible(true);
Fld_Desc6.setVisible(true);
Fld_Nomenclature6.setVisible(true);
gcfDisplay(false);
}

/**************************************************************************************
***************************************************************************************
* split_L1:                                                                           *
* ---------
*
***************************************************************************************
*
**************************************************************************************/
public void split_L1()
{
prepare_DateEnd();
btn_Validate.setVisible(true);
// Splits fire event 2229. The STS value set below tells the handler which level is being split.
button_event= 2229;
ds("IDE").de("HS2").setString((ds("IDE").de("KEY").getString("")).substring(0,2));
ds("IDE").de("HS4").setString((ds("IDE").de("KEY").getString("")).substring(0,4));
ds("IDE").de("HS6").setString((ds("IDE").de("KEY").getString("")).substring(0,6));
ds("IDE").de("HS8").setString((ds("IDE").de("KEY").getString("")).substring(6,8));
ds("IDE").de("HS11").setString((ds("IDE").de("KEY").getString("")).substring(8));
// Splits hide the detailed description and class rows, so only code, precision and description
// rows stay.
Show_Complete(false);
Fld_DetDes.setVisible(false);
 Fld_Class.setVisible(false);
 shortDes.setVisible(false);
lab_class.setVisible(false);
 // septcar and huitcar are the first and second HS8 digits. They pick the split level and the
 // label row. HS8 must hold two characters.
 String septcar = (ds("IDE").de("HS8").getString("")).substring(0,1);
 String huitcar = (ds("IDE").de("HS8").getString("")).substring(1,2);
 // 8 digits code
 if ((ds("IDE").de("HS11").getString("")).equals("") )
 {
 // With an 8-digit code, rows 6a and 6b show the two new 8-digit codes, and the 10-digit row 6c
 // stays hidden.
 Fld_Nomenclature6a.setVisible(true);
 Fld_pr1a.setVisible(true);
 Fld_Desc8.setVisible(true);
 Fld_Nomenclature6b.setVisible(true);
 Fld_pr1b.setVisible(true);
 Fld_pr2a.setVisible(false);
 Fld_Desc10.setVisible(true);
 Fld_Nomenclature6c.setVisible(false);
 Fld_pr1c.setVisible(false);
 Fld_pr2b.setVisible(false);
 Fld_Desc10bis.setVisible(false);
 // First-level split, used when the first HS8 digit is "0": the new codes get "10" and "90"
 // (status SPT1). Otherwise it is a second-level split: SP0 takes the current DS4 as a label, and
 // the first digit is kept. For HS8 "30" that gives "31" and "39" (status SPT2).
 if (septcar.equals("0"))
 {
 ds("SPT").de("SP1").setString("10");
 ds("SPT").de("SP2").setString("90");
 ds("SPT").de("STS").setString("SPT1");
 titleStripe.getLabel().setText(lng("Split 1st Level Operation:") + " ");
 Fld_DescLabel.setVisible(false);
 }
 else {
      Fld_DescLabel.setVisible(true);
      ds("SPT").de("SP0").copyFrom(ds("IDE").de("DS4"));
      ds("SPT").de("SP1").setString(septcar +"1");
      ds("SPT").de("SP2").setString(septcar +"9");
      ds("SPT").de("STS").setString("SPT2");
      titleStripe.getLabel().setText(lng("Split 2nd Level Operation:") + " ");
        }
 // DS4 is cleared only after being copied into SP0. Reversing the order would leave the label row
 // empty.
 ds("IDE").de("DS4").setString("");
 ds("IDE").de("DS5").setString("");
 ds("SPT").de("SP1").setEnabled(true);
 ds("SPT").de("SP2").setEnabled(true);
 ds("SPT").de("SP3").setEnabled(false);

 ds("SPT").de("SP4").setEnabled(false);
 ds("SPT").de("SP5").setEnabled(false);
 ds("IDE").de("DS4").setEnabled(true);

 ds("IDE").de("DS5").setEnabled(true);
 ds("IDE").de("DS6").setEnabled(false);
 }
 else
 {
 // 10-digit split (status SPT3): all three rows show the same HS8 digits in SP1 to SP3, and only
 // SP4 and SP5 are editable, paired with DS5 and DS6.
 titleStripe.getLabel().setText( lng("Split 3rd Level Operation:") + " ");
 if (huitcar.equals("0")) Fld_DescLabel.setVisible(false);
 else {
 Fld_DescLabel.setVisible(true);
 ds("SPT").de("SP0").setString((ds("TAB").de("SECLEV").getString("")).trim());
      }
 ds("SPT").de("STS").setString("SPT3");
 Fld_Nomenclature6a.setVisible(true);
 Fld_pr1a.setVisible(true);
 Fld_Desc8.setVisible(true);
 Fld_Nomenclature6b.setVisible(true);
 Fld_pr1b.setVisible(true);
 Fld_pr2a.setVisible(true);
Fld_Desc10.setVisible(true);
 Fld_Nomenclature6c.setVisible(true);
 Fld_pr1c.setVisible(true);
 Fld_pr2b.setVisible(true);
 Fld_Desc10bis.setVisible(true);
 ds("SPT").de("SP1").copyFrom(ds("IDE").de("HS8"));
 ds("SPT").de("SP2").copyFrom(ds("IDE").de("HS8"));
 ds("SPT").de("SP3").copyFrom(ds("IDE").de("HS8"));
 // A PRC value of 2 gives two-digit suffixes, "10" and "90". Any other value, including the
 // default 0 when PRC is absent, gives "100" and "900".
 if (de("PRC").getInt(0) ==2 )
 {
 ds("SPT").de("SP4").setString("10");
 ds("SPT").de("SP5").setString("90");

 }
 else{
 ds("SPT").de("SP4").setString("100");
 ds("SPT").de("SP5").setString("900");
}
 ds("IDE").de("DS6").setString("");
 ds("IDE").de("DS5").setString("");
 ds("SPT").de("SP1").setEnabled(false);
 ds("SPT").de("SP2").setEnabled(false);
 ds("SPT").de("SP3").setEnabled(false);
 ds("SPT").de("SP4").setEnabled(true);

 ds("SPT").de("SP5").setEnabled(true);
 ds("IDE").de("DS4").setEnabled(false);

 ds("IDE").de("DS5").setEnabled(true);
 ds("IDE").de("DS6").setEnabled(true);
 }
 ds("IDE").ds("SUG").de("DTF").setEnabled(true);
 ds("IDE").ds("SUG").de("DTV").setEnabled(true);
Fld_Green_Code.setVisible(false);
Fld_Green_Desc.setVisible(false);
Fld_Desc2.setVisible(true);
Fld_Desc4.setVisible(true);
Fld_Desc6.setVisible(true);
Fld_Nomenclature6.setVisible(true);
gcfDisplay(false);
}

/**************************************************************************************
***************************************************************************************
* particularSplit:                                                                         *
* -----------
*
***************************************************************************************
*
**************************************************************************************/

public void particularSplit()
{
prepare_DateEnd();
btn_Validate.setVisible(true);
 // Particular split fires event 3020 and reuses status SPT2, so paint treats it like a
 // second-level split.
 button_event= 3020;
 ds("IDE").de("HS2").setString((ds("IDE").de("KEY").getString("")).substring(0,2));
 ds("IDE").de("HS4").setString((ds("IDE").de("KEY").getString("")).substring(0,4));
 ds("IDE").de("HS6").setString((ds("IDE").de("KEY").getString("")).substring(0,6));
 ds("IDE").de("HS8").setString((ds("IDE").de("KEY").getString("")).substring(6,8));
 ds("IDE").de("HS11").setString((ds("IDE").de("KEY").getString("")).substring(8));
 Show_Complete(false);
 Fld_DetDes.setVisible(false);
 Fld_Class.setVisible(false);
 shortDes.setVisible(false);
 lab_class.setVisible(false);
 String septcar = (ds("IDE").de("HS8").getString("")).substring(0,1);
 // 8 digits code
 if ((ds("IDE").de("HS11").getString("")).equals("") )
 {
 // Only the 8-digit case is handled. With a non-empty HS11, only the date, green-field and
 // HS-level settings after this block are applied.
 Fld_Nomenclature6a.setVisible(true);
 Fld_pr1a.setVisible(true);
 Fld_Desc8.setVisible(true);
 Fld_Nomenclature6b.setVisible(true);
 Fld_pr1b.setVisible(true);
 Fld_pr2a.setVisible(false);
 Fld_Desc10.setVisible(true);
 Fld_Nomenclature6c.setVisible(false);
 Fld_pr1c.setVisible(false);
 Fld_pr2b.setVisible(false);
 Fld_Desc10bis.setVisible(false);
 Fld_DescLabel.setVisible(true);
 ds("SPT").de("SP0").copyFrom(ds("IDE").de("DS4"));
 // The first new code keeps the first digit plus "1". SP2 is left empty for the user to type the
 // second code. For HS8 "40", SP1 becomes "41".
 ds("SPT").de("SP1").setString(septcar +"1");
 ds("SPT").de("SP2").setString("");
 ds("SPT").de("STS").setString("SPT2");
 titleStripe.getLabel().setText(lng("Particular Split:") + " ");
 ds("IDE").de("DS4").setString("");
 ds("IDE").de("DS5").setString("");
 ds("SPT").de("SP1").setEnabled(true);
 ds("SPT").de("SP2").setEnabled(true);
 ds("SPT").de("SP3").setEnabled(false);
 ds("SPT").de("SP4").setEnabled(false);
 ds("SPT").de("SP5").setEnabled(false);
 ds("IDE").de("DS4").setEnabled(true);
 ds("IDE").de("DS5").setEnabled(true);
 ds("IDE").de("DS6").setEnabled(false);
 }

 ds("IDE").ds("SUG").de("DTF").setEnabled(true);
 ds("IDE").ds("SUG").de("DTV").setEnabled(true);
Fld_Green_Code.setVisible(false);
Fld_Green_Desc.setVisible(false);
Fld_Desc2.setVisible(true);
Fld_Desc4.setVisible(true);
Fld_Desc6.setVisible(true);
Fld_Nomenclature6.setVisible(true);
gcfDisplay(false);

}


/**************************************************************************************
***************************************************************************************
* Update_Records:                                                                     *
* ---------------
*
***************************************************************************************
*
**************************************************************************************/
public void Update_Records()
{
prepare_DateEnd();
btn_Validate.setVisible(true);
D_Tar doc = (D_Tar)getDocument();
// Updates fire event 2142. UPD8 or UPD10 in STS tells the 8-digit and 10-digit cases apart.
button_event= 2142;
ds("IDE").de("HS2").setString((ds("IDE").de("KEY").getString("")).substring(0,2));
ds("IDE").de("HS4").setString((ds("IDE").de("KEY").getString("")).substring(0,4));
ds("IDE").de("HS6").setString((ds("IDE").de("KEY").getString("")).substring(0,6));
ds("IDE").de("HS8").setString((ds("IDE").de("KEY").getString("")).substring(6,8));
ds("IDE").de("HS11").setString((ds("IDE").de("KEY").getString("")).substring(8));
// copyFrom mirrors the current HS8 and HS11 into the precision fields, so an update always starts
// from the existing code.
ds("SPT").de("SP1").copyFrom(ds("IDE").de("HS8"));
ds("SPT").de("SP2").copyFrom(ds("IDE").de("HS8"));
ds("SPT").de("SP3").copyFrom(ds("IDE").de("HS8"));
ds("SPT").de("SP4").copyFrom(ds("IDE").de("HS11"));
ds("SPT").de("SP5").copyFrom(ds("IDE").de("HS11"));
Fld_Nomenclature6c.setVisible(false);
Fld_Desc10bis.setVisible(false);
Fld_pr2b.setVisible(false);
Fld_pr1c.setVisible(false);
Fld_Nomenclature6a.setVisible(true);
Fld_pr1a.setVisible(true);
Fld_Desc8.setVisible(true);
shortDes.setVisible(true);
lab_class.setVisible(true);
Fld_DetDes.setVisible(true);
Fld_Class.setVisible(true);
// Fld_Desc6 is hidden here and shown again near the end of this method, so it ends up visible.
Fld_Desc6.setVisible(false);
Fld_DetDes.setEnabled(true);
Fld_Class.setEnabled(true);
String huitcar = (ds("IDE").de("HS8").getString("")).substring(1,2);
// 8-digit update: partial layout, only DS4 editable. The 10-digit branch shows the tax columns and
// makes only DS5 editable. Taxes are enabled in both branches.
if ((doc.ds("IDE").de("HS11").getString("")).equals("") ){
 Show_Complete(false);
 Enabled_Taxes(true);
 ds("SPT").de("STS").setString("UPD8");
titleStripe.getLabel().setText(lng("Update 8 digits Operation:") + " ");
doc.fire(new KernelEvent (2228));
Fld_Nomenclature6b.setVisible(false);
 Fld_pr2a.setVisible(false);
 Fld_pr1b.setVisible(false);
 Fld_Desc10.setVisible(false);
 ds("SPT").de("SP1").setEnabled(false);
 ds("SPT").de("SP2").setEnabled(false);
 ds("SPT").de("SP3").setEnabled(false);
 ds("SPT").de("SP4").setEnabled(false);

 ds("SPT").de("SP5").setEnabled(false);
 ds("IDE").de("DS4").setEnabled(true);

 ds("IDE").de("DS5").setEnabled(false);
 ds("IDE").de("DS6").setEnabled(false);
}
else {
      ds("SPT").de("STS").setString("UPD10");
      titleStripe.getLabel().setText(lng("Update 10 digits Operation:"));

      Show_Complete(true);
      Enabled_Taxes(true);
      doc.fire(new KernelEvent (2228));
      Fld_Nomenclature6b.setVisible(true);
      Fld_pr1b.setVisible(true);
      Fld_pr2a.setVisible(true);
      Fld_Desc10.setVisible(true);
      ds("SPT").de("SP1").setEnabled(false);
      ds("SPT").de("SP2").setEnabled(false);
      ds("SPT").de("SP3").setEnabled(false);
      ds("SPT").de("SP4").setEnabled(false);

      ds("SPT").de("SP5").setEnabled(false);
      ds("IDE").de("DS4").setEnabled(false);

      ds("IDE").de("DS5").setEnabled(true);
      ds("IDE").de("DS6").setEnabled(false);
      }
// The label row again depends on the second HS8 digit, as in Delete_Records.
if (! huitcar.equals("0")){
 Fld_DescLabel.setVisible(true);
 ds("SPT").de("SP0").setString((ds("TAB").de("SECLEV").getString("")).trim());
 }
 else Fld_DescLabel.setVisible(false);

 ds("IDE").ds("SUG").de("DTF").setEnabled(true);
 ds("IDE").ds("SUG").de("DTV").setEnabled(true);
Fld_Green_Code.setVisible(false);
Fld_Green_Desc.setVisible(false);
Fld_Desc2.setVisible(true);
Fld_Desc4.setVisible(true);
Fld_Desc6.setVisible(true);
Fld_Nomenclature6.setVisible(true);
gcfDisplay(false);
}
/**************************************************************************************
***************************************************************************************
* ViewDetails:                                                                        *
* ------------
*
***************************************************************************************
*
**************************************************************************************/
public void ViewDetails()
{
// The history view sets STS to HISTO and hides the tracking area. Both are then overridden here,
// so this call must come first.
ViewContentHisto();
ds("SPT").de("STS").setString("DETAILS");
gcfDisplay(true);
}
/**************************************************************************************
***************************************************************************************
* ViewContentHisto:                                                                   *
* -----------------
*
***************************************************************************************
*
**************************************************************************************/
public void ViewContentHisto()
{
 D_Tar doc = (D_Tar)getDocument();
 // HISTO does not start with ADD10, UPD10 or DEL10, so paint draws neither the 10-digit frame nor
 // the tax grid in this view, even though the tax columns are laid out.
 ds("SPT").de("STS").setString("HISTO");
 gcfDisplay(false);
 ds("IDE").de("HS2").setString((ds("IDE").de("KEY").getString("")).substring(0,2));
 ds("IDE").de("HS4").setString((ds("IDE").de("KEY").getString("")).substring(0,4));
 ds("IDE").de("HS6").setString((ds("IDE").de("KEY").getString("")).substring(0,6));
 ds("IDE").de("HS8").setString((ds("IDE").de("KEY").getString("")).substring(6,8));
 ds("IDE").de("HS11").setString((ds("IDE").de("KEY").getString("")).substring(8));

 ds("IDE").de("IN1").setString("");
 ds("IDE").de("IN2").setString("");

 ds("SPT").de("SP1").setString(ds("IDE").de("HS8").getString(""));
 ds("SPT").de("SP2").setString(ds("IDE").de("HS8").getString(""));
 ds("SPT").de("SP3").setString(ds("IDE").de("HS8").getString(""));

 ds("SPT").de("SP4").setString(ds("IDE").de("HS11").getString(""));
 ds("SPT").de("SP5").setString(ds("IDE").de("HS11").getString(""));
 Fld_Nomenclature6a.setVisible(true);
 Fld_pr1a.setVisible(true);
 Fld_Desc8.setVisible(true);
 titleStripe.getLabel().setText(lng("View Histo Content:"));
 // Read-only view: Execute is hidden, and every tax, precision, description and date element is
 // disabled further down.
 btn_Validate.setVisible(false);
 if ((ds("IDE").de("HS11").getString("")).equals(""))
 {
 // Both branches use the full layout, so tax columns appear for 8-digit codes too. The branches
 // differ only in whether the second code row is shown.
 Show_Complete(true);
 Fld_Nomenclature6b.setVisible(false);
 Fld_pr1b.setVisible(false);
 Fld_pr2a.setVisible(false);
 Fld_Desc10.setVisible(false);
 }
 else{
      Show_Complete(true);
      Fld_Nomenclature6b.setVisible(true);
      Fld_pr1b.setVisible(true);
      Fld_pr2a.setVisible(true);
      Fld_Desc8.setVisible(true);
      Fld_Desc10.setVisible(true);
 }
 // Event 2228 fires after layout. Any DATA_VERIFY messages on DTF are then cleared, so the
 // read-only view shows no validation errors for a date it does not let the user change.
 doc.fire(new KernelEvent (2228));
 doc.ds("IDE").ds("SUG").de("DTF").clearMessages(KernelEventConstants.DATA_VERIFY);
 Fld_Nomenclature6c.setVisible(false);

 Fld_pr1c.setVisible(false);
 Fld_pr2b.setVisible(false);
 Fld_Desc6.setVisible(false);
 shortDes.setVisible(true);
 lab_class.setVisible(true);
 Fld_DetDes.setVisible(true);
 Fld_Class.setVisible(true);
 Fld_DetDes.setEnabled(false);
 Fld_Class.setEnabled(false);
 Enabled_Taxes(false);
 ds("SPT").de("SP1").setEnabled(false);
 ds("SPT").de("SP2").setEnabled(false);
 ds("SPT").de("SP3").setEnabled(false);
 ds("SPT").de("SP4").setEnabled(false);

 ds("SPT").de("SP5").setEnabled(false);
 ds("IDE").de("DS4").setEnabled(false);
 ds("IDE").de("DS5").setEnabled(false);
 ds("IDE").ds("SUG").de("DTF").setEnabled(false);
 ds("IDE").ds("SUG").de("DTV").setEnabled(false);
Fld_Green_Code.setVisible(false);
Fld_Green_Desc.setVisible(false);
Fld_Desc2.setVisible(true);
Fld_Desc4.setVisible(true);
Fld_Desc6.setVisible(true);
Fld_Nomenclature6.setVisible(true);
Fld_Desc10bis.setVisible(false);
}


/**************************************************************************************
***************************************************************************************
* changeStart:                                                                        *
* ------------
*
***************************************************************************************
*
**************************************************************************************/

public void changeStart()
{
// The date-change operations reuse the read-only history layout, then re-enable Execute and only
// the dates being changed. STS stays HISTO.
ViewContentHisto();
btn_Validate.setVisible(true);
ds("IDE").ds("SUG").de("DTF").setEnabled(true);
ds("IDE").ds("SUG").de("DTV").setEnabled(false);
ds("IDE").de("HS2").setString((ds("IDE").de("KEY").getString("")).substring(0,2));
ds("IDE").de("HS4").setString((ds("IDE").de("KEY").getString("")).substring(0,4));
ds("IDE").de("HS6").setString((ds("IDE").de("KEY").getString("")).substring(0,6));
ds("IDE").de("HS8").setString((ds("IDE").de("KEY").getString("")).substring(6,8));
ds("IDE").de("HS11").setString((ds("IDE").de("KEY").getString("")).substring(8));
// Change start, change end and change both all fire event 2433. Which of DTF and DTV is enabled is
// the only difference between them.
button_event= 2433;
titleStripe.getLabel().setText(lng("Change Start Date Operation:") + " ");
Fld_Green_Code.setVisible(false);
Fld_Green_Desc.setVisible(false);
gcfDisplay(false);
}
/**************************************************************************************
***************************************************************************************
* changeEnd:                                                                          *
* ----------
*
***************************************************************************************
*
**************************************************************************************/

public void changeEnd()
{
// Only DTV is editable. prepare_DateEnd is not called here, so DTV keeps whatever value it held.
ViewContentHisto();
btn_Validate.setVisible(true);
ds("IDE").ds("SUG").de("DTF").setEnabled(false);
ds("IDE").ds("SUG").de("DTV").setEnabled(true);
ds("IDE").de("HS2").setString((ds("IDE").de("KEY").getString("")).substring(0,2));
ds("IDE").de("HS4").setString((ds("IDE").de("KEY").getString("")).substring(0,4));
ds("IDE").de("HS6").setString((ds("IDE").de("KEY").getString("")).substring(0,6));
ds("IDE").de("HS8").setString((ds("IDE").de("KEY").getString("")).substring(6,8));
ds("IDE").de("HS11").setString((ds("IDE").de("KEY").getString("")).substring(8));
button_event= 2433;
titleStripe.getLabel().setText(lng("Change End Date Operation:") + " ");
Fld_Green_Code.setVisible(false);
Fld_Green_Desc.setVisible(false);
Fld_Desc2.setVisible(true);
Fld_Desc4.setVisible(true);
Fld_Desc6.setVisible(true);
Fld_Nomenclature6.setVisible(true);
gcfDisplay(false);
}


/**************************************************************************************
***************************************************************************************
* changeBoth:                                                                         *
* -----------
*
***************************************************************************************
*
**************************************************************************************/
public void changeBoth()
{
 // Both DTF and DTV are editable for this operation.
 ViewContentHisto();
btn_Validate.setVisible(true);
 ds("IDE").ds("SUG").de("DTF").setEnabled(true);
 ds("IDE").ds("SUG").de("DTV").setEnabled(true);
 ds("IDE").de("HS2").setString((ds("IDE").de("KEY").getString("")).substring(0,2));
 ds("IDE").de("HS4").setString((ds("IDE").de("KEY").getString("")).substring(0,4));
 ds("IDE").de("HS6").setString((ds("IDE").de("KEY").getString("")).substring(0,6));
 ds("IDE").de("HS8").setString((ds("IDE").de("KEY").getString("")).substring(6,8));
 ds("IDE").de("HS11").setString((ds("IDE").de("KEY").getString("")).substring(8));
 button_event= 2433;
 titleStripe.getLabel().setText(lng("Change Both Dates Operation:"));
Fld_Green_Code.setVisible(false);
Fld_Green_Desc.setVisible(false);
Fld_Desc2.setVisible(true);
Fld_Desc4.setVisible(true);
Fld_Desc6.setVisible(true);
Fld_Nomenclature6.setVisible(true);
gcfDisplay(false);
}

/**************************************************************************************
***************************************************************************************
* UpdateGreen:                                                                        *
* ------------
*
***************************************************************************************
*
**************************************************************************************/
public void UpdateGreen()
{
prepare_DateEnd();
// Updating precisions fires event 2434 under status SPT1, the same status used by first-level
// splits and the HS-level operations.
button_event= 2434;
btn_Validate.setVisible(true);
ds("SPT").de("STS").setString("SPT1");
titleStripe.getLabel().setText(lng("Update precisions:") + " ");
// HS6 takes the whole NEW value, not a six-character prefix.
ds("IDE").de("HS6").setString(ds("IDE").de("NEW").getString(""));
Show_Complete(false);
Fld_Green_Code.setVisible(true);
Fld_Green_Desc.setVisible(true);
Fld_DetDes.setVisible(false);
Fld_Class.setVisible(false);
shortDes.setVisible(false);
lab_class.setVisible(false);
Fld_Nomenclature2.setVisible(false);
Fld_Nomenclature4.setVisible(false);
Fld_Desc2.setVisible(false);
Fld_Desc4.setVisible(false);
Fld_Desc6.setVisible(false);
Fld_Nomenclature6.setVisible(false);
Fld_Nomenclature6a.setVisible(false);
Fld_Nomenclature6c.setVisible(false);
Fld_Nomenclature6a.setVisible(false);
Fld_pr1a.setVisible(false);
Fld_Desc4.setVisible(false);
Fld_Nomenclature6b.setVisible(false);
Fld_pr1b.setVisible(false);
Fld_pr1c.setVisible(false);
Fld_Desc8.setVisible(false);
Fld_Nomenclature6c.setVisible(false);
Fld_pr2a.setVisible(false);
Fld_pr2b.setVisible(false);
Fld_Desc10.setVisible(false);
Fld_Desc10bis.setVisible(false);
ds("IDE").de("DS6").setString("");
ds("IDE").de("DS5").setString("");
ds("SPT").de("SP1").setEnabled(false);
ds("SPT").de("SP2").setEnabled(false);
ds("SPT").de("SP3").setEnabled(false);
ds("SPT").de("SP4").setEnabled(false);

ds("SPT").de("SP5").setEnabled(false);
ds("IDE").de("DS4").setEnabled(false);

ds("IDE").de("DS5").setEnabled(true);
ds("IDE").de("DS6").setEnabled(false);
ds("IDE").ds("SUG").de("DTF").setEnabled(true);
ds("IDE").ds("SUG").de("DTV").setEnabled(true);
ds("GRN").de("DSC").setEnabled(true);
// substring(0, length) copies the whole of NEW into the green code.
ds("GRN").de("COD").setString((ds("IDE").de("NEW").getString("")).substring(0,
(ds("IDE").de("NEW").getString("")).length()));
// The description source depends on the length of NEW: 4 gives NAM3, 5 gives TAB5, 7 gives DESC7
// and 9 gives DESC9. Any other length leaves DSC as it was.
if ((ds("IDE").de("NEW").getString("")).length() == 4)
    ds("GRN").de("DSC").setString(ds("TAB").de("NAM3").getString(""));
if ((ds("IDE").de("NEW").getString("")).length() == 5)
    ds("GRN").de("DSC").setString(ds("TAB").de("TAB5").getString(""));
if ((ds("IDE").de("NEW").getString("")).length() == 7)
    ds("GRN").de("DSC").setString(ds("TAB").de("DESC7").getString(""));
if ((ds("IDE").de("NEW").getString("")).length() == 9)
    ds("GRN").de("DSC").setString(ds("TAB").de("DESC9").getString(""));
gcfDisplay(false);
}

/**************************************************************************************
***************************************************************************************
* AddGreen:                                                                           *
* ---------
*
***************************************************************************************
*
**************************************************************************************/

public void AddGreen()
{
 prepare_DateEnd();
// Adding a precision fires event 2436. preparePage shows Execute and the green fields.
button_event= 2436;
prepare_DateEnd();
ds("SPT").de("STS").setString("SPT1");
titleStripe.getLabel().setText(lng("Add precisions:") + " ");
preparePage();
// A 4-character NEW becomes the code as it is. Any other length drops the last character, so
// "12345" becomes "1234". NEW must not be empty, or substring(0, -1) throws.
if ((ds("IDE").de("NEW").getString("")).length() == 4)
    ds("GRN").de("COD").setString((ds("IDE").de("NEW").getString("")).substring(0,
          (ds("IDE").de("NEW").getString("")).length()));
else ds("GRN").de("COD").setString((ds("IDE").de("NEW").getString("")).substring(0,
          (ds("IDE").de("NEW").getString("")).length()-1));
gcfDisplay(false);
}

/**************************************************************************************
***************************************************************************************
* AddHeadings:                                                                        *
* ------------
*
***************************************************************************************
*
**************************************************************************************/
public void AddHeadings()
{
 prepare_DateEnd();
button_event= 2327;
ds("SPT").de("STS").setString("SPT1");
// Title by length of NEW: 0 means a chapter, 2 a heading, and anything else a subheading.
if ((ds("IDE").de("NEW").getString("")).length() == 0)
  titleStripe.getLabel().setText(lng("Add HS Chapter:") + " ");
else if ((ds("IDE").de("NEW").getString("")).length() == 2)
titleStripe.getLabel().setText(lng("Add HS Headings:") + " ");
else titleStripe.getLabel().setText(lng("Add HS SubHeadings:") + " ");
preparePage();
// The code is pre-filled with NEW, and both the element and the field are unlocked after
// preparePage so the user can complete it. The description starts empty.
ds("GRN").de("COD").setString(ds("IDE").de("NEW").getString(""));
ds("GRN").de("DSC").setString("");
ds("GRN").de("COD").setEnabled(true);
Fld_Green_Code.setEnabled(true);
gcfDisplay(false);

}

/**************************************************************************************
***************************************************************************************
* UpdateHS:                                                                           *
* ---------
*
***************************************************************************************
*
**************************************************************************************/

public void UpdateHS()
{
prepare_DateEnd();
button_event= 2329;
prepare_DateEnd();
ds("SPT").de("STS").setString("SPT1");
// Here a NEW of length 2 maps to chapter and 4 to heading, one level deeper than in AddHeadings,
// where 0 maps to chapter and 2 to heading. The code is locked, so only the description and dates
// can change.
ds("GRN").de("COD").setString(ds("IDE").de("NEW").getString(""));
if ((ds("IDE").de("NEW").getString("")).length() == 2)
  titleStripe.getLabel().setText(lng("Update HS Chapter:") + " ");
else if ((ds("IDE").de("NEW").getString("")).length() == 4)
titleStripe.getLabel().setText(lng("Update HS Headings:") + " ");
else titleStripe.getLabel().setText(lng("Update HS SubHeadings:") + " ");
preparePage();
ds("GRN").de("COD").setEnabled(false);
Fld_Green_Code.setEnabled(false);
gcfDisplay(false);

}
/**************************************************************************************
***************************************************************************************
* RemoveHS:                                                                           *
* ---------
*
***************************************************************************************
*
**************************************************************************************/
public void RemoveHS()
{
 prepare_DateEnd();
// Removal fires event 2330, with the same title mapping and locked code as UpdateHS.
button_event= 2330;
ds("SPT").de("STS").setString("SPT1");
ds("GRN").de("COD").setString(ds("IDE").de("NEW").getString(""));
if ((ds("IDE").de("NEW").getString("")).length() == 2)
  titleStripe.getLabel().setText(lng("Remove HS Chapter:") + " ");
else if ((ds("IDE").de("NEW").getString("")).length() == 4)
titleStripe.getLabel().setText(lng("Remove HS Headings:") + " ");
else titleStripe.getLabel().setText( lng("Remove HS SubHeadings:") + " ");
preparePage();
ds("GRN").de("COD").setEnabled(false);
Fld_Green_Code.setEnabled(false);
gcfDisplay(false);
}

/**************************************************************************************
***************************************************************************************
* preparePage:                                                                        *
* ------------
*
***************************************************************************************
*
**************************************************************************************/

private void preparePage()
{

// Shared setup for AddGreen, AddHeadings, UpdateHS and RemoveHS. Callers set STS, the title and
// button_event, then adjust the green code's editability after this call.
btn_Validate.setVisible(true);
ds("IDE" ).de("HS6").setString(ds("IDE").de("NEW").getString(""));
// Partial layout, then every code, precision and description row is hidden, leaving only the green
// row and the dates.
Show_Complete( false);
Fld_DetDes.setVisible( false);
Fld_Class.setVisible( false);
shortDes.setVisible(false) ;lab_class.setVisible(false) ;
Fld_Desc2.setVisible( false);
Fld_Desc4.setVisible( false);
Fld_Desc6.setVisible( false);
Fld_Desc8.setVisible( false);
Fld_Desc10.setVisible( false);
Fld_Desc10bis.setVisible( false);
Fld_Nomenclature2.setVisible( false);
Fld_Nomenclature4.setVisible( false);
Fld_Nomenclature6.setVisible( false);
Fld_Nomenclature6a.setVisible( false);
Fld_Nomenclature6c.setVisible( false);
Fld_Nomenclature6a.setVisible( false);
Fld_Nomenclature6b.setVisible( false);
Fld_pr1a.setVisible( false);
Fld_Desc4.setVisible( false);
Fld_pr2a.setVisible( false);
Fld_pr1b.setVisible( false);
Fld_Desc8.setVisible( false);
Fld_Nomenclature6c.setVisible( false);
Fld_pr1c.setVisible( false);
Fld_pr2b.setVisible( false);
Fld_Desc6.setVisible( false);
// DS5 and DS6 are cleared so no old description text is sent with the HS-level operation.
ds("IDE").de("DS6").setString("");
ds("IDE").de("DS5").setString("");
ds("IDE").ds("SUG").de("DTF").setEnabled(true);
ds("IDE").ds("SUG").de("DTV").setEnabled(true);
ds("GRN").de("DSC").setEnabled(true);
Fld_Green_Code.setVisible(true);
Fld_Green_Desc.setVisible(true);
}

/**************************************************************************************
***************************************************************************************
* DeleteGreen:                                                                        *
* ------------
*
***************************************************************************************
*
**************************************************************************************/

public void DeleteGreen()
{
prepare_DateEnd();
btn_Validate.setVisible(true);
// Deleting a precision fires event 2435. The layout matches UpdateGreen, except that the
// description field is enabled.
button_event= 2435;
ds("SPT").de("STS").setString("SPT1");
titleStripe.getLabel().setText(lng("Delete precisions:") + " ");
ds("IDE").de("HS6").setString(ds("IDE").de("NEW").getString(""));
Show_Complete(false);
Fld_DetDes.setVisible(false);
Fld_Class.setVisible(false);
shortDes.setVisible(false) ;lab_class.setVisible(false) ;
Fld_Desc2.setVisible(false);
Fld_Desc4.setVisible(false);
Fld_Desc6.setVisible(false);
Fld_Nomenclature6.setVisible(false);
Fld_Nomenclature6a.setVisible(false);
Fld_Nomenclature6c.setVisible(false);
Fld_Nomenclature6a.setVisible(false);
Fld_pr1a.setVisible(false);
Fld_Desc4.setVisible(false);
Fld_Nomenclature6b.setVisible(false);
Fld_pr1b.setVisible(false);
Fld_pr1c.setVisible(false);
Fld_Desc8.setVisible(false);
Fld_Nomenclature6c.setVisible(false);
Fld_pr2a.setVisible(false);
Fld_pr2b.setVisible(false);
Fld_Desc10.setVisible(false);
ds("IDE").de("DS6").setString("");
ds("IDE").de("DS5").setString("");

ds("SPT").de("SP1").setEnabled(false);
ds("SPT").de("SP2").setEnabled(false);
ds("SPT").de("SP3").setEnabled(false);
ds("SPT").de("SP4").setEnabled(false);

ds("SPT").de("SP5").setEnabled(false);
ds("IDE").de("DS4").setEnabled(false);

ds("IDE").de("DS5").setEnabled(true);
ds("IDE").de("DS6").setEnabled(false);
ds("IDE").ds("SUG").de("DTF").setEnabled(true);
ds("IDE").ds("SUG").de("DTV").setEnabled(true);
Fld_Green_Code.setVisible(true);
Fld_Green_Desc.setVisible(true);
Fld_Green_Desc.setEnabled(true);
ds("GRN").de("COD").setString((ds("IDE").de("NEW").getString("")).substring(0,
          (ds("IDE").de("NEW").getString("")).length()));
// The same length-based choice of description as in UpdateGreen: 4, 5, 7 and 9 characters. Other
// lengths keep DSC.
if ((ds("IDE").de("NEW").getString("")).length() == 4)
 ds("GRN").de("DSC").setString(ds("TAB").de("NAM3").getString(""));
if ((ds("IDE").de("NEW").getString("")).length() == 5)
 ds("GRN").de("DSC").setString(ds("TAB").de("TAB5").getString(""));
if ((ds("IDE").de("NEW").getString("")).length() == 7)
 ds("GRN").de("DSC").setString(ds("TAB").de("DESC7").getString(""));
if ((ds("IDE").de("NEW").getString("")).length() == 9)
 ds("GRN").de("DSC").setString(ds("TAB").de("DESC9").getString(""));
gcfDisplay(false);
}

/**************************************************************************************
***************************************************************************************
* paint:                                                                              *
* ------
*
***************************************************************************************
*
**************************************************************************************/

public void paint(Graphics g)
{
// The children are painted first, so the frame and grid lines are drawn over the fields.
super.paint(g);
int lngOff =0;
int lngoffDetails = 0;
// In right-to-left orientation the frame shifts 20 px left, and the details box moves to x 618 to
// 1158 (40 + 578 to 580 + 578). In left-to-right it stays at x 40 to 580.
if( !Util.isLeftToRight(Fld_DetDes.getDrawComponent()  ) )
    { lngOff = -20 ;
       lngoffDetails = lngOff + 598;
    }

g2d = (Graphics2D)g;
g2d.setPaint(linePaint);
g2d.setStroke(lineStroke3);
// Three horizontal rules at y 105, 150 and 389 (with yOff 30) split the header, the code rows and
// the lower block.
line.setLine(40+lngOff ,75+yOff,1200+lngOff ,75 +yOff);
g2d.draw(line);
line.setLine(40+lngOff ,120+yOff,1200+lngOff ,120 +yOff);
g2d.draw(line);
line.setLine(40 + lngOff ,359 +yOff,1200+lngOff , 359 +yOff);
g2d.draw(line);
// Only 10-digit add, update and delete set flag_10. Split, details, history and the green
// operations never draw the extra lines or the tax grid.
boolean flag_10 = ( ds("SPT").de("STS").getString("").startsWith("ADD10")
                    || ds("SPT").de("STS").getString("").startsWith("UPD10"))
                    || ds("SPT").de("STS").getString("").startsWith("DEL10");

if (flag_10)  {
                        // A rule at y 317, a vertical divider at x 625 from y 389 to 495 between
                        // the units block and the notes block, and a rule at y 495 under both.
                        line.setLine(40+lngOff ,287+yOff,1200+lngOff ,287 + yOff);g2d.draw(line);
                        line.setLine(625+lngOff ,359+ yOff,625 +lngOff , 465 +yOff);g2d.draw(line);
                        line.setLine(40 +lngOff ,465 + yOff,1200+lngOff ,465 +yOff);g2d.draw(line);
            }
// Tracking area
if ( ds("SPT").de("STS").getString("").startsWith ("DETAILS"))
       {

          // A red box from y 33 to 100 around the tracking area, which sits on rows 35 to 95.
          g2d.setPaint(linePaintRed);
          line.setLine(40 + lngoffDetails,3 +yOff,580+ lngoffDetails,3 +yOff);g2d.draw(line);
          line.setLine(40+ lngoffDetails,3 +yOff,40+ lngoffDetails,70 +yOff);g2d.draw(line);
          line.setLine(40 +lngoffDetails,70 +yOff,580+ lngoffDetails,70 +yOff);g2d.draw(line);
          line.setLine(580+ lngoffDetails,3 +yOff,580+ lngoffDetails,70 +yOff);g2d.draw(line);
       }


KDocument doc = (KDocument)getDocument() ;

 // TAX is read again here, so the grid is drawn only while TAX is still non-empty. vRes is assumed
 // to match it from the last Show_Complete(true).
 Vector v = (Vector) doc.ds("IDE").de("TAX").getContent();


// Tax columns grid
if ( flag_10 && (v != null) && (v.size() !=0))
     {
     // There is one vertical line per vRes entry, column starts plus the right edge. center is the
     // left end of the horizontal grid lines.
     int i = 0;
     int center = ((Integer)(vRes.get(0))).intValue() - 2;
      g2d.setPaint(linePaintRed);

      int value = 0;
      for(i = 0; i < vRes.size() ; i++)
              {
              if(!Util.isLeftToRight(Fld_DetDes.getDrawComponent()  ))
                 {
                 // Right-to-left mirrors each x as 1200 - x + space. With a first column at 186,
                 // the first line and center both land at 1019.
                 if(i == 0)center = 1200 - (((Integer)(vRes.get(0))).intValue() - space);

                 value = 1200 - (((Integer)(vRes.get(i))).intValue() ) + space;
                 line.setLine(value ,495+yOff,value ,585+yOff);g2d.draw(line);
                 }
              else
                 {

                 // Left-to-right lines sit 2 px left of each column start. With a first column at
                 // 186, the first line is at 184.
                 value = ((Integer)(vRes.get(i))).intValue() - 2;
                 line.setLine(value ,495+yOff,value ,585+yOff);g2d.draw(line);
                 }
              }

          // After the loop, value holds the last boundary, the right-edge entry. The four
          // horizontal lines at y 525, 555, 585 and 615 therefore bracket the header, code and
          // value rows.
          line.setLine(center,495+yOff,value,495 + yOff);g2d.draw(line);
          line.setLine(center,525+yOff,value,525 + yOff);g2d.draw(line);//Second line
          line.setLine(center,555+yOff,value,555 + yOff);g2d.draw(line); //Third line
          line.setLine(center,585+yOff,value,585 + yOff);g2d.draw(line); // fourth line
          g2d.setPaint(linePaint);




}
// With the grid drawn, the frame extends down to y 650. Otherwise it ends at the y 389 rule.
int ymax = 0;
if (flag_10 && ( v != null) && (v.size() != 0))
   {
       ymax = 620;
       g2d.setPaint(linePaint);
       g2d.setStroke(lineStroke3);
       line.setLine(40+lngOff ,ymax+ yOff,1200+lngOff ,ymax + yOff);g2d.draw(line);
   }
else { ymax = 359 ;}
g2d.setPaint(linePaint);
g2d.setStroke(lineStroke3);
// The side lines of the frame at x 40 and x 1200 start at y 105, the first horizontal rule.
line.setLine(40+lngOff ,75 + yOff,40+lngOff , ymax + yOff);g2d.draw(line);
line.setLine(1200+lngOff ,75 + yOff,1200+lngOff ,ymax+ yOff);g2d.draw(line);

}

/**
 * Shows or hides the tracking captions, fields and history button together. Only ViewDetails
 * passes true.
 */
private void gcfDisplay(boolean visible)
{
userNameLabel.setVisible(visible);
opNameLabel.setVisible(visible);
opDateLabel.setVisible(visible);
Fld_UserName.setVisible(visible);
Fld_OperationName.setVisible(visible);
Fld_OperationDate.setVisible(visible);
titleLabel.setVisible(visible);
Btn_DisplayEntireGcf.setVisible(visible);
}
// Suggests as end date the day before the end of the history period containing the query date
private void prepare_DateEnd()
{

 // DAT is the query date. HST VEC holds one DataSet per history period, with a start DT1 and an
 // optional end DT2.
 D_Tar doc = (D_Tar)getDocument();
 Date d = (Date)doc.ds("IDE").de("DAT").getContent();
 Vector v = (Vector) doc.ds("HST").de("VEC").getContent();
 Date d1 ; Date d2;DataSet data;
 // stop keeps the first matching period. The loop still runs to the end but does no more work once
 // a match is found.
 int i=0;boolean stop = false;
 if (v != null)
 {
 for (i=0 ; i<v.size();i++){
   if (!stop){
     data = (DataSet) v.get(i);
     d1 = (Date) data.de("DT1").getContent();
     d2  = (Date) data.de("DT2").getContent();
     // A period with no end date also matches, but since DT2 is null, nothing is suggested and the
     // date elements keep their values.
     if (DateisBetween(d1,d,d2))
      {
        stop = true;
        if (d2 != null)
         {
          // One day is taken from DT2 through Calendar, so month and year boundaries roll over
          // correctly.
          Calendar myCal = Calendar.getInstance();
          myCal.setTime(d2);
          myCal.add(Calendar.DATE, -1);d2 = myCal.getTime();
          // The suggestion goes into both the SUG DTV shown on the page and IDE DTV.
          // tryToSetContent is used for both.
          doc.ds("IDE").ds("SUG").de("DTV").tryToSetContent(d2);
          doc.ds("IDE").de("DTV").tryToSetContent(d2);

         }
      }
   }
       }
     }
}

///////////////////////////////////////////////////////////////////////////////
private boolean DateisBetween(Date d1,Date d,Date d2)
{
// Both comparisons are strict: a query date equal to the start or the end of a period is not
// inside it. A null end means the period has no end.
return (d.after(d1) && ((d2 == null) || (d2.after(d))) );
}
/************************************************************************************
************************************************************************************
* lng:                                                                             *
* ----
*
************************************************************************************
*
***********************************************************************************/

private static String lng(String property)
{
// Returns the text for the key from the un.asytar message group. Image paths go through it as
// well, so icons can differ by language.
return IntlObj.createMessage("un.asytar", property );
}

//end of program
}
