package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the reward-coin popup. It exposes only coinText and has no variables, so callers set
 * the text directly.
 */
public abstract class PopupWindowRewardCoinBinding extends ViewDataBinding {
  public static final int NONE;

  @NonNull
  public final TextView coinText;

  static {
    NONE = 0;
  }

  public PopupWindowRewardCoinBinding(Object _bindingComponent, View _root, TextView coinText) {
    super(_bindingComponent, _root, 0);
    this.coinText = coinText;
  }
}
