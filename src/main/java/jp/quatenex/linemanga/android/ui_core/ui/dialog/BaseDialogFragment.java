/*
 * Dialog fragment base that delays dismissal until the fragment can take it, and logs failures
 * from dismiss and show instead of throwing them. A dismiss before resume, or a
 * dismissAllowingStateLoss before STARTED, only sets pendingDismiss; onResume then clears the flag
 * and dismisses. A dialog recreated from saved state is dismissed in onCreate, which, as the
 * fragment is not yet resumed, just marks it pending for the first onResume.
 */
package jp.quatenex.linemanga.android.ui_core.ui.dialog;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import jp.quatenex.linemanga.android.data.error.SendNeloThrowable;

import timber.log.Timber;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * True while a dismiss request waits for onResume; it is reset there before dismiss runs, so
     * one request leads to one dismissal.
     */
    public boolean pendingDismiss = false;

    @Override
    public void dismiss() {
        if (isResumed()) {
            try {
                super.dismiss();
            } catch (Throwable e) {
                Timber.e(new SendNeloThrowable(e, null, "Class:" + this + ", Dialog dismiss() error handling!!"));
            }
        } else {
            pendingDismiss = true;
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            try {
                super.dismissAllowingStateLoss();
            } catch (Throwable e) {
                Timber.e(new SendNeloThrowable(e, null, "Class:" + this + ", Dialog dismissAllowingStateLoss() error handling!!"));
            }
        } else {
            pendingDismiss = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismiss();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (pendingDismiss) {
            pendingDismiss = false;
            dismiss();
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            super.show(fragmentManager, tag);
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
