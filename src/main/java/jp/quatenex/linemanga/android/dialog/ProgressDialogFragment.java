/*
 * Shows a spinner-style progress dialog with a message taken from its arguments. It also offers a
 * show variant that replaces any fragment under the same tag and records that change on the back
 * stack.
 */
package jp.quatenex.linemanga.android.dialog;

import jp.quatenex.linemanga.android.ui_core.ui.dialog.BaseDialogFragment;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class ProgressDialogFragment extends BaseDialogFragment {

	public static ProgressDialogFragment newInstance(String message) {

		Bundle args = new Bundle();
		args.putString("MESSAGE", message);
		ProgressDialogFragment fragment = new ProgressDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The MESSAGE argument is supplied by newInstance, so instances are meant to be created
		// through it.
		Bundle args = getArguments();

		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage(args.getString("MESSAGE"));
		dialog.setIndeterminate(false);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setCancelable(false);

		return dialog;
	}

    public final void showAddToBackStack(FragmentManager fm, String tag) {
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(tag);
        if (prev != null) {
            // The remove and the show happen in one transaction that goes on the back stack, so
            // popping that entry undoes both and restores the previous fragment.
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);

        show(transaction, tag);
    }
}
