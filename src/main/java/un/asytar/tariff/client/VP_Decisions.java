/*
 * Shows a table of decisions under a strip of read-only search fields, and treats a selection in
 * that table as navigation to the detail page. The constructor lays out the controls at fixed
 * positions. initFacets then binds the commodity code and keyword fields to IDE.NUM and IDE.WRD,
 * and installs a DecisionTableModel with a custom String renderer. initRules disables both fields
 * and registers a rule that stretches the table's scroll pane to the page. When the renderer
 * paints a selected cell, it writes that cell's text into RES.TIT, switches to the documents form,
 * fires two kernel events and gives the detail page's table a fresh DocumentsTableModel.
 */
package un.asytar.tariff.client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import so.i18n.IntlObj;
import so.kernel.client.KVisualPage;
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

public class VP_Decisions extends KVisualPage implements C_Tar {

    private transient KTextField  				Fld_Name = new KTextField();
    private transient KTextField  				Fld_Keyword = new KTextField();
    
    transient JTable  							table;
    private transient JSplitPane 				splitPane;
	private transient KPanel					queryPanel;
	private transient DecisionTableModel		model;
	private transient String					section;
	private transient String 					SectionNote;
	private transient String					ChapterNote;
	private transient String 					SectionNote2;
	private transient String					ChapterNote2;
    private transient String 					national;
    private transient String 					u1;
    private transient String					u2;
    private transient String					u3;
    private transient String 					udes1;
    private transient String					udes2;
    private transient String					udes3;
    private transient String 					NumSection;
	private transient String					tab5;
 
    private transient KButton 					Btn_Search = null;
	private transient JButton					Btn_Back = null;
	
	private transient JScrollPane 				scroll;
    int index;

    /**
     * Field initializers have already run at this point, so the two text fields that the query
     * panel adds exist before layout starts.
     */
    public VP_Decisions() {
    	initVisualPage();
    	initVisualControlsI18n();
    }

    protected boolean isBackgroundPaneUsed() {
    	return true;
    }
	
    /**
     * Every control gets absolute bounds on a fixed 1000 by 600 page; only the scroll pane is
     * resized later, by R_ResizeFields.
     */
    public void initVisualPage() {
	    setSize(1000, 600);        
	    setBackgroundImage(IconResourcer.getIcon("img/Bg_Book.jpg"), 3); 
	    
	    setDefaultJLabelColor(Color.BLACK, new Color(255,153,0,44), false);
        
        setDefaultFocusedJTextFieldColor(new Color(75,98,132), new Color(219,219,250,255), true);
        setDefaultJLabelFont(new Font("Arial", Font.PLAIN,11));
        
        setDefaultJLabelBorder(AWVisualTemplate.borders.get(0));
        setDefaultKTitleStripeColor(Color.WHITE,new Color(187,1,1,255), true);
        setDefaultKTitleStripeFont(new Font("Arial",Font.BOLD,12));
        setDefaultKTitleStripeBorder(AWVisualTemplate.borders.get(0)); 
        
        setDefaultJTextFieldColor(Color.BLACK, Color.WHITE,true); 
        setDefaultJTextFieldFont(new Font("Arial", Font.PLAIN,11)); 
        setDefaultJTextFieldBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
        
        
        // Back Button
		Btn_Back = new KButton() { 
			public void actionPerformed(ActionEvent e) {
				 Back();	
			}
		};
	    Btn_Back.setPressedIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue_Pressed.gif")));
        Btn_Back.setRolloverIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue_Rollover.gif")));
        Btn_Back.setIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue.gif")));
		Btn_Back.setBounds(50,4,30,25);
        add(Btn_Back); 
        
   // Search panel   
        JPanel queryPanel = getQueryPanel();
		// The local variable shadows the queryPanel field, but getQueryPanel also stores this same
		// KPanel in that field, so both refer to one panel.
		queryPanel.setBounds(10,0,700,150);
		add(queryPanel);
    	
 	// The table starts with JTable's default empty model; its DecisionTableModel and renderer are
 	// set only in initFacets.
 	table = new JTable();
 	table.setSelectionBackground(Color.LIGHT_GRAY);
 	// A nearly transparent background, together with setOpaque(false) on the table, the scroll
 	// pane and the viewport, lets the page's background image show behind the rows.
 	table.setBackground(new Color(0,0,0,10));
 	table.setShowGrid(false);
 	table.setShowHorizontalLines(true);
 	table.setShowVerticalLines(true);
 	table.setRowMargin(1);
 	// This second call replaces the LIGHT_GRAY set above, so selected rows are painted dark gray.
 	table.setSelectionBackground(Color.DARK_GRAY);
 	table.setOpaque(false);
 	
 	scroll = new JScrollPane(table); 
 	add(scroll);
 	// These bounds are only a starting point: R_ResizeFields keeps x and y at 100 and recomputes
 	// the width and height from the page size.
 	scroll.setBounds(100,100,800,400); 
 	scroll.setOpaque(false);
 	scroll.getViewport().setOpaque(false);
 
 	

}     
    
