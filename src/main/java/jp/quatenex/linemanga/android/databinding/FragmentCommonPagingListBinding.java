/*
 * Gives typed access to the four views of the fragment_common_paging_list layout: an empty-state
 * label, a RecyclerView list, a progress bar and the ConstraintLayout root. Static inflate and
 * bind overloads turn either a LayoutInflater or an existing view into this binding. All of them
 * go through ViewDataBinding with that layout id, and the overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). Each call returns the runtime's subclass, which supplies
 * the views through its constructor.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentCommonPagingListBinding extends ViewDataBinding {
    /**
     * Final constant, fixed at 0 by the static block.
     */
    public static final int noneId;
    @NonNull
    public final TextView pagingEmptyView;
    @NonNull
    public final RecyclerView pagingList;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Declares zero observed local fields. The parameters arrive in a different order from the
     * fields (text view, list, root layout, progress bar), so a caller must keep each argument in
     * its position.
     */
    public FragmentCommonPagingListBinding(Object obj, View view2, TextView textView, RecyclerView recyclerView, ConstraintLayout constraintLayout, ProgressBar progressBar2) {
        super(obj, view2, 0);
        this.pagingEmptyView = textView;
        this.pagingList = recyclerView;
        this.rootLayout = constraintLayout;
        this.progressBar = progressBar2;
    }

    static {
        noneId = 0;
    }

  @androidx.annotation.NonNull
  public static FragmentCommonPagingListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentCommonPagingListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates fragment_common_paging_list. The root argument supplies layout params, and when
    // attachToRoot is true it also becomes the parent.
    return ViewDataBinding.<FragmentCommonPagingListBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_common_paging_list, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FragmentCommonPagingListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentCommonPagingListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Same as the four-argument form, but with no parent and no attaching.
    return ViewDataBinding.<FragmentCommonPagingListBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_common_paging_list, null, false, component);
  }

  public static FragmentCommonPagingListBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCommonPagingListBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast assumes the view was inflated from this layout, since the runtime looks the binding
    // up by this layout id.
    return (FragmentCommonPagingListBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.fragment_common_paging_list);
  }
}
