/*
 * Empty marker interface that the code replacement document, rows, rules and client classes
 * implement.
 */
package un.asytar.replaceHS;

public interface C_RplHs {}
