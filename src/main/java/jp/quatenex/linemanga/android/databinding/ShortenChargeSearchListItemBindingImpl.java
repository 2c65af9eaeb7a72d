/*
 * Shows or hides an inner container of the search row from the LiveData<Boolean> searchEnabled.
 * The setter registers the LiveData in local field slot 0, and each emitted value comes back
 * through onFieldChange as dirty bit 0x1. executeBindings then reads the current value and passes
 * its negation to CommonBindingAdapterKt.setVisible. Bit 0x2 marks full invalidation, and the
 * binding needs a lifecycle owner for the LiveData to be observed.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt;

public class ShortenChargeSearchListItemBindingImpl extends ShortenChargeSearchListItemBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the search box is found by id, in slot 2; slot 1 has no id here and is reached
        // because it carries a binding expression.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_box, 2);
    }
    /**
     * Container whose visibility follows searchEnabled; it is kept here because the superclass
     * does not expose it.
     */
    @NonNull
    public final android.widget.RelativeLayout mboundView1;

    public ShortenChargeSearchListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, the bound container and the search box.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ShortenChargeSearchListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[2]
            );
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (46 == variableId) {
            setSearchEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setSearchEnabled(@Nullable androidx.lifecycle.LiveData<java.lang.Boolean> SearchEnabled) {
        updateLiveDataRegistration(0, (androidx.lifecycle.LiveData<?>) SearchEnabled);
        this.mSearchEnabled = SearchEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> SearchEnabled, int fieldId) {
        // field id 0 stands for "all properties"
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> searchEnabled = mSearchEnabled;
        boolean unboxSearchEnabledGetValue = false;
        boolean notSearchEnabled = false;
        java.lang.Boolean searchEnabledGetValue = null;

        if ((dirtyFlags & 0x3L) != 0) {


                if (searchEnabled != null) {
                    // read searchEnabled.getValue()
                    searchEnabledGetValue = searchEnabled.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(searchEnabled.getValue())
                unboxSearchEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(searchEnabledGetValue);
            // read !androidx.databinding.ViewDataBinding.safeUnbox(searchEnabled.getValue())
            notSearchEnabled = !unboxSearchEnabledGetValue;
        }
        // Bits 0x1 and 0x2 both feed the single output, so any change rewrites the container.
        if ((dirtyFlags & 0x3L) != 0) {
            CommonBindingAdapterKt.setVisible(this.mboundView1, notSearchEnabled);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchEnabled
        flag 1 (0x2L): null
    flag mapping end*/
}
