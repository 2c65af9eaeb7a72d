/*
 * Declares the typed handle for the end_guide_next_remind_view_old layout: nine view fields plus a
 * bindable mVisible flag, with the setter left to a subclass. The static inflate overloads create
 * the layout through ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is
 * already inflated. Overloads without a component pass DataBindingUtil.getDefaultComponent().
 * Either route returns this abstract type, so callers reach the views through the final fields and
 * change visibility only through setVisible, which DradeDexNextRemindViewOldBindingImpl
 * implements.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DradeDexNextRemindViewOldBinding extends ViewDataBinding {
    @NonNull
    public final TextView contentInfo;

    @NonNull
    public final TextView contentTitle;

    @NonNull
    public final AppCompatImageView freeMark;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView icon;

    /**
     * Last value passed to setVisible; DradeDexNextRemindViewOldBindingImpl.executeBindings reads
     * it to show or hide icon and overlay.
     */
    @Bindable
    public boolean mVisible;

    @NonNull
    public final View overlay;

    @NonNull
    public final TextView readButton;

    @NonNull
    public final AppCompatImageView thumbnail;

    @NonNull
    public final FrameLayout thumbnailLayout;

    /**
     * Stores the views already located by the caller. The 0 passed to super declares zero observed
     * local fields, unlike DradeDexRecommendViewBinding, which passes 3.
     */
    public DradeDexNextRemindViewOldBinding(DataBindingComponent _bindingComponent, View _root, TextView contentInfo, TextView contentTitle, AppCompatImageView freeMark, ConstraintLayout container, ImageView icon, View overlay, TextView readButton, AppCompatImageView thumbnail, FrameLayout thumbnailLayout) {
        super((Object) _bindingComponent, _root, 0);
        this.contentInfo = contentInfo;
        this.contentTitle = contentTitle;
        this.freeMark = freeMark;
        this.container = container;
        this.icon = icon;
        this.overlay = overlay;
        this.readButton = readButton;
        this.thumbnail = thumbnail;
        this.thumbnailLayout = thumbnailLayout;
    }

    /**
     * The implementation stores the flag, marks it dirty and requests a rebind rather than
     * touching views directly.
     */
    public abstract void setVisible(boolean visible);

  /**
   * root only supplies layout params unless attachToRoot is true; a null root yields a detached
   * view.
   */
  @androidx.annotation.NonNull
  public static DradeDexNextRemindViewOldBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradeDexNextRemindViewOldBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<DradeDexNextRemindViewOldBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_next_remind_view_old, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static DradeDexNextRemindViewOldBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, with root null and attachToRoot false, so the caller must add the returned
   * root view to a parent.
   */
  @androidx.annotation.NonNull
  public static DradeDexNextRemindViewOldBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<DradeDexNextRemindViewOldBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_next_remind_view_old, null, false, component);
  }

  /**
   * Wraps a view already inflated from end_guide_next_remind_view_old. The layout id is passed
   * explicitly so the library picks this layout's mapping for the view.
   */
  public static DradeDexNextRemindViewOldBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DradeDexNextRemindViewOldBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (DradeDexNextRemindViewOldBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.end_guide_next_remind_view_old);
  }
}
