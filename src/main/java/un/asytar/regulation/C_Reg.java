/*
 * Empty marker interface that the regulation document, data sets and client classes implement.
 */
package un.asytar.regulation;

public interface C_Reg {}
