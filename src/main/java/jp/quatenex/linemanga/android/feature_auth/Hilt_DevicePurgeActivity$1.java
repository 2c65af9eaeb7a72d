/*
 * Runs when DevicePurgeActivity's context becomes available and builds its Hilt component; because
 * that injector declares no methods, no members are set.
 */
package jp.quatenex.linemanga.android.feature_auth;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_DevicePurgeActivity$1 implements OnContextAvailableListener {
  public Hilt_DevicePurgeActivity$1(Hilt_DevicePurgeActivity owner) {
    this.owner = owner;
  }

  public final Hilt_DevicePurgeActivity owner;

  @Override
  public final void onContextAvailable(Context context) {
    // The owner's injected flag makes any later context callback do nothing.
    if (!owner.injected) {
      owner.injected = true;
      // The injector has no members to inject; only the component is created.
      DevicePurgeActivity_GeneratedInjector injector = (DevicePurgeActivity_GeneratedInjector) owner.generatedComponent();
      DevicePurgeActivity activity = (DevicePurgeActivity) owner;
    }
  }
}
