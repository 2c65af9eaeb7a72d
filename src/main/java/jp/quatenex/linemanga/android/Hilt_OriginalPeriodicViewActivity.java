/*
 * Sits below BaseOriginalPeriodicViewerActivity; its final injectActivity override is where any
 * injectActivity call on the object lands, casting the component to
 * OriginalPeriodicViewActivity_GeneratedInjector and calling injectMembers at most once.
 */
package jp.quatenex.linemanga.android;

public abstract class Hilt_OriginalPeriodicViewActivity extends BaseOriginalPeriodicViewerActivity {
   public boolean injected;

   public Hilt_OriginalPeriodicViewActivity() {
      this.injected = false;
      this.addOnContextAvailableListener(new Hilt_OriginalPeriodicViewActivity$1(this));
   }

   @Override
   public final void injectActivity() {
      if (!this.injected) {
         this.injected = true;
         Object component = this.generatedComponent();
         ((OriginalPeriodicViewActivity_GeneratedInjector)component).injectMembers((OriginalPeriodicViewActivity)this);
      }
   }
}
