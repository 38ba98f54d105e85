/* Stand-in for the middle tier (the server the client talks to): in memory, seeded from
 * stubs/src/main/resources/middle. The nomenclature: every version of every code, looked up by
 * date. */
package so.kernel.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Nomenclature {
  /** Every version of every code, in file order then in the order added. */
  public final List<Commodity> codes = new ArrayList<>();

  /** The version of the code valid at the date, or null. */
  public Commodity valid(String code, Date at) {
    for (Commodity c : codes) if (c.code.equals(code) && c.isValid(at)) return c;
    return null;
  }

  /** The codes one level below (2, 4, 6, 8, 10 digits) valid at the date, sorted by code. An
   * empty or null code gives the chapters. */
  public List<Commodity> children(String code, Date at) {
    String parent = code == null ? "" : code;
    int length = parent.length() < 2 ? 2 : parent.length() + 2;
    List<Commodity> out = new ArrayList<>();
    for (Commodity c : codes)
      if (c.code.length() == length && c.code.startsWith(parent) && c.isValid(at)) out.add(c);
    out.sort(Comparator.comparing(c -> c.code));
    return out;
  }

  public void add(Commodity c) {
    codes.add(c);
  }

  /** Closes the version of the code valid at the date, on that date; returns it, or null. */
  public Commodity close(String code, Date to) {
    Commodity c = valid(code, to);
    if (c != null) c.to = to;
    return c;
  }
}
