/*
 * Context-available callback that the Hilt_BaseFragmentActivity constructor registers; on the
 * first Context it calls injectActivity, whose injected flag keeps injection from running twice.
 */
package jp.quatenex.linemanga.android;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_BaseFragmentActivity$1 implements OnContextAvailableListener {
   public final Hilt_BaseFragmentActivity activity;

   public Hilt_BaseFragmentActivity$1(Hilt_BaseFragmentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onContextAvailable(Context context) {
      this.activity.injectActivity();
   }
}
