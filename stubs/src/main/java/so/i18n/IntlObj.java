/* Stand-in for the host framework's IntlObj: plain Swing, only the members this project calls. */
package so.i18n;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Translations from resource bundles in the desktop's current language. */
public class IntlObj {
    private static Locale locale = Locale.ENGLISH;

    /** The key's translation in bundle (e.g. "un.asytar"), or the key itself when there is none. */
    public static String createMessage(String bundle, String key) {
        if (key == null) {
            return null;
        }
        try {
            return ResourceBundle.getBundle(bundle, locale).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    public static Locale getLocale() {
        return locale;
    }

    public static void setLocale(Locale newLocale) {
        locale = newLocale;
    }
}
