/*
 * Registered by the Hilt_DeeplinkReceiveActivity constructor and does the injection inline: on the
 * first Context it sets the activity's injected flag, casts its generated component to
 * DeeplinkReceiveActivity_GeneratedInjector and injects it, so repeats do nothing.
 */
package jp.quatenex.linemanga.android;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_DeeplinkReceiveActivity$1 implements OnContextAvailableListener {
   public final Hilt_DeeplinkReceiveActivity activity;

   public Hilt_DeeplinkReceiveActivity$1(Hilt_DeeplinkReceiveActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onContextAvailable(Context context) {
      Hilt_DeeplinkReceiveActivity target = this.activity;
      if (!target.injected) {
         target.injected = true;
         Object component = target.generatedComponent();
         ((DeeplinkReceiveActivity_GeneratedInjector)component).injectDeeplinkReceiveActivity((DeeplinkReceiveActivity)target);
      }

   }
}
