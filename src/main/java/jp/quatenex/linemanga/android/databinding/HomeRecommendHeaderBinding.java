/*
 * Exposes the views with ids in layout home_recommend_header as public final fields and declares
 * no data-binding variables. It therefore has no setters or getters, and all view state is changed
 * by callers through the fields. Instances come from the inflate overloads, which build the view
 * tree, or from bind, which wraps a tree already inflated from the same layout. Every route ends
 * in ViewDataBinding with R.layout.home_recommend_header.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.quatenex.linemanga.android.R;

/**
 * Base of the binding for layout home_recommend_header: the views the layout gives ids, and its variables.
 */
public abstract class HomeRecommendHeaderBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout headerLayout;

  @NonNull
  public final ConstraintLayout headerBackground;

  @NonNull
  public final View headerBaseLine;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final ImageView menuBadge;

  @NonNull
  public final ImageView mymenuBtn;

  @NonNull
  public final View mymenuBtnContainer;

  @NonNull
  public final TextView owButtonBalloon;

  @NonNull
  public final ImageView owButtonContainer;

  @NonNull
  public final View owCoinContainer;

  @NonNull
  public final ImageView titleView;

  /**
   * Stores each argument in the field of the same name. The View, ImageView and ConstraintLayout
   * types repeat, so only the argument order keeps each field paired with its intended view.
   */
  protected HomeRecommendHeaderBinding(DataBindingComponent _bindingComponent, View _root
      , FrameLayout headerLayout
      , ConstraintLayout headerBackground
      , View headerBaseLine
      , ConstraintLayout headerContainer
      , ImageView menuBadge
      , ImageView mymenuBtn
      , View mymenuBtnContainer
      , TextView owButtonBalloon
      , ImageView owButtonContainer
      , View owCoinContainer
      , ImageView titleView) {
    // Zero observed local fields, matching a layout that declares no variables here.
    super((Object) _bindingComponent, _root, 0);
    this.headerLayout = headerLayout;
    this.headerBackground = headerBackground;
    this.headerBaseLine = headerBaseLine;
    this.headerContainer = headerContainer;
    this.menuBadge = menuBadge;
    this.mymenuBtn = mymenuBtn;
    this.mymenuBtnContainer = mymenuBtnContainer;
    this.owButtonBalloon = owButtonBalloon;
    this.owButtonContainer = owButtonContainer;
    this.owCoinContainer = owCoinContainer;
    this.titleView = titleView;
  }

  @NonNull
  public static HomeRecommendHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component, null if none was registered, before delegating to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeRecommendHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When root is non-null it provides layout parameters for the inflated root; attachToRoot
    // decides whether the tree is also added to it.
    return ViewDataBinding.<HomeRecommendHeaderBinding>inflateInternal(inflater, R.layout.home_recommend_header, root, attachToRoot, component);
  }

  @NonNull
  public static HomeRecommendHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeRecommendHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false leave the inflated root detached and without parent layout
    // parameters until the caller places getRoot() somewhere.
    return ViewDataBinding.<HomeRecommendHeaderBinding>inflateInternal(inflater, R.layout.home_recommend_header, null, false, component);
  }

  public static HomeRecommendHeaderBinding bind(@NonNull View view) {
    // Delegates with the default component to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HomeRecommendHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding with the same layout id as inflate and casts it; the result is not
    // annotated @NonNull.
    return (HomeRecommendHeaderBinding) bind(component, view, R.layout.home_recommend_header);
  }
}
