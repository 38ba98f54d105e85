/*
 * Builds a tariff details page: a title stripe, a Back button to the "Customs Spliting" form, and
 * a scrolled label whose text is set through setHeaderHtml. The constructor calls initVisualPage,
 * which fixes the page size and background, sets the default colours, fonts and borders for
 * stripes, text fields and labels, and then adds the components. The page binds no document fields
 * and registers no rules, so the header changes only when setHeaderHtml is called. An HTML editor
 * kit whose factory gives IMG elements a KImageView is also defined, together with a helper that
 * parses HTML into a JEditorPane.
 */
package un.asytar.tariff.client;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.StringReader;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import so.i18n.IntlObj;
import so.kernel.client.KVisualPage;
import so.kernel.client.VisualDocument;
import so.kernel.client.VisualForm;
import so.swing.IconResourcer;
import so.swing.KButton;
import so.swing.KTitleStripe;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asytar.tariff.C_Tar;

public class VP_TarDetails extends KVisualPage implements C_Tar {

    
    /**
     * Private and touched only by getHeaderPanel and setHeaderHtml, so its text comes through
     * setHeaderHtml.
     */
    private transient JLabel htmlHeader = new JLabel();
    private transient JScrollPane scroll;
    
    /**
     * Fill colour for the header label; it shows because the label is made opaque.
     */
    private final static transient Color headerColor = new Color(200, 200, 230);

    final static Font fontS12Bold = new Font("Arial", Font.BOLD, 12);

    private transient KButton Btn_Back = null;
    private transient KTitleStripe titleStripe = null;
    
    
     /**
      * initVisualPage runs first, so the stripe, header and Back button exist before
      * initVisualControlsI18n is called.
      */
     public VP_TarDetails() {      
        initVisualPage();
        initVisualControlsI18n();
       
    }

     public boolean isTabbedPaneAlwaysVisible() {
        return false;
    }
    
    protected boolean isBackgroundPaneUsed() {
        return true;
    } 
     
    public void initVisualPage(){
        
        setSize(1600, 700);
        setBackgroundImage(IconResourcer.getIcon("img/Bg_Book.jpg"), 3);
        
        setDefaultKTitleStripeColor(Color.WHITE, new Color(187,1,1,255), true);
        setDefaultKTitleStripeFont(fontS12Bold);
        // The borders are taken from fixed positions in the shared AWVisualTemplate list, so the
        // list must hold at least five entries (indexes 0 to 4).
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
        
        setDefaultJLabelFont(new Font("Arial", Font.BOLD, 11));
        setDefaultJLabelColor(new Color(0, 91, 57), Color.black, false);
        setDefaultJLabelBorder(AWVisualTemplate.borders.get(0));
       
        titleStripe = new KTitleStripe(new JLabel(lng("Tariff Details")));
        // Placed at x=55, to the right of the Back button, which spans x=0 to 30.
        addTitleStripe(55, 4, 1100, 24, titleStripe);       
        
        // Starts at y=30, just under the stripe, which runs from y=4 to 28.
        add(getHeaderPanel());         
        
        Btn_Back = new KButton() {
            public void actionPerformed(ActionEvent e) {
                Back();
            }
        };
        Btn_Back.setPressedIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue_Pressed.gif")));
        Btn_Back.setRolloverIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue_Rollover.gif")));
        Btn_Back.setIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue.gif")));
        Btn_Back.setBounds(0, 4, 30, 25);
        add(Btn_Back);
    }
    
     private JScrollPane getHeaderPanel() {
        // Swing renders label text that starts with "<html>" as HTML; this empty document gives a
        // blank header.
        String htmlString = "<html></html>";
            // The label is opaque so headerColor is painted, while the scroll pane and viewport
            // are made transparent around it.
            htmlHeader.setOpaque(true);
            htmlHeader.setBorder(BorderFactory.createEmptyBorder());
            htmlHeader.setBackground(headerColor);
            JScrollPane scrollPane = new JScrollPane(htmlHeader);  
            scrollPane.setOpaque(false);
            scrollPane.getViewport().setOpaque(false);
            scrollPane.setBounds(10, 30, 1200, 500);
            setHeaderHtml(htmlString);           
        return scrollPane;
    }
    /**
     * Text starting with "<html>" is rendered as HTML by JLabel; any other text appears as plain
     * text. The scroll bars appear once the label's preferred size is larger than the 1200×500
     * viewport.
     */
    public void setHeaderHtml(String s) {
        htmlHeader.setText(s);
    }
    
    /**
     * The two casts lie outside the try, so an editor without an HTML kit and document throws
     * ClassCastException. Any failure inside kit.read, such as a bad location, is caught and
     * dropped without telling the caller.
     */
    private void insertHTML(JEditorPane editor, String html, int location) throws IOException {
       HTMLEditorKit kit = (HTMLEditorKit) editor.getEditorKit();
       HTMLDocument doc = (HTMLDocument) editor.getDocument();
       StringReader reader = new StringReader(html);
       try {
           kit.read(reader, doc, location);
       } catch (Throwable e) { }
    }
    
    class MyHTMLEditorKit extends HTMLEditorKit {
        /**
         * A single factory instance is created per kit and returned on every getViewFactory call.
         */
        private final ViewFactory defaultFactory = new MyHTMLFactory();

        public ViewFactory getViewFactory() {
            return defaultFactory;
        }

        class MyHTMLFactory extends HTMLFactory {
            public View create(Element elem) {
                // NameAttribute holds an HTML.Tag only for tag elements, so the instanceof check
                // passes other elements to the default factory.
                Object o = elem.getAttributes().getAttribute(StyleConstants.NameAttribute);
                if (o instanceof HTML.Tag) {
                    HTML.Tag kind = (HTML.Tag) o;
                    // Only IMG elements get a KImageView; every other element keeps HTMLFactory's
                    // default view.
                    if (kind == HTML.Tag.IMG) {
                        return new KImageView(elem);
                    }
                }
                return super.create(elem);
            }
        }
    }
    
     
    /**
     * Left empty, so no field on this page is bound to the document.
     */
    public void initFacets(){
    }  
    
    public void initRules() {
    }
    
    private static String lng(String property) {
        return IntlObj.createMessage("un.asytar", property);
    }
    
    private void adjusthtmlText(){
        
    }
    
    /**
     * Looks the form up by its localized title; the key keeps the spelling "Customs Spliting" and
     * must match the registered form title.
     */
    private void Back(){

        VisualDocument vd = getVisualDocument();              
        VisualForm vf = vd.getForm(lng("Customs Spliting"));      
       vd.setSelectedForm(vf);       
    }
}
