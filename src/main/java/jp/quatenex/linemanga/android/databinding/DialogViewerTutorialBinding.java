/*
 * Declares typed references to the views of the dialog_viewer_tutorial layout, with the static
 * inflate and bind entry points for it. The overloads without a component fetch DataBindingUtil's
 * default component and delegate. Every inflate path ends in ViewDataBinding.inflateInternal with
 * this layout id, and bind casts what ViewDataBinding.bind builds for an existing view. Seven
 * views arrive through the constructor from a subclass, while four more are looked up by id on the
 * root view.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DialogViewerTutorialBinding extends ViewDataBinding {
    public static final int placeholderId = 0;
    @NonNull
    public final ImageView backButtonImage;
    @NonNull
    public final TextView backDescText;
    @NonNull
    public final TextView bottomNavDescText;
    @NonNull
    public final Group bookmarkGroup;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final ImageView touchImage;
    @NonNull
    public final TextView touchDescText;
    /**
     * Set by a findViewById call on the root in the constructor, not passed in, so it holds
     * whatever that lookup returns for back_button.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView backButton;
    @androidx.annotation.NonNull
    public final android.widget.ImageView bookmarkButton;
    @androidx.annotation.NonNull
    public final android.widget.TextView nextBook;
    @androidx.annotation.NonNull
    public final android.widget.TextView prevBook;

    public DialogViewerTutorialBinding(DataBindingComponent dataBindingComponent, View view, ImageView imageView, ImageView imageView2, Group group, TextView textView, Button button, TextView textView2, TextView textView3) {
        // The 0 tells ViewDataBinding that this binding observes no fields.
        super((Object) dataBindingComponent, view, 0);
        this.prevBook = view.findViewById(jp.quatenex.linemanga.android.R.id.prev_book);
        this.nextBook = view.findViewById(jp.quatenex.linemanga.android.R.id.next_book);
        this.bookmarkButton = view.findViewById(jp.quatenex.linemanga.android.R.id.bookmark_button);
        this.backButton = view.findViewById(jp.quatenex.linemanga.android.R.id.back_button);
        // Arguments map by position, not by field order: the first ImageView becomes
        // backButtonImage and the second touchImage, followed by the group, back text, button,
        // touch text and bottom-nav text.
        this.backButtonImage = imageView;
        this.touchImage = imageView2;
        this.bookmarkGroup = group;
        this.backDescText = textView;
        this.confirmButton = button;
        this.touchDescText = textView2;
        this.bottomNavDescText = textView3;
    }

  @androidx.annotation.NonNull
  public static DialogViewerTutorialBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Fetches the default component at call time, so a component set later through DataBindingUtil
    // is picked up.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DialogViewerTutorialBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true the new view tree is added to root, as in LayoutInflater.inflate;
    // with false, root only supplies layout params.
    return ViewDataBinding.<DialogViewerTutorialBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.dialog_viewer_tutorial, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static DialogViewerTutorialBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DialogViewerTutorialBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent is given, so the caller must add the returned root view to a container itself.
    return ViewDataBinding.<DialogViewerTutorialBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.dialog_viewer_tutorial, null, false, component);
  }

  public static DialogViewerTutorialBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DialogViewerTutorialBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Builds the binding for a view tree that was already inflated from this layout, without
    // inflating again.
    return (DialogViewerTutorialBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.dialog_viewer_tutorial);
  }
}
