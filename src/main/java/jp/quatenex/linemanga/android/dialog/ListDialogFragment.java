/*
 * Shows a titled list dialog built from the "title" and "items" arguments and reports the tapped
 * row's index to a listener. onAttach resolves that listener before the dialog is built: first the
 * target fragment, then the hosting activity. If neither implements the interface, attaching
 * fails. While the dialog's view exists, it calls one ActivityKt helper when the view is created
 * and the matching one when the view is destroyed.
 */
package jp.quatenex.linemanga.android.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import jp.quatenex.linemanga.android.extensions.ActivityExtensionsKt;
import jp.quatenex.linemanga.android.ui_core.extensions.ActivityKt;

public class ListDialogFragment extends DialogFragment {

    public ListDialogListener listener;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A target fragment that implements the interface wins over the activity. If neither
        // implements it, attaching throws ClassCastException, so listener is set before any click
        // can reach onClick.
        if (getTargetFragment() != null && getTargetFragment() instanceof ListDialogListener) {
            listener = (ListDialogListener) getTargetFragment();
        } else if (getActivity() instanceof ListDialogListener) {
            listener = (ListDialogListener) getActivity();
        } else {
            throw new ClassCastException("must implement ListDialogListener");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getArguments().getString("title"));
        // The arguments must carry "title" and "items" before the dialog is created. The clicked
        // index is passed on, so the listener can tell which item was chosen.
        builder.setItems(getArguments().getStringArray("items"), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int item) {
                		// item is the zero-based position in the "items" array, so tapping the
                		// third entry passes 2.
                		listener.onItemSelected(item);
                    }
                });
        return builder.create();
    }

    public interface ListDialogListener {
        void onItemSelected(int position);
    }

	@Nullable
	@Override
	public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// getActivity() can be null when the fragment is not attached, so the helper runs only
		// while an activity is present.
		if (getActivity() != null) {
			ActivityKt.setUserOrientationIfLargeScreen(getActivity());
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// This pairs with the call in onCreateView and, for the same reason, is skipped when there
		// is no activity.
		if (getActivity() != null) {
			ActivityKt.restoreAfterDialog(getActivity());
		}
	}
}
