/*
 * Novel viewer base on BaseViewerActivity that injects a LineMangaNovelViewerActivity through its
 * own injector contract, started from its constructor's listener.
 */
package jp.quatenex.linemanga.android.viewer;

public abstract class Hilt_LineMangaNovelViewerActivity extends BaseViewerActivity {
    public boolean injected = false;

    public Hilt_LineMangaNovelViewerActivity() {
        super();
        addOnContextAvailableListener(new Hilt_LineMangaNovelViewerActivity$1(this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            // Set first, so repeated inject() calls do nothing.
            injected = true;
            ((LineMangaNovelViewerActivity_GeneratedInjector)generatedComponent()).inject(((LineMangaNovelViewerActivity) this));
        }
    }

}
