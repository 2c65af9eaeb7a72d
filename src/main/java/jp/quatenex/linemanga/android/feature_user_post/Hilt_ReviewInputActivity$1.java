/*
 * Listener that injects a ReviewInputActivity the first time its context becomes available; it
 * shares the activity's injected flag, so injection runs once even if it fires again.
 */
package jp.quatenex.linemanga.android.feature_user_post;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_ReviewInputActivity$1 implements OnContextAvailableListener {
  public Hilt_ReviewInputActivity$1(Hilt_ReviewInputActivity activity) {
    this.activity = activity;
  }

  public final Hilt_ReviewInputActivity activity;

  @Override
  public final void onContextAvailable(Context context) {
    if (!activity.injected) {
      activity.injected = true;
      ((ReviewInputActivity_GeneratedInjector) activity.generatedComponent()).injectReviewInputActivity((ReviewInputActivity) activity);
    }
  }
}
