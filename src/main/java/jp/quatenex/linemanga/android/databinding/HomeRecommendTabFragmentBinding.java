package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class HomeRecommendTabFragmentBinding extends ViewDataBinding {

    /**
     * Nested binding for the header layout. It is declared non-null, so the implementation must
     * always supply it.
     */
    @NonNull
    public final HomeRecommendHeaderBinding headerBinding;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final View overlayView;

    /**
     * Index of the root view in the bindings array.
     */
    public static final int BINDING_ROOT_INDEX = 0;

    public HomeRecommendTabFragmentBinding(DataBindingComponent bindingComponent, View root, HomeRecommendHeaderBinding headerBinding, ConstraintLayout contentLayout, SwipeRefreshLayout swipeRefreshLayout, View overlayView) {
        // Reserves one local field slot, unlike the sibling bindings, which pass 0.
        super((Object) bindingComponent, root, 1);
        this.headerBinding = headerBinding;
        this.contentLayout = contentLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.overlayView = overlayView;
    }

}
