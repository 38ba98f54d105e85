/* Stand-in for the host framework's ElfSystem: names the field classes an ElfField may draw as. */
package so.kernel.client.elf;

public final class ElfSystem {
  private static final Object DRAW_LABEL = new Object();

  public static Object getDrawLabel() {
    return DRAW_LABEL;
  }
}
