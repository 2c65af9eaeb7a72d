/*
 * Binds the header_layout views to a header view model and a click handler. It extends the
 * app-wide header binding class for that layout, so code holding either type works with the same
 * instance. Construction gives the parent every header view, looking up three of them by id on the
 * root, and keeps six of them as fields of this class as well. The two bindable fields are
 * assigned through abstract setters that the concrete subclass implements. The static inflate and
 * bind overloads use DataBindingUtil's default component when none is given.
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.headerlayout.HeaderLayoutClickHandler;
import jp.quatenex.linemanga.android.ui_core.headerlayout.HeaderLayoutViewModel;
import jp.quatenex.linemanga.android.ui_core.widget.ApngImageView;

public abstract class HeaderLayoutBinding extends jp.quatenex.linemanga.android.databinding.HeaderLayoutBinding {

    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final TextView textView;
    @NonNull
    public final ApngImageView apngImageView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView secondTextView;
    @NonNull
    public final View childView;
    @Bindable
    public HeaderLayoutClickHandler clickHandler;

    @Bindable
    public HeaderLayoutViewModel viewModel;

    /**
     * Argument order matters because several arguments share a type. The first TextView becomes
     * textView and the second becomes secondTextView; the two View arguments are the root and a
     * separate child. findViewById searches the whole tree under view and returns null when no
     * descendant has the id. In that case the parent receives null for whichever of the three
     * looked-up views is absent.
     */
    public HeaderLayoutBinding(DataBindingComponent dataBindingComponent, View view, RelativeLayout relativeLayout, TextView textView, ApngImageView apngImageView, ImageView imageView, TextView textView2, View view2) {
        // The app's header binding over the same layout; the views without a field here are found
        // by id.
        super(dataBindingComponent, view, relativeLayout, textView, view.findViewById(jp.quatenex.linemanga.android.ui_core.R.id.center_area),
                view.findViewById(jp.quatenex.linemanga.android.ui_core.R.id.header_center_image), apngImageView,
                view.findViewById(jp.quatenex.linemanga.android.ui_core.R.id.header_right_area), imageView, textView2, view2);
        this.relativeLayout = relativeLayout;
        this.textView = textView;
        this.apngImageView = apngImageView;
        this.imageView = imageView;
        this.secondTextView = textView2;
        this.childView = view2;
    }

    /**
     * Both setters are abstract here, so the concrete subclass decides how a new value reaches the
     * views; each setter accepts null.
     */
    public abstract void setClickHandler(@Nullable HeaderLayoutClickHandler headerLayoutClickHandler);

    public abstract void setViewModel(@Nullable HeaderLayoutViewModel headerLayoutViewModel);

  @androidx.annotation.NonNull
  public static HeaderLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HeaderLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates by the header_layout id. root and attachToRoot follow LayoutInflater rules, so with
    // attachToRoot false root only provides layout params.
    return ViewDataBinding.<HeaderLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.header_layout, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static HeaderLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HeaderLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<HeaderLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.header_layout, null, false, component);
  }

  public static HeaderLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static HeaderLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast relies on the binding created for the header_layout id being a subclass of this
    // type.
    return (HeaderLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.header_layout);
  }
}
