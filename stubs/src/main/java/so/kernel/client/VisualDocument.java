/* Stand-in for the host framework's VisualDocument: the window content of an operation, its forms
 * as tabs, looked up by their translated titles. */
package so.kernel.client;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import so.kernel.core.Document;

public abstract class VisualDocument extends JPanel {
  private final List<VisualForm> forms = new ArrayList<>();
  private final JTabbedPane tabs = new JTabbedPane();
  private Document document;
  private String title = "";

  protected VisualDocument() {
    super(new BorderLayout());
    add(tabs, BorderLayout.CENTER);
  }

  public abstract void initializeForms();

  public Document getDocument() {
    return document;
  }

  public void setDocument(Document d) {
    document = d;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String t) {
    title = t;
  }

  public void addForm(VisualForm f) {
    forms.add(f);
    f.visualDocument = this;
    for (KVisualPage p : f.getPages()) p.visualDocument = this;
    refreshTabs();
  }

  public List<VisualForm> getForms() {
    return new ArrayList<>(forms);
  }

  /** The form whose title is the text given, or null. */
  public VisualForm getForm(String title) {
    for (VisualForm f : forms) if (f.getTitle().equals(title)) return f;
    return null;
  }

  public void setSelectedForm(VisualForm f) {
    if (f == null) return;
    if (!f.isFormVisible()) f.setFormVisible(true);
    tabs.setSelectedComponent(f);
  }

  public VisualForm getSelectedForm() {
    return (VisualForm) tabs.getSelectedComponent();
  }

  void refreshTabs() {
    VisualForm selected = getSelectedForm();
    tabs.removeAll();
    for (VisualForm f : forms) if (f.isFormVisible()) tabs.addTab(f.getTitle(), f);
    if (selected != null && selected.isFormVisible()) tabs.setSelectedComponent(selected);
  }
}
