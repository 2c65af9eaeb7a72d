/*
 * Binding for layout item_bookshelf_new_episode_banner_list, which wraps a single RecyclerView and
 * a collapsed flag. Callers get an instance from inflate or bind and then call setCollapsed; the
 * concrete subclass uses the flag to switch the list's padding clipping.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemBookshelfNewEpisodeBannerListBinding extends ViewDataBinding {

    /**
     * There are no observable fields, so a change to collapsed arrives only through setCollapsed.
     */
    public static final int NO_LOCAL_FIELDS = 0;

    /**
     * The flag is nullable; the subclass reads null as not collapsed.
     */
    @Bindable
    public Boolean mCollapsed;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The only child view is passed in by the subclass after mapBindings has located it.
     */
    public ItemBookshelfNewEpisodeBannerListBinding(Object bindingComponent, View root,
                                                    RecyclerView recyclerView) {
        super(bindingComponent, root, NO_LOCAL_FIELDS);
        this.recyclerView = recyclerView;
    }

    public abstract void setCollapsed(@Nullable Boolean collapsed);

  /**
   * Uses the default binding component.
   */
  @androidx.annotation.NonNull
  public static ItemBookshelfNewEpisodeBannerListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id passed to inflateInternal determines which concrete binding is returned.
   */
  @androidx.annotation.NonNull
  public static ItemBookshelfNewEpisodeBannerListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ItemBookshelfNewEpisodeBannerListBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_bookshelf_new_episode_banner_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @androidx.annotation.NonNull
  public static ItemBookshelfNewEpisodeBannerListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemBookshelfNewEpisodeBannerListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ItemBookshelfNewEpisodeBannerListBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_bookshelf_new_episode_banner_list, null, false, component);
  }

  /**
   * Wraps an existing view from the same layout using the default component.
   */
  public static ItemBookshelfNewEpisodeBannerListBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemBookshelfNewEpisodeBannerListBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (ItemBookshelfNewEpisodeBannerListBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_bookshelf_new_episode_banner_list);
  }
}
