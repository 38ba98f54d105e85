/*
 * Tariff query page that drives both the search and the management modes. search reads the code
 * from IDE.NUM, copies it into KEY, NEW, KY1 and TAX.COM.COD, fires event 3033, then reads TAX.FLG
 * to decide whether to show the level prefixes or an error. A facet on IDE.KEY rebuilds the mode
 * list from that code and from the document's operation name. manage loads the code with 2228,
 * puts a shortened code into NEW for the precision modes, calls the chosen VP_Management method,
 * restores NEW and selects the management form.
 */
package un.asytar.tariff.client;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.KVisualDocument;
import so.kernel.client.KVisualPage;
import so.kernel.client.VisualForm;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.VisualFacet;
import so.swing.IconResourcer;
import so.swing.KButton;
import so.swing.KOptionPane;
import so.swing.KPopupBox;
import so.swing.KTextField;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asytar.tariff.C_Tar;
import un.asytar.tariff.D_Tar;

/**
 * Tariff query page: a commodity code, keywords and the query date. Search asks for the code and
 * shows the description of each of its levels; the other pages read the code and keywords it
 * hands on.
 */
public class VP_TarQuery extends KVisualPage implements C_Tar {

    /** The code lengths of the levels shown, and the IDE fields of their descriptions. */
    private static final int[] LEVELS = {2, 4, 6, 8, 10};
    /**
     * Entry i here pairs with entry i of LEVELS, so both arrays must keep the same length and
     * order.
     */
    private static final String[] LEVEL_FIELDS = {"DS1", "DS2", "DS3", "DS4", "DS5"};

    private transient KTextField Fld_Nomenclature = new KTextField();
    private transient KTextField Fld_Keyword = new KTextField();
    private transient KPopupBox Fld_Date = new KPopupBox();
    private transient KButton Btn_Search = null;
    /**
     * One label and one read-only field per level; initVisualControls fills both arrays.
     */
    private transient JLabel[] Lbl_Level = new JLabel[LEVELS.length];
    private transient KTextField[] Fld_Level = new KTextField[LEVELS.length];

    public VP_TarQuery() {
        initVisualPage();
        initVisualControlsI18n();
    }

    public void initVisualPage() {
        setSize(1600, 600);
        setBackgroundImage(IconResourcer.getIcon("img/Bg_Book.jpg"), 3);
        setOpaque(false);
        setDefaultKTitleStripeColor(Color.WHITE, new Color(187,1,1,255), true);
        setDefaultKTitleStripeFont(new Font("Arial", Font.BOLD, 12));
        setDefaultKTitleStripeBorder(AWVisualTemplate.borders.get(0));
        setDefaultJTextFieldBorder(AWVisualTemplate.borders.get(1));
        setDefaultJTextFieldFont(new Font("Arial", Font.BOLD, 11));
        setDefaultJLabelFont(new Font("Arial", Font.BOLD, 11));
    }

    public String getHumanName() {
        return lng("Customs Tariff");
    }

    public void initVisualControls() {
        addTitleStripe(10, 4, 800, 24, lng("Customs Tariff"));
        add(20, 45, 150, 20, lng("Commodity Code"));
        Fld_Nomenclature.setBounds(170, 45, 150, 20);
        add(Fld_Nomenclature);
        add(20, 75, 150, 20, lng("Keywords"));
        Fld_Keyword.setBounds(170, 75, 300, 20);
        add(Fld_Keyword);
        add(500, 45, 100, 20, lng("Query Date"));
        Fld_Date.setBounds(600, 45, 95, 20);
        add(Fld_Date);

        // Overriding actionPerformed makes this button run search.
        Btn_Search = new KButton("Search", lng("Search")) {
            public void actionPerformed(ActionEvent e) {
                search();
            }
        };
        add(720, 45, 110, 25, Btn_Search, lng("Search"));

        for (int i = 0; i < LEVELS.length; i++) {
            // Rows are 30 pixels apart from y 120, so the fifth level sits at y 240, above the
            // mode list at y 290.
            Lbl_Level[i] = add(20, 120 + i*30, 140, 20, "");
            Fld_Level[i] = new KTextField();
            // Read-only, because the level descriptions come from the search result through their
            // facets.
            Fld_Level[i].setEditable(false);
            Fld_Level[i].setBounds(170, 120 + i*30, 700, 20);
            add(Fld_Level[i]);
        }
    }

