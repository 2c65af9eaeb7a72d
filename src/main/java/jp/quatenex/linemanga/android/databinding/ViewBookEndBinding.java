/*
 * Abstract binding for the view_book_end layout, holding three LinearLayout containers, two
 * divider views and a DradeDexRatingCommentView, with two variables, a ViewerType and a boolean. A
 * subclass implements both setters and decides which views they show or hide. The static inflate
 * and bind overloads create instances through ViewDataBinding with this layout, using the default
 * component when none is passed.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType;
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.book.DradeDexRatingCommentView;

public abstract class ViewBookEndBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout ratingContainer;
    /**
     * ViewBookEndBindingImpl shows this only when the boolean variable is true.
     */
    @NonNull
    public final LinearLayout nextBookContainer;
    @NonNull
    public final LinearLayout menuBarContainer;
    @NonNull
    public final View nextBookDivider;
    /**
     * ViewBookEndBindingImpl hides this for VERTICAL_FREE viewers and shows it otherwise.
     */
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final DradeDexRatingCommentView ratingCommentView;

    /**
     * Null until setViewerType; the Impl treats null like any type other than VERTICAL_FREE.
     */
    @Bindable
    public ViewerType mViewerType;
    /**
     * False until set, which the Impl shows as a hidden next-book container.
     */
    @Bindable
    public boolean mDradeDexVisible;

    public static final int DEFAULT_FLAGS;
    static {
        DEFAULT_FLAGS = 0;
    }
    public ViewBookEndBinding(DataBindingComponent bindingComponent, View root, LinearLayout ratingContainer, LinearLayout nextBookContainer, LinearLayout menuBarContainer, View nextBookDivider, View bottomDivider, DradeDexRatingCommentView ratingCommentView) {
        // No local observer slots: both variables are plain fields pushed in through setters.
        super((Object) bindingComponent, root, 0);
        this.ratingContainer = ratingContainer;
        this.nextBookContainer = nextBookContainer;
        this.menuBarContainer = menuBarContainer;
        this.nextBookDivider = nextBookDivider;
        this.bottomDivider = bottomDivider;
        this.ratingCommentView = ratingCommentView;
    }
    public abstract void setDradeDexVisible(boolean DradeDexVisible);

    public abstract void setViewerType(@Nullable ViewerType ViewerType);

  @androidx.annotation.NonNull
  public static ViewBookEndBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the view joins root; root may be null.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ViewBookEndBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ViewBookEndBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.view_book_end, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ViewBookEndBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ViewBookEndBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Detached inflate with no parent.
    return ViewDataBinding.<ViewBookEndBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.view_book_end, null, false, component);
  }

  public static ViewBookEndBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewBookEndBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must be from view_book_end for the cast to hold.
    return (ViewBookEndBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.view_book_end);
  }
}
