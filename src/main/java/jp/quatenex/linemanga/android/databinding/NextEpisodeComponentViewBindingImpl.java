/*
 * Turns three values into view updates: the up-to flag into the limited label, the coin rate into
 * a formatted string, and the balloon flag into the visibility of balloonLayout. Each setter
 * stores its value, ORs its own dirty bit, notifies observers under the matching property id and
 * requests a rebind. executeBindings then takes and clears the bits in one locked step and updates
 * only the views whose inputs changed. invalidateAll sets a bit that every check accepts, which
 * forces all three views to refresh.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.quatenex.linemanga.android.ui_core.binding.BindingsKt;
import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

public class NextEpisodeComponentViewBindingImpl extends NextEpisodeComponentViewBinding  {

    /**
     * Maps view ids to binding slots 4 to 19; the views themselves reach this class through the
     * constructor.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.next_episode_card, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.next_episode_thumbnail, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.next_episode_thumbnail_end_border, 6);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.next_episode_view_title, 7);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.next_episode_content_title, 8);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.balloon_background, 9);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.balloon_bottom, 10);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.balloon_coin_icon, 11);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.coupon_balloon, 12);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.coupon_balloon_label, 13);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.coupon_icon, 14);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.coupon_balloon_text, 15);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.tooltip_advance_video_reword, 16);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.tooltip_advance_video_reword_label, 17);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.tooltip_advance_video_reword_icon, 18);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.tooltip_advance_video_reword_text, 19);
    }

    /**
     * Bit 0x1 is balloonVisible, 0x2 is coinRate, 0x4 is isUpTo and 0x8 is a full rebind from
     * invalidateAll; zero means nothing is pending.
     */
    public long mDirtyFlags;

    public NextEpisodeComponentViewBindingImpl(DataBindingComponent bindingComponent, View root,
            View balloonBackground, TextView coinRateText, TextView limitedText, ConstraintLayout viewTitleLayout,
            TextView nextEpisodeContentTitle, CardView nextEpisodeCard, ConstraintLayout thumbnailLayout,
            TextView couponBalloonText, ImageMaskedImageView thumbnailView, View thumbnailEndBorder,
            TextView viewTitle, ConstraintLayout couponBalloonLayout, ConstraintLayout balloonLayout) {
        super(bindingComponent, root, balloonBackground, coinRateText, limitedText, viewTitleLayout,
                nextEpisodeContentTitle, nextEpisodeCard, thumbnailLayout, couponBalloonText, thumbnailView,
                thumbnailEndBorder, viewTitle, couponBalloonLayout, balloonLayout);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets only 0x8 and replaces any other bits. That loses nothing, because each test
                // in executeBindings (0xa, 0xc, 0x9) includes 0x8.
                mDirtyFlags = 0x8L;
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
        // Ids 42, 50 and 30 are the same ids the setters pass to notifyPropertyChanged. Unboxing
        // throws NullPointerException for a null value and ClassCastException for the wrong boxed
        // type, and any other id returns false.
        if (42 == variableId) {
            setBalloonVisible((Boolean) variable);
        }
        else if (50 == variableId) {
            setCoinRate((Integer) variable);
        }
        else if (30 == variableId) {
            setUpTo((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setUpTo(boolean UpTo) {
        this.isUpTo = UpTo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public final void setCoinRate(int CoinRate) {
        // Same sequence with bit 0x2 and property id 50.
        this.coinRate = CoinRate;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    @Override
    public final void setBalloonVisible(boolean BalloonVisible) {
        // Same sequence with bit 0x1 and property id 42.
        this.balloonVisible = BalloonVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // The bits are copied and cleared together under the lock, so a setter that runs during
        // this pass marks the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The values are read after the lock is released, so each pass uses whatever the fields
        // hold at this point.
        boolean balloonVisible = this.balloonVisible;
        int coinRate = this.coinRate;
        boolean upTo = this.isUpTo;
        String limitedTextString = null;
        // Mask 0xa is coinRate (0x2) or a full rebind (0x8). For example, after setCoinRate(20)
        // alone the flags are 0x2, so 20 is formatted into the string resource; the 0xc and 0x9
        // checks fail, and the limited text and balloon are left alone.
        String coinRateTextString = (dirtyFlags & 0xaL) != 0
                ? coinRateText.getResources().getString(
                        jp.quatenex.linemanga.android.R.string.end_guide_tooltip_coin_back_return_coin_rate, coinRate)
                : null;
        // Mask 0xc is isUpTo (0x4) or a full rebind (0x8).
        if ((dirtyFlags & 0xcL) != 0) {
            dirtyFlags |= upTo ? 0x20L : 0x10L;
            // true picks R.string.up_to and false picks R.string.limited_now; the text is resolved
            // through limitedText's own resources.
            limitedTextString = limitedText.getResources().getString(upTo
                    ? jp.quatenex.linemanga.android.R.string.up_to
                    : jp.quatenex.linemanga.android.R.string.limited_now);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Sets the text only when the coin-rate bits matched, so a pass triggered by another
            // value leaves this view as it was.
            TextViewBindingAdapter.setText(this.coinRateText, coinRateTextString);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.limitedText, limitedTextString);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Mask 0x9 is balloonVisible (0x1) or a full rebind (0x8); the flag is passed to
            // BindingsKt.setVisible for balloonLayout.
            BindingsKt.setVisible(this.balloonLayout, balloonVisible);
        }
    }
}
