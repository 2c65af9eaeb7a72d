/*
 * Registers a context-available listener and overrides injectActivity, final here, to call
 * injectMembers on the component cast to UpdateActivity_GeneratedInjector, once per instance.
 */
package jp.quatenex.linemanga.android;

public abstract class Hilt_UpdateActivity extends BaseFragmentActivity {
   public boolean injected;

   public Hilt_UpdateActivity() {
      this.injected = false;
      this.addOnContextAvailableListener(new Hilt_UpdateActivity$1(this));
   }

   @Override
   public final void injectActivity() {
      if (!this.injected) {
         this.injected = true;
         Object component = this.generatedComponent();
         ((UpdateActivity_GeneratedInjector)component).injectMembers((UpdateActivity)this);
      }
   }
}
