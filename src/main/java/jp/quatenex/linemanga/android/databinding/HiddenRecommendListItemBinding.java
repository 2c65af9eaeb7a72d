/*
 * Declares the typed views of the hidden-recommendation list item and the static ways to create
 * it. The concrete subclass resolves the views from the layout and passes them to the constructor,
 * which keeps them in final fields for callers to use directly. Every inflate overload ends in
 * inflateInternal with the hidden_recommend_list_item layout, while bind attaches a binding to a
 * view already inflated from it. Overloads without a component argument fall back to
 * DataBindingUtil's default component.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

public abstract class HiddenRecommendListItemBinding extends ViewDataBinding {

    public HiddenRecommendListItemBinding(Object _bindingComponent, View _root
        , TextView author
        , ImageMaskedImageView bookImg
        , LinearLayout bookImgBase
        , LinearLayout main
        , LinearLayout matchLayout
        , TextView restoreButton
        , TextView title
    ) {
        // The 0 is the number of observable fields this layout tracks; with none, no change
        // callbacks ever arrive.
        super(_bindingComponent, _root, 0);
        this.author = author;
        this.bookImg = bookImg;
        this.bookImgBase = bookImgBase;
        this.main = main;
        this.matchLayout = matchLayout;
        this.restoreButton = restoreButton;
        this.title = title;
    }

    public static final int rootTagId = 0;
    @NonNull
    public final TextView author;
    @NonNull
    public final ImageMaskedImageView bookImg;
    @NonNull
    public final LinearLayout bookImgBase;
    @NonNull
    public final LinearLayout main;
    @NonNull
    public final LinearLayout matchLayout;
    @NonNull
    public final TextView restoreButton;
    @NonNull
    public final TextView title;

  @androidx.annotation.NonNull
  public static HiddenRecommendListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, supplying the default binding component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HiddenRecommendListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // As with LayoutInflater, attachToRoot true adds the new view to root; with false, root only
    // supplies layout parameters.
    return ViewDataBinding.<HiddenRecommendListItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.hidden_recommend_list_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static HiddenRecommendListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HiddenRecommendListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // With no parent the view is inflated detached, so no parent layout parameters are applied.
    return ViewDataBinding.<HiddenRecommendListItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.hidden_recommend_list_item, null, false, component);
  }

  public static HiddenRecommendListItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static HiddenRecommendListItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Looks up the binding registered for this layout id on the given view, then narrows it to
    // this type.
    return (HiddenRecommendListItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.hidden_recommend_list_item);
  }
}
