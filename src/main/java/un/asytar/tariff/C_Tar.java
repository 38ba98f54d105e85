/*
 * Empty marker interface that tariff classes implement.
 */
package un.asytar.tariff;

public interface C_Tar {}
