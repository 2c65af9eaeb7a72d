/*
 * Base for DevicePurgeActivity that injects its dependencies once, when the activity's context
 * becomes available.
 */
package jp.quatenex.linemanga.android;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class Hilt_DevicePurgeActivity extends BaseFragmentActivity {
  /**
   * Guards injectActivity so the injector runs at most once per instance.
   */
  public boolean injected = false;

  public Hilt_DevicePurgeActivity() {
    super();
    _initHiltInternal();
  }

  public final void _initHiltInternal() {
    // Registered from the constructor, so injection happens through the context-available
    // callback.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  @Override
  public final void injectActivity() {
    if (!injected) {
      // This is set before the injector call, so a repeated call does nothing; the casts need this
      // to be a DevicePurgeActivity.
      injected = true;
      ((DevicePurgeActivity_GeneratedInjector) this.generatedComponent()).injectDevicePurgeActivity((DevicePurgeActivity) this);
    }
  }
}
