/*
 * Empty marker interface implemented by the exchange rate update classes.
 */
package un.asytar.updatecur;

public interface C_UpCur {}
