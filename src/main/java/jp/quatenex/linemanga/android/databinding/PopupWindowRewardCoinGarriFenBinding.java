package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Reward-coin popup variant with no exposed views and no variables.
 */
public abstract class PopupWindowRewardCoinGarriFenBinding extends ViewDataBinding {
  public static final int NONE;

  static {
    NONE = 0;
  }

  public PopupWindowRewardCoinGarriFenBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }
}
