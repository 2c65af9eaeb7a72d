/*
 * Declares typed references to the views of the end_guide_next_remind_view layout, including a
 * RecyclerView, with the static inflate and bind entry points for it. Four views come in through
 * the constructor, and moreButton is looked up by id on the root. Overloads without a component
 * use DataBindingUtil's default component. Every path ends in ViewDataBinding.inflateInternal or
 * bind with this layout id.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DradeDexNextRemindViewBinding extends ViewDataBinding {
    public static final int placeholderId = 0;
    @NonNull
    public final ConstraintLayout moreButtonLayout;
    @NonNull
    public final TextView moreText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Filled by findViewById(R.id.more_button). The Impl subclass also passes the more_button slot
     * as moreButtonLayout, so both fields reach one view when that subclass builds the binding.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout moreButton;

    public DradeDexNextRemindViewBinding(DataBindingComponent dataBindingComponent, View view, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, RecyclerView recyclerView2, TextView textView) {
        // The 0 tells ViewDataBinding that this binding observes no fields.
        super((Object) dataBindingComponent, view, 0);
        this.moreButton = view.findViewById(jp.quatenex.linemanga.android.R.id.more_button);
        // Arguments map by position: the first ConstraintLayout is the root, the second is the
        // more-button layout, then come the RecyclerView and the text view.
        this.rootLayout = constraintLayout;
        this.moreButtonLayout = constraintLayout2;
        this.recyclerView = recyclerView2;
        this.moreText = textView;
    }

  @androidx.annotation.NonNull
  public static DradeDexNextRemindViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradeDexNextRemindViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true the tree is added to root; otherwise root only supplies layout
    // params.
    return ViewDataBinding.<DradeDexNextRemindViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_next_remind_view, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static DradeDexNextRemindViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradeDexNextRemindViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent is given, so the caller must attach the returned root view.
    return ViewDataBinding.<DradeDexNextRemindViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_next_remind_view, null, false, component);
  }

  public static DradeDexNextRemindViewBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DradeDexNextRemindViewBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (DradeDexNextRemindViewBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.end_guide_next_remind_view);
  }
}
