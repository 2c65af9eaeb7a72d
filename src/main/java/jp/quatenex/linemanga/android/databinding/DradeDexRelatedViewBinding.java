/*
 * Holds typed references to the views of the end_guide_related_view layout and offers static
 * factories that either inflate that layout or bind a view that is already inflated. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with the same layout id, and both bind
 * overloads end in ViewDataBinding.bind, so only the data binding component varies between them.
 * Overloads that take no component pass DataBindingUtil.getDefaultComponent(). The constructor
 * only stores the views it is handed, so the subclass that builds this object decides which
 * inflated view lands in which field.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DradeDexRelatedViewBinding extends ViewDataBinding {
    public DradeDexRelatedViewBinding(DataBindingComponent bindingComponent, View root, TextView bookTitle, TextView genre, ConstraintLayout rootLayout, AppCompatRatingBar ratingBar, AppCompatImageView thumbnail, FrameLayout thumbnailLayout, TextView valuationCount) {
        // Passes 0 as the count of observable local fields, because this class declares no
        // bindable variables and nothing here is watched for changes.
        super((Object) bindingComponent, root, 0);
        this.bookTitle = bookTitle;
        this.genre = genre;
        this.rootLayout = rootLayout;
        this.ratingBar = ratingBar;
        this.thumbnail = thumbnail;
        this.thumbnailLayout = thumbnailLayout;
        this.valuationCount = valuationCount;
    }

    @NonNull
    public final TextView bookTitle;

    @NonNull
    public final TextView genre;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatRatingBar ratingBar;

    @NonNull
    public final AppCompatImageView thumbnail;

    @NonNull
    public final FrameLayout thumbnailLayout;

    @NonNull
    public final TextView valuationCount;

    public static final int defaultValue = 0;

  @androidx.annotation.NonNull
  public static DradeDexRelatedViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component; when attachToRoot is
    // true the inflated view is added to root, as with LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradeDexRelatedViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // root may be null; when it is given and attachToRoot is false, it only supplies layout
    // parameters for the inflated root.
    return ViewDataBinding.<DradeDexRelatedViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_related_view, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static DradeDexRelatedViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradeDexRelatedViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return ViewDataBinding.<DradeDexRelatedViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_related_view, null, false, component);
  }

  public static DradeDexRelatedViewBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DradeDexRelatedViewBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Expects view to be the root of an end_guide_related_view layout, since that layout id
    // selects the binding that is returned and cast here.
    return (DradeDexRelatedViewBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.end_guide_related_view);
  }
}
