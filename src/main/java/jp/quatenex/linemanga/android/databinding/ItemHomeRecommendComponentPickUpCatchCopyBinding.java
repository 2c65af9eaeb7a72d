package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemHomeRecommendComponentPickUpCatchCopyBinding extends ViewDataBinding {
  public static final int DEFAULT_ID;

  @NonNull
  public final HomeRecommendPickUpCatchCopyBinding catchCopy;

  static {
    DEFAULT_ID = 0;
  }

  public ItemHomeRecommendComponentPickUpCatchCopyBinding(DataBindingComponent _bindingComponent, View _root,
      HomeRecommendPickUpCatchCopyBinding catchCopy) {
    // One observed local field: the included catch-copy binding, watched by the subclass as field
    // 0.
    super((Object) _bindingComponent, _root, 1);
    this.catchCopy = catchCopy;
  }
}
