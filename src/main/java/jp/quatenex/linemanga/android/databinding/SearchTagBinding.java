/*
 * Base for the search tag layout, holding its TextView and the bindable text that the concrete
 * class writes into it. Static inflate and bind overloads target the search_tag layout. Overloads
 * without a component supply DataBindingUtil's default and delegate.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SearchTagBinding extends ViewDataBinding{
    /**
     * Last value passed to setText; null until then.
     */
    @Bindable
    public String mText;
    public static final int defaultMode = 0;
    @NonNull
    public final TextView tagText;

    public SearchTagBinding(DataBindingComponent _bindingComponent, View _root, TextView tag_text) {
        super((Object) _bindingComponent, _root, 0);
        this.tagText = tag_text;
    }
    /**
     * Implementations store the text, mark it dirty and schedule a rebind.
     */
    public abstract void setText(@Nullable String Text);

  @androidx.annotation.NonNull
  public static SearchTagBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static SearchTagBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<SearchTagBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.search_tag, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static SearchTagBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attachment.
   */
  @androidx.annotation.NonNull
  public static SearchTagBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<SearchTagBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.search_tag, null, false, component);
  }

  public static SearchTagBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to an existing search_tag view and casts the result.
   */
  public static SearchTagBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (SearchTagBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.search_tag);
  }
}
