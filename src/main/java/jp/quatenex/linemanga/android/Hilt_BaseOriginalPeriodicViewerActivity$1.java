/*
 * Registered by the Hilt_BaseOriginalPeriodicViewerActivity constructor; once the activity has a
 * Context it calls injectActivity, which dispatches to the most-derived override and injects only
 * once.
 */
package jp.quatenex.linemanga.android;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_BaseOriginalPeriodicViewerActivity$1 implements OnContextAvailableListener {
   public final Hilt_BaseOriginalPeriodicViewerActivity activity;

   public Hilt_BaseOriginalPeriodicViewerActivity$1(Hilt_BaseOriginalPeriodicViewerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onContextAvailable(Context context) {
      this.activity.injectActivity();
   }
}
