package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaWebView;

/**
 * Holds only the dialog's web view. 0 observable slots, because no variables are bound.
 */
public abstract class DailyBonusDialogBinding extends ViewDataBinding {
    public static final int NONE;

    static {
        NONE = 0;
    }

    @NonNull
    public final LineMangaWebView webView;

    public DailyBonusDialogBinding(DataBindingComponent _bindingComponent, View _root, LineMangaWebView webView) {
        super((Object) _bindingComponent, _root, 0);
        this.webView = webView;
    }
}
