/*
 * Hilt base for LineMangaTokenWebView. The two-argument constructor injects the subclass once,
 * through the component from a ViewComponentManager created on first use.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_LineMangaTokenWebView extends WebView implements GeneratedComponentManager {

    public ViewComponentManager componentManager;
    /**
     * Set before injecting so the inject call runs at most once.
     */
    public boolean Hilt_LineMangaTokenWebView_injected = false;

    public Hilt_LineMangaTokenWebView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The cast requires this instance to be a LineMangaTokenWebView.
        if (!Hilt_LineMangaTokenWebView_injected) {
            Hilt_LineMangaTokenWebView_injected = true;
            ((LineMangaTokenWebView_GeneratedInjector) generatedComponent()).inject((LineMangaTokenWebView) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // Created on the first call and reused afterwards.
        if (componentManager == null) {
            componentManager = new ViewComponentManager(this, false);
        }
        return componentManager.generatedComponent();
    }

    /**
     * Unlike the two-argument constructor, this one performs no injection.
     */
    public Hilt_LineMangaTokenWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
