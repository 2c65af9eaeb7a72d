package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding with no variables. It exposes only the thumbnail and its border.
 */
public abstract class ItemHomeRecommendBookshelfItemDummyBinding extends ViewDataBinding {
    public static final int POSITION_NONE = 0;
    @NonNull
    public final View thumbnailBorderView;
    @NonNull
    public final ImageView thumbnailView;

    public ItemHomeRecommendBookshelfItemDummyBinding(
            View root,
            View thumbnailBorderView,
            ImageView thumbnailView,
            DataBindingComponent bindingComponent) {
        // Zero local fields: nothing observable is watched.
        super((Object) bindingComponent, root, 0);
        this.thumbnailBorderView = thumbnailBorderView;
        this.thumbnailView = thumbnailView;
    }
}
