/*
 * Declares the MyPostList fragment binding. The subclass supplies the root layout, the post
 * RecyclerView, the bottom layout and the empty-state text. The constructor looks up the title by
 * id on the root instead. The static inflate and bind overloads target my_post_list_fragment and
 * fall back to DataBindingUtil's default component. There are no variables and no observed fields.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MyPostListFragmentBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final RecyclerView postRecyclerView;
    @NonNull
    public final LinearLayout rootLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView title;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Parameter order differs from field order: root layout, recycler view, bottom layout, then
     * empty text.
     */
    public MyPostListFragmentBinding(Object bindingComponent, View root, LinearLayout rootLayout, RecyclerView postRecyclerView, RelativeLayout bottomLayout, TextView emptyText) {
        // Zero observed local fields.
        super(bindingComponent, root, 0);
        // findViewById searches root and its descendants and returns null when no view has this
        // id.
        this.title = root.findViewById(jp.quatenex.linemanga.android.R.id.title);
        this.rootLayout = rootLayout;
        this.postRecyclerView = postRecyclerView;
        this.bottomLayout = bottomLayout;
        this.emptyText = emptyText;
    }

  @androidx.annotation.NonNull
  public static MyPostListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static MyPostListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // attachToRoot decides whether the fragment view is added to root or whether root only lends
    // its layout parameters.
    return ViewDataBinding.<MyPostListFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.my_post_list_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static MyPostListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static MyPostListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflated detached, with no parent.
    return ViewDataBinding.<MyPostListFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.my_post_list_fragment, null, false, component);
  }

  public static MyPostListFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static MyPostListFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Finds the binding of a view already inflated from this layout; the cast assumes that origin.
    return (MyPostListFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.my_post_list_fragment);
  }
}
