/* Stand-in for the host framework's DateFormatProxy: plain Swing, only the members this project calls. */
package so.swing.i18n.format;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Formats and parses dates as dd/MM/yyyy. */
public class DateFormatProxy {
    private static final String PATTERN = "dd/MM/yyyy";

    public DateFormatProxy() {
    }

    public String format(Date date) {
        return date == null ? "" : new SimpleDateFormat(PATTERN).format(date);
    }

    /** The date in text, or null when text is empty or not a date. */
    public Date parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        SimpleDateFormat f = new SimpleDateFormat(PATTERN);
        f.setLenient(false);
        try {
            return f.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
