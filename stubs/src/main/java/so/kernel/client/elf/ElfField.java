/* Stand-in for the host framework's ElfField: one Swing field placed on a page (a text field by
 * default, a label once setFieldClass names the label class), with public x, y, width, height and
 * its info text. A field placed later lies over, and takes the clicks of, one placed earlier. */
package so.kernel.client.elf;

import java.awt.Container;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ElfField {
  public int x;
  public int y;
  public int width;
  public int height;
  private String infoText = "";
  private JComponent draw = new JTextField();
  private JComponent shown = draw;
  private Container parent;
  private boolean visible = true;
  private Font font;

  public JComponent getDrawComponent() {
    return draw;
  }

  public String getInfoText() {
    return infoText;
  }

  /** Puts the field on the page at the given bounds. */
  public void place(Container page, int x, int y, int w, int h, String info) {
    if (parent != null && parent != page) parent.remove(shown);
    parent = page;
    if (shown.getParent() != page) page.add(shown, 0);
    set(x, y, w, h, info);
  }

  public void set(int x, int y, int w, int h, String info) {
    this.x = x;
    this.y = y;
    this.width = w;
    this.height = h;
    this.infoText = info == null ? "" : info;
    shown.setBounds(x, y, w, h);
    if (draw instanceof JLabel) ((JLabel) draw).setText(infoText);
    else draw.setToolTipText(infoText);
  }

  /** Class 1 with the draw label makes the field a plain label showing its info text. */
  public void setFieldClass(int fieldClass, Object drawClass, Object unused) {
    if (drawClass == ElfSystem.getDrawLabel()) replace(new JLabel(infoText));
  }

  /** Makes the field a multi-line text area; returns the area to bind. */
  public JTextArea useTextArea() {
    if (draw instanceof JTextArea) return (JTextArea) draw;
    JTextArea area = new JTextArea();
    area.setLineWrap(true);
    area.setWrapStyleWord(true);
    draw = area;
    setFont(font);
    swap(new JScrollPane(area));
    return area;
  }

  private void replace(JComponent c) {
    draw = c;
    setFont(font);
    swap(c);
  }

  private void swap(JComponent c) {
    if (parent != null) {
      int at = parent.getComponentZOrder(shown);
      parent.remove(shown);
      parent.add(c, at);
    }
    shown = c;
    shown.setBounds(x, y, width, height);
    shown.setVisible(visible);
  }

  /** The font the page's default sets; null keeps the look's font. */
  public void setFont(Font f) {
    font = f;
    if (f != null) draw.setFont(f);
  }

  public void setEnabled(boolean b) {
    draw.setEnabled(b);
  }

  public boolean isEnabled() {
    return draw.isEnabled();
  }

  public void setVisible(boolean b) {
    visible = b;
    shown.setVisible(b);
  }

  public void setText(String s) {
    if (draw instanceof JLabel) ((JLabel) draw).setText(s);
    else if (draw instanceof javax.swing.text.JTextComponent) ((javax.swing.text.JTextComponent) draw).setText(s);
  }

  public String getText() {
    if (draw instanceof JLabel) return ((JLabel) draw).getText();
    return ((javax.swing.text.JTextComponent) draw).getText();
  }
}
