/*
 * Abstract binding for the comment list screen. It holds fifteen already-resolved view references
 * and a bindable view model, and offers static inflate and bind factories that end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the comment_list_activity layout
 * id. A subclass supplies setViewModel and the binding logic, and callers get an instance through
 * these factories. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward, so every inflate path shares one of two
 * inflateInternal calls.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import jp.quatenex.linemanga.android.ui.comment.CommentListActivityBindingViewModel;
import jp.quatenex.linemanga.android.widget.BackEventDetectionEditText;

public abstract class CommentListActivityBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final BackEventDetectionEditText editText;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final ConstraintLayout firstConstraintLayout;
    @NonNull
    public final TextView secondTextView;
    @NonNull
    public final ConstraintLayout secondConstraintLayout;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final TextView thirdTextView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ConstraintLayout thirdConstraintLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final View view;
    @NonNull
    public final TextView fourthTextView;
    /**
     * Current view model, and may be null. setViewModel is abstract, so the subclass decides how
     * and when this field is written and used.
     */
    @Bindable
    public CommentListActivityBindingViewModel mViewModel;

    /**
     * Stores each view exactly as given, in parameter order. The 6 passed up is the number of
     * observable local field slots the base class allocates for change tracking.
     */
    public CommentListActivityBinding(DataBindingComponent _bindingComponent, View _root, ImageView imageView, BackEventDetectionEditText editText, RelativeLayout relativeLayout, TextView firstTextView, ConstraintLayout firstConstraintLayout, TextView secondTextView, ConstraintLayout secondConstraintLayout, LinearLayout linearLayout, ViewPager2 viewPager, TextView thirdTextView, ProgressBar progressBar, ConstraintLayout thirdConstraintLayout, TabLayout tabLayout, View view, TextView fourthTextView) {
        super((Object) _bindingComponent, _root, 6);
        this.imageView = imageView;
        this.editText = editText;
        this.relativeLayout = relativeLayout;
        this.firstTextView = firstTextView;
        this.firstConstraintLayout = firstConstraintLayout;
        this.secondTextView = secondTextView;
        this.secondConstraintLayout = secondConstraintLayout;
        this.linearLayout = linearLayout;
        this.viewPager = viewPager;
        this.thirdTextView = thirdTextView;
        this.progressBar = progressBar;
        this.thirdConstraintLayout = thirdConstraintLayout;
        this.tabLayout = tabLayout;
        this.view = view;
        this.fourthTextView = fourthTextView;
    }

    /**
     * Accepts null. The concrete subclass is responsible for storing the model and requesting a
     * rebind.
     */
    public abstract void setViewModel(@Nullable CommentListActivityBindingViewModel viewModel);

  /**
   * Uses the default component. root may be null, and with a null root LayoutInflater attaches
   * nothing whatever attachToRoot says.
   */
  @androidx.annotation.NonNull
  public static CommentListActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Core inflate path. The layout id is fixed to comment_list_activity, and component goes to
   * inflateInternal unchanged, so a null component stays null.
   */
  @androidx.annotation.NonNull
  public static CommentListActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<CommentListActivityBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.comment_list_activity, root, attachToRoot, component);
  }

  /**
   * Shortcut with no parent. It fills in the default component and forwards to the two-argument
   * overload below.
   */
  @androidx.annotation.NonNull
  public static CommentListActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, with a null parent and attachToRoot false, so the caller must add the
   * returned root view to a hierarchy itself.
   */
  @androidx.annotation.NonNull
  public static CommentListActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<CommentListActivityBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.comment_list_activity, null, false, component);
  }

  /**
   * Binds an already inflated hierarchy with the default component.
   */
  public static CommentListActivityBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to ViewDataBinding.bind with the same layout id and casts the result to this type.
   */
  public static CommentListActivityBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (CommentListActivityBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.comment_list_activity);
  }
}
