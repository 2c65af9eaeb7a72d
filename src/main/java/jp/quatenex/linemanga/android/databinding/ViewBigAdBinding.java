/*
 * Abstract binding for the view_big_ad layout, holding an ad view in a RelativeLayout container
 * with a label and a caption text, plus one boolean variable. The subclass implements
 * setAdVisible, which shows or hides the label and caption. The static inflate and bind overloads
 * create instances through ViewDataBinding with this layout.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.linecorp.advertise.family.view.LineAdView;

public abstract class ViewBigAdBinding extends ViewDataBinding {
    @NonNull
    public final TextView adLabel;
    /**
     * setAdVisible changes only the label's and caption's visibility, never this view's.
     */
    @NonNull
    public final LineAdView adView;
    @NonNull
    public final RelativeLayout adContainer;
    @NonNull
    public final TextView adCaption;

    /**
     * False until setAdVisible is called, so the label and caption are hidden after the first
     * binding pass.
     */
    @Bindable
    public boolean mAdVisible;

    public ViewBigAdBinding(DataBindingComponent bindingComponent, View root, TextView adLabel, LineAdView adView, RelativeLayout adContainer, TextView adCaption) {
        // No local observer slots: nothing here is watched for field changes.
        super((Object) bindingComponent, root, 0);
        this.adLabel = adLabel;
        this.adView = adView;
        this.adContainer = adContainer;
        this.adCaption = adCaption;
    }
    public abstract void setAdVisible(boolean AdVisible);

  @androidx.annotation.NonNull
  public static ViewBigAdBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Default component; attachToRoot decides whether the view joins root.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ViewBigAdBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ViewBigAdBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.view_big_ad, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ViewBigAdBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ViewBigAdBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Detached: no parent and not attached.
    return ViewDataBinding.<ViewBigAdBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.view_big_ad, null, false, component);
  }

  public static ViewBigAdBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewBigAdBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must be from view_big_ad for the cast to hold.
    return (ViewBigAdBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.view_big_ad);
  }
}
