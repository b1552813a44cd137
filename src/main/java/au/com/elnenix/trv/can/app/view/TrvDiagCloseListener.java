/*
 * Close-button handler that runs the dialog's dismiss callback, if one is set, and then dismisses
 * the dialog.
 */
package au.com.elnenix.trv.can.app.view;

import android.view.View;

/**
 * CAN TRV.
 */
class TrvDiagCloseListener implements View.OnClickListener
{

	public final TrvDiag diag;

	public TrvDiagCloseListener(TrvDiag trvdiag)
	{
		diag = trvdiag;
	}

	@Override
	public final void onClick(View view)
	{
		if(diag.dismissCallback != null)
		{
			diag.dismissCallback.call();
		}
		// Dismisses whether or not a callback was set.
		diag.dismiss();
	}
}
