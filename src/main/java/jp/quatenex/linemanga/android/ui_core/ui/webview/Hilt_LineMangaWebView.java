/*
 * Hilt base for LineMangaWebView, a FrameLayout. The one- and two-argument constructors call
 * inject(), which takes the view component from a ViewComponentManager built on first use and
 * injects the subclass at most once.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_LineMangaWebView extends FrameLayout implements GeneratedComponentManager {

    public ViewComponentManager componentManager;
    /**
     * Set before injecting, so repeated inject() calls do nothing.
     */
    public boolean Hilt_LineMangaWebView_injected = false;

    /**
     * The three-argument constructor does not inject; inject() has to be called separately.
     */
    public Hilt_LineMangaWebView(Context context) {
        super(context);
        inject();
    }

    public Hilt_LineMangaWebView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inject();
    }

    public Hilt_LineMangaWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final Object generatedComponent() {
        // Built on the first call and reused afterwards.
        if (componentManager == null) {
            componentManager = new ViewComponentManager(this, false);
        }
        return componentManager.generatedComponent();
    }

    /**
     * Public, so code using the three-argument constructor can trigger injection; the cast
     * requires this to be a LineMangaWebView.
     */
    public final void inject() {
        if (!Hilt_LineMangaWebView_injected) {
            Hilt_LineMangaWebView_injected = true;
            ((LineMangaWebView_GeneratedInjector) generatedComponent()).inject((LineMangaWebView) this);
        }
    }
}
