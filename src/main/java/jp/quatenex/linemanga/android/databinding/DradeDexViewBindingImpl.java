/*
 * Binds eleven layout variables of the end-guide view to its child views. Each setter stores a
 * value, sets its own bit in mDirtyFlags, notifies the property id and requests a rebind.
 * executeBindings later reads those bits and updates only the views whose inputs changed. Bit
 * 0x800 stands for every variable at once and is part of every mask, so the rebind queued by the
 * constructor's invalidateAll refreshes every view. Derived visibilities, colors, margins and text
 * are first computed into locals, then written to views in a second pass. Flag reads and writes
 * hold the binding's own monitor, while the stored variable values are read without it.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt;
import jp.quatenex.linemanga.android.ui.dradedex.view.DradeDexButtonLayout;
import jp.quatenex.linemanga.android.ui.dradedex.view.DradeDexTopBodyView;
import jp.quatenex.linemanga.android.ui_core.binding.BindingsKt;
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType;
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.DradeDexNextEpisodeView;

/**
 * Bit layout of mDirtyFlags: 0x1 randomAds, 0x2 expanded, 0x4 viewerType, 0x8 showComments, 0x10
 * showRelated, 0x20 showAuthor, 0x40 progress, 0x80 topVisible, 0x100 showAds, 0x200 finished,
 * 0x400 hasNextEpisode, 0x800 refresh everything. A combined mask such as 0x814 means the block
 * depends on showRelated and viewerType, or on a full refresh.
 */
public class DradeDexViewBindingImpl extends DradeDexViewBinding {

    /**
     * Maps ids of views that no expression touches to slots 15 through 28 of the bindings array,
     * so mapBindings can place them by id. Slots 0 through 14 are filled from the tagged views
     * that expressions write to.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.end_guide_popup, 15);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.end_guide_scroll_view, 16);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.end_guide_main, 17);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.lap_slot_top, 18);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.end_guide_top_body, 19);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.end_guide_button_layout, 20);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.balloon_background, 21);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.balloon_bottom, 22);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.balloon_coin_icon, 23);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.lap_slot_middle, 24);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.related_view, 25);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.tag_list_view, 26);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.recommend_view, 27);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.lap_slot_bottom, 28);
    }
    // views
    @NonNull
    public final View mboundView10;
    /**
     * mboundView11 shows or hides with topVisible, mboundView10 with showAds or randomAds, and
     * mboundView12 with showComments.
     */
    @NonNull
    public final View mboundView11;
    @NonNull
    public final View mboundView12;
    /**
     * Its background switches between the ads color and transparent together with rootLayout's,
     * following expanded.
     */
    @NonNull
    public final View mboundView14;

