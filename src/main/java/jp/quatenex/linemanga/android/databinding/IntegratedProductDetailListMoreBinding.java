/*
 * Declares the views of the integrated_product_detail_list_more layout as public final fields and
 * provides the static ways to obtain a binding for that layout. The constructor only stores views
 * a subclass has already found. The inflate overloads inflate the layout and return its binding,
 * and the bind overloads wrap a view already inflated from it. Every overload without a component
 * passes DataBindingUtil.getDefaultComponent() to the fuller overload, so the chains end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class IntegratedProductDetailListMoreBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Set to 0 in the static block below and never reassigned.
     */
    public static final int includeIndex;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout allEpisodesButton;
    @NonNull
    public final android.widget.TextView allEpisodesText;
    @NonNull
    public final android.view.View bottomLine;
    @NonNull
    public final android.widget.Space bottomSpace;
    @NonNull
    public final android.view.View garriFenButton;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout garriFenButtonArea;
    @NonNull
    public final android.widget.TextView episodesInfo;
    @NonNull
    public final android.view.View oneItemDivider;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rewardCoinBalloon;
    static {
        includeIndex = 0;
    }
    public IntegratedProductDetailListMoreBinding(Object _bindingComponent, View _root
        , androidx.constraintlayout.widget.ConstraintLayout allEpisodesButton
        , android.widget.TextView allEpisodesText
        , android.view.View bottomLine
        , android.widget.Space bottomSpace
        , android.view.View garriFenButton
        , androidx.constraintlayout.widget.ConstraintLayout garriFenButtonArea
        , android.widget.TextView episodesInfo
        , android.view.View oneItemDivider
        , androidx.constraintlayout.widget.ConstraintLayout rewardCoinBalloon
    ) {
        // Passing 0 reserves no observed local fields, so this binding tracks no change listeners.
        super(_bindingComponent, _root, 0);
        this.allEpisodesButton = allEpisodesButton;
        this.allEpisodesText = allEpisodesText;
        this.bottomLine = bottomLine;
        this.bottomSpace = bottomSpace;
        this.garriFenButton = garriFenButton;
        this.garriFenButtonArea = garriFenButtonArea;
        this.episodesInfo = episodesInfo;
        this.oneItemDivider = oneItemDivider;
        this.rewardCoinBalloon = rewardCoinBalloon;
    }

  @androidx.annotation.NonNull
  public static IntegratedProductDetailListMoreBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static IntegratedProductDetailListMoreBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // When attachToRoot is true the new tree is added to root. Otherwise root, if not null, only
    // supplies layout parameters.
    return androidx.databinding.ViewDataBinding.<IntegratedProductDetailListMoreBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_list_more, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static IntegratedProductDetailListMoreBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Delegates with no parent, so the returned tree is detached.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static IntegratedProductDetailListMoreBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // With null and false, the caller must add binding.getRoot() to a parent itself.
    return androidx.databinding.ViewDataBinding.<IntegratedProductDetailListMoreBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_list_more, null, false, component);
  }

  public static IntegratedProductDetailListMoreBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Wraps a view that is already inflated, instead of inflating a new one.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static IntegratedProductDetailListMoreBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast holds only for a view that was inflated from this layout id.
    return (IntegratedProductDetailListMoreBinding) androidx.databinding.ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_list_more);
  }
}
