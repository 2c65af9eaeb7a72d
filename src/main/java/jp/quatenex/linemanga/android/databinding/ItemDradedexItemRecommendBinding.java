package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.data.viewer.DradeDexRecommendItem;

/**
 * Base for an end-guide recommend row. It holds the item and selected variables and the included
 * thumbnail binding.
 */
public abstract class ItemDradedexItemRecommendBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final ViewDradedexItemRecommendThumbnailBinding thumbnailBinding;
    @NonNull
    public final TextView titleView;
    @Bindable
    public DradeDexRecommendItem mItem;

    @Bindable
    public boolean mSelected;

    public ItemDradedexItemRecommendBinding(DataBindingComponent bindingComponent, View root
        , ConstraintLayout rootLayout
        , TextView subtitleView
        , ViewDradedexItemRecommendThumbnailBinding thumbnailBinding
        , TextView titleView
    ) {
        // One observed local field, the thumbnail binding. It is field id 0 in the
        // implementation's onFieldChange.
        super((Object) bindingComponent, root, 1);
        this.rootLayout = rootLayout;
        this.subtitleView = subtitleView;
        this.thumbnailBinding = thumbnailBinding;
        this.titleView = titleView;
    }
}
