/*
 * Declares typed references to the views of the end_guide_next_remind_view_item layout, one
 * bindable variable named selected, and the static inflate and bind entry points. Unlike the other
 * bindings here, a variable drives view state. A subclass implements setSelected, records the
 * change and schedules a rebind that applies it to the views. Overloads without a component use
 * DataBindingUtil's default component, and every path ends in ViewDataBinding.inflateInternal or
 * bind with this layout id.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DradeDexNextRemindViewItemBinding extends ViewDataBinding {
    public static final int placeholderId = 0;
    @NonNull
    public final FrameLayout contentLayout;
    @NonNull
    public final AppCompatImageView freeMarkImage;
    @NonNull
    public final AppCompatImageView freeMarkImageTwo;
    @NonNull
    public final ImageView thumbnailImage;
    @NonNull
    public final ConstraintLayout thumbnailLayout;
    @NonNull
    public final View thumbnailOverlay;
    @NonNull
    public final Button readButton;
    @NonNull
    public final View separator;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    /**
     * Holds the last value given to setSelected and defaults to false until set. The Impl's
     * executeBindings reads it to show or hide the thumbnail and its overlay.
     */
    @Bindable
    public boolean selected;

    /**
     * Implementations store the value, mark it dirty and request a rebind; writing the field
     * directly skips that rebind.
     */
    public abstract void setSelected(boolean z);

    /**
     * Parameters map by position, which differs from the field order: title text, free mark,
     * thumbnail layout, thumbnail image, overlay, read button, separator, subtitle, second free
     * mark, then content frame.
     */
    public DradeDexNextRemindViewItemBinding(DataBindingComponent dataBindingComponent, View view, TextView textView, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout, ImageView imageView, View view2, Button button, View view3, TextView textView2, AppCompatImageView appCompatImageView2, FrameLayout frameLayout) {
        // The 0 tells ViewDataBinding that this binding observes no fields; selected is a plain
        // boolean, not an observable.
        super((Object) dataBindingComponent, view, 0);
        this.titleText = textView;
        this.freeMarkImage = appCompatImageView;
        this.thumbnailLayout = constraintLayout;
        this.thumbnailImage = imageView;
        this.thumbnailOverlay = view2;
        this.readButton = button;
        this.separator = view3;
        this.subtitleText = textView2;
        this.freeMarkImageTwo = appCompatImageView2;
        this.contentLayout = frameLayout;
    }

  @androidx.annotation.NonNull
  public static DradeDexNextRemindViewItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradeDexNextRemindViewItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true the tree is added to root; otherwise root only supplies layout
    // params.
    return ViewDataBinding.<DradeDexNextRemindViewItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_next_remind_view_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static DradeDexNextRemindViewItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradeDexNextRemindViewItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent is given, so the caller must attach the returned root view.
    return ViewDataBinding.<DradeDexNextRemindViewItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_next_remind_view_item, null, false, component);
  }

  public static DradeDexNextRemindViewItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DradeDexNextRemindViewItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (DradeDexNextRemindViewItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.end_guide_next_remind_view_item);
  }
}
