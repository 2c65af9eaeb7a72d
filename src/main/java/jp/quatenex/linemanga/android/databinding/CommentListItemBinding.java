/*
 * Holds the fourteen id'd views of comment_list_item, plus three layout variables: a Comment, a
 * CommentListItemBindingViewModel and an OnClickCommentReport handler. Each variable has an
 * abstract setter provided by the implementing subclass and a getter that reads the matching
 * protected field. Instances come from inflate, which builds the view tree, or from bind, which
 * wraps an existing one. In both cases the default component is used unless one is passed.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.Comment;
import jp.quatenex.linemanga.android.ui.comment.CommentListItemBindingViewModel;
import jp.quatenex.linemanga.android.ui.comment.OnClickCommentReport;
import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

/**
 * Base of the binding for layout comment_list_item: the views the layout gives ids, and its variables.
 */
public abstract class CommentListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bestIcon;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final FrameLayout bottomSep;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView myPostLabel;

  @NonNull
  public final TextView iineCountText;

  @NonNull
  public final RelativeLayout iconLayout;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final View profileIconProgress;

  @NonNull
  public final TextView notMyPostText;

  @NonNull
  public final ImageMaskedImageView thumbnail;

  /**
   * myPostButton, clickArea and reportButton are typed as plain View, so only View methods such as
   * setOnClickListener and setVisibility are available without a cast.
   */
  @NonNull
  public final View myPostButton;

  @NonNull
  public final View clickArea;

  @NonNull
  public final View reportButton;

  @Bindable
  protected OnClickCommentReport mReportHandler;

  @Bindable
  protected Comment mComment;

  @Bindable
  protected CommentListItemBindingViewModel mViewModel;

  /**
   * Ten of the fourteen parameters are TextView or plain View, so swapping two of them still
   * compiles but binds the wrong widget to a field.
   */
  protected CommentListItemBinding(DataBindingComponent _bindingComponent, View _root
      , ImageView bestIcon
      , TextView bodyText
      , FrameLayout bottomSep
      , TextView dateText
      , TextView myPostLabel
      , TextView iineCountText
      , RelativeLayout iconLayout
      , TextView nicknameText
      , View profileIconProgress
      , TextView notMyPostText
      , ImageMaskedImageView thumbnail
      , View myPostButton
      , View clickArea
      , View reportButton) {
    // No local fields are registered for observation.
    super((Object) _bindingComponent, _root, 0);
    this.bestIcon = bestIcon;
    this.bodyText = bodyText;
    this.bottomSep = bottomSep;
    this.dateText = dateText;
    this.myPostLabel = myPostLabel;
    this.iineCountText = iineCountText;
    this.iconLayout = iconLayout;
    this.nicknameText = nicknameText;
    this.profileIconProgress = profileIconProgress;
    this.notMyPostText = notMyPostText;
    this.thumbnail = thumbnail;
    this.myPostButton = myPostButton;
    this.clickArea = clickArea;
    this.reportButton = reportButton;
  }

  /**
   * Abstract: the subclass decides how the handler reaches mReportHandler and the views. Null is
   * accepted.
   */
  public abstract void setReportHandler(@Nullable OnClickCommentReport reportHandler);

  @Nullable
  public OnClickCommentReport getReportHandler() {
    return mReportHandler;
  }

  /**
   * Abstract, with null accepted. Storing into mComment is left to the subclass.
   */
  public abstract void setComment(@Nullable Comment comment);

  @Nullable
  public Comment getComment() {
    return mComment;
  }

  /**
   * Abstract like the other two setters. getViewModel reflects only what reaches mViewModel.
   */
  public abstract void setViewModel(@Nullable CommentListItemBindingViewModel viewModel);

  @Nullable
  public CommentListItemBindingViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component, null unless DataBindingUtil.setDefaultComponent was called.
   */
  @NonNull
  public static CommentListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the view is added to root. With false, root only provides layout
   * params.
   */
  @NonNull
  public static CommentListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommentListItemBinding>inflateInternal(inflater, R.layout.comment_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static CommentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent and no attaching, so the caller must add the returned view and its root layout_*
   * attributes aren't applied.
   */
  @NonNull
  public static CommentListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CommentListItemBinding>inflateInternal(inflater, R.layout.comment_list_item, null, false, component);
  }

  public static CommentListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from comment_list_item; the layout id tells the library which
   * binding class to create.
   */
  public static CommentListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (CommentListItemBinding) bind(component, view, R.layout.comment_list_item);
  }
}
