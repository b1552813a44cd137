/*
 * Dialog fragment without a title bar that shows the diag layout with confirm and close buttons.
 * Callers set confirmCallback and dismissCallback before showing it. Confirm runs only its
 * callback and leaves the dialog open. Close and cancel run the dismiss callback, then dismiss.
 * contentView is null until onCreateView has run.
 */
package au.com.elnenix.trv.can.app.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import au.com.elnenix.trv.can.core.R;
import au.com.elnenix.trv.can.app.util.UiHelper;

public class TrvDiag extends DialogFragment {
	
	public TrvDiagCallback confirmCallback;
	public TrvDiagCallback dismissCallback;
	public View contentView;
	
	@Override
	public Dialog onCreateDialog(Bundle icicle) {
		Dialog dialog = super.onCreateDialog(icicle);
		// Must be requested before content is added to the window, which happens after this method
		// returns.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// Back-press or outside-touch cancellation behaves exactly like the close button.
		if (dismissCallback != null) {
			dismissCallback.call();
		}
		dismiss();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.diag, container, false);
		contentView.findViewById(R.id.diag_cofm).setOnClickListener(new TrvDiagConfirmListener(this));
		contentView.findViewById(R.id.diag_close).setOnClickListener(new TrvDiagCloseListener(this));
		UiHelper.setBackgroundColor(contentView.findViewById(R.id.diag_cofm), R.color.btn_default_bg_normal);
		UiHelper.setBackgroundColor(contentView.findViewById(R.id.diag_close), R.color.btn_default_bg_normal);
		return contentView;
	}
}