    /**
     * mapBindings walks the inflated tree once into a 29-slot array: 15 bound views plus the 14
     * views found by id.
     */
    public DradeDexViewBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, null, sViewsWithIds));
    }
    private DradeDexViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the base constructor expects, so a layout whose view at a
        // slot has a different class fails here with ClassCastException.
        super(bindingComponent, root
            , (View) bindings[21]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (ConstraintLayout) bindings[4]
            , (ImageView) bindings[9]
            , (DradeDexButtonLayout) bindings[20]
            , (View) bindings[15]
            , (LinearLayout) bindings[0]
            , (NestedScrollView) bindings[16]
            , (DradeDexTopBodyView) bindings[19]
            , (FrameLayout) bindings[28]
            , (FrameLayout) bindings[24]
            , (FrameLayout) bindings[18]
            , (View) bindings[13]
            , (View) bindings[3]
            , (DradeDexNextEpisodeView) bindings[5]
            , (View) bindings[2]
            , (ConstraintLayout) bindings[6]
            , (View) bindings[1]
            );
        // Clearing the tags removes the binding markers that mapBindings used to find these views,
        // so the views no longer carry them.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.footerLayout.setTag(null);
        this.footerSpace.setTag(null);
        this.contentLayout.setTag(null);
        this.mboundView10 = (View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (View) bindings[14];
        this.mboundView14.setTag(null);
        this.rootLayout.setTag(null);
        this.spaceTop.setTag(null);
        this.nextEpisodeView.setTag(null);
        this.spaceBottom.setTag(null);
        this.imageView.setTag(null);
        this.bottomSpace.setTag(null);
        // Records this binding on the root view, so a lookup of the binding from the root returns
        // this instance.
        setRootTag(root);

        // Queues the first full bind; until that pass runs, the views keep the values from the
        // layout file.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any pending bits, which is harmless because
                // 0x800 is included in every mask that executeBindings tests.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any set bit, including 0x800, means a pass is pending; the flags return to zero only
        // inside executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the numeric variable id and returns false for an id this layout does not
        // use, so the caller can tell the value was ignored. Boolean and Integer values are
        // unboxed on assignment, so every id except 68 needs a non-null value; ViewerType for id
        // 68 may be null.
        boolean variableSet = true;
        // Ids 24, 23, 25 and 20 are handled inline with the same store, mark, notify and rebind
        // steps that a setter performs.
        if (24 == variableId) {
            this.mRandomAds = (Boolean) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(24);
            super.requestRebind();
        }
        else if (55 == variableId) {
            setExpanded((Boolean) variable);
        }
        else if (68 == variableId) {
            setViewerType((ViewerType) variable);
        }
        else if (23 == variableId) {
            this.showComments = (Boolean) variable;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(23);
            super.requestRebind();
        }
        else if (44 == variableId) {
            setShowRelated((Boolean) variable);
        }
        else if (42 == variableId) {
            setShowAuthor((Boolean) variable);
        }
        else if (50 == variableId) {
            setProgress((Integer) variable);
        }
        else if (25 == variableId) {
            this.topVisible = (Boolean) variable;
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            notifyPropertyChanged(25);
            super.requestRebind();
        }
        else if (20 == variableId) {
            this.mShowAds = (Boolean) variable;
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            notifyPropertyChanged(20);
            super.requestRebind();
        }
        else if (30 == variableId) {
            setFinished((Boolean) variable);
        }
        else if (19 == variableId) {
            setHasNextEpisode((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x20 is tested only by the displayAsRounded call on imageView, so changing showAuthor
     * touches no other view.
     */
    public final void setShowAuthor(boolean ShowAuthor) {
        this.showAuthor = ShowAuthor;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    @Override
    public final void setFinished(boolean finished) {
        this.finished = finished;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public final void setViewerType(@Nullable ViewerType viewerType) {
        this.viewerType = viewerType;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    /**
     * Bit 0x10 affects only spaceBottom, whose visibility also depends on viewerType.
     */
    public final void setShowRelated(boolean showRelated) {
        this.showRelated = showRelated;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public final void setHasNextEpisode(boolean hasNextEpisode) {
        this.hasNextEpisode = hasNextEpisode;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    @Override
    public final void setProgress(int progress) {
        this.progress = progress;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so every derived value in this pass comes from the
        // same read.
        boolean randomAds = mRandomAds;
        boolean expanded = this.expanded;
        ViewerType viewerType = this.viewerType;
        boolean showComments = this.showComments;
        boolean showRelated = this.showRelated;
        boolean showAuthor = this.showAuthor;
        int progress = this.progress;
        boolean topVisible = this.topVisible;
        boolean showAds = mShowAds;
        boolean finished = this.finished;
        boolean hasNextEpisode = this.hasNextEpisode;
        // Each derived value below is assigned and written under the same mask, so a view never
        // receives one of these zero or null defaults.
        int adsBackgroundColor = 0;
        int boundView14Color = 0;
        boolean viewerTypeNotVerticalFree = false;
        int pagingSpaceVisibility = 0;
        int verticalFreeSpaceVisibility = 0;
        int commentsVisibility = 0;
        String coinBackRateText = null;
        int topVisibility = 0;
        String limitText = null;
        float campaignBannerMarginTop = 0;
        float nextEpisodeMarginTop = 0;
        int adsVisibility = 0;
        int relatedSpaceVisibility = 0;

        // flag bits above 0x800 record which branch of a condition was taken
        if ((dirtyFlags & 0x802L) != 0) {
                if ((dirtyFlags & 0x802L) != 0) {
                        if(expanded) {
                                dirtyFlags |= 0x200080000L;
                        }
                        else {
                                dirtyFlags |= 0x100040000L;
                        }
                }

                // read expanded ? @color/end_guide_ads_bg : @android:color/transparent
                adsBackgroundColor = ((expanded) ? (ViewDataBinding.getColorFromResource(this.rootLayout, jp.quatenex.linemanga.android.R.color.end_guide_ads_bg)) : (ViewDataBinding.getColorFromResource(this.rootLayout, android.R.color.transparent)));
                // Both backgrounds use the same color choice, but each color is resolved through
                // its own view's context.
                boundView14Color = ((expanded) ? (ViewDataBinding.getColorFromResource(mboundView14, jp.quatenex.linemanga.android.R.color.end_guide_ads_bg)) : (ViewDataBinding.getColorFromResource(mboundView14, android.R.color.transparent)));
        }

        if ((dirtyFlags & 0x804L) != 0) {
                // A null viewerType counts as not VERTICAL_FREE, so spaceTop shows and
                // bottomSpace hides.
                viewerTypeNotVerticalFree = viewerType != ViewerType.VERTICAL_FREE;
                boolean viewerTypeVerticalFree = viewerType == ViewerType.VERTICAL_FREE;

                if ((dirtyFlags & 0x804L) != 0) {
                        if(viewerTypeNotVerticalFree) {
                                dirtyFlags |= 0x80000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000000L;
                        }
                }
                if ((dirtyFlags & 0x804L) != 0) {
                        if(viewerTypeVerticalFree) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                }

                // Exactly one of spaceTop and bottomSpace ends up VISIBLE for any viewerType.
                pagingSpaceVisibility = ((viewerTypeNotVerticalFree) ? (View.VISIBLE) : (View.GONE));
                verticalFreeSpaceVisibility = ((viewerTypeVerticalFree) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x808L) != 0) {
                if ((dirtyFlags & 0x808L) != 0) {
                        if(showComments) {
                                dirtyFlags |= 0x2000000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000000L;
                        }
                }

                // read showComments ? View.VISIBLE : View.GONE
                commentsVisibility = ((showComments) ? (View.VISIBLE) : (View.GONE));
        }

        // Only the branch is recorded here; spaceBottom's visibility is computed later, once
        // viewerTypeNotVerticalFree is settled.
        if ((dirtyFlags & 0x814L) != 0) {
                if ((dirtyFlags & 0x814L) != 0) {
                        if(showRelated) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                }
        }

        if ((dirtyFlags & 0x840L) != 0) {
                // progress is boxed and passed as the only format argument of the string resource,
                // so progress 30 puts 30 into the text.
                coinBackRateText = titleText.getResources().getString(jp.quatenex.linemanga.android.R.string.end_guide_tooltip_coin_back_return_coin_rate, Integer.valueOf(progress));
        }

        if ((dirtyFlags & 0x880L) != 0) {
                if ((dirtyFlags & 0x880L) != 0) {
                        if(topVisible) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                }

                // read topVisible ? View.VISIBLE : View.GONE
                topVisibility = ((topVisible) ? (View.VISIBLE) : (View.GONE));
        }

        // Only showAds's branch is recorded here; the visibility also needs randomAds and is
        // computed further down.
        if ((dirtyFlags & 0x901L) != 0) {
                if ((dirtyFlags & 0x901L) != 0) {
                        if(showAds) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                }
        }

        if ((dirtyFlags & 0xa00L) != 0) {
                if ((dirtyFlags & 0xa00L) != 0) {
                        if(finished) {
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000L;
                        }
                }

                // read finished ? @string/up_to : @string/limited_now
                limitText = ((finished) ? (subtitleText.getResources().getString(jp.quatenex.linemanga.android.R.string.up_to)) : (subtitleText.getResources().getString(jp.quatenex.linemanga.android.R.string.limited_now)));
        }

        if ((dirtyFlags & 0xc00L) != 0) {
                if ((dirtyFlags & 0xc00L) != 0) {
                        if(hasNextEpisode) {
                                dirtyFlags |= 0x802000L;
                        }
                        else {
                                dirtyFlags |= 0x401000L;
                        }
                }

                // footerSpace's margin depends on hasNextEpisode. nextEpisodeView's margin comes
                // from one fixed dimension, yet it is still reapplied only when bit 0x400 or 0x800
                // is set.
                campaignBannerMarginTop = footerSpace.getResources().getDimension(((hasNextEpisode) ? (jp.quatenex.linemanga.android.R.dimen.end_guide_campaign_banner_layout_margin_top) : (jp.quatenex.linemanga.android.R.dimen.end_guide_campaign_banner_layout_margin_top_has_not_next_episode)));
                nextEpisodeMarginTop = nextEpisodeView.getResources().getDimension(jp.quatenex.linemanga.android.R.dimen.end_guide_button_layout_margin_top_has_next_episode);
        }

        // Bit 0x200000 is set above when showRelated is true. If only showRelated changed, the
        // 0x804 block was skipped and viewerTypeNotVerticalFree would still be false. It is
        // recomputed here for the spaceBottom expression.
        if ((dirtyFlags & 0x200000L) != 0) {
                viewerTypeNotVerticalFree = viewerType != ViewerType.VERTICAL_FREE;

                if ((dirtyFlags & 0x804L) != 0) {
                        if(viewerTypeNotVerticalFree) {
                                dirtyFlags |= 0x80000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000000L;
                        }
                }
        }

        if ((dirtyFlags & 0x901L) != 0) {
                // read showAds ? true : randomAds
                boolean adsSpaceVisible = ((showAds) ? (true) : (randomAds));

                if ((dirtyFlags & 0x901L) != 0) {
                        if(adsSpaceVisible) {
                                dirtyFlags |= 0x20000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000L;
                        }
                }

                // showAds false with randomAds true still gives VISIBLE, and only both false gives
                // GONE.
                adsVisibility = ((adsSpaceVisible) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x814L) != 0) {
                // read showRelated ? viewerType != VERTICAL_FREE : false
                boolean relatedSpaceVisible = ((showRelated) ? (viewerTypeNotVerticalFree) : (false));

                if ((dirtyFlags & 0x814L) != 0) {
                        if(relatedSpaceVisible) {
                                dirtyFlags |= 0x800000000L;
                        }
                        else {
                                dirtyFlags |= 0x400000000L;
                        }
                }

                // showRelated true with VERTICAL_FREE gives GONE; showRelated true with any other
                // type, or null, gives VISIBLE; showRelated false always gives GONE.
                relatedSpaceVisibility = ((relatedSpaceVisible) ? (View.VISIBLE) : (View.GONE));
        }

        // This is the second pass, which writes each view under the same mask that produced its
        // value above.
        if ((dirtyFlags & 0x840L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, coinBackRateText);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, limitText);
        }
        if ((dirtyFlags & 0xc00L) != 0) {
            CommonBindingAdapterKt.setTopMargin(campaignBannerMarginTop, this.footerSpace);
            CommonBindingAdapterKt.setTopMargin(nextEpisodeMarginTop, this.nextEpisodeView);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            this.mboundView10.setVisibility(adsVisibility);
        }
        if ((dirtyFlags & 0x880L) != 0) {
            this.mboundView11.setVisibility(topVisibility);
        }
        if ((dirtyFlags & 0x808L) != 0) {
            this.mboundView12.setVisibility(commentsVisibility);
        }
        if ((dirtyFlags & 0x802L) != 0) {
            // convertColorToDrawable wraps the resolved color int in a drawable before it is set
            // as the background.
            ViewBindingAdapter.setBackground(this.mboundView14, Converters.convertColorToDrawable(boundView14Color));
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(adsBackgroundColor));
        }
        if ((dirtyFlags & 0x804L) != 0) {
            this.spaceTop.setVisibility(pagingSpaceVisibility);
            this.bottomSpace.setVisibility(verticalFreeSpaceVisibility);
        }
        if ((dirtyFlags & 0x814L) != 0) {
            this.spaceBottom.setVisibility(relatedSpaceVisibility);
        }
        if ((dirtyFlags & 0x820L) != 0) {
            // showAuthor is passed straight to BindingsKt.displayAsRounded without any derived
            // value.
            BindingsKt.displayAsRounded(this.imageView, showAuthor);
        }
    }
    /**
     * Has the same effect as setVariable with id 23: bit 0x8 then drives mboundView12's
     * visibility.
     */
    @Override
    public final void setShowComments(boolean showComments) {
        this.showComments = showComments;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    // No expression of this layout reads showButtons or favorite, so they are only stored.
    @Override
    public final void setShowButtons(boolean showButtons) {
        this.showButtons = showButtons;
    }

    @Override
    public final void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    // Variables of this layout that the base binding does not declare.
    private boolean mRandomAds;
    /**
     * A true mShowAds makes the ads space visible whatever mRandomAds holds.
     */
    private boolean mShowAds;

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
