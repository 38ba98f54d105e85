/*
 * Builds a tariff rates page with an import tax table, an export tax table, a read-only commodity
 * code field bound to IDE.KY1 and a date popup bound to IDE.DAT. Search checks that the code is at
 * least PRC+8 characters long, copies it into IDE.NAM and fires event 3033. It then fires event
 * 2138 only if TAX.FLG is true after that event. Otherwise it shows an error dialog and stops. The
 * tables are exposed through getters, and both are disabled in initRules. Back returns to the
 * "Customs Tariff" form.
 */
package un.asytar.tariff.client;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.KVisualDocument;
import so.kernel.client.KVisualPage;
import so.kernel.client.VisualDocument;
import so.kernel.client.VisualForm;
import so.kernel.core.KernelEvent;
import so.swing.IconResourcer;
import so.swing.KButton;
import so.swing.KOptionPane;
import so.swing.KPopupBox;
import so.swing.KTextField;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asytar.tariff.C_Tar;
import un.asytar.tariff.D_Tar;

public class VP_TarTax extends KVisualPage implements C_Tar {
    
    private transient KButton Btn_Back = null;
    private transient JScrollPane spImp;
    /**
     * Holds import rows; placed in spImp under the "Tariff Taxation Import" stripe.
     */
    transient JTableExpImp tableImp;
    private transient JScrollPane spExp;
    /**
     * Holds export rows; placed in spExp under the "Tariff Taxation Export" stripe.
     */
    transient JTableExpImp tableExp;
    transient int index;
    private transient KTextField Fld_Nomenclature = new KTextField();
    private transient JLabel labelnom=null;
    /**
     * Bound in initFacets to IDE.DAT with the "Date" format.
     */
    private transient KPopupBox Fld_Date = new KPopupBox();
    private transient KButton Btn_Search = null;
    
    
    public VP_TarTax() {
        initVisualPage();
        initVisualControlsI18n();
    }
    
     /**
      * Only sets the page size and background and the default styles; the components are built in
      * initVisualControls.
      */
     public void initVisualPage(){
        
        setSize(1600, 600);
        setBackgroundImage(IconResourcer.getIcon("img/Bg_Book.jpg"), 3);
        setOpaque(false);
        setDefaultKTitleStripeColor(Color.WHITE, new Color(187,1,1,255), true);
        setDefaultKTitleStripeFont(new Font("Arial", Font.BOLD, 12));
        setDefaultKTitleStripeBorder(AWVisualTemplate.borders.get(0));

        setDefaultPageBorder(underlineFieldBorder);
        setDefaultFocusedJTextFieldColor(new Color(0, 0, 51, 255), new Color(222, 222, 253, 255), true);
        setDefaultJTextFieldBorder(AWVisualTemplate.borders.get(1));
        setDefaultJTextFieldColor(new Color(0, 0, 51, 255), new Color(235, 233, 237, 255), false);
        setDefaultErrorJTextFieldBorder(AWVisualTemplate.borders.get(2));
        setDefaultErrorJTextFieldColor(new Color(0, 0, 51, 255), new Color(255, 159, 159, 255), false);
        setDefaultWarningJTextFieldBorder(AWVisualTemplate.borders.get(3));
        setDefaultWarningJTextFieldColor(new Color(0, 0, 51, 255), new Color(255, 255, 153, 255), false);
        setDefaultFocusedJTextFieldBorder(AWVisualTemplate.borders.get(4));
        setDefaultFocusedErrorJTextFieldBorder(AWVisualTemplate.borders.get(4));
        setDefaultFocusedErrorJTextFieldColor(new Color(0, 0, 51, 255), new Color(247, 210, 247, 255), true);
        setDefaultFocusedWarningJTextFieldBorder(AWVisualTemplate.borders.get(4));
        setDefaultFocusedWarningJTextFieldColor(new Color(0, 0, 51, 255), new Color(247, 210, 247, 255), true);
        setDefaultJTextFieldFont(new Font("Arial", Font.BOLD, 11));
        setDefaultJLabelFont(new Font("Arial", Font.BOLD, 11));
        setDefaultJLabelColor(new Color(0, 91, 57), Color.black, false);
        setDefaultJLabelBorder(AWVisualTemplate.borders.get(0));
    }
     
     public String getHumanName() {
        return lng("Tariff Rates");
    }
        
