package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui.bookshelf.subscriptions.SubscriptionsViewModel;

/**
 * Holds the subscriptions screen's views and its SubscriptionsViewModel variable.
 */
public abstract class FragmentSubscriptionsBinding extends ViewDataBinding {

    public static final int INVALID_ID = 0;
    public FragmentSubscriptionsBinding(Object _bindingComponent, View _root, ViewBookshelfEmptyBinding emptyBinding, FrameLayout frameLayout, ConstraintLayout constraintLayout, RecyclerView recyclerView, ZeroPassBottomBindingBinding zeroPassBinding) {
        // 7 sets how many observed local fields the subclass may register. Its onFieldChange ids
        // must fall within 0 to 6.
        super(_bindingComponent, _root, 7);
        this.emptyBinding = emptyBinding;
        this.frameLayout = frameLayout;
        this.constraintLayout = constraintLayout;
        this.recyclerView = recyclerView;
        this.zeroPassBinding = zeroPassBinding;
    }

    @NonNull
    public final ViewBookshelfEmptyBinding emptyBinding;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ZeroPassBottomBindingBinding zeroPassBinding;

    @Bindable
    public SubscriptionsViewModel viewModel;

    /**
     * The implementation must store the model and request a rebind so the views follow it.
     */
    public abstract void setViewModel(@Nullable SubscriptionsViewModel viewModel);
}
