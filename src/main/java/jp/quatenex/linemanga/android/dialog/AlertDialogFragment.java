// A message (or item list) dialog built with Builder. Button, item and cancel events go to the parent fragment,
// else the activity, when it implements AlertDialogInterface.
package jp.quatenex.linemanga.android.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class AlertDialogFragment extends DialogFragment {

    public interface AlertDialogInterface {
        /** which is the DialogInterface button, or the item index for an item list. */
        void onDialogClick(AlertDialogFragment dialog, int which, boolean checked);

        /**
         * Does nothing by default, so listeners that only care about clicks need not implement it.
         */
        default void onDialogCancel(AlertDialogFragment dialog) {
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Public, so callers may add keys directly; "items", which onCreateDialog reads, can only
         * get there this way.
         */
        public final Bundle args = new Bundle();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Resolves the string at once with the builder's context, so the arguments hold text, not
         * resource ids.
         */
        public Builder setTitle(int resId) {
            args.putCharSequence("title", context.getString(resId));
            return this;
        }

        /**
         * With "title" gone, getCharSequence returns null and the dialog gets a null title.
         */
        public Builder setNoTitle() {
            args.remove("title");
            return this;
        }

        public Builder setMessage(int resId) {
            return setMessage(context.getString(resId));
        }

        public Builder setMessage(CharSequence message) {
            args.putCharSequence("message", message);
            return this;
        }

        public Builder setPositiveButton(int resId) {
            args.putCharSequence("positive", context.getString(resId));
            return this;
        }

        public Builder setNegativeButton(int resId) {
            args.putCharSequence("negative", context.getString(resId));
            return this;
        }

        /**
         * Both this and setDefaultPositiveButton write the platform OK label under "positive"; a
         * later setPositiveButton overwrites it.
         */
        public Builder setDefaultButton() {
            return setPositiveButton(android.R.string.ok);
        }

        public Builder setDefaultPositiveButton() {
            return setPositiveButton(android.R.string.ok);
        }

        public AlertDialogFragment create() {
            AlertDialogFragment fragment = new AlertDialogFragment();
            // Copies args, so changing the builder after create does not alter this fragment's
            // arguments.
            fragment.setArguments(new Bundle(args));
            return fragment;
        }

        public AlertDialogFragment build() {
            return create();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Everything comes from the arguments, so the dialog is rebuilt with the same content
        // after the fragment is recreated.
        Bundle args = requireArguments();
        // One listener serves the items and both buttons, and which tells them apart:
        // BUTTON_POSITIVE is -1, BUTTON_NEGATIVE is -2, and an item tap gives its index, 0 or
        // more. checked is always false here. The listener is looked up at click time rather than
        // captured.
        DialogInterface.OnClickListener onClick = (dialog, which) -> {
            AlertDialogInterface listener = findListener();
            if (listener != null) listener.onDialogClick(this, which, false);
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getCharSequence("title"));
        CharSequence[] items = args.getCharSequenceArray("items");
        // A list of items takes the place of the message; when items are present, "message" is
        // ignored.
        if (items != null) {
            builder.setItems(items, onClick);
        } else {
            builder.setMessage(args.getCharSequence("message"));
        }
        // A button appears only when its key was set.
        if (args.containsKey("positive")) builder.setPositiveButton(args.getCharSequence("positive"), onClick);
        if (args.containsKey("negative")) builder.setNegativeButton(args.getCharSequence("negative"), onClick);
        return builder.create();
    }

    /**
     * Reports cancelling, such as a back press or an outside tap, separately from clicks; a button
     * click dismisses without reaching onCancel.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        AlertDialogInterface listener = findListener();
        if (listener != null) listener.onDialogCancel(this);
    }

    @Nullable
    private AlertDialogInterface findListener() {
        // The parent fragment takes precedence over the activity; if neither implements the
        // interface, the event is dropped.
        if (getParentFragment() instanceof AlertDialogInterface) return (AlertDialogInterface) getParentFragment();
        if (getActivity() instanceof AlertDialogInterface) return (AlertDialogInterface) getActivity();
        return null;
    }
}