     public void initVisualControls() {
        // Each stripe sits 36 pixels above its table: export at y=364 over spExp at y=400, import
        // at y=45 over spImp at y=81.
        addTitleStripe(10, 364, 800, 24, lng("Tariff Taxation Export"));
        addTitleStripe(10, 45, 800, 24, lng("Tariff Taxation Import"));
        
        Btn_Back = new KButton() {
            public void actionPerformed(ActionEvent e) {
                Back();
            }
        };
        Btn_Back.setPressedIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue_Pressed.gif")));
        Btn_Back.setRolloverIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue_Rollover.gif")));
        Btn_Back.setIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue.gif")));
        add(Btn_Back);
        Btn_Back.setBounds(2, 4, 30, 25);
                
        // Both tables are built with these four localized column names, in this order.
        Vector<String> columnNames = new Vector<String>();
        columnNames.add(lng("Tax code"));
        columnNames.add(lng("Preference"));
        columnNames.add(lng("Rate"));
        columnNames.add(lng("Tax basis"));
        
        tableImp = new JTableExpImp(null, columnNames);
        tableImp.setSelectionBackground(Color.lightGray);
        tableImp.setBackground(new Color(0,0,0,10));
        tableImp.setShowGrid(false);
        tableImp.setShowHorizontalLines(true);
        tableImp.setShowVerticalLines(true);
        tableImp.setRowMargin(1);
        tableImp.setOpaque(false);

        
        tableExp = new JTableExpImp(null, columnNames);
        tableExp.setSelectionBackground(Color.lightGray);
        tableExp.setBackground(new Color(0,0,0,10));
        tableExp.setShowGrid(false);
        tableExp.setShowHorizontalLines(true);
        tableExp.setShowVerticalLines(true);
        tableExp.setRowMargin(1);
        tableExp.setOpaque(false);
        
        spImp = new JScrollPane(tableImp);
        add(spImp);
        spImp.setBounds(10, 81, 750, 250);
        spImp.setOpaque(false);
        spImp.getViewport().setOpaque(false);


        spExp = new JScrollPane(tableExp);
        add(spExp);
        spExp.setBounds(10, 400, 750, 250);
        spExp.setOpaque(false);
        spExp.getViewport().setOpaque(false);
        
        Fld_Nomenclature.setBounds(190, 10, 150, 20);
        // Not editable, so the user cannot type the code here; it is shown from IDE.KY1.
        Fld_Nomenclature.setEditable(false);
        add(Fld_Nomenclature);
       
        labelnom =new JLabel(lng("Commodity Code"));
        labelnom.setBounds(60, 10, 150, 20);
        labelnom.setForeground(new Color(0, 91, 57));
        add(labelnom);
        
        JLabel labelDate =new JLabel(lng("Query Date"));
        labelDate.setBounds(480, 10, 100, 20);
        labelDate.setForeground(new Color(0, 91, 57));
        add(labelDate);
        
        
        Fld_Date.setBounds(580, 10, 95, 20);
        add(Fld_Date);
    
        Btn_Search = new KButton() {
            public void actionPerformed(ActionEvent e) {
                final D_Tar doc = (D_Tar)getDocument();
                // The minimum code length is PRC plus 8, with a missing PRC read as 0. For PRC 2
                // the minimum is 10, so an 8-character code such as "01012100" is rejected.
                int type_tariff = doc.de("PRC").getInt(0)+8;

                // With PRC at 0, an empty code has length 0 < 8 and is always rejected here.
                if (doc.ds("IDE").de("KY1").getString("").length() < type_tariff){
                    KOptionPane.showMessageDialog(
                    DesktopMain.sharedInstance(),
                    lng("The taxation simulation cannot be done for this commodity code!"), lng("System Error Message"),
                    JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // Unlike the regulations search, NAM gets the commodity code alone, with no
                // keyword part.
                doc.ds("IDE").de("NAM").setString(doc.ds("IDE").de("KY1").getString(""));
                doc.fire(new KernelEvent(doc,3033));
                // Read right after event 3033 is fired, so the check sees whatever the handlers of
                // that event left in TAX.FLG.
                if (!doc.ds("TAX").de("FLG").getBoolean()) {                
                    KOptionPane.showMessageDialog(
                    DesktopMain.sharedInstance(),
                    lng("No such commodity code found!"), lng("System Error Message"),
                    JOptionPane.ERROR_MESSAGE);
                    return;
                } 
                // Reached only when the length check passes and TAX.FLG is true.
                doc.fire(new KernelEvent(doc, 2138));
            }
        };
       
        Btn_Search.setIcon(IconResourcer.getIcon("img/Btn_OK_Red_Normal.gif"));
        Btn_Search.setPressedIcon(IconResourcer.getLngIcon(lng("img/Btn_OK_Red_Pressed.gif")));
        Btn_Search.setRolloverIcon(IconResourcer.getLngIcon(lng("img/Btn_OK_Red_Rollover.gif")));             
        Btn_Search.setBounds(370, 10, 30, 25);
        add(Btn_Search);
    }
     
    public void initFacets(){
        final D_Tar doc = (D_Tar)getDocument();       
        // Bound with the AN35 format from KVisualDocument.
        addFacet(Fld_Nomenclature, doc.ds("IDE").de("KY1"), KVisualDocument.fmt_AN35());   
        addFacetDate(Fld_Date, doc.ds("IDE").de("DAT"),"Date");        
    }
    
    protected boolean isBackgroundPaneUsed() {
        return true;
    }
    
    public void initRules() {
        // Disabled tables take no user selection or edits; their rows are set from outside through
        // the getters below.
        tableImp.setEnabled(false);
        tableExp.setEnabled(false);
    }
    
    private static String lng(String property) {
        return IntlObj.createMessage("un.asytar",property);
    }
    
     /**
      * Looks the form up by its localized title, so the key must match the title under which the
      * "Customs Tariff" form is registered.
      */
     private void Back(){
        VisualDocument vd = getVisualDocument();              
        VisualForm vf = vd.getForm(lng("Customs Tariff"));
        vd.setSelectedForm(vf);        
    }

    /**
     * Gives outside code access to the import table so it can fill the rows.
     */
    public JTableExpImp getTable_Import() {
        return tableImp;
    }
    
    /**
     * Gives outside code access to the export table so it can fill the rows.
     */
    public JTableExpImp getTable_Export() {
        return tableExp;
    }

    public int getIndex(){
        return index;
    }
  
    
}
