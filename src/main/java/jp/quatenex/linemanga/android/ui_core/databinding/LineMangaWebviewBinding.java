package jp.quatenex.linemanga.android.ui_core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaTokenWebView;

/**
 * Binding for the token web view screen, with its error panel, progress bar and retry view.
 */
public abstract class LineMangaWebviewBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final FrameLayout lineMangaWebviewError;
    @NonNull
    public final ProgressBar lineMangaWebviewProgress;
    @NonNull
    public final LineMangaTokenWebView lineMangaWebviewWebview;
    @NonNull
    public final View retry;

    public LineMangaWebviewBinding(DataBindingComponent dataBindingComponent, View view, FrameLayout frameLayout, ProgressBar progressBar, LineMangaTokenWebView lineMangaTokenWebView, View view2) {
        // No observable fields are tracked, so no change listeners are registered.
        super((Object) dataBindingComponent, view, 0);
        this.lineMangaWebviewError = frameLayout;
        this.lineMangaWebviewProgress = progressBar;
        this.lineMangaWebviewWebview = lineMangaTokenWebView;
        this.retry = view2;
    }
}
