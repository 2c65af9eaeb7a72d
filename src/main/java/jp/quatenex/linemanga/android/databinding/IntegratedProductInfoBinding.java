package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Wraps a scroll view holding two included bindings, detail and header.
 */
public abstract class IntegratedProductInfoBinding extends androidx.databinding.ViewDataBinding {
    public static final int includeIndex;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final jp.quatenex.linemanga.android.databinding.IntegratedProductInfoDetailBinding detail;
    @NonNull
    public final jp.quatenex.linemanga.android.databinding.IntegratedProductInfoHeaderBinding header;
    public IntegratedProductInfoBinding(Object _bindingComponent, View _root
        , android.widget.ScrollView scrollView
        , jp.quatenex.linemanga.android.databinding.IntegratedProductInfoDetailBinding detail
        , jp.quatenex.linemanga.android.databinding.IntegratedProductInfoHeaderBinding header
    ) {
        // Reserves two local field slots for observed changes.
        super(_bindingComponent, _root, 2);
        this.scrollView = scrollView;
        this.detail = detail;
        this.header = header;
    }
    static {
        // Always 0.
        includeIndex = 0;
    }
}
