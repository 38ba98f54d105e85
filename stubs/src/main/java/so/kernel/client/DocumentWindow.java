/* Stand-in for the host desktop's document window: one opened operation (its document, client
 * document and visual document) with the tool bar actions Verify, Store, Import and Export. */
package so.kernel.client;

import java.awt.BorderLayout;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Operation;
import so.kernel.core.TransactionEvent;
import so.kernel.core.events.PrepareDocumentToSendEvent;
import so.kernel.server.MiddleTier;
import so.swing.KOptionPane;

public class DocumentWindow extends JInternalFrame {
  private final String label;
  private final Document document;
  private final ClientDocument clientDocument;
  private final VisualDocument visualDocument;

  /** Opens an operation: the lifecycle the host runs for every module. */
  DocumentWindow(String label, String operation, int id, String docClass, String clientClass, String visualClass)
      throws Exception {
    super(label, true, true, true, true);
    this.label = label;
    document = (Document) Class.forName(docClass).getDeclaredConstructor().newInstance();
    document.setOperation(new Operation(operation, id));
    clientDocument = (ClientDocument) Class.forName(clientClass).getDeclaredConstructor().newInstance();
    call("initRules", document);
    visualDocument = (VisualDocument) Class.forName(visualClass).getDeclaredConstructor().newInstance();
    visualDocument.setDocument(document);
    visualDocument.initializeForms();
    for (KVisualPage page : getPages()) {
      page.setVisualDocument(visualDocument);
      page.setDocument(document);
      page.initFacets();
      page.initRules();
    }
    call("initRules", document, visualDocument);
    document.fire(new KernelEvent(document, KernelEventConstants.GUI_DOCUMENT_INIT));
    document.fire(new KernelEvent(document, KernelEventConstants.OPERATION_DONE));

    JToolBar bar = new JToolBar();
    bar.add(button("Verify", () -> verify()));
    bar.add(button("Delete".equals(operation) ? "Delete" : "Store", () -> store()));
    bar.add(button("Import", () -> document.fire(new KernelEvent(document, 1326))));
    bar.add(button("Export", () -> document.fire(new KernelEvent(document, 1327))));
    getContentPane().add(bar, BorderLayout.NORTH);
    getContentPane().add(new JScrollPane(visualDocument), BorderLayout.CENTER);
    setTitle(visualDocument.getTitle().isEmpty() ? label : visualDocument.getTitle() + " - " + label);
    setSize(1100, 700);
  }

  private static JButton button(String text, Runnable r) {
    JButton b = new JButton(text);
    b.addActionListener(e -> r.run());
    return b;
  }

  private void call(String name, Object... args) throws Exception {
    for (Method m : clientDocument.getClass().getDeclaredMethods())
      if (m.getName().equals(name) && m.getParameterCount() == args.length) {
        m.setAccessible(true);
        m.invoke(clientDocument, args);
      }
  }

  public String getLabel() {
    return label;
  }

  public Document getDocument() {
    return document;
  }

  public VisualDocument getVisualDocument() {
    return visualDocument;
  }

  public List<KVisualPage> getPages() {
    List<KVisualPage> pages = new ArrayList<>();
    for (VisualForm f : visualDocument.getForms()) pages.addAll(f.getPages());
    return pages;
  }

  /** Verify: fires DATA_VERIFY on every field and shows the errors. */
  public boolean verify() {
    if (document.documentVerify()) return true;
    List<String> errors = new ArrayList<>();
    for (DataField f : document.fields()) errors.addAll(f.getMessages());
    KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), String.join("\n", errors), "Verify", JOptionPane.ERROR_MESSAGE);
    return false;
  }

  /** Store (or Delete, for a delete operation). True when the middle tier took the document. */
  public boolean store() {
    Operation op = document.getOperation();
    DataSet selected = null;
    if ("Delete".equals(op.getName())) {
      selected = DesktopMain.sharedInstance().chooseInFinder(MiddleTier.find(document));
      if (selected == null) return false;
    } else {
      KernelEvent fa = new KernelEvent(document, KernelEventConstants.FINAL_ACTION_REQUESTED);
      document.fire(fa);
      if (fa.isConsumed()) return false;
    }
    PrepareDocumentToSendEvent send = new PrepareDocumentToSendEvent(document, op, selected);
    document.fire(send);
    if (send.isConsumed()) return false;
    if (selected == null && !verify()) return false;
    TransactionEvent te = selected != null ? MiddleTier.delete(document, selected) : MiddleTier.store(document);
    if (te.getException() != null) {
      KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), te.getException().getMessage(), "Information Message", JOptionPane.ERROR_MESSAGE);
      return false;
    }
    if (te.getResult() != null) document.merge(te.getResult());
    document.setDocumentCommited(true);
    KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
        selected != null ? "Document deleted" : "Document stored", "Information Message", JOptionPane.INFORMATION_MESSAGE);
    document.fire(new KernelEvent(document, KernelEventConstants.OPERATION_DONE));
    return true;
  }

  @Override
  public void dispose() {
    for (KVisualPage p : getPages()) p.close();
    super.dispose();
  }
}