    /**
     * Builds a FlowLayout panel of two labelled fields and also stores it in the queryPanel field;
     * the leading spaces in each label's text widen the label and so space the controls apart in
     * the flow.
     */
    private JPanel getQueryPanel(){
		queryPanel = new KPanel();
		queryPanel.setLayout(new FlowLayout());
		queryPanel.setBackgroundGradientFilter(50, 50,new Color(255 ,255,255,0) , 1, 1, new Color (12, 4, 140,116), 1);

		queryPanel.setBackground(new Color(255,0,255,30));
		JLabel label = new JLabel("                   "+lng("Commodity Code:"));
		queryPanel.add(label);
	    Fld_Name.setPreferredSize(new Dimension(150, 20));
	    queryPanel.add(Fld_Name);
		
			    
	    JLabel labelKeywords = new JLabel("                "+lng("Keywords:"));
	    queryPanel.add(labelKeywords); 
	    Fld_Keyword.setPreferredSize(new Dimension(220, 20));
	    queryPanel.add(Fld_Keyword);
	   
	    queryPanel.setOpaque(false);
         
		return queryPanel;
	}
	
    /**
     * Goes back by selecting the form whose title matches the translated text of Customs Tariff;
     * getForm is given the translated string, not the key.
     */
    private void Back() { 
    	VisualDocument vd = getVisualDocument();
		VisualForm vf = vd.getForm(lng("Customs Tariff"));
		vd.setSelectedForm(vf);
 	}
    
	/**
	 * Blanks the four RES strings and clears RES.DOC, so nothing from a previously chosen decision
	 * remains when a new one is loaded.
	 */
	public void clean_Decision_Content() { 
		D_Tar doc = (D_Tar)getDocument();
		doc.ds("RES").de("TIT").setString("");
		doc.ds("RES").de("KEY").setString("");
		doc.ds("RES").de("COM").setString("");
		doc.ds("RES").de("REF").setString("");
		doc.ds("RES").de("DOC").tryToSetContent(null); 	
	}
	
	/**
	 * The renderer is registered for String only, so only columns whose model reports String.class
	 * trigger the navigation inside it.
	 */
	public void initFacets() {
	    D_Tar  doc = (D_Tar)getDocument();
	    addFacetText(Fld_Name,doc.ds("IDE").de("NUM"),"AN80");
	    addFacetText(Fld_Keyword,doc.ds("IDE").de("WRD"),"AN80");
	    
	    model =new DecisionTableModel(doc);
	    
	    table.setModel(model); 
	    table.setDefaultRenderer(String.class,cell);    
	}
	
	/**
	 * Both search fields stay disabled and so only display values; the resize rule is attached to
	 * the current data set under the number 263.
	 */
	public void initRules(){
		Fld_Name.setEnabled(false);
		Fld_Keyword.setEnabled(false);
		Rule resizeFields = new R_ResizeFields();
		addRule(getCurrentDataSet(), resizeFields, 263);
	} 
	
	 /**
	  * Keeps a 100-pixel margin to the right of and below the scroll pane. For example, on a 1000
	  * by 600 page with the pane at x 100 and y 100, the width becomes 1000 - 100 - 100 = 800 and
	  * the height 600 - 100 - 100 = 400, the same as the bounds set in initVisualPage.
	  */
	 class R_ResizeFields extends Rule implements C_Tar{
		public void apply(KernelEvent e) {
			Rectangle slate = getBounds();
			Rectangle r = scroll.getBounds();
			r.width=slate.width-r.x-100;
			r.height=slate.height-r.y-100;
			scroll.setBounds(r);
		}

	}
	 
	public JTable getTable() {
		     return table;
	 }
	   
	public int getIndex() {
		    return index;
	}
	     
      
	/**
	 * Renders cells normally and, when a cell is painted as selected, performs the whole switch to
	 * the documents view; value must not be null, because toString is called on it before any
	 * check.
	 */
	TableCellRenderer cell = new DefaultTableCellRenderer(){
		public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column){
		  	Component c = super.getTableCellRendererComponent(table, value,  selected,  hasFocus,  row,  column);
			String s = value.toString();
			if(selected){
				D_Tar doc = (D_Tar)getDocument(); 
								
				// Clearing must come before the title is written, because clean_Decision_Content
				// would otherwise blank RES.TIT again.
				VP_Decisions.this.clean_Decision_Content();
				doc.ds("RES").de("TIT").setString(s);
				
				VisualDocument vd = getVisualDocument();
				VisualForm vf = vd.getForm(lng("Documents Reference"));
				// The documents form is selected before the two events are fired on the document,
				// 3036 first and then 3037.
				vd.setSelectedForm(vf);
				doc.fire(new KernelEvent(doc,3036));
				 
				doc.fire(new KernelEvent(doc,3037));
				
				VisualForm vf_doc = vd.getForm(lng("Documents Reference"));
				// The first visual page of that form is cast to VP_DetailDecision; any other page
				// type there would throw a ClassCastException during painting.
				VP_DetailDecision vp_doc = (VP_DetailDecision)vf_doc.getVisualPageAt(0);
				JTable table_doc = vp_doc.getTable();
			    // A new DocumentsTableModel replaces the one that page built in its own
			    // initFacets, so the list is read from the document after both events have run.
			    DocumentsTableModel mod = new DocumentsTableModel(doc);
			    table_doc.setModel(mod); 
			                   
			    // Clearing the selection makes the next repaint unselected, so the same row does
			    // not run this navigation again.
			    table.getSelectionModel().clearSelection();
			}        
		 return c;
		 }
	 };
		
	
	/**
	 * Resolves text from the un.asytar message bundle through IntlObj; it is used for labels, form
	 * titles and icon paths alike.
	 */
	private static String lng(String property) {
	    return IntlObj.createMessage("un.asytar", property);
	}  
	    
}
