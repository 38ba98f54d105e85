package un.asytar.regulation;

import so.kernel.core.DataSet;

/**
 * One code row of a regulation.
 */
public class DS_Com extends DataSet implements C_Reg {

	public DS_Com() {
		super("KEY_COD");
		add("COD");
	}
}
