/*
 * Abstract binding type for the shorten_charge_fragment layout. It holds fourteen views passed in
 * by the subclass: top, middle, bottom and footer layouts, two recycler views, a masked image, a
 * sector progress bar, a loading progress bar, title and balance texts, a cover image, a search
 * field, and an included header binding. It also holds a search clear button that it looks up by
 * id on the root. There is no bindable variable, so callers work with these fields directly. The
 * static inflate and bind overloads forward to ViewDataBinding with the default component when
 * none is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;
import jp.quatenex.linemanga.android.ui_core.widget.SectorProgressBar;

public abstract class ShortenChargeFragmentBinding extends ViewDataBinding {
    public static final int NONE;
    @NonNull
    public final ImageMaskedImageView maskedImage;
    @NonNull
    public final SectorProgressBar sectorProgress;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout topLayout;
    /**
     * This is the binding of an included header layout, not a plain view, so it has its own
     * bindings.
     */
    @NonNull
    public final HeaderLayoutBinding headerLayout;
    @NonNull
    public final RecyclerView topRecyclerView;
    @NonNull
    public final LinearLayout middleLayout;
    @NonNull
    public final TextView balanceText;
    @NonNull
    public final ProgressBar loadingProgress;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final EditText searchEdit;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final RecyclerView bottomRecyclerView;
    /**
     * Unlike the other view fields, this one is not passed in by the subclass; it is found on the
     * root in the constructor.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView searchClearButton;

    static {
        NONE = 0;
    }

    public ShortenChargeFragmentBinding(Object _bindingComponent, View _root
        , ImageMaskedImageView maskedImage
        , SectorProgressBar sectorProgress
        , TextView titleText
        , LinearLayout topLayout
        , HeaderLayoutBinding headerLayout
        , RecyclerView topRecyclerView
        , LinearLayout middleLayout
        , TextView balanceText
        , ProgressBar loadingProgress
        , ImageView coverImage
        , EditText searchEdit
        , LinearLayout bottomLayout
        , LinearLayout footerLayout
        , RecyclerView bottomRecyclerView
    ) {
        // 1 observable slot is reserved for the subclass's watched value.
        super(_bindingComponent, _root, 1);
        // findViewById returns null when the root has no view with search_clear_button as its id,
        // and this lookup runs before the passed-in views are stored.
        this.searchClearButton = _root.findViewById(jp.quatenex.linemanga.android.R.id.search_clear_button);
        this.maskedImage = maskedImage;
        this.sectorProgress = sectorProgress;
        this.titleText = titleText;
        this.topLayout = topLayout;
        this.headerLayout = headerLayout;
        this.topRecyclerView = topRecyclerView;
        this.middleLayout = middleLayout;
        this.balanceText = balanceText;
        this.loadingProgress = loadingProgress;
        this.coverImage = coverImage;
        this.searchEdit = searchEdit;
        this.bottomLayout = bottomLayout;
        this.footerLayout = footerLayout;
        this.bottomRecyclerView = bottomRecyclerView;
    }

  @androidx.annotation.NonNull
  public static ShortenChargeFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Default component; attachToRoot decides whether the new root is added to root.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ShortenChargeFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates shorten_charge_fragment and returns its binding typed as this
    // class.
    return ViewDataBinding.<ShortenChargeFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.shorten_charge_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ShortenChargeFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Default component, no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ShortenChargeFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view.
    return ViewDataBinding.<ShortenChargeFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.shorten_charge_fragment, null, false, component);
  }

  public static ShortenChargeFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Default component; binds a view that is already inflated.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ShortenChargeFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast assumes the view was inflated from shorten_charge_fragment.
    return (ShortenChargeFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.shorten_charge_fragment);
  }
}
