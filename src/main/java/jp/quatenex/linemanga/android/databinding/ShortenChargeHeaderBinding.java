package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the two intro text views. There are no bindable variables, so no fields are observed.
 */
public abstract class ShortenChargeHeaderBinding extends ViewDataBinding {
  public static final int ZERO;

  @NonNull
  public final TextView intro1View;

  @NonNull
  public final TextView intro2View;

  static {
    ZERO = 0;
  }

  public ShortenChargeHeaderBinding(Object _bindingComponent, View _root,
      TextView intro1View, TextView intro2View) {
    super(_bindingComponent, _root, 0);
    this.intro1View = intro1View;
    this.intro2View = intro2View;
  }
}
