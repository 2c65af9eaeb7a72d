/*
 * Declares typed references to the twelve views of the end_guide_button_layout layout, with the
 * static inflate and bind entry points for it. All views come in through the constructor, which a
 * subclass calls with the views it has located. The inflate overloads without a component use
 * DataBindingUtil's default component. Every path ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout id, so this type and that layout resource must change
 * together.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DradeDexButtonLayoutBinding extends ViewDataBinding {
    public static final int placeholderId = 0;
    @NonNull
    public final ConstraintLayout commentButtonLayout;
    @NonNull
    public final TextView commentNumText;
    @NonNull
    public final View commentSeparator;
    @NonNull
    public final View favoriteSeparator;
    @NonNull
    public final TextView favoriteText;
    @NonNull
    public final ConstraintLayout layoutThree;
    @NonNull
    public final View bottomSeparatorOne;
    @NonNull
    public final View bottomSeparatorTwo;
    @NonNull
    public final ConstraintLayout favoriteButtonLayout;
    @NonNull
    public final ConstraintLayout likeButtonLayout;
    @NonNull
    public final TextView likeNumText;
    @NonNull
    public final View likeSeparator;

    /**
     * Parameters map by position: constraintLayout goes to likeButtonLayout, constraintLayout2 to
     * commentButtonLayout, constraintLayout3 to favoriteButtonLayout and constraintLayout4 to
     * layoutThree, with each separator and text view placed between them. This order differs from
     * the field declarations, so match positions when editing.
     */
    public DradeDexButtonLayoutBinding(DataBindingComponent dataBindingComponent, View view, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, View view2, TextView textView, ConstraintLayout constraintLayout3, View view3, TextView textView2, ConstraintLayout constraintLayout4, View view4, TextView textView3, View view5, View view6) {
        // The 0 tells ViewDataBinding that this binding observes no fields.
        super((Object) dataBindingComponent, view, 0);
        this.likeButtonLayout = constraintLayout;
        this.commentButtonLayout = constraintLayout2;
        this.likeSeparator = view2;
        this.likeNumText = textView;
        this.favoriteButtonLayout = constraintLayout3;
        this.commentSeparator = view3;
        this.commentNumText = textView2;
        this.layoutThree = constraintLayout4;
        this.favoriteSeparator = view4;
        this.favoriteText = textView3;
        this.bottomSeparatorOne = view5;
        this.bottomSeparatorTwo = view6;
    }

  @androidx.annotation.NonNull
  public static DradeDexButtonLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Fetches the default component at call time, so a component set later through DataBindingUtil
    // is picked up.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradeDexButtonLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<DradeDexButtonLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_button_layout, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static DradeDexButtonLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradeDexButtonLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates without a parent, leaving the caller to attach the returned root view.
    return ViewDataBinding.<DradeDexButtonLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_button_layout, null, false, component);
  }

  public static DradeDexButtonLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DradeDexButtonLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Wraps a view already inflated from end_guide_button_layout instead of inflating a new tree.
    return (DradeDexButtonLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.end_guide_button_layout);
  }
}
