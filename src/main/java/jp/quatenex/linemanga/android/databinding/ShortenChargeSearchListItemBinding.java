package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

/**
 * Its one bindable value is a LiveData, so the base reserves one observed field slot, local id 0.
 */
public abstract class ShortenChargeSearchListItemBinding extends ViewDataBinding {
  public static final int ZERO;

  @NonNull
  public final TextView searchBox;

  /**
   * Set through setSearchEnabled so that the observer registration moves together with the field.
   */
  @Bindable
  public LiveData<Boolean> mSearchEnabled;

  static {
    ZERO = 0;
  }

  public ShortenChargeSearchListItemBinding(Object _bindingComponent, View _root,
      TextView searchBox) {
    super(_bindingComponent, _root, 1);
    this.searchBox = searchBox;
  }

  public abstract void setSearchEnabled(@Nullable LiveData<Boolean> searchEnabled);
}
