/*
 * Runs dependency injection for LicenseActivity once, when its context first becomes available, by
 * casting the component from generatedComponent() to LicenseActivity_GeneratedInjector.
 */
package jp.quatenex.linemanga.android.ui.setting.lincense;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import jp.quatenex.linemanga.android.BaseFragmentActivity;

public abstract class Hilt_LicenseActivity extends BaseFragmentActivity {

    private boolean injected = false;

    public Hilt_LicenseActivity() {
        // Registering from the constructor puts the listener in place before any context can
        // become available.
        _initHiltInternal();
    }

    /**
     * The cast of this below succeeds only for a LicenseActivity instance.
     */
    @Override
    public void injectActivity() {
        // The flag keeps injection to a single run even if injectActivity() is called again.
        if (!injected) {
            injected = true;
            ((LicenseActivity_GeneratedInjector) generatedComponent()).injectLicenseActivity((LicenseActivity) this);
        }
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }
}
