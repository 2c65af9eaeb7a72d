// The age gate for adult content: once the user has confirmed in this session (LineManga.adultConfirmed) the
// listener is told at once; otherwise a yes/no dialog asks, and its answer goes to the listener.
package jp.quatenex.linemanga.android.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;

public class AdultGateManager {

    public interface AdultConfirmListener {
        void onConfirmed();

        void onRejected();
    }

    private static final String TAG = "AdultGateDialog";

    private final AdultConfirmListener listener;

    public AdultGateManager(AdultConfirmListener listener) {
        this.listener = listener;
    }

    public void show(FragmentManager fragmentManager) {
        if (LineManga.getInstance().adultConfirmed) {
            listener.onConfirmed();
            return;
        }
        if (fragmentManager.findFragmentByTag(TAG) instanceof GateDialogFragment) {
            ((GateDialogFragment) fragmentManager.findFragmentByTag(TAG)).listener = listener;
            return;
        }
        GateDialogFragment dialog = new GateDialogFragment();
        dialog.listener = listener;
        dialog.show(fragmentManager, TAG);
    }

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager);
    }

    /** The yes/no dialog. Rebuilt after recreation without a listener it closes; the next show asks again. */
    public static class GateDialogFragment extends DialogFragment {
        @Nullable AdultConfirmListener listener;

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            setCancelable(false);
            return new AlertDialog.Builder(requireContext())
                    .setMessage("This content is for readers aged 18 and over. Are you 18 or older?")
                    .setPositiveButton(R.string.lm_yes, (dialog, which) -> {
                        if (listener != null) listener.onConfirmed();
                    })
                    .setNegativeButton(R.string.lm_no, (dialog, which) -> {
                        if (listener != null) listener.onRejected();
                    })
                    .create();
        }

        @Override
        public void onResume() {
            super.onResume();
            if (listener == null) dismissAllowingStateLoss();
        }
    }
}
