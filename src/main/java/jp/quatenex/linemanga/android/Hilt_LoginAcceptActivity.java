/*
 * Registers a listener and overrides injectActivity, final here, to cast the component to
 * LoginAcceptActivity_GeneratedInjector and call injectMembers once; the local injected field
 * guards repeats.
 */
package jp.quatenex.linemanga.android;

abstract class Hilt_LoginAcceptActivity extends BaseFragmentActivity {
   public boolean injected;

   public Hilt_LoginAcceptActivity() {
      this.injected = false;
      this.addOnContextAvailableListener(new Hilt_LoginAcceptActivity$1(this));
   }

   @Override
   public final void injectActivity() {
      if (!this.injected) {
         this.injected = true;
         Object component = this.generatedComponent();
         ((LoginAcceptActivity_GeneratedInjector)component).injectMembers((LoginAcceptActivity)this);
      }
   }
}
