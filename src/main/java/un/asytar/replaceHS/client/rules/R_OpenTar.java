package un.asytar.replaceHS.client.rules;

import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

import un.asytar.replaceHS.C_RplHs;
import un.asytar.replaceHS.DS_HS;

/**
 * Fills the row's description from the tariff (middle event 2092) when its code changes; an
 * unknown code leaves it empty.
 */
public class R_OpenTar extends Rule implements C_RplHs{

	private DS_HS cur = null;

	public R_OpenTar(DS_HS cur){
		this.cur = cur;
	}

	public void apply(KernelEvent e){
		DataSet ask = new DataSet();
		ask.add("COD").tryToSetContent(cur.de("COD").getContent());

		TransactionEvent te = cur.getDocument().applyMiddleEvent(2092, ask);

		cur.de("NAM").tryToSetContent(te.getResult() == null ? null : te.getResult().de("NAM").getContent());
	}
}
