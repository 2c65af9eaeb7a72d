/*
 * Injects UserReportActivity through its Hilt component as soon as the activity gets a context:
 * the constructor registers a context-available listener that calls injectActivity().
 */
package jp.quatenex.linemanga.android.ui.userreport;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import jp.quatenex.linemanga.android.BaseFragmentActivity;

/**
 * Only UserReportActivity may extend this class, because injectActivity() casts this to it and throws
 * ClassCastException otherwise.
 */
public abstract class Hilt_UserReportActivity extends BaseFragmentActivity {
    public boolean injected = false;

    @Override
    public final void injectActivity() {
        // The flag makes injection run once, whichever caller reaches it first; it is set before
        // the injector call, so a failing injection is not retried.
        if (!injected) {
            injected = true;
            ((UserReportActivity_GeneratedInjector) generatedComponent()).injectUserReportActivity((UserReportActivity) this);
        }
    }

    public Hilt_UserReportActivity() {
        super();
        _initHiltInternal();
    }

    public final void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
          @Override
          public final void onContextAvailable(Context context) {
            injectActivity();
          }
        });
    }
}
