/* Stand-in for the middle tier (the server the client talks to): in memory, seeded from
 * stubs/src/main/resources/middle. One version of a nomenclature code (2, 4, 6, 8 or 10 digits),
 * valid from/to; a code whose description or taxes change gets a new version and the old one is
 * closed. A line of NOMENCLATURE.txt. */
package so.kernel.server;

import java.util.Date;

public class Commodity {
  public String code;
  public Date from;
  /** null while open. */
  public Date to;
  public String description = "";
  public String cls = "";
  public String shortDescription = "";
  public String unit1 = "";
  public String unit2 = "";
  public String unit3 = "";
  /** A UN_NOT_TAB code. */
  public String note = "";
  /** A UN_MRK_TAB code. */
  public String marketValue = "";
  /** A UN_RUL_TAB code. */
  public String rule = "";
  /** taxes[0] is T01 ... taxes[14] is T15: UN_RTX_TAB rate codes, "" where none. */
  public String[] taxes = new String[15];

  public Commodity() {
    java.util.Arrays.fill(taxes, "");
  }

  /** The rate code of tax n (1 for T01 ... 15 for T15). */
  public String tax(int n) {
    return taxes[n - 1];
  }

  public boolean isValid(Date at) {
    return Store.isValid(from, to, at);
  }

  /** A detached copy, for a new version of the code. */
  public Commodity copy() {
    Commodity c = new Commodity();
    c.code = code;
    c.from = from;
    c.to = to;
    c.description = description;
    c.cls = cls;
    c.shortDescription = shortDescription;
    c.unit1 = unit1;
    c.unit2 = unit2;
    c.unit3 = unit3;
    c.note = note;
    c.marketValue = marketValue;
    c.rule = rule;
    c.taxes = taxes.clone();
    return c;
  }

  @Override
  public String toString() {
    return code + " " + description;
  }
}
