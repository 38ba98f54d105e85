package un.asytar.tariff.client;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import so.kernel.core.DataField;
import so.kernel.core.VisualFacet;

import un.asytar.tariff.C_Tar;

/**
 * Binds a notes text pane to a text field both ways: the pane shows the field, and what the user
 * types goes back to the field while the pane is editable.
 */
public class VisualFacetTariffText extends VisualFacet implements C_Tar {
  private final TariffTextPane pane;
  private boolean showing;

  public VisualFacetTariffText(DataField field, TariffTextPane pane) {
    super(field);
    this.pane = pane;
  }

  public void dataToView() {
    String text = field.getString("");
    if (text.equals(pane.getText())) return;
    showing = true;
    pane.setText(text);
    pane.setCaretPosition(0);
    showing = false;
  }

  public void bind() {
    super.bind();
    pane.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) { viewToData(); }
      public void removeUpdate(DocumentEvent e) { viewToData(); }
      public void changedUpdate(DocumentEvent e) { }
    });
  }

  private void viewToData() {
    if (!showing && pane.isEditable() && field.isEnabled()) field.tryToSetContent(pane.getText());
  }
}
