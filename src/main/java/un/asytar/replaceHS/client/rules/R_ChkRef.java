/*
 * Checks that a new document's REF is not already used by another stored document. It resolves the
 * document from the event's field or data and sends REF through middle transaction 2091. It raises
 * a data-verify error on REF when the returned item's INSTANCE_ID differs from this document's
 * own. On a prepare-to-send event, it also consumes the event so sending stops.
 */
package un.asytar.replaceHS.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.kernel.core.events.PrepareDocumentToSendEvent;
import so.kernel.core.rules.DocumentRead_Item;

import un.asytar.replaceHS.C_RplHs;
import un.asytar.replaceHS.D_RplHs;

public class R_ChkRef extends Rule implements C_RplHs{

	public void apply(KernelEvent e)
	{
		DataField d = e.getDataField();
		D_RplHs doc = null;

		if ( d!=null )
		{
			// A disabled field skips the check entirely.
			if (!d.isEnabled())
					return;
			doc = (D_RplHs)d.getDocument();
		}
		else
			doc = (D_RplHs)e.getData();

		if (doc == null)
			return;

		// Only documents in the New operation that are not yet committed are checked, and a blank
		// or whitespace-only REF is skipped.
		if (!doc.getOperationClassName().equals("New"))
			return;

		if (doc.isDocumentCommited())
			return;

		if (doc.de("REF").getString("").trim().equals(""))
				return;

		//Declaration of temporary dataset

		DataSet source = new DataSet();
		source.add("REF");
		source.de("REF").tryToSetContent(doc.de("REF").getContent());

		TransactionEvent te =
			doc.applyMiddleEvent(2091, source);

		DataSet dest = te.getResult();

		if (dest == null)
		return;

		DocumentRead_Item item = (DocumentRead_Item)(dest.getContent());

		if (item==null)
			return;

		DataSet keys = item.getDataSet();
		// Comparing INSTANCE_ID lets a document that finds itself pass; both sides default to 0
		// when missing, so two missing IDs count as the same instance.
		if (keys!=null && keys.de("INSTANCE_ID").getInt(0)!=doc.ds("keys").de("INSTANCE_ID").getInt(0))
			{
				setError(doc.de("REF"),lng("This Reference already exists"),KernelEventConstants.DATA_VERIFY);
				if (e instanceof PrepareDocumentToSendEvent)
					e.consume();
				return;
			}
	}
	private static String lng(String property)
	{
		return IntlObj.createMessage("un.asytar",property);
	}
}
