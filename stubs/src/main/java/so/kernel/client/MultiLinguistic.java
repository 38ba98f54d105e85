/* Stand-in for the host framework's MultiLinguistic: a page told when the desktop's language
 * changes. */
package so.kernel.client;

import java.util.Locale;

public interface MultiLinguistic {
  void languageChanged(Locale l);
}
