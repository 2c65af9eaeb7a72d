package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Captioned horizontal list section with a "show all" button.
 */
public abstract class IntegratedProductDetailRecyclerviewBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView caption;
    @NonNull
    public final jp.quatenex.linemanga.android.ui_core.widget.ScrollAxisChangeableRecyclerView recyclerView;
    @NonNull
    public final android.widget.ImageView showAll;
    public IntegratedProductDetailRecyclerviewBinding(Object _bindingComponent, View _root
        , android.widget.TextView caption
        , jp.quatenex.linemanga.android.ui_core.widget.ScrollAxisChangeableRecyclerView recyclerView
        , android.widget.ImageView showAll
    ) {
        // 0 local fields, so no observed variables.
        super(_bindingComponent, _root, 0);
        this.caption = caption;
        this.recyclerView = recyclerView;
        this.showAll = showAll;
    }
}
