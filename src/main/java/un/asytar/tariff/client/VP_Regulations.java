/*
 * Builds a regulation search page from a query panel, a results table and a Back button. The two
 * text fields are bound to IDE.NUM and IDE.WRD. Search joins them into IDE.NAM and fires event
 * 3033. Results come from a RegulationTableModel on the document. A cell renderer reacts when it
 * paints a selected cell: it copies that cell's text into REG.DET.TIT, switches to the "Detailed
 * Regulation" form, fires events 3524 and 3526, and gives that form's table a
 * DocRegulationTableModel. A rule on event 263 stretches the results scroll pane to fit the page;
 * it reads `scroll`, which initFacets creates.
 */
package un.asytar.tariff.client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import so.i18n.IntlObj;
import so.kernel.client.VisualDocument;
import so.kernel.client.VisualForm;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.swing.IconResourcer;
import so.swing.KButton;
import so.swing.KPanel;
import so.swing.KTextField;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asytar.tariff.C_Tar;
import un.asytar.tariff.D_Tar;

public class VP_Regulations extends AWVisualTemplate implements C_Tar{

    /**
     * Bound to IDE.NUM in initFacets and shown under the commodity code label; initRules disables
     * it.
     */
    private transient KTextField Fld_Name = new KTextField();
    /**
     * Bound to IDE.WRD; its text becomes the part of IDE.NAM after the space when Search is
     * pressed.
     */
    private transient KTextField Fld_Keyword = new KTextField();
    transient JTable table;
    private transient KButton Btn_Search = null;
    
    private transient KPanel queryPanel;
    /**
     * Created once in initFacets from the document and set on `table`; rows shown in the results
     * come from it.
     */
    private transient RegulationTableModel model;

     protected boolean isBackgroundPaneUsed() {
        return true;
    }
     
    private transient JButton Btn_Back = null;
    private transient JScrollPane scroll;
    int index;
    
    public VP_Regulations() {    
        initVisualControlsI18n();
    }
    
    /**
     * Builds a new panel on every call and stores it in queryPanel, adding the two shared text
     * fields. initFacets calls it once and then appends the Search button to the returned panel.
     */
    private JPanel getQueryPanel() {
        queryPanel = new KPanel(); 
        queryPanel.setLayout(new FlowLayout());
        queryPanel.setBackgroundGradientFilter(50, 50,
                        new Color(255,255, 255,  0),1, 1,
                            new Color (12,4,140, 116),1);
        queryPanel.setBackground(new Color(255,0,255, 30));
        // The leading spaces widen the label, which pushes the fields apart in the flow layout.
        JLabel label = new JLabel("                   "+ lng("Commodity Code:"));
        queryPanel.add(label);
        Fld_Name.setPreferredSize(new Dimension(150,20));
        queryPanel.add(Fld_Name);
                
        JLabel labelKeywords = new JLabel("                "+lng("Keywords:"));
        queryPanel.add(labelKeywords);
        Fld_Keyword.setPreferredSize(new Dimension(220,20));
        queryPanel.add(Fld_Keyword);
               
        // Non-opaque, so Swing does not fill the panel with its background colour and the page
        // behind stays visible.
        queryPanel.setOpaque(false);
        return queryPanel;
    }
    
    /**
     * Finds the target form by its localized title, so the key must match the title under which
     * the "Customs Tariff" form is registered.
     */
    private void Back(){
        VisualDocument vd = getVisualDocument();              
        VisualForm vf = vd.getForm(lng("Customs Tariff"));
        vd.setSelectedForm(vf);
    }
    
    /**
     * Empties the four RES text elements. The DOC element is cleared through tryToSetContent(null)
     * instead of an empty string.
     */
    public void clean_Decision_Content(){
        D_Tar doc =(D_Tar)getDocument();       
        doc.ds("RES").de("TIT").setString("");
        doc.ds("RES").de("KEY").setString("");
        doc.ds("RES").de("COM").setString("");
        doc.ds("RES").de("REF").setString("");
        doc.ds("RES").de("DOC").tryToSetContent(null);
    } 
    
