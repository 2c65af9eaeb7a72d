/*
 * Exposes the single FrameLayout of the content progress layout as progressLayout. It provides
 * inflate and bind factories that all resolve to R.layout.content_progress_layout. Overloads
 * without a component argument use DataBindingUtil's default component, and those without a parent
 * inflate detached, with no layout parameters.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContentProgressLayoutBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout progressLayout;

    public ContentProgressLayoutBinding(Object obj, View view, FrameLayout frameLayout) {
        // The layout has no observable local fields, hence the count of 0.
        super(obj, view, 0);
        this.progressLayout = frameLayout;
    }

  @androidx.annotation.NonNull
  public static ContentProgressLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ContentProgressLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ContentProgressLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.content_progress_layout, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ContentProgressLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ContentProgressLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ContentProgressLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.content_progress_layout, null, false, component);
  }

  public static ContentProgressLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Binds to a view that is already inflated instead of creating a new one.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ContentProgressLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Resolves through ViewDataBinding.bind with this layout's id and casts the result to this
    // type.
    return (ContentProgressLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.content_progress_layout);
  }
}
