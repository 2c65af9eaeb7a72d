/*
 * Registered by the Hilt_LineMangaMainActivity constructor; once a Context is available it calls
 * injectActivity, whose injected flag makes later callbacks do nothing.
 */
package jp.quatenex.linemanga.android;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_LineMangaMainActivity$1 implements OnContextAvailableListener {
   public final Hilt_LineMangaMainActivity activity;

   public Hilt_LineMangaMainActivity$1(Hilt_LineMangaMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onContextAvailable(Context context) {
      this.activity.injectActivity();
   }
}
