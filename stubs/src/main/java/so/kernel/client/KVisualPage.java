/* Stand-in for the host framework's KVisualPage: a JPanel with absolute layout bound to a
 * document. addFacet* ties a widget to a DataField both ways; of the style setters the
 * default fonts (of the labels, fields and title stripes the page adds) and field border are
 * applied, the others only store their values. Plain Swing, only the members this project calls. */
package so.kernel.client;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

import so.kernel.client.elf.ElfField;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.ReferenceTable;
import so.kernel.core.Rule;
import so.kernel.core.VisualFacet;
import so.kernel.core.persistence.DesktopInputStream;
import so.kernel.core.persistence.DesktopOutputStream;
import so.swing.KTitleStripe;
import so.swing.i18n.format.DateFormatProxy;

public class KVisualPage extends JPanel implements MultiLinguistic {
  private static final Color ERROR_COLOR = new Color(255, 159, 159);
  protected transient Border underlineFieldBorder = BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY);
  private transient Document document;
  transient VisualDocument visualDocument;
  transient VisualForm form;
  private transient final List<VisualFacet> facets = new ArrayList<>();
  private transient boolean destroyed;
  private transient Icon backgroundImage;

  public KVisualPage() {
    super(null);
    addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
        fireOnDocument(262);
        fireOnDocument(263);
      }

      public void componentShown(ComponentEvent e) {
        fireOnDocument(262);
        fireOnDocument(263);
      }
    });
  }

  private void fireOnDocument(int event) {
    if (document != null) document.fire(new KernelEvent(document, event));
  }

  public void initVisualPage() {
  }

  public void initVisualControls() {
  }

  /** Lays the controls out in the current language. */
  public void initVisualControlsI18n() {
    initVisualControls();
  }

  public void initFacets() {
  }

  public void initRules() {
  }

  public void intermediateReinit() {
    initVisualControlsI18n();
  }

  /** Lays the page out again and binds its facets anew. */
  public void reinit() {
    removeAll();
    intermediateReinit();
    initFacets();
    revalidate();
    repaint();
  }

  public String getHumanName() {
    return getClass().getSimpleName();
  }

  public Document getDocument() {
    return document;
  }

  public void setDocument(Document d) {
    document = d;
  }

  public VisualDocument getVisualDocument() {
    return visualDocument;
  }

  public void setVisualDocument(VisualDocument vd) {
    visualDocument = vd;
  }

  public DataSet getCurrentDataSet() {
    return document;
  }

  public DataField de(String name) {
    return document.de(name);
  }

  public DataSet ds(String name) {
    return document.ds(name);
  }

  public void addRule(Data data, Rule rule, int event) {
    data.addRule(rule, event);
  }

  public void languageChanged(Locale l) {
    setLocale(l);
    applyComponentOrientation(ComponentOrientation.getOrientation(l));
  }

  protected void destroy() {
    destroyed = true;
    removeAllFacets();
  }

  public void close() {
    destroy();
  }

  protected boolean isDestroyed() {
    return destroyed;
  }

  protected boolean isBackgroundPaneUsed() {
    return false;
  }

  public void saveDesktop(DesktopOutputStream sos) throws IOException {
  }

  public void loadDesktop(DesktopInputStream sis) throws IOException, ClassNotFoundException {
  }

  /** Fields may overlap (a later one over an earlier one), so a child's repaint paints the rest too. */
  @Override
  public boolean isOptimizedDrawingEnabled() {
    return false;
  }

  @Override
  public Dimension getPreferredSize() {
    return getWidth() > 0 ? getSize() : super.getPreferredSize();
  }

  // ------------------------------------------------------------------ layout helpers

  public void setBackgroundImage(Icon icon, int mode) {
    backgroundImage = icon;
  }

  public JLabel add(int x, int y, int w, int h, String text) {
    JLabel l = new JLabel(text);
    if (font("labelFont") != null) l.setFont(font("labelFont"));
    l.setBounds(x, y, w, h);
    add(l);
    return l;
  }

  public void add(int x, int y, int w, int h, ElfField f, String info) {
    f.place(this, x, y, w, h, info);
    f.setFont(font("fieldFont"));
    if (styles.containsKey("fieldBorder")) f.getDrawComponent().setBorder((Border) styles.get("fieldBorder")[0]);
  }

  /** Places a Swing widget; a button shows the text. */
  public void add(int x, int y, int w, int h, JComponent c, String text) {
    if (c instanceof AbstractButton) ((AbstractButton) c).setText(text);
    else c.setToolTipText(text);
    c.setBounds(x, y, w, h);
    add(c);
  }

  public KTitleStripe addTitleStripe(int x, int y, int w, int h, String text) {
    return addTitleStripe(x, y, w, h, new KTitleStripe(new JLabel(text)));
  }

  public KTitleStripe addTitleStripe(int x, int y, int w, int h, KTitleStripe stripe) {
    if (font("titleFont") != null) stripe.getLabel().setFont(font("titleFont"));
    stripe.setBounds(x, y, w, h);
    add(stripe);
    return stripe;
  }

  public KTitleStripe addTitleStripe(int x, int y, int w, int h, String text, Color color) {
    KTitleStripe s = addTitleStripe(x, y, w, h, text);
    s.setBackground(color);
    s.setOpaque(true);
    return s;
  }

  // Style setters: the stand-in keeps the values; the fonts and field border apply as the page adds.
  private transient final java.util.Map<String, Object[]> styles = new java.util.HashMap<>();

  private void style(String key, Object... values) {
    styles.put(key, values);
  }

  /** A default font; where its family is not installed (Arial on Linux), the family made to its
   * metrics, so that the pages' widths hold. */
  private Font font(String key) {
    Object[] v = styles.get(key);
    if (v == null) return null;
    Font f = (Font) v[0];
    return f.getFamily().equals(f.getName()) ? f : new Font("Liberation Sans", f.getStyle(), f.getSize());
  }

  public void setDefaultKTitleStripeColor(Color fg, Color bg, boolean b) { style("titleColor", fg, bg, b); }
  public void setDefaultKTitleStripeFont(Font f) { style("titleFont", f); }
  public void setDefaultKTitleStripeBorder(Border b) { style("titleBorder", b); }
  public void setDefaultPageBorder(Border b) { style("pageBorder", b); }
  public void setDefaultJTextFieldColor(Color fg, Color bg, boolean b) { style("fieldColor", fg, bg, b); }
  public void setDefaultJTextFieldFont(Font f) { style("fieldFont", f); }
  public void setDefaultJTextFieldBorder(Border b) { style("fieldBorder", b); }
  public void setDefaultFocusedJTextFieldColor(Color fg, Color bg, boolean b) { style("focusColor", fg, bg, b); }
  public void setDefaultFocusedJTextFieldBorder(Border b) { style("focusBorder", b); }
  public void setDefaultErrorJTextFieldColor(Color fg, Color bg, boolean b) { style("errorColor", fg, bg, b); }
  public void setDefaultErrorJTextFieldBorder(Border b) { style("errorBorder", b); }
  public void setDefaultWarningJTextFieldColor(Color fg, Color bg, boolean b) { style("warnColor", fg, bg, b); }
  public void setDefaultWarningJTextFieldBorder(Border b) { style("warnBorder", b); }
  public void setDefaultFocusedErrorJTextFieldColor(Color fg, Color bg, boolean b) { style("focusErrorColor", fg, bg, b); }
  public void setDefaultFocusedErrorJTextFieldBorder(Border b) { style("focusErrorBorder", b); }
  public void setDefaultFocusedWarningJTextFieldColor(Color fg, Color bg, boolean b) { style("focusWarnColor", fg, bg, b); }
  public void setDefaultFocusedWarningJTextFieldBorder(Border b) { style("focusWarnBorder", b); }
  public void setDefaultJLabelFont(Font f) { style("labelFont", f); }
  public void setDefaultJLabelColor(Color fg, Color bg, boolean b) { style("labelColor", fg, bg, b); }
  public void setDefaultJLabelBorder(Border b) { style("labelBorder", b); }

  // ------------------------------------------------------------------ facets

  public void addVisualFacet(VisualFacet f) {
    facets.add(f);
    f.bind();
  }

  public void removeAllFacets() {
    for (VisualFacet f : facets) f.unbind();
    facets.clear();
  }

  public List<VisualFacet> getFacets() {
    return new ArrayList<>(facets);
  }

  private static JComponent widget(Object w) {
    return w instanceof ElfField ? ((ElfField) w).getDrawComponent() : (JComponent) w;
  }

  public void addFacet(Object w, DataField d, String format) {
    addFacetText(w, d, format);
  }

  /** A check box bound to a true/false field; any other widget binds as text. */
  public void addFacet(Object w, DataField d) {
    if (!(widget(w) instanceof AbstractButton)) {
      addFacetText(w, d, null);
      return;
    }
    AbstractButton b = (AbstractButton) widget(w);
    addVisualFacet(new VisualFacet(d) {
      final ItemListener toggle = e -> field.userChanged(b.isSelected() ? Boolean.TRUE : Boolean.FALSE);

      public void dataToView() {
        b.setSelected(field.getBoolean());
      }

      public void bind() {
        super.bind();
        b.addItemListener(toggle);
      }

      public void unbind() {
        super.unbind();
        b.removeItemListener(toggle);
      }
    });
  }

  public void addFacetText(Object w, DataField d, String format) {
    addVisualFacet(new TextFacet(w, d, format, TEXT));
  }

  public void addFacetDate(Object w, DataField d, String format) {
    addVisualFacet(new TextFacet(w, d, format, DATE));
  }

  /** A date facet; dates are shown in the desktop's time zone, so the zone is not needed here. */
  public void addFacetDate(Object w, DataField d, String format, java.util.TimeZone zone) {
    addFacetDate(w, d, format);
  }

  public void addFacetNumeric(Object w, DataField d, String format) {
    addVisualFacet(new TextFacet(w, d, format, NUMBER));
  }

  public void addFacetMemo(Object w, DataField d) {
    Object target = w;
    if (w instanceof ElfField) target = ((ElfField) w).useTextArea();
    addVisualFacet(new TextFacet(target, d, null, TEXT));
  }

  public void addFacetHistorize(Object w, DataField d, ReferenceTable ht, String layout) {
    addVisualFacet(new HistorizeFacet(w, d, ht, layout, null, null));
  }

  public void addFacetHistorizeRestricted(Object w, DataField d, ReferenceTable ht, String layout, DataField restrict) {
    addVisualFacet(new HistorizeFacet(w, d, ht, layout, null, restrict));
  }

  public void addFacetHistorizeMultipleData(Object w, DataField d, ReferenceTable ht, String layout, ElfField[] fields) {
    addVisualFacet(new HistorizeFacet(w, d, ht, layout, fields, null));
  }

  static final int TEXT = 0, DATE = 1, NUMBER = 2;

  /** Shows a field as text and writes what the user typed back, as text, date or number. */
  static class TextFacet extends VisualFacet {
    final JComponent c;
    final int kind;
    final DateFormatProxy dates = new DateFormatProxy();
    final FocusListener leave = new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        viewToData();
      }
    };
    final ActionListener enter = e -> viewToData();
    Color normal;

    TextFacet(Object w, DataField d, String format, int kind) {
      super(d);
      this.c = widget(w);
      this.kind = kind;
    }

    String text(Object v) {
      if (v == null) return "";
      if (v instanceof Date) return dates.format((Date) v);
      return field.getString("");
    }

    Object parse(String s) {
      s = s.trim();
      if (s.isEmpty()) return null;
      if (kind == DATE) return dates.parse(s);
      if (kind == NUMBER) {
        try {
          return Double.valueOf(s.replace(',', '.'));
        } catch (NumberFormatException e) {
          return s;
        }
      }
      return s;
    }

    public void dataToView() {
      String t = text(field.getContent());
      if (c instanceof JTextComponent) {
        JTextComponent tc = (JTextComponent) c;
        if (!tc.getText().equals(t)) tc.setText(t);
        tc.setEditable(field.isEnabled());
      } else if (c instanceof JLabel) {
        ((JLabel) c).setText(t);
      }
      if (normal == null) normal = c.getBackground();
      c.setBackground(field.getErrorStatus() == Data.ERROR ? ERROR_COLOR : normal);
      c.setToolTipText(field.getMessages().isEmpty() ? null : String.join("; ", field.getMessages()));
    }

    /** What the host does when the user leaves or validates the widget. */
    void viewToData() {
      if (c instanceof JTextComponent && field.isEnabled()) {
        String typed = ((JTextComponent) c).getText();
        if (!typed.equals(text(field.getContent()))) field.userChanged(parse(typed));
      }
    }

    public void bind() {
      super.bind();
      c.addFocusListener(leave);
      if (c instanceof javax.swing.JTextField) ((javax.swing.JTextField) c).addActionListener(enter);
    }

    public void unbind() {
      super.unbind();
      c.removeFocusListener(leave);
      if (c instanceof javax.swing.JTextField) ((javax.swing.JTextField) c).removeActionListener(enter);
    }
  }

  /** A text facet whose value may be picked from a reference table (double click or F2). */
  class HistorizeFacet extends TextFacet {
    final ReferenceTable ht;
    final String layout;
    final ElfField[] extra;
    final DataField restrict;
    final MouseListener doubleClick = new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) showList();
      }
    };

    HistorizeFacet(Object w, DataField d, ReferenceTable ht, String layout, ElfField[] extra, DataField restrict) {
      super(w, d, null, TEXT);
      this.ht = ht;
      this.layout = layout;
      this.extra = extra;
      this.restrict = restrict;
    }

    /** The layout's column names, in order. */
    List<String> layoutColumns() {
      List<String> names = new ArrayList<>();
      for (String part : layout.split(";")) {
        String name = part.trim().split("[\\s\\[*]+")[0];
        if (ht.columns().contains(name)) names.add(name);
      }
      if (names.isEmpty()) names.addAll(ht.columns());
      return names;
    }

    /** The rows the list offers: valid at the query date, restricted where asked. */
    public List<Object[]> choices() {
      List<Object[]> out = new ArrayList<>();
      String r = restrict == null ? null : restrict.getString(null);
      for (Object[] row : ht.rows()) {
        if (r == null) out.add(row);
        else for (Object v : row) if (r.equals(String.valueOf(v))) { out.add(row); break; }
      }
      return out;
    }

    /** Fills the field (and the extra fields, with the layout's next columns) from a row. */
    public void pick(Object[] row) {
      field.userChanged(row[ht.getColumn()]);
      if (extra == null) return;
      List<String> cols = layoutColumns();
      for (int i = 1; i < extra.length && i < cols.size(); i++) {
        VisualFacet f = facetOf(extra[i]);
        if (f != null) f.getDataField().userChanged(row[ht.columnIndex(cols.get(i))]);
        else extra[i].setText(String.valueOf(row[ht.columnIndex(cols.get(i))]));
      }
    }

    void showList() {
      if (!field.isEnabled()) return;
      List<Object[]> rows = choices();
      List<String> cols = layoutColumns();
      Object[][] cells = new Object[rows.size()][cols.size()];
      for (int i = 0; i < rows.size(); i++)
        for (int j = 0; j < cols.size(); j++) {
          Object v = rows.get(i)[ht.columnIndex(cols.get(j))];
          cells[i][j] = v instanceof Date ? dates.format((Date) v) : v;
        }
      JTable t = new JTable(cells, cols.toArray());
      t.setPreferredScrollableViewportSize(new Dimension(500, 200));
      if (JOptionPane.showConfirmDialog(c, new JScrollPane(t), ht.getTable(), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION
          && t.getSelectedRow() >= 0) pick(rows.get(t.getSelectedRow()));
    }

    public void bind() {
      super.bind();
      c.addMouseListener(doubleClick);
      c.getInputMap().put(javax.swing.KeyStroke.getKeyStroke("F2"), "pick");
      c.getActionMap().put("pick", new javax.swing.AbstractAction() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          showList();
        }
      });
    }

    public void unbind() {
      super.unbind();
      c.removeMouseListener(doubleClick);
      c.getInputMap().remove(javax.swing.KeyStroke.getKeyStroke("F2"));
      c.getActionMap().remove("pick");
    }
  }

  /** The facet bound to this widget, or null. */
  public VisualFacet facetOf(Object w) {
    Component c = widget(w);
    for (VisualFacet f : facets) if (f instanceof TextFacet && ((TextFacet) f).c == c) return f;
    return null;
  }
}
