/*
 * Implements the same DialogBuilder calls as RotatedDialogBuilder by forwarding each one to the
 * platform AlertDialog.Builder, so the dialog is drawn upright with the standard look. Setters
 * only record settings. Each create call builds a new AlertDialog from whatever has been set so
 * far, unlike the rotated builder, which hands back one shared dialog.
 */
package jp.quatenex.common.android.notice.notification.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class SystemDialogBuilder implements DialogBuilder {

	private AlertDialog.Builder mBuilder;

	public SystemDialogBuilder(Context context) {
		mBuilder = new AlertDialog.Builder(context);
	}

	@Override
	public Dialog create() {
		return mBuilder.create();
	}

	@Override
	public void setCancelable(boolean cancelable) {
		mBuilder.setCancelable(cancelable);
	}

	@Override
	public void setMessage(String message) {
		mBuilder.setMessage(message);
	}

	@Override
	public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		mBuilder.setNegativeButton(text, listener);
	}

	@Override
	public void setNeutralButton(String text, DialogInterface.OnClickListener listener) {
		mBuilder.setNeutralButton(text, listener);
	}

	@Override
	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		mBuilder.setOnCancelListener(listener);
	}

	@Override
	public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		mBuilder.setPositiveButton(text, listener);
	}

	@Override
	public void setTitle(String title) {
		mBuilder.setTitle(title);
	}
}
