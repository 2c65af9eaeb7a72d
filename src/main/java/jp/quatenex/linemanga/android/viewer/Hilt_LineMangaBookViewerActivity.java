/*
 * Book viewer base that injects a LineMangaBookViewerActivity through its own injector contract,
 * started by a listener added in the constructor.
 */
package jp.quatenex.linemanga.android.viewer;

import android.view.View;

public abstract class Hilt_LineMangaBookViewerActivity<T extends View> extends BaseBookViewerActivity<T> {
    public boolean injected = false;

    public Hilt_LineMangaBookViewerActivity() {
        super();
        addOnContextAvailableListener(new Hilt_LineMangaBookViewerActivity$1(this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            // Set first, so later inject() calls do nothing.
            injected = true;
            ((LineMangaBookViewerActivity_GeneratedInjector)generatedComponent()).inject(((LineMangaBookViewerActivity) this));
        }
    }

}
