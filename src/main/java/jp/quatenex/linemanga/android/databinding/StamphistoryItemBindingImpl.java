/*
 * Fills a sticker history row's title, publisher and date texts from one StickerHistoryData.
 * setStickerHistory stores the object, sets bit 1 and requests a rebind, and invalidateAll sets
 * bit 2. executeBindings then writes all three texts when either bit is set (mask 3). The date is
 * formatted by DateFormatUtils.formatYMD with the root view's context.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.StickerHistoryData;
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils;
import jp.quatenex.linemanga.android.ui_core.widget.MiddleEllipsizeTextView;

public class StamphistoryItemBindingImpl extends StamphistoryItemBinding {

    /**
     * Only downbtn is located by id, in slot 4. Slot 0 is the root and slots 1 to 3 are the tagged
     * text views.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.downbtn, 4);
    }

    /**
     * Replaced by 2 in the constructor's invalidateAll before any binding pass.
     */
    public long mDirtyFlags = -1L;

    public StamphistoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    private StamphistoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 3 is the date, 4 the button, 2 the publisher and 1 the title.
        super(bindingComponent, root, (TextView) bindings[3], (Button) bindings[4], (TextView) bindings[2], (MiddleEllipsizeTextView) bindings[1]);
        this.dateText.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.publisherText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int i) {
        return false;
    }

    @Override
    public final void setStickerHistory(@Nullable StickerHistoryData sticker_history) {
        this.sticker_history = sticker_history;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        String titleText = null;
        String publisherText = null;
        String dateText = null;
        long dirtyFlags;
        // The flags are taken and reset under the lock, so a setter that runs afterwards schedules
        // another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        StickerHistoryData stickerHistory = this.sticker_history;
        if ((dirtyFlags & 3) != 0) {
            // A null history leaves the title and publisher null and passes a null Date to
            // formatYMD, so the row shows whatever that call returns for a null date.
            if (stickerHistory != null) {
                titleText = stickerHistory.title;
                publisherText = stickerHistory.publisher_name;
            }
            dateText = DateFormatUtils.formatYMD(getRoot().getContext(), stickerHistory != null ? stickerHistory.getCreatedDate() : (java.util.Date) null);
        }
        // All three texts are always written together, since each depends on the same single
        // variable.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.dateText, dateText);
            TextViewBindingAdapter.setText(this.publisherText, publisherText);
            TextViewBindingAdapter.setText(this.titleText, titleText);
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        if (19 == variableId) {
            setStickerHistory((StickerHistoryData) value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }
}