    public void initFacets() {
        D_Tar doc = (D_Tar)getDocument();
        addFacet(Fld_Nomenclature, doc.ds("IDE").de("NUM"), KVisualDocument.fmt_AN35());
        addFacetText(Fld_Keyword, doc.ds("IDE").de("WRD"), "AN80");
        addFacetDate(Fld_Date, doc.ds("IDE").de("DAT"), "Date");
        for (int i = 0; i < LEVELS.length; i++) addFacetText(Fld_Level[i], doc.ds("IDE").de(LEVEL_FIELDS[i]), "X85");
    }

    /**
     * Hands the code and keywords on to the other pages, fires 3033 and shows the levels found.
     */
    void search() {
        D_Tar doc = (D_Tar)getDocument();
        DataSet ide = doc.ds("IDE");
        // An empty NUM gives an empty code; the search still runs, every level label is cleared
        // and no error is shown.
        String code = ide.de("NUM").getString("").trim();
        // NAM gets the code and keywords joined by one space; for example 0101 and horse give
        // "0101 horse", and with no keywords it ends in a space.
        ide.de("NAM").setString(code + " " + ide.de("WRD").getString("").trim());
        ide.de("KEY").setString(code);
        ide.de("NEW").setString(code);
        ide.de("KY1").setString(code);
        doc.ds("TAX").ds("COM").de("COD").setString(code);
        // 3033 is one of the imports DC_Tar registers; TAX.FLG is read right after firing, so the
        // import must have filled it by then.
        doc.fire(new KernelEvent(doc, 3033));
        boolean found = doc.ds("TAX").de("FLG").getBoolean();
        // A label shows the code's prefix of that level's length only when the code was found; for
        // example a found 01012100 shows 01, 0101, 010121 and 01012100, and leaves the 10-digit
        // label blank.
        for (int i = 0; i < LEVELS.length; i++)
            Lbl_Level[i].setText(found && code.length() >= LEVELS[i] ? code.substring(0, LEVELS[i]) : "");
        // Only a non-empty code that was not found brings up the error dialog.
        if (code.length() > 0 && !found) {
            KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
                lng("No such commodity code found!"), lng("System Error Message"), JOptionPane.ERROR_MESSAGE);
        }
    }

    // ---- Management: the modes of the "Customs Spliting" page that apply to the searched code

    private transient JComboBox Fld_Mode = new JComboBox();
    /**
     * Untranslated mode names, kept in the same order as the combo items, so the selected index
     * maps back to the name manage switches on.
     */
    private transient List<String> modes = new ArrayList<String>();

    /**
     * Adds the list of modes and its button; the list follows the searched code (IDE.KEY).
     */
    public void initRules() {
        // Placed at y 290, below the five level rows.
        add(20, 290, 150, 20, lng("Operation"));
        Fld_Mode.setBounds(170, 290, 300, 20);
        add(Fld_Mode);
        KButton Btn_Mode = new KButton("OK_Green", lng("Open the chosen operation")) {
            public void actionPerformed(ActionEvent e) {
                // An index of -1 means nothing is selected, and the button then does nothing.
                if (Fld_Mode.getSelectedIndex() >= 0) manage(modes.get(Fld_Mode.getSelectedIndex()));
            }
        };
        Btn_Mode.setBounds(480, 288, 30, 25);
        add(Btn_Mode);
        // This facet has no widget of its own; it only rebuilds the modes from the code last
        // searched.
        addVisualFacet(new VisualFacet(getDocument().ds("IDE").de("KEY")) {
            public void dataToView() {
                offerModes(field.getString("").trim());
            }
        });
    }

    private void offerModes(String code) {
        String op = getDocument().getOperationClassName();
        int length = code.length();
        // National codes are the 8 and 10 digit ones.
        boolean national = length == 8 || length == 10;
        modes.clear();
        // For example, in Tariff Management an 8-digit code gets Add 10 Digits, Delete, Split,
        // Particular Split, the update and three date modes, the three precision modes, then View
        // Details and View History.
        if (op.equals("Tariff Management")) {
            if (length == 6) modes.add("Add 8 Digits");
            if (length == 8) modes.add("Add 10 Digits");
            if (national) modes.addAll(Arrays.asList("Delete", "Split"));
            if (length == 8) modes.add("Particular Split");
            if (national) modes.addAll(Arrays.asList("Update", "Change Start Date", "Change End Date", "Change Both Dates"));
            if (length >= 4 && length % 2 == 0) modes.addAll(Arrays.asList("Add Precision", "Update Precision", "Delete Precision"));
        } else if (op.equals("Tariff HS Management")) {
            // An empty code passes this test too, so it is offered Add HS Code alone.
            if (length <= 4 && length % 2 == 0) modes.add("Add HS Code");
            if (length >= 2 && length <= 6 && length % 2 == 0) modes.addAll(Arrays.asList("Update HS Code", "Remove HS Code"));
        }
        // View modes are added for national codes whatever the operation name is.
        if (national) modes.addAll(Arrays.asList("View Details", "View History"));
        // The combo is rebuilt from scratch, each item being the localized name of the mode at the
        // same index.
        Fld_Mode.removeAllItems();
        for (String mode : modes) Fld_Mode.addItem(lng(mode));
    }

    /**
     * Loads the code's data (2228), calls the mode on the management page and shows it. The
     * precision is the code's first 9, 7 or 5 characters (a heading's 4), as AddGreen takes it.
     */
    void manage(String mode) {
        D_Tar doc = (D_Tar)getDocument();
        // Works on IDE.KEY, the code of the last search, not on what is now typed in NUM.
        String code = doc.ds("IDE").de("KEY").getString("").trim();
        KernelEvent load = new KernelEvent(doc, 2228);
        // An empty code skips the load but still runs the mode.
        if (code.length() > 0) doc.fire(load);
        // A consumed load event stops here, before the management page is touched.
        if (load.isConsumed()) return;
        VisualForm vf = getVisualDocument().getForm(lng("Customs Spliting"));
        // Relies on VD_Tar adding VP_Management as the only page of this form.
        VP_Management vp = (VP_Management) vf.getVisualPageAt(0);
        // Update and delete precision put the code minus its last character into NEW when it is
        // longer than 4; for example 01012100 gives 0101210 and 010121 gives 01012, while 0101
        // stays 0101.
        if (mode.startsWith("Update P") || mode.startsWith("Delete P"))
            doc.ds("IDE").de("NEW").setString(code.length() > 4 ? code.substring(0, code.length() - 1) : code);
        // Names must match the strings in offerModes exactly; View History is the one name
        // offerModes produces that has no case, so it reaches the default.
        switch (mode) {
            case "Add 8 Digits": vp.Add_Records8(); break;
            case "Add 10 Digits": vp.Add_Records10(); break;
            case "Delete": vp.Delete_Records(); break;
            case "Split": vp.split_L1(); break;
            case "Particular Split": vp.particularSplit(); break;
            case "Update": vp.Update_Records(); break;
            case "Change Start Date": vp.changeStart(); break;
            case "Change End Date": vp.changeEnd(); break;
            case "Change Both Dates": vp.changeBoth(); break;
            case "Add Precision": vp.AddGreen(); break;
            case "Update Precision": vp.UpdateGreen(); break;
            case "Delete Precision": vp.DeleteGreen(); break;
            case "Add HS Code": vp.AddHeadings(); break;
            case "Update HS Code": vp.UpdateHS(); break;
            case "Remove HS Code": vp.RemoveHS(); break;
            case "View Details": vp.ViewDetails(); break;
            default: vp.ViewContentHisto();
        }
        // NEW goes back to the searched code, undoing the shortening done for the precision modes.
        doc.ds("IDE").de("NEW").setString(code);
        getVisualDocument().setSelectedForm(vf);
    }

    protected boolean isBackgroundPaneUsed() {
        return true;
    }

    /**
     * Looks the text up in the un.asytar messages.
     */
    private static String lng(String property) {
        return IntlObj.createMessage("un.asytar", property);
    }
}
