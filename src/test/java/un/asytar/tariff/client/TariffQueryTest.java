/*
 * Exercises the Tariff Query module through its pages: code search, notes, tax rates, tax
 * simulation, reference lists, decisions and regulations. Each test gets a new window from the
 * desktop singleton, which is disposed afterwards. Helpers reach fields by dotted paths into the
 * document's data sets, click buttons found anywhere in a page's component tree, and select table
 * rows. Results are read back as field strings, table cells, the last KOptionPane message or
 * OSBrowser.lastURL.
 */
package un.asytar.tariff.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Date;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import so.kernel.client.DesktopMain;
import so.kernel.client.DocumentWindow;
import so.kernel.client.OSBrowser;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.swing.KOptionPane;

class TariffQueryTest {
  /**
   * This field is not final because one test swaps in a Tariff HS Management window, and close()
   * disposes whichever window is current.
   */
  private DocumentWindow w = DesktopMain.sharedInstance().open("Tariff Query");

  @AfterEach
  void close() {
    w.dispose();
  }

  private <T> T page(Class<T> c) {
    return c.cast(w.getPages().stream().filter(c::isInstance).findFirst().get());
  }

  /**
   * This is a depth-first search that clicks only the first button whose tooltip equals the key or
   * whose icon's string form contains it, then stops. Callers ignore the false result, so a
   * missing button shows up only as a failed assertion.
   */
  private static boolean press(Container c, String key) {
    for (Component k : c.getComponents())
      if (k instanceof AbstractButton b && (key.equals(b.getToolTipText()) || String.valueOf(b.getIcon()).contains(key))) {
        b.doClick();
        return true;
      } else if (k instanceof Container sub && press(sub, key)) return true;
    return false;
  }

  private DataField f(String path) {
    DataSet d = w.getDocument();
    String[] p = path.split("\\.");
    // For example, "TAX.LIN.2.COD" splits into TAX, LIN, 2 and COD. The loop descends through the
    // data sets TAX, LIN and 2, and de returns COD. The dot is escaped because split takes a
    // regex.
    for (int i = 0; i < p.length - 1; i++) d = d.ds(p[i]);
    return d.de(p[p.length - 1]);
  }

  private String s(String path) {
    return f(path).getString("");
  }

  private void search(String code, String words) {
    f("IDE.NUM").setString(code);
    f("IDE.WRD").setString(words);
    press(page(VP_TarQuery.class), "Search");
  }

  private static void choose(JTable t, int row) {
    t.setRowSelectionInterval(row, row);
    // Runs the renderer of the chosen row's first cell as painting would, without showing the
    // table.
    t.prepareRenderer(t.getCellRenderer(row, 0), row, 0);
  }

  private String lastMessage() {
    // The message list is static, so it also holds earlier tests' messages. Only its last entry is
    // checked, and an empty list throws.
    return KOptionPane.messages.get(KOptionPane.messages.size() - 1);
  }

  @Test
  void searchShowsTheLevelsAndNotesAndHandsTheCodeOn() {
    search("0901110010", "");
    assertEquals("Coffee, tea, mate and spices", s("IDE.DS1"));
    assertEquals("Arabica coffee, not roasted, not decaffeinated", s("IDE.DS5"));
    assertEquals("0901110010 0901110010", s("IDE.KY1") + " " + s("TAX.COM.COD"));
    assertEquals("II", s("SEC.FLD"));
    assertTrue(s("NOT.CHP").startsWith("1. Mixtures") && s("NOT.OTH").startsWith("Green coffee"));
  }

  @Test
  void editedChapterNoteIsStoredFromTheQueryDateAndShownAgain() {
    // The window is reassigned so that close() disposes the HS Management window opened in its
    // place.
    w.dispose();
    w = DesktopMain.sharedInstance().open("Tariff HS Management");
    f("IDE.DAT").tryToSetContent(Date.valueOf("2090-01-01"));
    search("0901110010", "");
    VP_Note chapter = (VP_Note) w.getVisualDocument().getForm("Notes").getVisualPageAt(2);
    chapter.Ftx_Info.setText("Chapter 9, as of 2090");
    press(chapter, "Execute");
    assertEquals("Information Message: Update Done", lastMessage());
    // Emptying the note field before the second search means the text checked afterwards must come
    // from the reload.
    f("NOT.CHP").setString("");
    search("0901110010", "");
    assertEquals("Chapter 9, as of 2090", chapter.Ftx_Info.getText());
  }

  @Test
  void taxRatesListImportAndExportTaxes() {
    search("0902300000", "");
    VP_TarTax rates = page(VP_TarTax.class);
    // This matches on the icon's string form, so it clicks the button whose icon name contains
    // this key.
    press(rates, "Btn_OK_Red_Normal");
    JTable imp = rates.getTable_Import(), exp = rates.getTable_Export();
    assertEquals(7, imp.getRowCount());
    // The four cells of the third row are joined with "|" so one assertion checks them all.
    assertEquals("T01 Customs duty|EPA|17.5|Customs value", imp.getValueAt(2, 0) + "|" + imp.getValueAt(2, 1)
        + "|" + imp.getValueAt(2, 2) + "|" + imp.getValueAt(2, 3));
    assertEquals("Customs value + duties and taxes", imp.getValueAt(3, 3));
    assertEquals("T06 Community levy", exp.getValueAt(1, 0));
  }

  private void simulate(String code) {
    f("TAX.COM.COD").setString(code);
    press(page(VP_SimTax.class), "calcul");
  }

