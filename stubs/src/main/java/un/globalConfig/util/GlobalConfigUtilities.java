/* Stand-in for the host framework's GlobalConfigUtilities: plain Swing, only the members this project calls. */
package un.globalConfig.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Global settings read from globalConfig.properties on the classpath. */
public class GlobalConfigUtilities {
    private static Properties properties;

    /** The setting's value, or "" when it is not set. */
    public static synchronized String getProperty(String key) {
        if (properties == null) {
            properties = new Properties();
            try (InputStream in = GlobalConfigUtilities.class.getClassLoader()
                    .getResourceAsStream("globalConfig.properties")) {
                if (in != null) {
                    properties.load(in);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return properties.getProperty(key, "");
    }
}
