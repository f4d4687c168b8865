/*
 * Handles a click in one of two ways, chosen by mode. Mode 0 toggles the drawer of an
 * AbstractDrawerToggle target, but only while its updateIcon flag is set. Any other mode sends
 * message 1, carrying the AlertController's dialog, to that controller's handler.
 */
package app.ui;

import android.view.View;

public final class DialogButtonListener implements View.OnClickListener
{
	public final int mode;
	public final Object target;

	public DialogButtonListener(int mode, Object target)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void onClick(View v)
	{
		switch (mode)
		{
			case 0:
				AbstractDrawerToggle toggle = ((AbstractDrawerToggle) target);
				if (toggle.updateIcon)
				{
					toggle.toggleDrawer();
				}
				break;

			default:
				////	----------------------------  Click listener for Dialogs --------------------------------------------------------\\
				AlertController alert = (AlertController) target;

				androidx.appcompat.app.AppCompatDialog dialog = alert.dialog;
				alert.handler.obtainMessage(1, dialog).sendToTarget();
				break;

		}
	}

}
