package un.asytar.tariff.client;

import javax.swing.text.Element;
import javax.swing.text.html.ImageView;

import un.asytar.tariff.C_Tar;

/**
 * Image view of the tariff details HTML.
 */
public class KImageView extends ImageView implements C_Tar {

  public KImageView(Element elem) {
    super(elem);
  }
}