    public void initFacets() {
        D_Tar doc = (D_Tar)getDocument();
        
        // Both fields use the "AN80" format, so each value is bound to the format's length and
        // character rules.
        addFacetText(Fld_Name, doc.ds("IDE").de("NUM"),"AN80"); 
        addFacetText(Fld_Keyword, doc.ds("IDE").de("WRD"),"AN80");

        
        Btn_Back = new KButton() {
            public void actionPerformed(ActionEvent e) {
                Back();
            }
        };
        Btn_Back.setPressedIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue_Pressed.gif")));
        Btn_Back.setRolloverIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue_Rollover.gif")));
        Btn_Back.setIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue.gif")));
        Btn_Back.setBounds(50, 4, 30, 25);
        add(Btn_Back);
        
      
        JPanel pnlQuery = getQueryPanel();
        pnlQuery.setBounds(10, 0, 700, 150);       
        add(pnlQuery);
            // Added to the flow-layout query panel, so the button follows the keyword field. The
            // document is fetched on each click.
            pnlQuery.add(Btn_Search = new KButton("Search", lng("Search")) {
                public void actionPerformed(ActionEvent e) {
                  D_Tar doc = (D_Tar)getDocument();                
                  // IDE.NAM becomes IDE.NUM, a space, then IDE.WRD: "0101" and "horse" give "0101
                  // horse"; with both empty it is a single space.
                  doc.ds("IDE").de("NAM").setString(doc.ds("IDE").de("NUM").getString("") + " " + doc.ds("IDE").de("WRD").getString(""));
                  // Fired only after IDE.NAM is set, so event handlers see the combined text.
                  doc.fire(new KernelEvent(doc,3033));
                }
            });
        
        table = new JTable();
        table.setSelectionBackground(Color.LIGHT_GRAY);
        table.setBackground(new Color(0,0,0,10));
        // The two calls that follow turn both line kinds back on, so horizontal and vertical lines
        // are drawn.
        table.setShowGrid(false);
        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(true);
       
        table.setRowMargin(1);
        // This later call replaces the light gray set above, so selected cells are drawn dark
        // gray.
        table.setSelectionBackground(Color.DARK_GRAY);
        table.setOpaque(false);

        scroll = new JScrollPane(table);
        add(scroll);

        // Only the starting size. R_ResizeFields keeps x and y at 100 and recomputes width and
        // height.
        scroll.setBounds(100, 100, 800, 400);
        scroll.setOpaque(false);
        scroll.getViewport().setOpaque(false);
       
        // Uses the `doc` fetched at the start of this method.
        model = new RegulationTableModel(doc);
       
        
        table.setModel(model);
        // JTable picks the renderer by column class, so only columns the model reports as String
        // go through `cell`. The field initializer has already created `cell` before this runs.
        table.setDefaultRenderer(String.class, cell);
    }
    
    public void initRules() {
        Fld_Name.setEnabled(false);
        Fld_Keyword.setEnabled(false);
        Rule resizeFields = new R_ResizeFields();
        // Registered on the current data set for event 263.
        addRule(getCurrentDataSet(), resizeFields, 263);
    }
    
    private static String lng(String property) {
        return IntlObj.createMessage("un.asytar",property);
    }
    
    class R_ResizeFields extends Rule implements C_Tar {
        public R_ResizeFields() {}

        public void apply(KernelEvent e) {
            Rectangle slate = getBounds();
            Rectangle r = scroll.getBounds();
            // The pane keeps a 100-pixel gap to the right and bottom edges. For a 1200×800 page
            // with the pane at (100,100), the width becomes 1200−100−100 = 1000 and the height
            // 800−100−100 = 600. A page narrower than x+100 gives a negative width.
            r.width = slate.width - r.x - 100;
            r.height = slate.height - r.y - 100;
            scroll.setBounds(r);
        }
    }
    
       public JTable getTable(){
        return table;
    }
    
    public int getIndex(){
        return index;
    }
    
    // Selecting a row opens the detailed regulation form for the selected title
    TableCellRenderer cell = new DefaultTableCellRenderer() {
          // Runs on every paint of a String cell, so the navigation below happens during painting,
          // not from a selection listener.
          public Component getTableCellRendererComponent(JTable table,
                                                     Object value,
                                                     boolean isSelected,
                                                     boolean hasFocus,
                                                     int row,
                                                     int column){
            Component c = super.getTableCellRendererComponent(table, value,
                                        isSelected, hasFocus, row, column);
            // A null cell value throws NullPointerException here.
            String s = value.toString();       
     
       
        if (isSelected)
        {
            D_Tar doc = (D_Tar)getDocument();
          // Whatever String cell is painted first as selected supplies the title, not one fixed
          // column.
          doc.ds("REG").ds("DET").de("TIT").setString(s);
                VisualDocument vd = getVisualDocument();
                VisualForm vf = vd.getForm(lng("Detailed Regulation"));
                vd.setSelectedForm(vf);
                doc.fire(new KernelEvent(doc,3524));
                
                  doc.fire(new KernelEvent(doc,3526));                  
                VisualForm vf_doc = vd.getForm(lng("Detailed Regulation"));
                // Casts the first page of the detail form, so that page must be a
                // VP_DetailRegulation or a ClassCastException follows.
                VP_DetailRegulation vp_doc = (VP_DetailRegulation)vf_doc.getVisualPageAt(0);
                // The model is attached to the detail page's own table after event 3526 has fired.
                JTable table_doc = vp_doc.getTable();                
                // A new model is built on each selection, so it reads the document state left by
                // events 3524 and 3526.
                DocRegulationTableModel mod = new DocRegulationTableModel(doc);
                table_doc.setModel(mod);
             // Clearing the selection makes later paints report the cell as unselected. Without
             // it, every repaint would run the navigation and fire the events again.
             table.getSelectionModel().clearSelection();
        }
        return c;
        }
    };
   
   
    
}
