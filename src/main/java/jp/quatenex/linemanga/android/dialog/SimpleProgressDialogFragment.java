/*
 * Shows a progress layout on a transparent window, with its theme and a restore flag carried in
 * the fragment arguments. When the system re-creates the fragment from saved state and the flag is
 * set, the dialog closes itself on resume instead of reappearing.
 */
package jp.quatenex.linemanga.android.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.ui.dialog.BaseDialogFragment;

import timber.log.Timber;

public class SimpleProgressDialogFragment extends BaseDialogFragment {
    public boolean isRestored;

    /**
     * Default: the standard theme, and a restored copy dismisses itself.
     */
    public static SimpleProgressDialogFragment newInstance() {
        return newInstanceWithStyle(R.style.SimpleCustomDialog, true);
    }

    /**
     * Settings go in the arguments Bundle rather than fields so they survive the fragment being
     * re-created.
     */
    public static SimpleProgressDialogFragment newInstanceWithStyle(@StyleRes int style, boolean disableRestoreDialog) {
        SimpleProgressDialogFragment dialog = new SimpleProgressDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("disable_restore_dialog", disableRestoreDialog);
        args.putInt("dialog_style", style);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NORMAL;
        int theme = R.style.SimpleCustomDialog;
        if (getArguments() != null) {
            // A missing style key falls back to SimpleCustomDialog.
            theme = getArguments().getInt("dialog_style", R.style.SimpleCustomDialog);
        }
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View v = inflater.inflate(R.layout.dialog_simple_progress, container, false);

        // A non-null saved state means this is a re-creation, not a first show.
        if (savedInstanceState != null) {
            this.isRestored = true;
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Assumes arguments exist, as they do when built through the factories; a failure while
        // dismissing is logged, not thrown.
        if (isRestored && getArguments().getBoolean("disable_restore_dialog")) {
            try {
                dismissAllowingStateLoss();
            } catch (Exception exception) {
                Timber.e(exception);
            }
        }
    }
}
