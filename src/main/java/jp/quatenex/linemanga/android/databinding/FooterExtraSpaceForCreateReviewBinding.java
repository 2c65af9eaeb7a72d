/*
 * Abstract binding type for the footer_extra_space_for_create_review layout; it exposes no views
 * or variables of its own. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. Overloads without a
 * component argument fill in DataBindingUtil.getDefaultComponent(), and overloads without a parent
 * inflate with no parent and no attachment.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FooterExtraSpaceForCreateReviewBinding extends ViewDataBinding {

    public FooterExtraSpaceForCreateReviewBinding(Object _bindingComponent, View _root) {
        // Zero local field slots, because nothing in this layout is observed for changes.
        super(_bindingComponent, _root, 0);
    }

  @androidx.annotation.NonNull
  public static FooterExtraSpaceForCreateReviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Fills in the process-wide default component, so both overload families share one path.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FooterExtraSpaceForCreateReviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params for the new view and does not
    // receive it.
    return ViewDataBinding.<FooterExtraSpaceForCreateReviewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.footer_extra_space_for_create_review, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FooterExtraSpaceForCreateReviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FooterExtraSpaceForCreateReviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout params from a container.
    return ViewDataBinding.<FooterExtraSpaceForCreateReviewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.footer_extra_space_for_create_review, null, false, component);
  }

  public static FooterExtraSpaceForCreateReviewBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Delegates to the two-argument overload with the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FooterExtraSpaceForCreateReviewBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The result is cast, so view must be the root of a footer_extra_space_for_create_review
    // layout.
    return (FooterExtraSpaceForCreateReviewBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.footer_extra_space_for_create_review);
  }
}
