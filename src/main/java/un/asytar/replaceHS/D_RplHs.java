package un.asytar.replaceHS;

import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.KNumberedSubDataSet;

/**
 * HS code replacement: reference, valid-from date, keys and the code rows 1 to 20.
 */
public class D_RplHs extends KDocument implements C_RplHs {

	public D_RplHs() {
		add("REF");
		add("VDAT");
		add(new DataSet("keys")).add("INSTANCE_ID");
		KNumberedSubDataSet cur = new KNumberedSubDataSet("CUR");
		for(int i=1 ; i <= 20 ; i++){
			cur.add(new DS_HS());
		}
		add(cur);
	}
}
