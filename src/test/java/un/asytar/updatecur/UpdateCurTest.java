/*
 * Tests the Exchange Rate Update operation against the rates the middle tier holds in UN_RAT_TAB
 * for today. New rates typed into NRAT are stored only with a validity date and a yes answer, and
 * are then reloaded as old rates. An unknown code is refused, and a duplicated code is erased. The
 * rate helper reads the stored value straight from the middle tier, so tests compare the stored
 * state before and after store.
 */
package un.asytar.updatecur;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Objects;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import so.kernel.client.DesktopMain;
import so.kernel.client.DocumentWindow;
import so.kernel.core.Data;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.server.MiddleTier;
import so.swing.KButton;
import so.swing.KOptionPane;

class UpdateCurTest {
  private final DocumentWindow w = DesktopMain.sharedInstance().open("Exchange Rate Update");

  @AfterEach
  void close() {
    w.dispose();
  }

  private DataSet row(String code) {
    KNumberedSubDataSet cur = (KNumberedSubDataSet) w.getDocument().ds("CUR");
    // Rows are numbered from 1 to size. row(null) finds the first row with an empty code, which is
    // the spare row for a new entry. No match returns null, and callers would then throw.
    for (int i = 1; i <= cur.size(); i++) if (Objects.equals(code, cur.at(i).de("COD").getString(null))) return cur.at(i);
    return null;
  }

  private static Double rate(String code) {
    // Column 0 holds the code and column 4 the rate as text. An absent code gives null, which is
    // how the unknown-code test shows nothing was stored.
    for (Object[] r : MiddleTier.rows("UN_RAT_TAB", Document.today())) if (r[0].equals(code)) return Double.valueOf((String) r[4]);
    return null;
  }

  @Test
  void newRatesAreStoredAfterYesAndReloadedAsOldRates() {
    DataSet jpy = row("JPY"), chf = row("CHF");
    assertEquals(rate("JPY"), jpy.de("ORAT").getDouble(0));
    assertFalse(jpy.de("COD").isEnabled());
    assertTrue(row(null).de("COD").isEnabled());
    w.getDocument().de("VDAT").userChanged(Document.today());
    jpy.de("NRAT").userChanged(410.5);
    chf.de("NRAT").userChanged(701.25);
    assertTrue(w.store());
    assertEquals(410.5, rate("JPY"));
    assertEquals(701.25, rate("CHF"));
    assertEquals(410.5, jpy.de("ORAT").getDouble(0));
    assertNull(jpy.de("NRAT").getContent());
  }

  @Test
  void answerNoStoresNothing() {
    Double before = rate("USD");
    w.getDocument().de("VDAT").userChanged(Document.today());
    row("USD").de("NRAT").userChanged(999.0);
    // Answer 1 makes the confirmation reply no. The finally block restores 0 so a failed assertion
    // cannot leave later tests answering no.
    KOptionPane.answer = 1;
    try {
      assertFalse(w.store());
    } finally {
      KOptionPane.answer = 0;
    }
    assertEquals(before, rate("USD"));
  }

  @Test
  void emptyDateIsRefused() {
    Double before = rate("GBP");
    row("GBP").de("NRAT").userChanged(888.0);
    // No VDAT was entered, so store must fail on the date before anything is written.
    assertFalse(w.store());
    assertEquals(Data.ERROR, w.getDocument().de("VDAT").getErrorStatus());
    assertEquals(before, rate("GBP"));
  }

  @Test
  void unknownCodeIsRefused() {
    DataSet added = row(null);
    w.getDocument().de("VDAT").userChanged(Document.today());
    added.de("COD").userChanged("ZZZ");
    added.de("NRAT").userChanged(5.0);
    assertEquals(Data.ERROR, added.de("COD").getErrorStatus());
    assertFalse(w.store());
    assertNull(rate("ZZZ"));
  }

  @Test
  void duplicateCodeIsErased() {
    DataSet added = row(null);
    added.de("COD").userChanged("EUR");
    assertNull(added.de("COD").getContent());
    assertTrue(KOptionPane.messages.get(KOptionPane.messages.size() - 1).contains("duplicated"));
  }

  @Test
  void clearAllEmptiesTheTypedRowsOnly() {
    DataSet added = row(null);
    added.de("NAM").userChanged("Typed");
    added.de("NRAT").userChanged(3.0);
    row("EUR").de("NRAT").userChanged(660.0);
    // Every KButton directly on the first page is clicked; the test expects this to be the
    // clear-all action.
    for (java.awt.Component c : w.getPages().get(0).getComponents()) if (c instanceof KButton) ((KButton) c).doClick();
    assertNull(added.de("NAM").getContent());
    assertNull(added.de("NRAT").getContent());
    // The EUR row keeps its typed 660, so only the added row is emptied.
    assertEquals(660.0, row("EUR").de("NRAT").getDouble(0));
  }
}
