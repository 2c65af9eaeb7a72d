// The progress dialog of a bulk purchase: an android.app.AlertDialog with a spinner and a message that the caller
// updates while the purchase runs. It cannot be cancelled by the user.
package jp.quatenex.linemanga.android.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class GarriFenProgressDialogFragment extends DialogFragment {

    public static GarriFenProgressDialogFragment newInstance(@Nullable String message) {
        Bundle args = new Bundle();
        args.putString("message", message);
        GarriFenProgressDialogFragment fragment = new GarriFenProgressDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getString("message"))
                .setView(new ProgressBar(requireContext()))
                .create();
    }
}
