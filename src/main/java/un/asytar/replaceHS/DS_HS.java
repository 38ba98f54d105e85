package un.asytar.replaceHS;

import so.kernel.core.DataSet;

/**
 * One replacement row: old code and description, new code and description, lists.
 */
public class DS_HS extends DataSet implements C_RplHs {

	public DS_HS() {
		super("CUR");
		add("COD");
		add("NAM");
		add("OCOD");
		add("ONAM");
		add("LST");
		add("SEL");
	}
}
