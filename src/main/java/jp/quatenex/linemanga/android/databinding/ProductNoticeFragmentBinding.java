package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the notice fragment layout. It exposes the list and the header close button and
 * declares no variables.
 */
public abstract class ProductNoticeFragmentBinding extends ViewDataBinding {
    public static final int NONE;
    @NonNull
    public final RecyclerView content;
    @NonNull
    public final ImageView headerCloseButton;

    static {
        NONE = 0;
    }

    public ProductNoticeFragmentBinding(Object _bindingComponent, View _root, RecyclerView content, ImageView headerCloseButton) {
        // Zero observable local fields, so no field-change listeners are registered.
        super(_bindingComponent, _root, 0);
        this.content = content;
        this.headerCloseButton = headerCloseButton;
    }
}
