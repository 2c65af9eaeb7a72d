package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the three choice texts for all, women and men. With no variables and no observed fields,
 * 0 is passed to super.
 */
public abstract class RecommendGenderSelectDialogBinding extends ViewDataBinding {

  public static final int DEFAULT_VALUE = 0;

  @NonNull
  public final TextView allText;

  @NonNull
  public final TextView womenText;

  @NonNull
  public final TextView menText;

  public RecommendGenderSelectDialogBinding(DataBindingComponent _bindingComponent, View _root,
      TextView allText, TextView womenText, TextView menText) {
    super((Object) _bindingComponent, _root, 0);
    this.allText = allText;
    this.womenText = womenText;
    this.menText = menText;
  }
}
