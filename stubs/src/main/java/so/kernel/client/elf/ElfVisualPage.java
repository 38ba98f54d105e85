/* Stand-in for the host framework's ElfVisualPage: a page that lays out ElfFields taken from its
 * pool. */
package so.kernel.client.elf;

import so.kernel.client.KVisualPage;

public class ElfVisualPage extends KVisualPage {
  protected transient ElfFieldPool elfFieldPool = new ElfFieldPool();
  private transient boolean mixedMode;

  public void add(int x, int y, int w, int h, ElfField f) {
    add(x, y, w, h, f, f.getInfoText());
  }

  public void setMixedMode(boolean b) {
    mixedMode = b;
  }

  /** Hands out the page's fields. */
  public static class ElfFieldPool {
    public ElfField getElfField() {
      return new ElfField();
    }
  }
}
