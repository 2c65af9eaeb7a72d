/*
 * Progressive viewer base that injects a LineMangaProgressiveBookViewerActivity through its own
 * injector contract, started by a listener registered in the constructor.
 */
package jp.quatenex.linemanga.android.viewer;

public abstract class Hilt_LineMangaProgressiveBookViewerActivity extends BaseProgressiveBookViewerActivity {
    public boolean injected = false;

    public Hilt_LineMangaProgressiveBookViewerActivity() {
        super();
        addOnContextAvailableListener(new Hilt_LineMangaProgressiveBookViewerActivity$1(this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            // Set before injecting, so only the first call reaches the component.
            injected = true;
            ((LineMangaProgressiveBookViewerActivity_GeneratedInjector)generatedComponent()).inject(((LineMangaProgressiveBookViewerActivity) this));
        }
    }

}
