package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaWebView;

public abstract class GachaEventDialogBinding extends ViewDataBinding {

    /**
     * Index of the root view in the bindings array. The implementation reads its FrameLayout from
     * bindings[0].
     */
    public static final int BINDING_ROOT_INDEX = 0;
    @NonNull
    public final LineMangaWebView webView;

    public GachaEventDialogBinding(DataBindingComponent bindingComponent, View root, LineMangaWebView webView) {
        // Zero local field slots, because nothing in this layout is observed.
        super((Object) bindingComponent, root, 0);
        this.webView = webView;
    }
}
