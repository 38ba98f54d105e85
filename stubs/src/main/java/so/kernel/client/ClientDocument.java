/* Stand-in for the host framework's ClientDocument, the base of the modules' DC_* classes. The
 * desktop calls their initRules(doc) and initRules(doc, vd), whatever their access. */
package so.kernel.client;

public class ClientDocument {
}
