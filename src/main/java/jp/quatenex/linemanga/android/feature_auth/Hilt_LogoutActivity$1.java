/*
 * Context-available listener that injects LogoutActivity's members via its Hilt component on the
 * first call; setting the owner's injected flag first makes repeat callbacks no-ops.
 */
package jp.quatenex.linemanga.android.feature_auth;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_LogoutActivity$1 implements OnContextAvailableListener {
  public Hilt_LogoutActivity$1(Hilt_LogoutActivity owner) {
    this.owner = owner;
  }

  public final Hilt_LogoutActivity owner;

  @Override
  public final void onContextAvailable(Context context) {
    if (!owner.injected) {
      owner.injected = true;
      ((LogoutActivity_GeneratedInjector) owner.generatedComponent()).injectLogoutActivity((LogoutActivity) owner);
    }
  }
}
