/* Stand-in for the host framework's IconResourcer: plain Swing, only the members this project calls. */
package so.swing;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

/** Loads images from the classpath; a missing one gives a 1x1 blank icon. */
public class IconResourcer {

    public static ImageIcon getIcon(String path) {
        URL url = path == null ? null : IconResourcer.class.getClassLoader().getResource(path);
        if (url == null) {
            return new ImageIcon(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB));
        }
        return new ImageIcon(url);
    }

    /** The path is already translated by the caller, so this loads it as is. */
    public static ImageIcon getLngIcon(String path) {
        return getIcon(path);
    }
}
