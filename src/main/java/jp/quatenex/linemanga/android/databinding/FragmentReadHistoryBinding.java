package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui.bookshelf.readhistory.ReadHistoryViewModel;

/**
 * Typed view holder for the read history screen. It combines two included bindings with a list, a
 * frame container and the content layout.
 */
public abstract class FragmentReadHistoryBinding extends ViewDataBinding {
    @NonNull
    public final ViewBookshelfEmptyBinding bottomBinding;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final RecyclerView historyList;
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * Holds an included binding, not a plain view, despite the field name.
     */
    @NonNull
    public final ZeroPassBottomBindingBinding rootLayout;
    /**
     * Bindable view model; setViewModel accepts null.
     */
    @Bindable
    public ReadHistoryViewModel mViewModel;
    public static final int noneId;

    static {
        noneId = 0;
    }

    public abstract void setViewModel(@Nullable ReadHistoryViewModel readHistoryViewModel);

    public FragmentReadHistoryBinding(Object obj, View view2, ViewBookshelfEmptyBinding viewBookshelfEmptyBinding, FrameLayout frameLayout, RecyclerView recyclerView, ConstraintLayout constraintLayout, ZeroPassBottomBindingBinding zeroPassBottomBindingBinding) {
        // Reserves seven observed-field slots for the implementing subclass.
        super(obj, view2, 7);
        this.bottomBinding = viewBookshelfEmptyBinding;
        this.container = frameLayout;
        this.historyList = recyclerView;
        this.contentLayout = constraintLayout;
        this.rootLayout = zeroPassBottomBindingBinding;
    }
}