  @Test
  void taxExpertGivesLinesTotalAndDocumentsAndLocksTheCode() {
    f("TAX.CUS.VAL").tryToSetContent(100000.0);
    simulate("0901110010");
    assertEquals("T02 112500 18 20250", s("TAX.LIN.2.COD") + " " + s("TAX.LIN.2.BSE") + " " + s("TAX.LIN.2.RAT") + " " + s("TAX.LIN.2.AMT"));
    assertEquals("32750", s("TAX.TOT"));
    assertEquals("", s("TAX.LIN.6.COD"));
    assertEquals("INV COO PHY ICO", s("TAR.ATT"));
    assertEquals("ICO certificate of origin for coffee", s("ATD.DOC.4.NAM"));
    // Only a successful simulation disables the code field. Refused codes leave it enabled, as
    // checked further down.
    assertFalse(f("TAX.COM.COD").isEnabled());
  }

  @Test
  void taxSumsUseTheInvoiceAtTheCurrencyRateAndThePreference() {
    f("TAX.INV").tryToSetContent(1000.0);
    f("TAX.CUR.COD").setString("USD");
    f("TAX.PRF.COD").setString("ECO");
    f("TAX.CTY.COD").setString("SN");
    simulate("0102291000");
    assertEquals("615400 0", s("TAX.CUS.VAL") + " " + s("TAX.LIN.1.AMT"));
    assertEquals("630785 113541.3", s("TAX.LIN.2.BSE") + " " + s("TAX.LIN.2.AMT"));
    assertEquals("128926.3", s("TAX.TOT"));
  }

  @Test
  void taxExpertRefusesShortAndUnknownCodes() {
    // A four-digit code and an unknown ten-digit code each leave their own last message.
    simulate("0901");
    assertEquals("System Error Message: The taxation simulation cannot be done for this commodity code!", lastMessage());
    simulate("0901119999");
    assertEquals("System Error Message: No such commodity code found!", lastMessage());
    assertTrue(f("TAX.COM.COD").isEnabled());
  }

  @Test
  void countryCodeBringsItsDescriptionAndAnUnknownCodeIsAnError() {
    f("TAX.CTY.COD").userChanged("SN");
    assertEquals("Senegal", s("TAX.CTY.DSC"));
    f("TAX.CTY.COD").userChanged("QQ");
    assertEquals(Data.ERROR, f("TAX.CTY.COD").getErrorStatus());
  }

  @Test
  void referencePageListsRowsValidAtTheQueryDateAndSortsOnAHeaderClick() {
    VP_RefCountry countries = page(VP_RefCountry.class);
    JTable t = countries.table;
    assertEquals("Country Description", t.getColumnModel().getColumn(1).getHeaderValue());
    JTable units = page(VP_RefUOM.class).table;
    assertEquals("Unit Description Valid From", units.getColumnModel().getColumn(1).getHeaderValue() + " " + units.getColumnModel().getColumn(2).getHeaderValue());
    // At the default query date the first row is BR. Setting the date to 2000 refills the list
    // with no button press.
    assertEquals(10, t.getRowCount());
    assertEquals("BR", t.getValueAt(0, 0));
    f("IDE.DAT").tryToSetContent(Date.valueOf("2000-01-01"));
    assertEquals("AN", t.getValueAt(0, 0));
    // The header's mouse listeners are called directly, with x=110 meant to land in the
    // description column. After that sort, Brazil comes first.
    MouseEvent click = new MouseEvent(t.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, 0, 110, 5, 1, false);
    for (MouseListener l : t.getTableHeader().getMouseListeners()) l.mouseClicked(click);
    assertEquals("Brazil", t.getValueAt(0, 1));
    // The References form is selected first, so the back icon must return to the Customs Tariff
    // form.
    w.getVisualDocument().setSelectedForm(w.getVisualDocument().getForm("References"));
    press(countries, "Btn_Small_Back_Blue.gif");
    assertEquals("Customs Tariff", w.getVisualDocument().getSelectedForm().getTitle());
  }

  @Test
  void decisionOnTheCodeShowsItsDetailsAndOpensItsDocument() {
    search("0902300000", "");
    JTable decisions = page(VP_Decisions.class).getTable();
    assertEquals(1, decisions.getRowCount());
    choose(decisions, 0);
    assertEquals("D-2024-003 0902300000 0902", s("RES.REF") + " " + s("RES.COM"));
    assertEquals("Documents Reference", w.getVisualDocument().getSelectedForm().getTitle());
    // The second row of the detail table opens the decision's annex document.
    choose(page(VP_DetailDecision.class).getTable(), 1);
    assertEquals("http://localhost:8080/decisions/dec_2024_003_annex.pdf", OSBrowser.lastURL);
  }

  @Test
  void regulationsSearchByKeywordShowsTheChosenOneAndItsDocument() {
    f("IDE.WRD").setString("veterinary");
    press(page(VP_Regulations.class), "Search");
    JTable regulations = page(VP_Regulations.class).getTable();
    assertEquals("Veterinary control of live animal imports", regulations.getValueAt(0, 0));
    choose(regulations, 0);
    assertEquals("veterinary animals health certificate", s("REG.DET.KEY"));
    choose(page(VP_DetailRegulation.class).getTable(), 0);
    assertEquals("http://localhost:8080/regulations/reg_2022_07.pdf", OSBrowser.lastURL);
  }
}
