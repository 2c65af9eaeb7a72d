package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem;

/**
 * Views for a bookshelf section: the title, the item list and the touch area of the more button,
 * plus the bound bookshelf.
 */
public abstract class ItemHomeRecommendComponentBookshelfBinding extends ViewDataBinding {
    public static final int POSITION_NONE = 0;
    @NonNull
    public final View moreTouchAreaView;
    @NonNull
    public final RecyclerView bookshelfRecyclerView;
    @NonNull
    public final TextView titleView;
    @Bindable
    public HomeRecommendComponentItem.Bookshelf bookshelf;

    /**
     * Mind the parameter order: root, touch area, title, component, then list. Implementations
     * must pass views in this order.
     */
    public ItemHomeRecommendComponentBookshelfBinding(View root, View moreTouchAreaView, TextView titleView, DataBindingComponent bindingComponent, RecyclerView bookshelfRecyclerView) {
        super((Object) bindingComponent, root, 0);
        this.moreTouchAreaView = moreTouchAreaView;
        this.bookshelfRecyclerView = bookshelfRecyclerView;
        this.titleView = titleView;
    }

    /**
     * Null is allowed.
     */
    public abstract void setBookshelf(@Nullable HomeRecommendComponentItem.Bookshelf bookshelf);
}
