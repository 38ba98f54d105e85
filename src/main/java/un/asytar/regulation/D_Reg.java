package un.asytar.regulation;

import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.KNumberedSubDataSet;

/**
 * Regulation: title and codes (space separated) in IDE, and the code rows of KEY_COD.
 */
public class D_Reg extends KDocument implements C_Reg {

	public D_Reg() {
		DataSet ide = add(new DataSet("IDE"));
		ide.add("TIT");
		ide.add("KEY");
		KNumberedSubDataSet key_cod = new KNumberedSubDataSet("KEY_COD");
		key_cod.add(new DS_Com());
		add(key_cod);
	}
}
