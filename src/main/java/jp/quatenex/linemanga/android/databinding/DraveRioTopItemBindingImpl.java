/*
 * Turns one toon item into visibility, text, colour and image state for a list item layout whose
 * child views are superclass fields. The constructor pulls views out of the inflated root, clears
 * their lookup tags and calls invalidateAll, so the first pass always runs with the full-rebind
 * bit. setToon stores the item and a dirty bit, then requestRebind makes the library call
 * executeBindings later, which reads the item once and pushes each derived value to the views.
 * mDirtyFlags is shared between the setter and executeBindings and is only touched while holding
 * the binding's own lock.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt;
import jp.quatenex.linemanga.android.ui.draverio.DraveRioItem;
import jp.quatenex.linemanga.android.ui_core.widget.AspectRatioLayout;

/**
 * Binds one DraveRioToon onto the week-top item views. Variable id 62 (the toon) is the only
 * bindable variable.
 */
public class DraveRioTopItemBindingImpl extends DraveRioTopItemBinding {

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows it to 0x2.
     */
    public long mDirtyFlags = -1L;

    /**
     * Views found by resource id rather than by binding tag; each value is the slot mapBindings
     * writes that view into, after the root at 0 and the tagged views at 1 to 6.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thumbnail_ratio_layout, 7);
        sViewsWithIds.put(R.id.thumbnail, 8);
        sViewsWithIds.put(R.id.cover, 9);
    }

    public DraveRioTopItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array length, one slot per mapped view, indexes 0 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private DraveRioTopItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The index order must match the superclass constructor's parameter order; swapping two
        // indexes would bind values onto the wrong view or fail the cast.
        super(bindingComponent, root
            , (View) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[6]
            , (ImageView) bindings[8]
            , (ImageView) bindings[3]
            , (AspectRatioLayout) bindings[7]
            , (TextView) bindings[5]
            , (ImageView) bindings[4]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The tags let mapBindings place views in their slots; once placed they are cleared so the
        // views carry no binding markers.
        this.toonView.setTag(null);
        this.thumbnailImage.setTag(null);
        this.thumbnailText.setTag(null);
        this.thumbnailTextBadge.setTag(null);
        this.topNum.setTag(null);
        this.topRibbon.setTag(null);
        // Links this binding to the root view so a later lookup on that view returns this
        // instance.
        setRootTag(root);
        // Requests the first full bind; without it the views would keep layout defaults until
        // setToon is called.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed: 0x2 already makes executeBindings recompute
                // everything, so a pending 0x1 adds nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 62 is the generated id of the toon variable; any other id returns false so the caller
        // knows this layout has no such variable.
        if (62 == variableId) {
            setToon((DraveRioItem.DraveRioToon) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setToon(@Nullable DraveRioItem.DraveRioToon toon) {
        this.mToon = toon;
        synchronized(this) {
            // ORed, so a pending 0x2 from invalidateAll survives until the next executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        // Only schedules executeBindings; the views change on that later pass, not here.
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field is watched, so no outside change ever marks this binding dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock: a setToon that runs during the bind sets its bit
        // afresh and triggers another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        DraveRioItem.DraveRioToon toon = mToon;
        String toonCampaignText = null;
        boolean toonIsVisible = false;
        String toonTitle = null;
        Integer toonBadge = null;
        Integer toonIndicator = null;
        boolean hasCampaignText = false;
        boolean hasBadge = false;
        boolean hasIndicator = false;
        int thumbnailTextColor = 0;

        // 0x1: toon changed, 0x2: full rebind
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null toon every value keeps its default, so the views are hidden, the texts
            // set to null and the colour taken from the no-campaign branch.
            if (toon != null) {
                toonCampaignText = toon.getCampaignText();
                toonIsVisible = true;
                toonTitle = toon.getTitle();
                toonBadge = toon.getThumbnailBadge();
                toonIndicator = toon.getTitleBadge();
            }
            hasCampaignText = toonCampaignText != null;
            hasBadge = toonBadge != null;
            hasIndicator = toonIndicator != null;
            // the genre is only read when there is no campaign text (0x40)
            if (hasCampaignText) {
                // These bits live only in the local copy; the 0x10 and 0x40 of the else branch
                // open the genre lookup below, while this branch's bits are never tested.
                dirtyFlags |= 0x8L | 0x20L | 0x80L;
            } else {
                dirtyFlags |= 0x4L | 0x10L | 0x40L;
            }
            // Example: campaign text present gives manga_text_14 and the campaign text as label;
            // absent gives manga_text_04 and the genre.
            thumbnailTextColor = hasCampaignText
                    ? ViewDataBinding.getColorFromResource(thumbnailText, R.color.manga_text_14)
                    : ViewDataBinding.getColorFromResource(thumbnailText, R.color.manga_text_04);
        }

        String toonGenre = null;
        boolean hasGenre = false;
        // With campaign text the mask finds neither 0x10 nor 0x40, so the genre stays null and is
        // never read.
        if ((dirtyFlags & 0x50L) != 0) {
            if (toon != null) {
                toonGenre = toon.getGenre();
            }
            hasGenre = (dirtyFlags & 0x40L) != 0 && toonGenre != null;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Campaign text wins over genre; if both are null the label is null and the visibility
            // line below hides the text view.
            String thumbnailLabel = hasCampaignText ? toonCampaignText : toonGenre;
            boolean thumbnailTextVisible = hasCampaignText || hasGenre;

            CommonBindingAdapterKt.setVisible(toonView, toonIsVisible);
            CommonBindingAdapterKt.setVisible(thumbnailImage, toonIsVisible);
            TextViewBindingAdapter.setText(thumbnailText, thumbnailLabel);
            this.thumbnailText.setTextColor(thumbnailTextColor);
            CommonBindingAdapterKt.setVisible(thumbnailText, thumbnailTextVisible);
            // The badge view is shown exactly when getTitleBadge returned non-null; topRibbon
            // follows getThumbnailBadge the same way.
            CommonBindingAdapterKt.setImageResource(thumbnailTextBadge, toonIndicator);
            CommonBindingAdapterKt.setVisible(thumbnailTextBadge, hasIndicator);
            TextViewBindingAdapter.setText(topNum, toonTitle);
            CommonBindingAdapterKt.setImageResource(topRibbon, toonBadge);
            CommonBindingAdapterKt.setVisible(topRibbon, hasBadge);
        }
    }
}
