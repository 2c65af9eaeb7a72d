/*
 * Binding for layout item_bookshelf_recommend_list: two LinearLayout containers, a title, a
 * subtitle, a retry view, and the BookshelfRecommendComponentData they present. The first four
 * views are handed in by the subclass, while retry is looked up by id from the root during
 * construction. Data goes in through the abstract setRecommendData, and instances come from the
 * inflate and bind overloads keyed to this layout.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.api.response.bookshelf.BookshelfRecommendComponentData;

public abstract class ItemBookshelfRecommendListBinding extends ViewDataBinding {

    /**
     * There are no observed fields, so the recommend data changes only through its setter.
     */
    public static final int NO_LOCAL_FIELDS = 0;

    @Bindable
    public BookshelfRecommendComponentData mRecommendData;

    @NonNull
    public final LinearLayout layoutFirst;
    @NonNull
    public final LinearLayout layoutSecond;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final TextView textSubtitle;
    // Retry button shown when the recommendations failed to load (id retry).
    @NonNull
    public final View retry;

    /**
     * Unlike the other views, retry is not a constructor argument; it is resolved from the root
     * after the base constructor runs.
     */
    public ItemBookshelfRecommendListBinding(Object bindingComponent, View root,
                                             LinearLayout layoutFirst, LinearLayout layoutSecond,
                                             TextView textTitle, TextView textSubtitle) {
        super(bindingComponent, root, NO_LOCAL_FIELDS);
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        // findViewById searches the root and all of its descendants for the id retry.
        this.retry = root.findViewById(jp.quatenex.linemanga.android.R.id.retry);
    }

    /**
     * Null is accepted.
     */
    public abstract void setRecommendData(@Nullable BookshelfRecommendComponentData recommendData);

  /**
   * Uses the default binding component.
   */
  @androidx.annotation.NonNull
  public static ItemBookshelfRecommendListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal uses this layout id to create the matching concrete binding.
   */
  @androidx.annotation.NonNull
  public static ItemBookshelfRecommendListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ItemBookshelfRecommendListBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_bookshelf_recommend_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @androidx.annotation.NonNull
  public static ItemBookshelfRecommendListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, using the supplied component.
   */
  @androidx.annotation.NonNull
  public static ItemBookshelfRecommendListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ItemBookshelfRecommendListBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_bookshelf_recommend_list, null, false, component);
  }

  /**
   * Wraps an already inflated view using the default component.
   */
  public static ItemBookshelfRecommendListBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from item_bookshelf_recommend_list, or the cast fails.
   */
  public static ItemBookshelfRecommendListBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (ItemBookshelfRecommendListBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_bookshelf_recommend_list);
  }
}
