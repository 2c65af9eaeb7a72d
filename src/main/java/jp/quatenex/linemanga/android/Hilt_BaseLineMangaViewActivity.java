/*
 * Adds a second context-available listener and overrides injectActivity so the component injects
 * BaseLineMangaViewActivity; its own injected field, hiding the inherited one, limits that
 * injection to once.
 */
package jp.quatenex.linemanga.android;

abstract class Hilt_BaseLineMangaViewActivity extends BaseFragmentActivity {
   public boolean injected;

   public Hilt_BaseLineMangaViewActivity() {
      this.injected = false;
      this.addOnContextAvailableListener(new Hilt_BaseLineMangaViewActivity$1(this));
   }

   @Override
   public final void injectActivity() {
      if (!this.injected) {
         this.injected = true;
         Object component = this.generatedComponent();
         ((BaseLineMangaViewActivity_GeneratedInjector)component).injectBaseLineMangaViewActivity((BaseLineMangaViewActivity)this);
      }
   }
}
