/*
 * Drives the print page of the Tariff Query operation through its buttons and checks the HTML
 * report it hands to the browser. Each test sets a 2023 date span and a code range in the CRITERIA
 * data set, presses Print, and reads the file whose URI OSBrowser.lastURL then holds. Options
 * pressed earlier stay set for later prints in the same test. After each test the window is
 * disposed and the mail directory property is cleared.
 */
package un.asytar.tariff.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Date;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import so.kernel.client.DesktopMain;
import so.kernel.client.DocumentWindow;
import so.kernel.client.OSBrowser;
import so.kernel.core.DataSet;

class TariffPrintTest {
  /**
   * JUnit Jupiter makes a new test instance for each method by default, so every test gets its own
   * window.
   */
  private final DocumentWindow w = DesktopMain.sharedInstance().open("Tariff Query");
  private final VP_Print page = (VP_Print) w.getPages().stream().filter(p -> p instanceof VP_Print).findFirst().get();

  @AfterEach
  void close() {
    w.dispose();
    System.clearProperty("asytar.mail.dir");
  }

  /**
   * Only buttons sitting directly on the page are searched. Every button whose label or tooltip
   * matches is clicked. No match does nothing, and the test then fails at a later assertion.
   */
  private void press(String text) {
    for (Component c : page.getComponents())
      if (c instanceof AbstractButton b && (text.equals(b.getText()) || text.equals(b.getToolTipText()))) b.doClick();
  }

  private String print(String from, String to) throws Exception {
    DataSet c = w.getDocument().ds("CRITERIA");
    c.ds("COD").de("STA").tryToSetContent(Date.valueOf("2023-01-01"));
    c.ds("COD").de("END").tryToSetContent(Date.valueOf("2023-12-31"));
    c.ds("HSC").de("STA").setString(from);
    c.ds("HSC").de("END").setString(to);
    // Resetting lastURL means a Print that opens no viewer leaves null, and URI.create then throws
    // instead of rereading an earlier report.
    OSBrowser.lastURL = null;
    press("Print");
    return Files.readString(Path.of(URI.create(OSBrowser.lastURL)));
  }

  @Test
  void codeRangePrintsToTheViewerWithTaxes() throws Exception {
    String html = print("0901", "0902");
    assertTrue(html.contains("0901110010") && html.contains("0901210000") && html.contains("Black tea (fermented)"));
    assertTrue(html.contains("Excise duty</span> X10") && html.contains("Customs duty</span> D35"));
    // One code lies outside the range and one lies inside the 0901 heading but must not appear.
    assertFalse(html.contains("0901110050") || html.contains("0102291000"));
  }

  @Test
  void taxAndColourOptionsChangeTheReportAndEmailLeavesAMessage() throws Exception {
    File dir = Files.createTempDirectory("mail").toFile();
    System.setProperty("asytar.mail.dir", dir.getPath());
    press("Activ Taxes");
    press("Black and White");
    // The Active Taxes and Black and White options are set before this print, then switched before
    // the second print.
    String active = print("0901110010", "0901110090");
    press("All Taxes");
    press("Color");
    press("Viewer");
    press("E-Mail");
    String all = print("0901110010", "0901110090");
    assertTrue(active.contains("Value added tax</span> V18"));
    assertFalse(active.contains("Excise duty") || active.contains("#bb0101"));
    assertTrue(all.contains("Excise duty") && all.contains("#bb0101"));
    // This assumes the fresh temporary directory holds just the one message. If it is empty, index
    // 0 throws.
    assertTrue(Files.readString(dir.listFiles()[0].toPath()).contains("0901110090"));
  }
}
