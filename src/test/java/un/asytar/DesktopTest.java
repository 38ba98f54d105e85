/*
 * JUnit tests driving the shared DesktopMain. Operations are opened into document windows, and
 * their pages are checked for binding, for mirroring under a right-to-left language, and for note
 * pages surviving desktop save and load. Each test disposes the windows it opens so the next test
 * starts without them.
 */
package un.asytar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import so.kernel.client.DesktopMain;
import so.kernel.client.DocumentWindow;
import so.kernel.client.KVisualPage;
import so.kernel.core.DataField;
import so.kernel.core.VisualFacet;
import so.kernel.core.persistence.DesktopInputStream;
import so.kernel.core.persistence.DesktopOutputStream;

import un.asytar.tariff.client.VP_Note;
import un.asytar.tariff.client.VP_NoteNationale;
import un.asytar.tariff.client.VP_RefRate;

class DesktopTest {
  /**
   * One shared desktop for all tests, so its windows and language carry over between them.
   */
  private final DesktopMain desktop = DesktopMain.sharedInstance();

  /**
   * Runs once per operation label. Each window needs at least one page, every page bound to the
   * window's document and visual document, and some facet.
   */
  @ParameterizedTest
  @ValueSource(strings = {"Tariff Query", "Tariff Management", "Tariff HS Management", "Exchange Rate Update",
      "Replace HS Codes", "Regulation New", "Regulation Delete"})
  void eachOperationOpensWithItsPagesBound(String operation) {
    DocumentWindow w = desktop.open(operation);
    assertFalse(w.getPages().isEmpty());
    int facets = 0;
    for (KVisualPage page : w.getPages()) {
      assertSame(w.getDocument(), page.getDocument());
      assertSame(w.getVisualDocument(), page.getVisualDocument());
      facets += page.getFacets().size();
    }
    // The facet count is summed over all pages, so one page with facets is enough.
    assertTrue(facets > 0);
    w.dispose();
  }

  @Test
  void rightToLeftLanguageMirrorsThePages() {
    DocumentWindow w = desktop.open("Tariff Query");
    try {
      desktop.setLanguage(new Locale("ar"));
      // findFirst().get() throws, failing the test, when no VP_RefRate page exists.
      KVisualPage rate = w.getPages().stream().filter(p -> p instanceof VP_RefRate).findFirst().get();
      assertFalse(rate.getComponentOrientation().isLeftToRight());
      boolean backMirrored = false;
      // Passes if any direct child sits at x 1570; the |= keeps the flag true once set.
      for (Component c : rate.getComponents()) backMirrored |= c.getX() == 1570;
      assertTrue(backMirrored);
    } finally {
      desktop.setLanguage(Locale.ENGLISH);
      w.dispose();
    }
  }

  @Test
  void desktopIsSavedAndReopenedWithItsNotePages() throws Exception {
    // Closing every window first makes the reloaded window the last one in getWindows.
    for (DocumentWindow open : desktop.getWindows()) open.dispose();
    DocumentWindow w = desktop.open("Tariff Query");
    String note = w.getPages().stream().filter(p -> p instanceof VP_Note).findFirst().get().getHumanName();
    File saved = Files.createTempFile("desktop", ".bin").toFile();
    desktop.saveDesktop(saved);
    w.dispose();
    desktop.loadDesktop(saved);
    DocumentWindow again = desktop.getWindows().get(desktop.getWindows().size() - 1);
    assertEquals("Tariff Query", again.getLabel());
    assertEquals(note, again.getPages().stream().filter(p -> p instanceof VP_Note).findFirst().get().getHumanName());
    again.dispose();
  }

  /**
   * Data fields in facet order, so equal lists mean the same fields bound in the same order.
   */
  private static List<DataField> bound(KVisualPage page) {
    return page.getFacets().stream().map(VisualFacet::getDataField).toList();
  }

  @Test
  void notePageRestoredIntoANewPageBindsItsOwnNote() throws Exception {
    DocumentWindow w = desktop.open("Tariff Management");
    for (KVisualPage page : w.getPages()) {
      if (!(page instanceof VP_Note || page instanceof VP_NoteNationale)) continue;
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try (DesktopOutputStream out = new DesktopOutputStream(bytes)) {
        page.saveDesktop(out);
      }
      KVisualPage restored = page.getClass().getConstructor().newInstance();
      restored.loadDesktop(new DesktopInputStream(new ByteArrayInputStream(bytes.toByteArray())));
      // State is loaded before the document is set, and initFacets comes last, so the facets bind
      // to the window's document.
      restored.setDocument(w.getDocument());
      restored.initFacets();
      assertEquals(bound(page), bound(restored));
    }
    w.dispose();
  }
}
