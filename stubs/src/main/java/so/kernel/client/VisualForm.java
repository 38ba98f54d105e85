/* Stand-in for the host framework's VisualForm: one tab of a visual document, showing its pages
 * (as tabs named by getHumanName when there are several). */
package so.kernel.client;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class VisualForm extends JPanel {
  private final String title;
  private final List<KVisualPage> pages = new ArrayList<>();
  private final JTabbedPane tabs = new JTabbedPane();
  private boolean formVisible = true;
  VisualDocument visualDocument;

  public VisualForm(String title) {
    super(new BorderLayout());
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  public void addPage(KVisualPage page) {
    pages.add(page);
    page.form = this;
    removeAll();
    tabs.removeAll();
    if (pages.size() == 1) {
      add(new JScrollPane(page), BorderLayout.CENTER);
    } else {
      for (KVisualPage p : pages) tabs.addTab(p.getHumanName(), new JScrollPane(p));
      add(tabs, BorderLayout.CENTER);
    }
  }

  public KVisualPage getVisualPageAt(int i) {
    return pages.get(i);
  }

  public List<KVisualPage> getPages() {
    return new ArrayList<>(pages);
  }

  public boolean isFormVisible() {
    return formVisible;
  }

  /** Shows or hides this form's tab in its visual document. */
  public void setFormVisible(boolean b) {
    formVisible = b;
    if (visualDocument != null) visualDocument.refreshTabs();
  }
}
