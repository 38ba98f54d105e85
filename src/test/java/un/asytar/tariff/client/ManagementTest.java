/*
 * UI tests of tariff management. Each test searches a code and date on the query page, picks a
 * mode in its combo box and opens it. It then fills fields by dotted path and presses Validate
 * Action on the management page. Results are checked by searching again after the new dates, by
 * the last dialog message, or by reading fields. Field w holds the open window, and tests needing
 * Tariff HS Management switch to it with hsManagement.
 */
package un.asytar.tariff.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.sql.Date;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import so.kernel.client.DesktopMain;
import so.kernel.client.DocumentWindow;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.swing.KOptionPane;

class ManagementTest {
  /**
   * JUnit Jupiter creates one instance per test by default, so every test starts with a fresh
   * window.
   */
  private DocumentWindow w = DesktopMain.sharedInstance().open("Tariff Management");

  @AfterEach
  void close() {
    w.dispose();
  }

  private void hsManagement() {
    // The old window is disposed here, since close only disposes the current one.
    w.dispose();
    w = DesktopMain.sharedInstance().open("Tariff HS Management");
  }

  private Container page(Class<?> c) {
    // Fails the test through get() when no page has that class.
    return (Container) w.getPages().stream().filter(c::isInstance).findFirst().get();
  }

  /**
   * Depth-first search: a matching component is returned without looking inside it, and a
   * non-matching container is searched before its later siblings. Returns null when nothing
   * matches.
   */
  private static Component find(Container c, java.util.function.Predicate<Component> p) {
    for (Component k : c.getComponents()) {
      Component f = p.test(k) ? k : k instanceof Container sub ? find(sub, p) : null;
      if (f != null) return f;
    }
    return null;
  }

  /**
   * Clicks the first button whose tooltip starts with tip; String.valueOf turns a missing tooltip
   * into "null", so startsWith never gets a null.
   */
  private void press(Class<?> page, String tip) {
    ((AbstractButton) find(page(page), k -> k instanceof AbstractButton b && String.valueOf(b.getToolTipText()).startsWith(tip))).doClick();
  }

  /**
   * Walks a dotted path: "IDE.SUG.DTF" goes through ds IDE and ds SUG, then returns de DTF.
   */
  private DataField f(String path) {
    DataSet d = w.getDocument();
    // The dot is escaped because split takes a regex, where "." matches any character.
    String[] p = path.split("\\.");
    for (int i = 0; i < p.length - 1; i++) d = d.ds(p[i]);
    return d.de(p[p.length - 1]);
  }

  private void set(String... pathsAndValues) {
    // Takes path and value pairs. A value shaped like 2031-01-01 is set as a java.sql.Date, while
    // others such as "50" or "0901" stay strings.
    for (int i = 0; i < pathsAndValues.length; i += 2)
      f(pathsAndValues[i]).tryToSetContent(pathsAndValues[i + 1].matches("\\d{4}-\\d\\d-\\d\\d")
          ? Date.valueOf(pathsAndValues[i + 1]) : pathsAndValues[i + 1]);
  }

  /**
   * Sets the code and date, then runs the query page's search.
   */
  private void search(String code, String date) {
    set("IDE.NUM", code, "IDE.DAT", date);
    ((VP_TarQuery) page(VP_TarQuery.class)).search();
  }

  /** Searches the code and opens one of the modes offered for it. */
  private void mode(String code, String date, String mode) {
    // search runs first so the combo box offers the modes for this code.
    search(code, date);
    ((JComboBox<?>) find(page(VP_TarQuery.class), k -> k instanceof JComboBox)).setSelectedItem(mode);
    press(VP_TarQuery.class, "Open the chosen operation");
  }

  private void execute(String... pathsAndValues) {
    set(pathsAndValues);
    press(VP_Management.class, "Validate Action");
  }

  /**
   * Throws, failing the test, when no message was recorded.
   */
  private static String lastMessage() {
    return KOptionPane.messages.get(KOptionPane.messages.size() - 1);
  }

  @Test
  void add8DigitsIsFoundAfterItsStart() {
    mode("090121", "2030-01-01", "Add 8 Digits");
    execute("SPT.SP1", "50", "IDE.DS4", "Roasted coffee beans", "IDE.SUG.DTF", "2031-01-01");
    // Searching after the new start date must show the added code; 090121 plus SP1 "50" gives
    // 09012150.
    search("09012150", "2031-06-01");
    assertEquals("Roasted coffee beans", f("IDE.DS4").getString(""));
  }

  @Test
  void tenDigitFormLaidOutAgainHasOneEdgePerTaxColumn() {
    mode("0105110000", "2030-01-01", "Update");
    // Opening the same mode twice lays the form out again; vRes must then hold one entry more than
    // the taxes.
    mode("0105110000", "2030-01-01", "Update");
    int taxes = ((java.util.Vector<?>) f("IDE.TAX").getContent()).size();
    assertTrue(taxes > 0);
    assertEquals(taxes + 1, ((VP_Management) page(VP_Management.class)).vRes.size());
  }

  @Test
  void add10DigitsIsFoundAfterItsStart() {
    mode("01022100", "2030-01-01", "Add 10 Digits");
    execute("SPT.SP4", "20", "IDE.DS5", "Breeding heifers", "IDE.SUG.DTF", "2031-01-01");
    search("0102210020", "2031-06-01");
    assertEquals("Breeding heifers", f("IDE.DS5").getString(""));
  }

