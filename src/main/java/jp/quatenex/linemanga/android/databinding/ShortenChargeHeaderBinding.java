/*
 * Declares the holder for the charge header layout, which keeps two intro text views and no
 * bindable variables. It exposes the intro views twice: intro1View and intro2View come in through
 * the constructor, while intro1 and intro2 are looked up on the root by R.id.intro_1 and
 * R.id.intro_2 when the object is built. The static inflate and bind overloads create or attach
 * the binding for R.layout.shorten_charge_header, using DataBindingUtil's default component when
 * none is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ShortenChargeHeaderBinding extends ViewDataBinding {
  public static final int ZERO;

  @NonNull
  public final TextView intro1View;

  @NonNull
  public final TextView intro2View;
    /**
     * Resolved with findViewById on the root instead of taken from mapped slots; the subclass maps
     * these same ids to slots 5 and 6 and passes those slots as intro1View and intro2View.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView intro1;
    @androidx.annotation.NonNull
    public final android.widget.TextView intro2;

  static {
    ZERO = 0;
  }

  public ShortenChargeHeaderBinding(Object _bindingComponent, View _root,
      TextView intro1View, TextView intro2View) {
    // A local field count of 0 means the header observes nothing and only holds view references.
    super(_bindingComponent, _root, 0);
        // Runs after super, with _root as the inflated layout root; findViewById searches it and
        // its descendants.
        this.intro2 = _root.findViewById(jp.quatenex.linemanga.android.R.id.intro_2);
        this.intro1 = _root.findViewById(jp.quatenex.linemanga.android.R.id.intro_1);
    this.intro1View = intro1View;
    this.intro2View = intro2View;
  }

  @androidx.annotation.NonNull
  public static ShortenChargeHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ShortenChargeHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ShortenChargeHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.shorten_charge_header, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ShortenChargeHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ShortenChargeHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Without a parent the header is inflated detached and is not added to any container.
    return ViewDataBinding.<ShortenChargeHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.shorten_charge_header, null, false, component);
  }

  public static ShortenChargeHeaderBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ShortenChargeHeaderBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // view must be the root of shorten_charge_header for the cast to match.
    return (ShortenChargeHeaderBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.shorten_charge_header);
  }
}
