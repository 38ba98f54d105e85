/*
 * Tests of the Replace HS Codes window, whose rows live under CUR. Codes entered by rank fill
 * their names, and a duplicate is cleared with a dialog. An empty date and first code block the
 * store, and a reference may be stored only once.
 */
package un.asytar.replaceHS;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import so.kernel.client.DesktopMain;
import so.kernel.client.DocumentWindow;
import so.kernel.core.Data;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.server.MiddleTier;
import so.swing.KOptionPane;

class ReplaceHsTest {
  /**
   * Opens the window with REF set and VDAT set to today, both as user edits.
   */
  private static DocumentWindow open(String ref) {
    DocumentWindow w = DesktopMain.sharedInstance().open("Replace HS Codes");
    w.getDocument().de("REF").userChanged(ref);
    w.getDocument().de("VDAT").userChanged(Document.today());
    return w;
  }

  /**
   * Rows are ranked from 1.
   */
  private static DataSet row(DocumentWindow w, int rank) {
    return ((KNumberedSubDataSet) w.getDocument().ds("CUR")).at(rank);
  }

  @Test
  void replacementWithTwoCodesStores() {
    DocumentWindow w = open("RPL-STORE");
    row(w, 1).de("COD").userChanged("0102210000");
    row(w, 2).de("COD").userChanged("0901110010");
    // Entering a code fills NAM in the same row.
    assertEquals("Pure-bred breeding cattle", row(w, 1).de("NAM").getString(""));
    assertEquals("Arabica coffee, not roasted, not decaffeinated", row(w, 2).de("NAM").getString(""));
    assertTrue(w.store());
    // A stored document gets an INSTANCE_ID above 0 under keys.
    assertTrue(w.getDocument().ds("keys").de("INSTANCE_ID").getInt(0) > 0);
  }

  @Test
  void duplicateCodeShowsTheDialogAndEmptiesItsRow() {
    DocumentWindow w = open("RPL-DUP");
    row(w, 1).de("COD").userChanged("0102210000");
    row(w, 2).de("COD").userChanged("0102210000");
    assertTrue(KOptionPane.messages.get(KOptionPane.messages.size() - 1).startsWith("ERROR: HS code duplicated"));
    assertNull(row(w, 2).de("COD").getContent());
    assertNull(row(w, 2).de("NAM").getContent());
    // The first row keeps its code; only the later row is cleared.
    assertEquals("0102210000", row(w, 1).de("COD").getString(""));
  }

  @Test
  void emptyDateAndFirstCodeAreRefused() {
    // Opened without the open helper, so REF and VDAT are empty when store is tried.
    DocumentWindow w = DesktopMain.sharedInstance().open("Replace HS Codes");
    assertFalse(w.store());
    assertEquals(Data.ERROR, w.getDocument().de("VDAT").getErrorStatus());
    assertEquals(Data.ERROR, row(w, 1).de("COD").getErrorStatus());
  }

  @Test
  void referenceAlreadyUsedIsRefused() {
    DocumentWindow first = open("RPL-TWICE");
    row(first, 1).de("COD").userChanged("0102210000");
    assertTrue(first.store());
    // Count of stored D_RplHs documents after the first store; the refused second store must leave
    // it unchanged.
    int kept = MiddleTier.store().documents("D_RplHs").size();
    DocumentWindow second = open("RPL-TWICE");
    row(second, 1).de("COD").userChanged("0901110010");
    assertFalse(second.store());
    assertTrue(second.getDocument().de("REF").getMessages().contains("This Reference already exists"));
    assertEquals(kept, MiddleTier.store().documents("D_RplHs").size());
  }
}
