/*
 * Tests of the regulation operations. storeNew creates and stores a regulation through the
 * Regulation New window, and tariffRegulations searches for it from a Tariff Query document.
 * delete removes one through Regulation Delete, with the finder row and the confirmation answer
 * preset on static test hooks.
 */
package un.asytar.regulation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import so.kernel.client.DesktopMain;
import so.kernel.client.DocumentWindow;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.server.MiddleTier;
import so.swing.KOptionPane;

class RegulationTest {
  private static DocumentWindow storeNew(String title, String codes) {
    DocumentWindow w = DesktopMain.sharedInstance().open("Regulation New");
    w.getDocument().ds("IDE").de("TIT").userChanged(title);
    w.getDocument().ds("IDE").de("KEY").userChanged(codes);
    w.store();
    return w;
  }

  /**
   * Fires event 3033 on a freshly opened Tariff Query document and returns its REG.VEC list.
   */
  private static List<?> tariffRegulations(String search) {
    Document tar = DesktopMain.sharedInstance().open("Tariff Query").getDocument();
    tar.ds("IDE").de("NAM").setString(search);
    tar.fire(new KernelEvent(tar, 3033));
    return (List<?>) tar.ds("REG").de("VEC").getContent();
  }

  private static int finderRow(String title) {
    List<DataSet> stored = MiddleTier.find(new D_Reg());
    // Index of the first stored D_Reg with that title, in the order find returns them, or -1.
    for (int i = 0; i < stored.size(); i++) if (stored.get(i).ds("IDE").de("TIT").getString("").equals(title)) return i;
    return -1;
  }

  private static boolean delete(String title, int answer) {
    DocumentWindow w = DesktopMain.sharedInstance().open("Regulation Delete");
    // The finder picks the row of the titled regulation, and answer is the reply given to the
    // confirmation.
    DesktopMain.finderAnswer = finderRow(title);
    KOptionPane.answer = answer;
    try {
      return w.store();
    } finally {
      DesktopMain.finderAnswer = 0;
      KOptionPane.answer = 0;
    }
  }

  @Test
  void newRegulationIsFoundByCodeOrTitleWord() {
    DocumentWindow w = storeNew("Zebra hide imports", "0102210000 0901110010");
    assertTrue(w.getDocument().isDocumentCommited());
    assertEquals("1", ((KNumberedSubDataSet) w.getDocument().ds("KEY_COD")).at(1).de("COD").getString(""));
    assertTrue(tariffRegulations("0901110010").contains("Zebra hide imports"));
    // A single title word in a different case also finds the regulation.
    assertTrue(tariffRegulations("zebra").contains("Zebra hide imports"));
  }

  @Test
  void deleteAsksWithTheTitleAndYesRemovesIt() {
    storeNew("Okapi rules", "0102210000");
    // Answer 0 acts as Yes, matching JOptionPane.YES_OPTION; answer 1 in the next test acts as No.
    assertTrue(delete("Okapi rules", 0));
    assertTrue(KOptionPane.messages.contains("Confirmation: Do you want to delete this regulation: Okapi rules? please confirm..."));
    assertEquals(-1, finderRow("Okapi rules"));
  }

  @Test
  void noKeepsTheRegulation() {
    storeNew("Quagga rules", "0102210000");
    assertFalse(delete("Quagga rules", 1));
    assertTrue(finderRow("Quagga rules") >= 0);
  }

  @Test
  void failedLookupShowsTheSystemErrorDialog() {
    // Cleared first so the contains check below sees only this store's dialogs.
    KOptionPane.messages.clear();
    DocumentWindow w = storeNew("Dodo rules", "0102210000 01X2");
    assertTrue(KOptionPane.messages.contains(
        "System Error Message: There was problem to execute this research query! Please, contact system administrator!"));
    // After the failed lookup the first KEY_COD code stays empty.
    assertEquals("", ((KNumberedSubDataSet) w.getDocument().ds("KEY_COD")).at(1).de("COD").getString(""));
  }
}
