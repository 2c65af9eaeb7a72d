/*
 * Holds the views of the sticker_history_main layout: the included header's own binding, a list,
 * an empty-state layout with its button, and a progress bar. Its static inflate and bind overloads
 * all end in ViewDataBinding calls that name this layout, filling in the default component and a
 * detached, parentless inflation when those arguments are omitted.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class StickerHistoryMainBinding extends ViewDataBinding {

    public static final int bindingVersion = 0;
    @NonNull
    public final Button emptyButton;
    /**
     * A nested binding for the included header layout rather than a plain view, so it has its own
     * pending state and lifecycle owner.
     */
    @NonNull
    public final HeaderLayoutBinding headerBinding;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final RelativeLayout emptyView;
    @NonNull
    public final ProgressBar progressBar;

    public StickerHistoryMainBinding(final Object bindingComponent, final View rootView, final HeaderLayoutBinding headerBinding, final Button emptyButton, final RelativeLayout emptyView, final RecyclerView listView, final ProgressBar progressBar) {
        // One local observable field, the header binding, which the subclass watches as field id
        // 0.
        super(bindingComponent, rootView, 1);
        this.headerBinding = headerBinding;
        this.emptyButton = emptyButton;
        this.emptyView = emptyView;
        this.listView = listView;
        this.progressBar = progressBar;
    }

  /**
   * Inflates into root with the default component. attachToRoot decides whether the result is
   * added to root.
   */
  @androidx.annotation.NonNull
  public static StickerHistoryMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The other inflate overloads delegate here or to the detached variant, which passes a null
   * root.
   */
  @androidx.annotation.NonNull
  public static StickerHistoryMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<StickerHistoryMainBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.sticker_history_main, root, attachToRoot, component);
  }

  /**
   * Uses the default component and no parent.
   */
  @androidx.annotation.NonNull
  public static StickerHistoryMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static StickerHistoryMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<StickerHistoryMainBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.sticker_history_main, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from sticker_history_main.
   */
  public static StickerHistoryMainBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was built from the sticker_history_main layout.
   */
  public static StickerHistoryMainBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (StickerHistoryMainBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.sticker_history_main);
  }
}
