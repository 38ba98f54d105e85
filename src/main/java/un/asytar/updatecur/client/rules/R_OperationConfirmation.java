/*
 * Asks before the exchange rates are updated, in a Yes/No question dialog on the desktop window,
 * and the answer decides whether the triggering event is consumed. The rule keeps no fields, so
 * its result depends only on that answer.
 */
package un.asytar.updatecur.client.rules;

import javax.swing.JOptionPane;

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
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE,
			null);

		// Any answer other than Yes consumes the event so nothing is stored.
		if(answer != JOptionPane.YES_OPTION)
			e.consume();
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asytar", property);
	}
}
