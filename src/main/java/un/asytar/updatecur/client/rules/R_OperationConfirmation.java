package un.asytar.updatecur.client.rules;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.swing.KOptionPane;

import un.asytar.updatecur.C_UpCur;

public class R_OperationConfirmation extends Rule implements C_UpCur
{

	public void apply(KernelEvent e)
	{
		int answer = KOptionPane.showConfirmDialog(
			DesktopMain.sharedInstance(),
			lng("Do you want to update the exchange rates? please confirm..."),
			lng("Confirmation"),
			0,
			3,
			null);

		// Any answer other than 0, Yes, consumes the event so nothing is stored.
		if(answer != 0)
			e.consume();
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asytar", property);
	}
}
