/* Stand-in for the host framework's OSBrowser: plain Swing, only the members this project calls. */
package so.kernel.client;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.net.URI;

/** Opens addresses in the system browser; the last one asked for is kept in lastURL. */
public class OSBrowser {
    public static String lastURL;

    public static void displayURL(String url) {
        lastURL = url;
        try {
            if (!GraphicsEnvironment.isHeadless() && Desktop.isDesktopSupported()
                    && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
            }
        } catch (Exception e) {
            System.err.println("Cannot open " + url + ": " + e);
        }
    }
}
