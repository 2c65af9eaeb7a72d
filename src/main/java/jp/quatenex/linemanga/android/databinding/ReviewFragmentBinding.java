/*
 * Declares typed handles for the review_fragment layout: an included header binding, a ViewPager2
 * and a TabLayout. It also declares the static entry points that create them. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout; when the caller leaves things
 * out, it fills in DataBindingUtil's default component, a null parent or attachToRoot false. bind
 * wraps a view that is already inflated. ReviewFragmentBindingImpl assigns the three final fields
 * once, in its constructor.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class ReviewFragmentBinding extends ViewDataBinding {

    @NonNull
    public final HeaderLayoutBinding headerLayout;
    @NonNull
    public final ViewPager2 listViewPager;
    @NonNull
    public final TabLayout tabLayout;

    public ReviewFragmentBinding(Object _bindingComponent, View _root, HeaderLayoutBinding headerLayout, ViewPager2 listViewPager, TabLayout tabLayout) {
        // The 1 is the number of observed local fields; slot 0 is the header binding, which
        // ReviewFragmentBindingImpl.onFieldChange routes to onChangeHeaderLayout.
        super(_bindingComponent, _root, 1);
        this.headerLayout = headerLayout;
        this.listViewPager = listViewPager;
        this.tabLayout = tabLayout;
    }

  @androidx.annotation.NonNull
  public static ReviewFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Three-argument form: the same as the four-argument one with DataBindingUtil's default
    // component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ReviewFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates review_fragment and returns the binding created for it, attached to
    // root only when attachToRoot is true.
    return ViewDataBinding.<ReviewFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.review_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ReviewFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ReviewFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // The parent-less form passes a null root and attachToRoot false, so the returned root view is
    // not added to any parent.
    return ViewDataBinding.<ReviewFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.review_fragment, null, false, component);
  }

  public static ReviewFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ReviewFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast assumes the view came from review_fragment, because the layout id is passed
    // explicitly.
    return (ReviewFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.review_fragment);
  }
}
