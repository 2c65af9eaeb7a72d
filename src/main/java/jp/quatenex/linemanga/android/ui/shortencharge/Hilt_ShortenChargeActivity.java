/*
 * Runs dependency injection for ShortenChargeActivity once, when the activity's context first
 * becomes available, through the component from generatedComponent() cast to
 * ShortenChargeActivity_GeneratedInjector.
 */
package jp.quatenex.linemanga.android.ui.shortencharge;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import jp.quatenex.linemanga.android.BaseFragmentActivity;

public abstract class Hilt_ShortenChargeActivity extends BaseFragmentActivity {

    public boolean injected = false;

    public Hilt_ShortenChargeActivity() {
        // Called from the constructor so the listener is registered before any context can become
        // available.
        _initHiltInternal();
    }

    /**
     * The cast of this to ShortenChargeActivity below works only for an instance of that class.
     */
    @Override
    public final void injectActivity() {
        // The flag keeps injection to a single run even if injectActivity() is called again.
        if (!injected) {
            injected = true;
            ((ShortenChargeActivity_GeneratedInjector) generatedComponent()).injectShortenChargeActivity((ShortenChargeActivity) this);
        }
    }

    public final void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }
}
