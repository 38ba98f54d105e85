/* Stand-in for the host framework's KVisualDocument, the base of the modules' VD_* classes. */
package so.kernel.client;

public abstract class KVisualDocument extends VisualDocument {
  /** The format name of a 35-character alphanumeric field. */
  public static String fmt_AN35() {
    return "AN35";
  }
}
