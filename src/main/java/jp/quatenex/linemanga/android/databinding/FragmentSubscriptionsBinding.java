/*
 * Declares the subscriptions layout's bound views, the included empty and zero-pass bindings, and
 * a SubscriptionsViewModel variable whose setter a concrete subclass implements. Static inflate
 * and bind factories create the binding from, or attach it to, the fragment_subscriptions
 * resource.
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

import jp.quatenex.linemanga.android.ui.bookshelf.subscriptions.SubscriptionsViewModel;

public abstract class FragmentSubscriptionsBinding extends ViewDataBinding {

    public static final int INVALID_ID = 0;
    public FragmentSubscriptionsBinding(Object _bindingComponent, View _root, ViewBookshelfEmptyBinding emptyBinding, FrameLayout frameLayout, ConstraintLayout constraintLayout, RecyclerView recyclerView, ZeroPassBottomBindingBinding zeroPassBinding) {
        // The 7 passed to super is the number of observer slots reserved for this binding's
        // observed objects.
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

    /**
     * Marked bindable so it can be set as a layout variable through the abstract setter.
     */
    @Bindable
    public SubscriptionsViewModel viewModel;

    public abstract void setViewModel(@Nullable SubscriptionsViewModel viewModel);

  @androidx.annotation.NonNull
  public static FragmentSubscriptionsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent so callers need not supply one.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentSubscriptionsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned root view
    // stays unattached.
    return ViewDataBinding.<FragmentSubscriptionsBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_subscriptions, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FragmentSubscriptionsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentSubscriptionsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates without a parent, so the root view gets no parent layout parameters.
    return ViewDataBinding.<FragmentSubscriptionsBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_subscriptions, null, false, component);
  }

  public static FragmentSubscriptionsBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSubscriptionsBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Attaches to an already inflated view. The cast assumes the view came from
    // fragment_subscriptions.
    return (FragmentSubscriptionsBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.fragment_subscriptions);
  }
}
