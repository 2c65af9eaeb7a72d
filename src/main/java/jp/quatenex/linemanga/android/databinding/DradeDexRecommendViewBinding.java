package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds three included item bindings and their shared container.
 */
public abstract class DradeDexRecommendViewBinding extends ViewDataBinding {
    @NonNull
    public final DradeDexRecommendItemViewBinding firstItem;

    @NonNull
    public final DradeDexRecommendItemViewBinding secondItem;

    @NonNull
    public final DradeDexRecommendItemViewBinding thirdItem;

    @NonNull
    public final ConstraintLayout container;

    public DradeDexRecommendViewBinding(DataBindingComponent _bindingComponent, View _root, DradeDexRecommendItemViewBinding firstItem, DradeDexRecommendItemViewBinding secondItem, DradeDexRecommendItemViewBinding thirdItem, ConstraintLayout container) {
        // 3 is the number of observed local fields. Ids 0, 1 and 2 match firstItem, secondItem and
        // thirdItem in onFieldChange.
        super((Object) _bindingComponent, _root, 3);
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.container = container;
    }
}
