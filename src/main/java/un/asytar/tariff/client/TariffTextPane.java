package un.asytar.tariff.client;

import javax.swing.JTextPane;

import un.asytar.tariff.C_Tar;

/**
 * Text pane of the notes pages: read-only in view mode, editable otherwise.
 */
public class TariffTextPane extends JTextPane implements C_Tar {

  public void setViewMode(boolean view) {
    setEditable(!view);
  }
}
