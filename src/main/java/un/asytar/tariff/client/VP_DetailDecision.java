/*
 * Displays one decision read-only: its title, keywords and commodity codes appear in disabled
 * fields bound to RES elements, and its documents appear in a table. VP_Decisions fetches this
 * table through getTable and gives it a new DocumentsTableModel each time a decision is chosen.
 * Painting a selected document cell opens a link in the system browser, built by appending the
 * cell text to the client property .decision.IPserver. The Back button returns to the Decisions
 * form.
 */
package un.asytar.tariff.client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.OSBrowser;
import so.kernel.client.VisualDocument;
import so.kernel.client.VisualForm;
import so.kernel.client.elf.ElfField;
import so.kernel.client.elf.ElfVisualPage;
import so.kernel.core.Document;
import so.swing.IconResourcer;
import so.swing.KButton;
import so.swing.KOptionPane;

import un.asytar.tariff.C_Tar;
import un.asytar.tariff.D_Tar;

public class VP_DetailDecision extends ElfVisualPage implements C_Tar {

    private transient ElfField 					Fld_NameDoc = elfFieldPool.getElfField();
    private transient ElfField 					Fld_Nom = elfFieldPool.getElfField();
    private transient ElfField					Fld_Key = elfFieldPool.getElfField(); 
    private transient ElfField 					Ftx_Info = elfFieldPool.getElfField();
    private transient KButton 					Btn_Back = null;
    private transient JTable					table;
	private transient DocumentsTableModel		model;
    private transient JScrollPane 				scroll;

    public VP_DetailDecision() {
    	initVisualPage();
    	initVisualControlsI18n();
    }

    protected boolean isBackgroundPaneUsed() {
    	return true;
    }
	
    public void initVisualPage() {
	    setSize(1000, 600);        
	    setBackgroundImage(IconResourcer.getIcon("img/Bg_Book.jpg"), 3); 
	    
	    setDefaultJTextFieldColor(new Color(0, 0, 51, 255), new Color(235,233,237,255), true);
	    setDefaultKTitleStripeColor(Color.WHITE,new Color(187,1,1,255), true);
	    	    
        
        // Back Button
		Btn_Back = new KButton() { 
			public void actionPerformed(ActionEvent e) {
				 Back();	
			}
		};     
	    Btn_Back.setPressedIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue_Pressed.gif")));
        Btn_Back.setRolloverIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue_Rollover.gif")));
        Btn_Back.setIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue.gif")));
        add(Btn_Back); 
        Btn_Back.setBounds(0,4,30,25);
 // Table
        table = new JTable();
     	table.setSelectionBackground(Color.lightGray);
        table.setBackground(new Color(0,0,0,10));
     	table.setShowGrid(false);
     	table.setShowHorizontalLines(true);
     	table.setShowVerticalLines(true);
     	table.setRowMargin(1);
     	table.setSelectionBackground(Color.LIGHT_GRAY);
     	table.setOpaque(false);
     	scroll = new JScrollPane(table); 
     	add(scroll);
     	// The table keeps these fixed bounds below the memo fields, since this page registers no
     	// rule that resizes it.
     	scroll.setBounds(201,341,650,215);
     	scroll.setOpaque(false);
     	scroll.getViewport().setOpaque(false);

        
        
    }
    	
    /**
     * Captions sit at x 36 and fields at x 201. By position, Fld_Key, bound to RES.COM, lies at y
     * 104 next to the Commodity Codes caption at y 95, and Fld_Nom, bound to RES.KEY, lies at y
     * 208 next to the Keywords caption at y 210.
     */
    public void initVisualControls() {
	   
    	addTitleStripe(50,4,805,24,lng("Decision"));
    	add(36,41,150,18,lng("Title"));
    	add(36,95,123,24,lng("Commodity Codes"));
    	add(36,210,150,18,lng("Keywords"));
    	add(36,331,220,16,lng("List of Documents"));

    	add(201,47,331,20,Fld_NameDoc,lng("Title"));
    	add(201,104,331,84,Fld_Key,lng("Keywords"));
    	add(201,208,330,103,Fld_Nom,lng("Commodity Codes")); 
 	}
        
	public void initFacets() {
	    D_Tar  doc = (D_Tar)getDocument();
	    // The title uses the AN35 format, while the other two elements are shown through memo
	    // facets in the taller fields.
	    addFacetText(Fld_NameDoc,ds("RES").de("TIT"),"AN35");  
	    addFacetMemo(Fld_Nom,ds("RES").de("KEY"));
	    addFacetMemo(Fld_Key,ds("RES").de("COM"));
	    // VP_Decisions replaces this model each time a decision is selected there.
	    model =new DocumentsTableModel(doc);
	    table.setModel(model); 
	    table.setDefaultRenderer(String.class,cell); 
	}
	
	/**
	 * All three fields are disabled, so the page only displays the decision.
	 */
	public void initRules(){
		Fld_NameDoc.setEnabled(false);
		Fld_Nom.setEnabled(false);
		Fld_Key.setEnabled(false);
 	}
	
	private Font font = new Font("Arial", Font.BOLD,12);	
	private static String lng(String property) {
	   return IntlObj.createMessage("un.asytar", property);
	}  
	   
	/**
	 * Selects the form whose title matches the translated text of Decisions.
	 */
	private void Back() { 
	   VisualDocument vd = getVisualDocument();
	   VisualForm vf = vd.getForm(lng("Decisions"));
	   vd.setSelectedForm(vf);
	}
		
	TableCellRenderer cell = new DefaultTableCellRenderer(){
	// A selected cell's text is treated as a path appended to the server prefix; value must be
	// non-null. If the property is unset, string concatenation yields text starting with null,
	// which has no protocol the URL class accepts, so the constructor throws MalformedURLException
	// and the error dialog follows.
	public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column){
		  	Component c = super.getTableCellRendererComponent(table, value,  selected,  hasFocus,  row,  column);
			String s = value.toString();
			if(selected){
							
			// A malformed URL opens nothing; the user is told once this paint is over, after the
			// selection is cleared below.
			try{
			String serverIP = Document.getClientProperty(".decision.IPserver");
            URL url = new URL(serverIP+s);
            OSBrowser.displayURL(url.toString());
  
			}catch(MalformedURLException exep){
			SwingUtilities.invokeLater(() -> KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("The document cannot be opened!"), lng("System Error Message"), JOptionPane.ERROR_MESSAGE));
			}
			
			// Clearing the selection keeps the next repaint from opening the same link again.
			table.getSelectionModel().clearSelection();
			}			 
		 return c;
	   }
	};
		        
	/**
	 * VP_Decisions uses this to install a fresh DocumentsTableModel after a decision is chosen.
	 */
	public JTable getTable() {
	   return table;
	}
	
   	
}
