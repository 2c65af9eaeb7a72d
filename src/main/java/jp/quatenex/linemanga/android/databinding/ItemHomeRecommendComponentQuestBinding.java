package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * No bindable variable and nothing observed. rootLayout and textView are plain view references for
 * callers to fill.
 */
public abstract class ItemHomeRecommendComponentQuestBinding extends ViewDataBinding {
  public static final int DEFAULT_ID;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textView;

  static {
    DEFAULT_ID = 0;
  }

  public ItemHomeRecommendComponentQuestBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout rootLayout, TextView textView) {
    // Zero local fields, so no child binding or observable is watched.
    super((Object) _bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.textView = textView;
  }
}
