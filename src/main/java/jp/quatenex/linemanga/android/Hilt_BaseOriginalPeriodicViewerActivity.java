/*
 * Registers its own context-available listener and overrides injectActivity to inject
 * BaseOriginalPeriodicViewerActivity once, guarded by a field that hides the inherited injected;
 * the method is not final, so a subclass can replace it.
 */
package jp.quatenex.linemanga.android;

public abstract class Hilt_BaseOriginalPeriodicViewerActivity extends BaseFragmentActivity {
   public boolean injected;

   public Hilt_BaseOriginalPeriodicViewerActivity() {
      this.injected = false;
      this.addOnContextAvailableListener(new Hilt_BaseOriginalPeriodicViewerActivity$1(this));
   }

   @Override
   public void injectActivity() {
      if (!this.injected) {
         this.injected = true;
         Object component = this.generatedComponent();
         ((BaseOriginalPeriodicViewerActivity_GeneratedInjector)component).injectBaseOriginalPeriodicViewerActivity((BaseOriginalPeriodicViewerActivity)this);
      }
   }
}
