/*
 * Registered by the Hilt_BaseLineMangaViewActivity constructor; when the activity gets its Context
 * it calls injectActivity, and the override's injected flag turns any repeat into a no-op.
 */
package jp.quatenex.linemanga.android;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_BaseLineMangaViewActivity$1 implements OnContextAvailableListener {
   public final Hilt_BaseLineMangaViewActivity activity;

   public Hilt_BaseLineMangaViewActivity$1(Hilt_BaseLineMangaViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onContextAvailable(Context context) {
      this.activity.injectActivity();
   }
}
