/*
 * Injection callback that the activity registers in its constructor. When a context becomes
 * available it runs once, guarded by the activity's injected flag, and casts the component and the
 * activity. The flag is set before the casts, so a repeated callback returns at once.
 */
package jp.quatenex.linemanga.android.feature_viewer.navigation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_BookNavigationActivity$1 implements OnContextAvailableListener {
    public final Hilt_BookNavigationActivity activity;

    public Hilt_BookNavigationActivity$1(Hilt_BookNavigationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (this.activity.injected) {
            return;
        }
        this.activity.injected = true;
        // The injector declares no members, so only the casts are left to do.
        BookNavigationActivity_GeneratedInjector injector =
            (BookNavigationActivity_GeneratedInjector) this.activity.generatedComponent();
        BookNavigationActivity target = (BookNavigationActivity) this.activity;
    }
}
