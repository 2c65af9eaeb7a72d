/*
 * Context-available listener that injects LoginActivity2's members through its Hilt component the
 * first time it fires; the owner's injected flag makes later callbacks do nothing.
 */
package jp.quatenex.linemanga.android.feature_auth;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_LoginActivity2$1 implements OnContextAvailableListener {
  public Hilt_LoginActivity2$1(Hilt_LoginActivity2 owner) {
    this.owner = owner;
  }

  public final Hilt_LoginActivity2 owner;

  @Override
  public final void onContextAvailable(Context context) {
    if (!owner.injected) {
      owner.injected = true;
      ((LoginActivity2_GeneratedInjector) owner.generatedComponent()).injectLoginActivity2((LoginActivity2) owner);
    }
  }
}
