/*
 * Holds typed references to the views of layout end_guide_next_book_view and two boolean
 * data-binding variables, and leaves the setters to a concrete subclass. A caller gets an instance
 * in one of two ways: the static inflate methods build the view tree, and bind wraps a tree
 * already inflated from that layout. Every path ends in ViewDataBinding with the same layout id.
 * After that, the caller reads the public final view fields directly and pushes state through
 * setNextBookBalloonVisible and setGarriFenEnabled, whose getters read the protected fields back.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.widget.MiddleEllipsizeTextView;

/**
 * Base of the binding for layout end_guide_next_book_view: the views the layout gives ids, and its variables.
 */
public abstract class DradeDexNextBookViewBinding extends ViewDataBinding {
  @NonNull
  public final View balloonBackground;

  @NonNull
  public final TextView balloonText;

  @NonNull
  public final View bulkBalloonBackground;

  @NonNull
  public final Guideline garriFenButtonGuideline;

  @NonNull
  public final ConstraintLayout garriFenButton;

  @NonNull
  public final ConstraintLayout garriFenButtonContainer;

  @NonNull
  public final ConstraintLayout couponBalloon;

  @NonNull
  public final TextView couponBalloonText;

  @NonNull
  public final MiddleEllipsizeTextView description;

  @NonNull
  public final View descriptionPlaceHolder;

  @NonNull
  public final FrameLayout nextBookBalloonContainer;

  @NonNull
  public final Guideline nextBookBalloonGuideline;

  @NonNull
  public final ConstraintLayout purchaseOrNextViewButton;

  @NonNull
  public final ConstraintLayout garriFenBalloon;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final FrameLayout thumbnailLayout;

  @NonNull
  public final MiddleEllipsizeTextView title;

  @NonNull
  public final View titlePlaceHolder;

  @NonNull
  public final ConstraintLayout tooltipCoinBack;

  @Bindable
  protected boolean mNextBookBalloonVisible;

  /**
   * Same pattern as mNextBookBalloonVisible: false at construction and exposed through
   * getGarriFenEnabled.
   */
  @Bindable
  protected boolean mGarriFenEnabled;

  /**
   * Each argument is stored unchecked in the field of the same name. Several parameters share a
   * type, such as the View, ConstraintLayout, Guideline and MiddleEllipsizeTextView ones, so a
   * subclass that passes them out of order still compiles but wires a field to the wrong view.
   */
  protected DradeDexNextBookViewBinding(DataBindingComponent _bindingComponent, View _root
      , View balloonBackground
      , TextView balloonText
      , View bulkBalloonBackground
      , Guideline garriFenButtonGuideline
      , ConstraintLayout garriFenButton
      , ConstraintLayout garriFenButtonContainer
      , ConstraintLayout couponBalloon
      , TextView couponBalloonText
      , MiddleEllipsizeTextView description
      , View descriptionPlaceHolder
      , FrameLayout nextBookBalloonContainer
      , Guideline nextBookBalloonGuideline
      , ConstraintLayout purchaseOrNextViewButton
      , ConstraintLayout garriFenBalloon
      , ImageView thumbnail
      , FrameLayout thumbnailLayout
      , MiddleEllipsizeTextView title
      , View titlePlaceHolder
      , ConstraintLayout tooltipCoinBack) {
    // The last argument sizes the base class's table of observed local fields; zero means no slots
    // are set aside here.
    super((Object) _bindingComponent, _root, 0);
    this.balloonBackground = balloonBackground;
    this.balloonText = balloonText;
    this.bulkBalloonBackground = bulkBalloonBackground;
    this.garriFenButtonGuideline = garriFenButtonGuideline;
    this.garriFenButton = garriFenButton;
    this.garriFenButtonContainer = garriFenButtonContainer;
    this.couponBalloon = couponBalloon;
    this.couponBalloonText = couponBalloonText;
    this.description = description;
    this.descriptionPlaceHolder = descriptionPlaceHolder;
    this.nextBookBalloonContainer = nextBookBalloonContainer;
    this.nextBookBalloonGuideline = nextBookBalloonGuideline;
    this.purchaseOrNextViewButton = purchaseOrNextViewButton;
    this.garriFenBalloon = garriFenBalloon;
    this.thumbnail = thumbnail;
    this.thumbnailLayout = thumbnailLayout;
    this.title = title;
    this.titlePlaceHolder = titlePlaceHolder;
    this.tooltipCoinBack = tooltipCoinBack;
  }

  /**
   * Abstract, so how the value reaches mNextBookBalloonVisible and the views is up to the concrete
   * subclass; the getter below only returns the field.
   */
  public abstract void setNextBookBalloonVisible(boolean nextBookBalloonVisible);

  public boolean getNextBookBalloonVisible() {
    return mNextBookBalloonVisible;
  }

  /**
   * Abstract like setNextBookBalloonVisible; getGarriFenEnabled returns the field without
   * consulting any view.
   */
  public abstract void setGarriFenEnabled(boolean garriFenEnabled);

  public boolean getGarriFenEnabled() {
    return mGarriFenEnabled;
  }

  @NonNull
  public static DradeDexNextBookViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in DataBindingUtil.getDefaultComponent(), which is null unless a default component was
    // registered, and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DradeDexNextBookViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new tree is added to root. With false, root only supplies layout
    // parameters for the inflated root view. A null root means neither happens.
    return ViewDataBinding.<DradeDexNextBookViewBinding>inflateInternal(inflater, R.layout.end_guide_next_book_view, root, attachToRoot, component);
  }

  @NonNull
  public static DradeDexNextBookViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DradeDexNextBookViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the root view gets no parent layout parameters and is not
    // attached; the caller must add getRoot() to a container itself.
    return ViewDataBinding.<DradeDexNextBookViewBinding>inflateInternal(inflater, R.layout.end_guide_next_book_view, null, false, component);
  }

  public static DradeDexNextBookViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DradeDexNextBookViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the same layout id as inflate and casts the base result to this type; unlike inflate,
    // the method carries no @NonNull promise.
    return (DradeDexNextBookViewBinding) bind(component, view, R.layout.end_guide_next_book_view);
  }
}
