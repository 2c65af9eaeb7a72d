/*
 * Base binding for a recommendation component with a thumbnail, a thumbnail border view, a
 * catch-copy line, a title and a note, each exposed as a final view field. Callers get an instance
 * from the static inflate overloads, which create the layout through the data binding library with
 * an optional parent and component. They can also use the bind overloads for a view already
 * inflated from that layout. No bindable variables are declared here.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * おすすめ画面 キャッチコピーコンポーネント
 */
public abstract class HomeRecommendPickUpCatchCopyBinding extends ViewDataBinding {

    @NonNull
    public final TextView catchCopyView;
    @NonNull
    public final TextView noteView;
    @NonNull
    public final View thumbnailBorderView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView thumbnailView;

    /**
     * The parameter order is catch copy, note, thumbnail, border, title. It differs from the field
     * declaration order, so a subclass must pass views in parameter order.
     */
    public HomeRecommendPickUpCatchCopyBinding(DataBindingComponent bindingComponent, View root, TextView catchCopyView, TextView noteView, ImageView thumbnailView, View thumbnailBorderView, TextView titleView) {
        // Zero local fields, since nothing observable is declared.
        super((Object) bindingComponent, root, 0);
        this.catchCopyView = catchCopyView;
        this.noteView = noteView;
        this.thumbnailView = thumbnailView;
        this.thumbnailBorderView = thumbnailBorderView;
        this.titleView = titleView;
    }

  @androidx.annotation.NonNull
  public static HomeRecommendPickUpCatchCopyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HomeRecommendPickUpCatchCopyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot false, root still provides layout parameters for the inflated view.
    return ViewDataBinding.<HomeRecommendPickUpCatchCopyBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.home_recommend_pick_up_catch_copy, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static HomeRecommendPickUpCatchCopyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HomeRecommendPickUpCatchCopyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent is given, so the result is detached and the root element's layout_ attributes are
    // not applied.
    return ViewDataBinding.<HomeRecommendPickUpCatchCopyBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.home_recommend_pick_up_catch_copy, null, false, component);
  }

  public static HomeRecommendPickUpCatchCopyBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static HomeRecommendPickUpCatchCopyBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Creates the binding for view through the library's layout-id lookup and narrows it to this
    // type.
    return (HomeRecommendPickUpCatchCopyBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.home_recommend_pick_up_catch_copy);
  }
}
