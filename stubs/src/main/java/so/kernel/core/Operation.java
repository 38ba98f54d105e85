/* Stand-in for the host framework's operation: the name and number of what the user opened. */
package so.kernel.core;

public class Operation {
  private final String name;
  private final int id;

  public Operation(String name, int id) {
    this.name = name;
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public int getID() {
    return id;
  }
}
