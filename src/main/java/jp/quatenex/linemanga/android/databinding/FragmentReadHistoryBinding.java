/*
 * Gives typed access to the fragment_read_history layout: a root ConstraintLayout, a FrameLayout
 * container, the read histories RecyclerView and two included bindings. It also holds one bindable
 * ReadHistoryViewModel variable. Instances come from static inflate or bind overloads that hand
 * this layout id to ViewDataBinding, using DataBindingUtil.getDefaultComponent() when no component
 * is given. The view model is then supplied through the abstract setter that the runtime's
 * subclass implements.
 */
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

public abstract class FragmentReadHistoryBinding extends ViewDataBinding {
    @NonNull
    public final ViewBookshelfEmptyBinding emptyView;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final RecyclerView readHistoriesRecyclerView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ZeroPassBottomBindingBinding bottomBinding;
    /**
     * Backing value for setViewModel; it stays null unless a model is stored.
     */
    @Bindable
    public ReadHistoryViewModel mViewModel;
    /**
     * Final constant, set to 0 once in the static block.
     */
    public static final int noneId;

    static {
        noneId = 0;
    }

    /**
     * Implemented by the runtime's subclass, which is where the model reaches the views.
     */
    public abstract void setViewModel(@Nullable ReadHistoryViewModel readHistoryViewModel);

    public FragmentReadHistoryBinding(Object obj, View view2, ViewBookshelfEmptyBinding viewBookshelfEmptyBinding, FrameLayout frameLayout, RecyclerView recyclerView, ConstraintLayout constraintLayout, ZeroPassBottomBindingBinding zeroPassBottomBindingBinding) {
        // Declares seven observed local field slots for the subclass to register. The five views
        // are stored exactly in the order the subclass passes them.
        super(obj, view2, 7);
        this.emptyView = viewBookshelfEmptyBinding;
        this.container = frameLayout;
        this.readHistoriesRecyclerView = recyclerView;
        this.rootLayout = constraintLayout;
        this.bottomBinding = zeroPassBottomBindingBinding;
    }

  @androidx.annotation.NonNull
  public static FragmentReadHistoryBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentReadHistoryBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates fragment_read_history. The root argument supplies layout params, and when
    // attachToRoot is true it also becomes the parent.
    return ViewDataBinding.<FragmentReadHistoryBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_read_history, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FragmentReadHistoryBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentReadHistoryBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Same layout with no parent and no attachment, so the caller adds the root view itself.
    return ViewDataBinding.<FragmentReadHistoryBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_read_history, null, false, component);
  }

  public static FragmentReadHistoryBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentReadHistoryBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Finds or creates the binding for a view from this layout; the cast assumes the view came
    // from it.
    return (FragmentReadHistoryBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.fragment_read_history);
  }
}
