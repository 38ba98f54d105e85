/*
 * Asks the user to confirm a regulation delete before the document is sent. On the prepare-to-send
 * event for operation 2027, it shows the TIT of the finder's selected row in an OK/Cancel dialog.
 */
package un.asytar.regulation.client.rules;

import java.text.MessageFormat;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.PrepareDocumentToSendEvent;
import so.swing.KOptionPane;

import un.asytar.regulation.C_Reg;

public class R_RegDeleteConfirmation extends Rule implements C_Reg
{

	public void apply(KernelEvent e)
	{
		String data = null;
		PrepareDocumentToSendEvent ev = (PrepareDocumentToSendEvent)e;
		int op =ev.getOperation().getID();
		DataSet dec = null;
		// Other operations leave dec null, so the rule returns without a dialog and the event
		// passes on unchanged.
		if(op==2027)
		{
			// Delete
			dec = ev.getFinderSelectedDocument();
		}
		
		if(dec != null)
		{
			// The empty default keeps the {0} placeholder fillable when TIT has no content.
			data = dec.ds("IDE").de("TIT").getString("");
						
			MessageFormat formater = new MessageFormat(lng("Do you want to delete this regulation: {0}? please confirm..."));
			int answer = KOptionPane.showConfirmDialog(
				DesktopMain.sharedInstance(), 
				formater.format(new Object[]{data}),
				lng("Confirmation"),
				JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null);

			// Any answer other than OK consumes the event so the delete does not
			// go ahead.
			if(answer != JOptionPane.OK_OPTION)
			{
				ev.consume();
				return;
			}
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asytar", property);
	}
}
