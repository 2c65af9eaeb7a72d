package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a single RecyclerView. Its only bindable input is collapsed, and null is allowed.
 */
public abstract class ItemBookshelfNewEpisodeBannerListBinding extends ViewDataBinding {

    public static final int NO_LOCAL_FIELDS = 0;

    @Bindable
    public Boolean mCollapsed;

    @NonNull
    public final RecyclerView recyclerView;

    public ItemBookshelfNewEpisodeBannerListBinding(Object bindingComponent, View root,
                                                    RecyclerView recyclerView) {
        super(bindingComponent, root, NO_LOCAL_FIELDS);
        this.recyclerView = recyclerView;
    }

    public abstract void setCollapsed(@Nullable Boolean collapsed);
}
