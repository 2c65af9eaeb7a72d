/*
 * Binds a purchase confirm block: a title message, a confirm button whose text and enabled state
 * follow the shortage state, and a coin-back reward line with an optional late-return note. Each
 * typed setter stores its value and ORs its own dirty bit through markDirty, which requests a
 * rebind. executeBindings then takes and clears the bits under the lock and writes only the views
 * whose mask matches a set bit. The 0x10 bit set by invalidateAll means a full refresh and is part
 * of every mask, so the first pass after construction writes every view.
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.quatenex.linemanga.android.ui_core.extensions.IntKt;

import jp.quatenex.linemanga.android.ui_core.R;

public class CoinPurchaseShortageConfirmButtonBindingImpl extends CoinPurchaseShortageConfirmButtonBinding {
    /**
     * The title at 1 and the confirm text at 2 are bound; the others are found by id.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Pending change bits; setters add to them and executeBindings takes them and resets them to
     * zero, both under the lock.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.shadow_view, 3);
        sViewsWithIds.put(R.id.divider_view, 4);
        sViewsWithIds.put(R.id.button_layout, 5);
        sViewsWithIds.put(R.id.cancel_text, 6);
        sViewsWithIds.put(R.id.spacer, 7);
    }

    public CoinPurchaseShortageConfirmButtonBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Ten slots: the root at 0, the tagged views at 1, 2, 8 and 9, and the views found by id
        // at 3 to 7, as sViewsWithIds maps them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private CoinPurchaseShortageConfirmButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (View) bindings[3], (TextView) bindings[1], (TextView) bindings[2],
                (View) bindings[4], (LinearLayout) bindings[5], (TextView) bindings[6],
                (ConstraintLayout) bindings[0], (Space) bindings[7],
                (TextView) bindings[8], (TextView) bindings[9]);
        // The tags used to find the bound views during mapping are cleared once the views are held
        // in fields.
        this.titleText.setTag(null);
        this.confirmText.setTag(null);
        this.rootLayout.setTag(null);
        this.coinBackText.setTag(null);
        this.coinBackLateText.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings fills every view, even before any
        // setter runs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bits 0x1 coinCount, 0x2 confirmEnabled, 0x4 message, 0x8 shortage, 0x10 everything.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is rejected here, so values reach this binding only through the typed
        // setters.
        return false;
    }

    @Override
    public final void setCoinCount(@Nullable Integer CoinCount) {
        this.coinCount = CoinCount;
        markDirty(0x1L);
    }

    @Override
    public final void setConfirmEnabled(boolean ConfirmEnabled) {
        this.confirmEnabled = ConfirmEnabled;
        markDirty(0x2L);
    }

    @Override
    public final void setMessage(@Nullable String Message) {
        this.message = Message;
        markDirty(0x4L);
    }

    @Override
    public final void setShortage(boolean Shortage) {
        this.shortage = Shortage;
        markDirty(0x8L);
    }

    @Override
    public final void setIsEnableCoinBack(boolean IsEnableCoinBack) {
        this.isEnableCoinBack = IsEnableCoinBack;
        markDirty(0x20L);
    }

    @Override
    public final void setPeriodicCoinBackAmount(int PeriodicCoinBackAmount) {
        this.periodicCoinBackAmount = PeriodicCoinBackAmount;
        markDirty(0x40L);
    }

    @Override
    public final void setIsShowPeriodicCoinBackReturnLateText(boolean IsShowPeriodicCoinBackReturnLateText) {
        this.isShowPeriodicCoinBackReturnLateText = IsShowPeriodicCoinBackReturnLateText;
        markDirty(0x80L);
    }

    private void markDirty(long flag) {
        synchronized (this) {
            // The bits are ORed rather than assigned, so several setters called before the next
            // bind all take effect in that one pass.
            mDirtyFlags |= flag;
        }
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared in one locked step, so a setter running during the bind
        // marks its bit again for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, this.message);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // A shortage with a known coin count shows the count on the confirm button.
            if (this.shortage && this.coinCount != null) {
                // When shortage is false or coinCount is null, the text is left as it was.
                // Example: shortage true and coinCount 120 give the text "120".
                TextViewBindingAdapter.setText(this.confirmText, String.valueOf(this.coinCount));
            }
            // The enabled state is reapplied whenever this block runs, whether or not there is a
            // shortage.
            this.confirmText.setEnabled(this.confirmEnabled);
        }
        // Bits 0x20 coin-back on, 0x40 coin-back amount, 0x80 late-return note.
        if ((dirtyFlags & 0x50L) != 0) {
            // Mask 0x50 is the amount bit plus a full refresh. The amount goes through
            // IntKt.formatWithSeparators into the purchase_popup_reward_coin string.
            TextViewBindingAdapter.setText(this.coinBackText, this.coinBackText.getResources().getString(
                    R.string.purchase_popup_reward_coin, IntKt.formatWithSeparators(this.periodicCoinBackAmount)));
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Mask 0x30 is the coin-back bit plus a full refresh; GONE frees the line's space when
            // coin-back is off.
            this.coinBackText.setVisibility(this.isEnableCoinBack ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0xb0L) != 0) {
            // The mask 0xb0 covers both flags, so turning coin-back off also hides the note.
            // Example: coin-back false and late note true give GONE.
            this.coinBackLateText.setVisibility(
                    this.isEnableCoinBack && this.isShowPeriodicCoinBackReturnLateText ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The note text is a fixed resource, so it is written only on a full refresh.
            this.coinBackLateText.setText(R.string.read_popup_tooltip_coin_back_return_late_text);
        }
    }
}
