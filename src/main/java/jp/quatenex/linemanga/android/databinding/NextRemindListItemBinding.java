/*
 * Abstract binding for next_remind_list_item that holds the thumbnail, title, genre, free mark,
 * original badge and its background, read button and separator as final fields. The static inflate
 * overloads create that layout through ViewDataBinding.inflateInternal, and the bind overloads
 * wrap a view that was already inflated. Overloads without a component argument pass
 * DataBindingUtil's default one, and a subclass supplies the resolved views to the constructor.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class NextRemindListItemBinding extends ViewDataBinding {
    /**
     * Set to 0 in the static block below.
     */
    public static final int defaultVariableId;

    /**
     * Set once from the constructor argument, as are all the view fields below.
     */
    @NonNull
    public final TextView contentTitle;

    @NonNull
    public final TextView genre;

    @NonNull
    public final ImageView freeMark;

    @NonNull
    public final View originalBadgeBackground;

    @NonNull
    public final ImageView originalBadge;

    @NonNull
    public final Button readButton;

    @NonNull
    public final View separator;

    @NonNull
    public final ImageView thumbnail;

    static {
        defaultVariableId = 0;
    }
    /**
     * The parameter order (title, thumbnail, genre, free mark, badge background, button,
     * separator, badge) differs from the field order. A subclass must follow it, because a swap of
     * two ImageViews would still compile.
     */
    public NextRemindListItemBinding(DataBindingComponent bindingComponent, View root
        , TextView contentTitle, ImageView thumbnail, TextView genre, ImageView freeMark
        , View originalBadgeBackground, Button readButton, View separator, ImageView originalBadge) {
        // Zero observable local fields, so this binding watches no model fields.
        super(bindingComponent, root, 0);
        this.contentTitle = contentTitle;
        this.thumbnail = thumbnail;
        this.genre = genre;
        this.freeMark = freeMark;
        this.originalBadgeBackground = originalBadgeBackground;
        this.readButton = readButton;
        this.separator = separator;
        this.originalBadge = originalBadge;
    }

  /**
   * Uses the default component; root and attachToRoot work as in LayoutInflater.
   */
  @androidx.annotation.NonNull
  public static NextRemindListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static NextRemindListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates R.layout.next_remind_list_item and returns the binding created for it, typed as
    // this class.
    return ViewDataBinding.<NextRemindListItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.next_remind_list_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static NextRemindListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static NextRemindListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and without attaching, so the top view gets no layout params from a
    // parent.
    return ViewDataBinding.<NextRemindListItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.next_remind_list_item, null, false, component);
  }

  public static NextRemindListItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this class, so the view must come from next_remind_list_item.
   */
  public static NextRemindListItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (NextRemindListItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.next_remind_list_item);
  }
}
