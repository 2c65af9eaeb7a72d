package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.HeaderFooterGridView;

/**
 * Wraps the grid with its header and footer views. No variables are bound and nothing is observed.
 */
public abstract class FreeRankingHeaderGridviewBinding extends ViewDataBinding {
    public static final int NONE;
    @NonNull
    public final HeaderFooterGridView gridView;
    @NonNull
    public final View headerView;
    @NonNull
    public final View footerView;

    static {
        NONE = 0;
    }

    /**
     * The header comes before the grid here, unlike the field order, so match arguments by name.
     */
    public FreeRankingHeaderGridviewBinding(DataBindingComponent bindingComponent, View root, View headerView, HeaderFooterGridView gridView, View footerView) {
        super((Object) bindingComponent, root, 0);
        this.headerView = headerView;
        this.gridView = gridView;
        this.footerView = footerView;
    }
}
