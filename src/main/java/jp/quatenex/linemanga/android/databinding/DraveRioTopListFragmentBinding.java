package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the week-top list fragment. It exposes only its RecyclerView and has no bindable
 * variables.
 */
public abstract class DraveRioTopListFragmentBinding extends ViewDataBinding {
  public static final int NONE;

  @NonNull
  public final RecyclerView recyclerView;

  static {
    NONE = 0;
  }

  public DraveRioTopListFragmentBinding(Object _bindingComponent, View _root,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, 0);
    this.recyclerView = recyclerView;
  }
}
