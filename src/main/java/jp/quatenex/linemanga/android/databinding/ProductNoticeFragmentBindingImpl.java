/*
 * Fills the two ProductNoticeFragmentBinding fields from the inflated layout and otherwise keeps
 * only a dirty flag. The constructor maps seven slots, tags the root FrameLayout with this binding
 * and calls invalidateAll. executeBindings later just clears the flag, because no variable or
 * expression is applied.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.R;

public class ProductNoticeFragmentBindingImpl extends ProductNoticeFragmentBinding {
    @Nullable
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        // Only slots 1 and 3 reach the superclass, as content and headerCloseButton. The other
        // mapped views are kept in no field.
        viewIndexMap.put(R.id.content, 1);
        viewIndexMap.put(R.id.header_base, 2);
        viewIndexMap.put(R.id.header_close_button, 3);
        viewIndexMap.put(R.id.header_title_text, 4);
        viewIndexMap.put(R.id.header_under_bar, 5);
        viewIndexMap.put(R.id.progress, 6);
    }


    public ProductNoticeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven is the root slot 0 plus the six mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIndexMap));
    }

    private ProductNoticeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (RecyclerView) bindings[1]
                , (ImageView) bindings[3]
                );
        ((FrameLayout) bindings[0]).setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Set to 1 so hasPendingBindings reports true until the scheduled executeBindings
                // clears it.
                dirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
