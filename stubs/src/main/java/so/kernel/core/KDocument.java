/* Stand-in for the host framework's KDocument, the base of the modules' documents. */
package so.kernel.core;

public class KDocument extends Document {
}
