/* Stand-in for the shared page template of the host's customs applications: a page of the given
 * size with a title stripe, titled borders and the five standard field borders. */
package un.adtcommons.client.visual;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

import so.kernel.client.elf.ElfVisualPage;

public class AWVisualTemplate extends ElfVisualPage {
  /** 0 none, 1 field, 2 error, 3 warning, 4 focused. */
  public static final List<Border> borders = Arrays.asList(
      BorderFactory.createEmptyBorder(),
      BorderFactory.createLineBorder(new Color(154, 170, 194)),
      BorderFactory.createLineBorder(Color.RED),
      BorderFactory.createLineBorder(Color.ORANGE),
      BorderFactory.createLineBorder(new Color(75, 98, 132), 2));

  private final String application;

  public AWVisualTemplate() {
    this("", 800, 600);
  }

  public AWVisualTemplate(String application, int width, int height) {
    this.application = application;
    setSize(width, height);
  }

  public void addTitleStripeAndFlag(int x, int y, int w, int h, String title) {
    addTitleStripe(x, y, w, h, title);
  }

  public void addTitledBorder(int x, int y, int w, int h, String title) {
    JPanel p = new JPanel();
    p.setOpaque(false);
    p.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(154, 170, 194)), title));
    p.setBounds(x, y, w, h);
    add(p);
  }

  @Override
  public void initVisualPage() {
  }
}
