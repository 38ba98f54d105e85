/* Stand-in for the host framework's KR_DataMandatory: an empty field is an error. */
package so.kernel.core.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class KR_DataMandatory extends Rule {
  private static final KR_DataMandatory INSTANCE = new KR_DataMandatory();

  public static KR_DataMandatory sharedInstance() {
    return INSTANCE;
  }

  public void apply(KernelEvent e) {
    if (e.getDataField() != null && e.getDataField().getContent() == null)
      setError(e.getDataField(), "This field is mandatory", e.getID());
  }
}
