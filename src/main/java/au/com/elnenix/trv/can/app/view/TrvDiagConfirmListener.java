/*
 * Confirm-button handler that runs the confirm callback if one is set. It does not dismiss, so the
 * callback decides whether the dialog closes.
 */
package au.com.elnenix.trv.can.app.view;

import android.view.View;

/**
 * CAN TRV.
 */
class TrvDiagConfirmListener implements View.OnClickListener
{

	public final TrvDiag diag;

	public TrvDiagConfirmListener(TrvDiag trvdiag)
	{
		diag = trvdiag;
	}

	@Override
	public final void onClick(View view)
	{
		if(diag.confirmCallback != null)
		{
			diag.confirmCallback.call();
		}
	}
}
