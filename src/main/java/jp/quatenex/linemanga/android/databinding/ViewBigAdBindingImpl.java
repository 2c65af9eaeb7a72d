/*
 * Toggles the ad label and caption between VISIBLE and GONE from one boolean. The constructor maps
 * the views, clears their binding tags and calls invalidateAll, so the first pass applies the
 * default false. setAdVisible then marks bit 0x1 and requests a rebind, and executeBindings
 * applies the visibility when that bit or the full-refresh bit 0x2 is set.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.linecorp.advertise.family.view.LineAdView;

public class ViewBigAdBindingImpl extends ViewBigAdBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.line_ad_view, 3);
    }
    /**
     * The -1 is replaced by invalidateAll at the end of the constructor, so the first pass sees
     * only 0x2.
     */
    public long mDirtyFlags = -1L;

    public ViewBigAdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Builds a four-slot array: slots 0 to 2 come from tagged views, and slot 3 from the id in
        // sViewsWithIds.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 4, null, sViewsWithIds));
    }

    private ViewBigAdBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0],
            (TextView) bindings[1], (LineAdView) bindings[3], (RelativeLayout) bindings[0], (TextView) bindings[2]);
        // Clears the binding tags once the views are mapped; the ad view, found by id, has no tag
        // to clear.
        this.adLabel.setTag(null);
        this.adContainer.setTag(null);
        this.adCaption.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (18 == variableId) {
            // A null or non-Boolean variable fails on the cast or on the unboxing.
            setAdVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setAdVisible(boolean AdVisible) {
        this.mAdVisible = AdVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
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
        boolean adVisible = mAdVisible;
        int adLabelVisibility = 0;
        int adCaptionVisibility = 0;

        // 0x3 is the adVisible bit 0x1 plus the full-refresh bit 0x2. For example,
        // setAdVisible(false) gives 0x1, so both views become GONE, while true makes them VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            if((dirtyFlags & 0x3L) != 0) {
                if(adVisible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // adVisible ? View.VISIBLE : View.GONE
            adLabelVisibility = ((adVisible) ? (View.VISIBLE) : (View.GONE));
            adCaptionVisibility = ((adVisible) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.adLabel.setVisibility(adLabelVisibility);
            this.adCaption.setVisibility(adCaptionVisibility);
        }
    }
    /*flag mapping
        flag 0 (0x1L): adVisible
        flag 1 (0x2L): null
        flag 2 (0x4L): adVisible ? View.VISIBLE : View.GONE
        flag 3 (0x8L): adVisible ? View.VISIBLE : View.GONE
    flag mapping end*/
}
