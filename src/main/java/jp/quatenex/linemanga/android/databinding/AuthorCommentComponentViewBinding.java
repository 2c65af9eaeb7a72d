/*
 * Declares the typed view fields and factory methods for the author_comment_component_view layout,
 * and holds the Type that decides which parts of the card show. The constructor takes each child
 * view from the subclass and stores it in a final field, while commentBtn is looked up on the root
 * separately. setType is left to the subclass, which turns the Type into visibility changes. Each
 * inflate and bind overload funnels into inflateInternal or ViewDataBinding.bind, filling in
 * DataBindingUtil's default component when none is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.dradedex.component.AuthorCommentComponentView;
import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

public abstract class AuthorCommentComponentViewBinding extends ViewDataBinding {
  /**
   * A constant 0, assigned in the static initializer rather than inline, so it is not a
   * compile-time constant and every read goes through the field.
   */
  public static final int DEFAULT_VALUE;

  /**
   * The Impl's setType writes this and flags a rebind; assigning the public field directly
   * schedules no rebind.
   */
  @Bindable
  public AuthorCommentComponentView.Type mType;

  @NonNull
  public final TextView authorComment;

  @NonNull
  public final ConstraintLayout authorCommentContainer;

  @NonNull
  public final ImageMaskedImageView authorImg;

  @NonNull
  public final ConstraintLayout authorInfoLayout;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final ConstraintLayout commentButton;

  @NonNull
  public final View commentImage;

  @NonNull
  public final ConstraintLayout commentLikeBarContainer;

  @NonNull
  public final TextView commentNum;

  @NonNull
  public final View dradeDexPopup;

  @NonNull
  public final ConstraintLayout favoriteBtn;

  @NonNull
  public final View favoriteImg;

  @NonNull
  public final TextView favoriteText;

  @NonNull
  public final ProgressBar imageProgress;

  @NonNull
  public final ConstraintLayout likeBtn;

  @NonNull
  public final View likeImg;

  @NonNull
  public final TextView likeNum;

  @NonNull
  public final TextView textBody;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View verticalSeperator1;

  @NonNull
  public final View verticalSeperator2;
    /**
     * Not a constructor argument: it is filled from the root by id, so it is null if the layout
     * holds no view with comment_btn.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout commentBtn;

  static {
    DEFAULT_VALUE = 0;
  }

  public AuthorCommentComponentViewBinding(DataBindingComponent _bindingComponent, View _root,
        TextView authorComment, ConstraintLayout authorCommentContainer, ImageMaskedImageView authorImg,
        ConstraintLayout authorInfoLayout, TextView authorName, ConstraintLayout commentButton,
        View commentImage, ConstraintLayout commentLikeBarContainer, TextView commentNum,
        View dradeDexPopup, ConstraintLayout favoriteBtn, View favoriteImg, TextView favoriteText,
        ProgressBar imageProgress, ConstraintLayout likeBtn, View likeImg, TextView likeNum,
        TextView textBody, TextView textTitle, View verticalSeperator1, View verticalSeperator2) {
    // Zero observable local fields, so onFieldChange has nothing to react to.
    super((Object) _bindingComponent, _root, 0);
        // When built by the Impl, commentButton is the view in slot 17, which the Impl's id table
        // gives to comment_btn, the same id looked up here.
        this.commentBtn = _root.findViewById(jp.quatenex.linemanga.android.R.id.comment_btn);
    this.authorComment = authorComment;
    this.authorCommentContainer = authorCommentContainer;
    this.authorImg = authorImg;
    this.authorInfoLayout = authorInfoLayout;
    this.authorName = authorName;
    this.commentButton = commentButton;
    this.commentImage = commentImage;
    this.commentLikeBarContainer = commentLikeBarContainer;
    this.commentNum = commentNum;
    this.dradeDexPopup = dradeDexPopup;
    this.favoriteBtn = favoriteBtn;
    this.favoriteImg = favoriteImg;
    this.favoriteText = favoriteText;
    this.imageProgress = imageProgress;
    this.likeBtn = likeBtn;
    this.likeImg = likeImg;
    this.likeNum = likeNum;
    this.textBody = textBody;
    this.textTitle = textTitle;
    this.verticalSeperator1 = verticalSeperator1;
    this.verticalSeperator2 = verticalSeperator2;
  }

  /**
   * Implemented by the Impl, which also marks the binding dirty and requests a rebind.
   */
  public abstract void setType(@Nullable AuthorCommentComponentView.Type type);

  @androidx.annotation.NonNull
  public static AuthorCommentComponentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static AuthorCommentComponentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true the root is added to the given parent; the binding is returned either
    // way.
    return ViewDataBinding.<AuthorCommentComponentViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.author_comment_component_view, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static AuthorCommentComponentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static AuthorCommentComponentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent and attachToRoot false, so the inflated root is returned unattached.
    return ViewDataBinding.<AuthorCommentComponentViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.author_comment_component_view, null, false, component);
  }

  public static AuthorCommentComponentViewBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static AuthorCommentComponentViewBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Works on a view already inflated from this layout, and the result is cast to this type.
    return (AuthorCommentComponentViewBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.author_comment_component_view);
  }
}
