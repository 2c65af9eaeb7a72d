package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecommendGridTypeLineOriginalComponentBinding extends ViewDataBinding {

  public static final int DEFAULT_VALUE = 0;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final View moreButton;

  @NonNull
  public final TextView debugSectionType;

  @Bindable
  public String mTitle;

  /**
   * The argument order puts root first and the binding component fourth. Callers must follow this
   * order, not that of the sibling bindings.
   */
  public RecommendGridTypeLineOriginalComponentBinding(View _root, View moreButton, TextView debugSectionType,
      DataBindingComponent _bindingComponent, RecyclerView list) {
    super((Object) _bindingComponent, _root, 0);
    this.list = list;
    this.moreButton = moreButton;
    this.debugSectionType = debugSectionType;
  }
  public abstract void setTitle(@Nullable String title);
}
