/*
 * Abstract binding for fragment_book_detail. It exposes the scroll view, the thumbnail list, the
 * description layout, and the title, rating, permit-end, purchase-limit and progress views. It
 * also holds the bindings of seven included layouts: header, book info, sticker campaign, review,
 * buttons, periodic no-distribute and placeholder. All references are final and assigned once in
 * the constructor. The super call reserves seven local field slots, one per included binding,
 * which the implementation watches for changes. The static inflate and bind overloads call
 * ViewDataBinding with this layout id and fall back to the default component.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentBookDetailBinding extends ViewDataBinding {
    /**
     * Like the other Binding-typed fields here, this is a child binding, and its views live inside
     * it.
     */
    @NonNull
    public final BookDetailBookInfoBinding bookInfo;
    @NonNull
    public final RecyclerView bookThumbnailList;
    @NonNull
    public final BookDetailButtonsBinding buttons;
    @NonNull
    public final PeriodicNoDistributeLayoutBinding periodicNoDistribute;
    @NonNull
    public final BookDetailHeaderBinding header;
    @NonNull
    public final LinearLayout descriptionLayout;
    @NonNull
    public final TextView permitEndText;
    @NonNull
    public final BookDetailPlaceholderBinding placeholder;
    @NonNull
    public final FrameLayout progressContainer;
    @NonNull
    public final TextView purchaseLimitLabel;
    @NonNull
    public final RelativeLayout ratingArea;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final BookDetailReviewBinding review;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final BookDetailStickerCampaignBinding stickerCampaign;
    @NonNull
    public final TextView titleText;

    /**
     * Parameter order is fixed by this signature and differs from the field declarations. A
     * subclass that mixes up arguments of the same type, such as the three TextViews, would still
     * compile.
     */
    public FragmentBookDetailBinding(Object _bindingComponent, View _root,
        BookDetailBookInfoBinding bookInfo, RecyclerView bookThumbnailList,
        BookDetailButtonsBinding buttons, PeriodicNoDistributeLayoutBinding periodicNoDistribute,
        BookDetailHeaderBinding header, LinearLayout descriptionLayout, TextView permitEndText,
        BookDetailPlaceholderBinding placeholder, FrameLayout progressContainer, TextView purchaseLimitLabel,
        RelativeLayout ratingArea, RatingBar ratingBar, BookDetailReviewBinding review,
        NestedScrollView scrollView, BookDetailStickerCampaignBinding stickerCampaign, TextView titleText
    ) {
        // Seven slots, one per included binding. The implementation's onFieldChange maps slot 0 to
        // review through to slot 6 for book info.
        super(_bindingComponent, _root, 7);
        this.bookInfo = bookInfo;
        this.bookThumbnailList = bookThumbnailList;
        this.buttons = buttons;
        this.periodicNoDistribute = periodicNoDistribute;
        this.header = header;
        this.descriptionLayout = descriptionLayout;
        this.permitEndText = permitEndText;
        this.placeholder = placeholder;
        this.progressContainer = progressContainer;
        this.purchaseLimitLabel = purchaseLimitLabel;
        this.ratingArea = ratingArea;
        this.ratingBar = ratingBar;
        this.review = review;
        this.scrollView = scrollView;
        this.stickerCampaign = stickerCampaign;
        this.titleText = titleText;
    }

  @androidx.annotation.NonNull
  public static FragmentBookDetailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentBookDetailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // When attachToRoot is false, root only lends layout params and does not receive the view.
    return ViewDataBinding.<FragmentBookDetailBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_book_detail, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FragmentBookDetailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentBookDetailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and never attaches.
    return ViewDataBinding.<FragmentBookDetailBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_book_detail, null, false, component);
  }

  public static FragmentBookDetailBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentBookDetailBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // view must be the root of a fragment_book_detail layout for the cast to hold.
    return (FragmentBookDetailBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.fragment_book_detail);
  }
}