  @Test
  void updateChangesTheDescriptionFromItsStart() {
    mode("0105110000", "2030-01-01", "Update");
    execute("IDE.DS5", "Day-old chicks", "IDE.SUG.DTF", "2031-01-01");
    search("0105110000", "2031-06-01");
    assertEquals("Day-old chicks", f("IDE.DS5").getString(""));
  }

  @Test
  void splitReplacesTheCodeByTheNewCodes() {
    mode("09023000", "2030-01-01", "Split");
    execute("IDE.DS4", "Green tea", "IDE.DS5", "Black tea, other", "IDE.SUG.DTF", "2031-01-01");
    search("09023000", "2031-06-01");
    // TAX.FLG is expected false for the old code after the split date.
    assertFalse(f("TAX.FLG").getBoolean());
    search("09023010", "2031-06-01");
    assertEquals("Green tea", f("IDE.DS4").getString(""));
  }

  @Test
  void deleteEndsTheCode() {
    mode("0901110090", "2030-01-01", "Delete");
    execute("IDE.SUG.DTV", "2031-12-31");
    // The search date follows the new end date, so the code must no longer be found.
    search("0901110090", "2032-01-02");
    assertFalse(f("TAX.FLG").getBoolean());
  }

  @Test
  void changeOfEndDateIsAccepted() {
    mode("0901210000", "2030-01-01", "Change End Date");
    execute("IDE.SUG.DTV", "2035-12-31");
    assertTrue(lastMessage().contains("Operation Completed Successfully!"));
    search("0901210000", "2036-01-02");
    assertFalse(f("TAX.FLG").getBoolean());
  }

  @Test
  void startBeforeTheParentIsRefused() {
    mode("0102291000", "2030-01-01", "Change Start Date");
    execute("IDE.SUG.DTF", "2010-01-01");
    assertTrue(lastMessage().contains("conflict date between commodity code you want to update and its root"));
  }

  @Test
  void viewDetailsShowsTheLastOperationHistoryAndTariffDetails() {
    mode("0102299000", "2030-01-01", "Update");
    execute("IDE.DS5", "Other cattle, national", "IDE.SUG.DTF", "2031-01-01");
    mode("0102299000", "2030-01-01", "View Details");
    // The latest operation named in GCF starts with the update's type and start date.
    assertTrue(f("GCF.OPERATION_NAME").getString("").startsWith("Update from 2031-01-01"));
    press(VP_Management.class, "Click Here To Display the entire history");
    assertTrue(lastMessage().contains("Update from 2031-01-01"));
    press(VP_Management.class, "Click Here To Display the entire details");
    assertEquals("Tariff Details", w.getVisualDocument().getSelectedForm().getTitle());
    // The details page must show a label containing the code.
    assertTrue(find(page(VP_TarDetails.class), k -> k instanceof JLabel l && String.valueOf(l.getText()).contains("0102299000")) != null);
  }

  @Test
  void headingIsAddedUpdatedAndRemoved() {
    hsManagement();
    mode("09", "2030-01-01", "Add HS Code");
    execute("GRN.COD", "0907", "GRN.DSC", "Cloves", "IDE.SUG.DTF", "2031-01-01");
    mode("0907", "2031-06-01", "Update HS Code");
    execute("GRN.DSC", "Cloves, whole", "IDE.SUG.DTF", "2032-01-01");
    search("0907", "2032-06-01");
    assertEquals("Cloves, whole", f("IDE.DS2").getString(""));
    mode("0907", "2032-06-01", "Remove HS Code");
    execute("IDE.SUG.DTV", "2033-12-31");
    search("0907", "2034-01-02");
    assertFalse(f("TAX.FLG").getBoolean());
  }

  @Test
  void precisionIsAddedUpdatedAndDeleted() {
    mode("0901210000", "2030-01-01", "Add Precision");
    execute("GRN.DSC", "Roasted coffee, national", "IDE.SUG.DTF", "2031-01-01");
    mode("0901210000", "2031-06-01", "Update Precision");
    // The precision code is expected as the first nine digits of the commodity code.
    assertEquals("090121000", f("GRN.COD").getString(""));
    execute("GRN.DSC", "Roasted coffee, national grouping", "IDE.SUG.DTF", "2032-01-01");
    mode("0901210000", "2032-06-01", "Delete Precision");
    assertEquals("Roasted coffee, national grouping", f("GRN.DSC").getString(""));
    execute("IDE.SUG.DTV", "2032-12-31");
    mode("0901210000", "2033-01-02", "Update Precision");
    // After the deletion's end date the precision description is empty.
    assertEquals("", f("GRN.DSC").getString(""));
  }

  @Test
  void codeThatExistsIsRefused() {
    mode("010229", "2030-01-01", "Add 8 Digits");
    execute("SPT.SP1", "90", "IDE.DS4", "Other cattle", "IDE.SUG.DTF", "2031-01-01");
    // 010229 with SP1 "90" builds 01022990, which already exists, so the add is refused.
    assertTrue(lastMessage().contains("The code 01022990 already exists"));
  }

  @Test
  void headingThatExistsOrWithoutChapterIsRefused() {
    hsManagement();
    mode("09", "2030-01-01", "Add HS Code");
    execute("GRN.COD", "0901", "GRN.DSC", "Coffee", "IDE.SUG.DTF", "2031-01-01");
    assertTrue(lastMessage().contains("The code 0901 already exists"));
    // Runs again in the same mode window without reopening it; 1203 is expected to be refused for
    // its missing parent 12.
    execute("GRN.COD", "1203", "GRN.DSC", "Oil seeds");
    assertTrue(lastMessage().contains("The parent code 12 does not exist"));
  }
}
