/*
 * Gives typed access to the views with ids in the my_post_list_item layout. It also carries one
 * bindable variable, a MyComment, which the layout's binding expressions read. Callers inflate or
 * bind the layout through the static factories, then hand a comment to setComment. getComment
 * returns whatever is stored in mComment. Setting the variable is abstract, so the concrete
 * subclass decides how the value reaches the views.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.MyComment;

/**
 * Base of the binding for layout my_post_list_item: the views the layout gives ids, and its variables.
 */
public abstract class MyPostListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView body;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final TextView createdOn;

  @NonNull
  public final TextView iineLabel;

  @NonNull
  public final TextView numberIneFile;

  /**
   * A LinearLayout with the id root. It is a different thing from getRoot() and from the parent
   * ViewGroup that the inflate overloads take as their root parameter.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView deletedLabel;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * Backing field for the comment variable, read by getComment. It is null until a comment is
   * stored.
   */
  @Bindable
  protected MyComment mComment;

  protected MyPostListItemBinding(DataBindingComponent _bindingComponent, View _root
      , TextView body
      , TextView bookTitle
      , TextView createdOn
      , TextView iineLabel
      , TextView numberIneFile
      , LinearLayout root
      , TextView deletedLabel
      , RatingBar ratingBar) {
    super((Object) _bindingComponent, _root, 0);
    this.body = body;
    this.bookTitle = bookTitle;
    this.createdOn = createdOn;
    this.iineLabel = iineLabel;
    this.numberIneFile = numberIneFile;
    this.root = root;
    this.deletedLabel = deletedLabel;
    this.ratingBar = ratingBar;
  }

  /**
   * Abstract, and null is accepted. getComment reflects a value only once the implementation has
   * stored it in mComment.
   */
  public abstract void setComment(@Nullable MyComment comment);

  @Nullable
  public MyComment getComment() {
    return mComment;
  }

  @NonNull
  public static MyPostListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyPostListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends in inflateInternal with this layout id. The component argument
    // picks the DataBindingComponent used for binding adapters.
    return ViewDataBinding.<MyPostListItemBinding>inflateInternal(inflater, R.layout.my_post_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static MyPostListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyPostListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MyPostListItemBinding>inflateInternal(inflater, R.layout.my_post_list_item, null, false, component);
  }

  public static MyPostListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MyPostListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (MyPostListItemBinding) bind(component, view, R.layout.my_post_list_item);
  }
}
