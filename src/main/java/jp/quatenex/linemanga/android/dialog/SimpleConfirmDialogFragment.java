// A confirm dialog with a title, a message and up to two buttons. The result goes, with the request code, to the
// parent fragment, else the activity, when it implements SimpleConfirmDialogListener; cancelling reports neutral.
package jp.quatenex.linemanga.android.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class SimpleConfirmDialogFragment extends DialogFragment {

    public interface SimpleConfirmDialogListener {
        void onDialogPositive(int requestCode);

        void onDialogNegative(int requestCode);

        /** Also called when the dialog is cancelled. */
        default void onDialogNeutral(int requestCode) {
        }
    }

    /**
     * A null button label leaves that button out. The arguments bundle holds every setting, so a
     * dialog recreated after a configuration change rebuilds the same content.
     */
    public static SimpleConfirmDialogFragment newInstance(@Nullable String title, @Nullable String message,
            @Nullable String positiveButton, @Nullable String negativeButton, int requestCode) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positive", positiveButton);
        args.putString("negative", negativeButton);
        args.putInt("request_code", requestCode);
        SimpleConfirmDialogFragment fragment = new SimpleConfirmDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // The request code is read once and captured by both click handlers.
        int requestCode = args.getInt("request_code");
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"));
        if (args.getString("positive") != null) {
            builder.setPositiveButton(args.getString("positive"), (dialog, which) -> {
                // The listener is looked up when the button is clicked, not when the dialog is
                // built. A parent fragment or activity that was recreated in between still gets
                // the result.
                SimpleConfirmDialogListener listener = findListener();
                if (listener != null) listener.onDialogPositive(requestCode);
            });
        }
        if (args.getString("negative") != null) {
            builder.setNegativeButton(args.getString("negative"), (dialog, which) -> {
                SimpleConfirmDialogListener listener = findListener();
                // The negative button reports onDialogNegative, which is separate from the neutral
                // callback used for cancelling.
                if (listener != null) listener.onDialogNegative(requestCode);
            });
        }
        return builder.create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        SimpleConfirmDialogListener listener = findListener();
        // The request code is read from the arguments again here, because no handler captured it
        // for this path.
        if (listener != null) listener.onDialogNeutral(requireArguments().getInt("request_code"));
    }

    @Nullable
    private SimpleConfirmDialogListener findListener() {
        // The parent fragment takes precedence over the activity. When neither implements the
        // listener, the result is dropped without notice.
        if (getParentFragment() instanceof SimpleConfirmDialogListener) return (SimpleConfirmDialogListener) getParentFragment();
        if (getActivity() instanceof SimpleConfirmDialogListener) return (SimpleConfirmDialogListener) getActivity();
        return null;
    }
}
