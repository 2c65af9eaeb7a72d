/*
 * Binds the charge fragment layout. It maps sixteen view slots, pulls in one nested header binding
 * and declares no variables of its own, so its binding pass only clears its flags and then runs
 * the header's pending bindings. The constructor resolves the views through mapBindings using the
 * include and id tables, hands them to the superclass and schedules a first rebind. Dirty bit 0x1
 * records a change reported by the header and 0x2 records a full invalidation. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each also reach the header, so parent and child stay in
 * step.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.quatenex.linemanga.android.R;

public class ShortenChargeFragmentBindingImpl extends ShortenChargeFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Sixteen slots, matching the size passed to mapBindings; slot 0, the root, holds one
        // include tagged header_layout, which is bound into slot 1 from R.layout.header_layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"header_layout"},
            new int[] {1},
            new int[] {R.layout.header_layout});
        // Views found by id go to slots 2 to 15; the constructor reads each slot back at these
        // same indices, so the numbers here and the casts there must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list, 2);
        sViewsWithIds.put(R.id.cover_layout, 3);
        sViewsWithIds.put(R.id.product_content, 4);
        sViewsWithIds.put(R.id.charge_background, 5);
        sViewsWithIds.put(R.id.charge_progress, 6);
        sViewsWithIds.put(R.id.product_title, 7);
        sViewsWithIds.put(R.id.charge_status, 8);
        sViewsWithIds.put(R.id.search_layout, 9);
        sViewsWithIds.put(R.id.search_box, 10);
        sViewsWithIds.put(R.id.search_edit_text, 11);
        sViewsWithIds.put(R.id.search_clear_button, 12);
        sViewsWithIds.put(R.id.search_list, 13);
        sViewsWithIds.put(R.id.search_hint, 14);
        sViewsWithIds.put(R.id.progress, 15);
    }

    /**
     * mapBindings walks the root view and fills a 16-entry array whose indices follow sIncludes
     * and sViewsWithIds.
     */
    public ShortenChargeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its widget type in the superclass constructor's parameter order; slot 0
     * is not passed on and is only the root RelativeLayout, whose tag is cleared below.
     */
    private ShortenChargeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView) bindings[5]
            , (jp.quatenex.linemanga.android.ui_core.widget.SectorProgressBar) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (jp.quatenex.linemanga.android.databinding.HeaderLayoutBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.EditText) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            );
        // Registers the header as contained by this binding, so the header's rebind requests are
        // routed through this one.
        setContainedBinding(this.headerLayout);
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-invalidation bit and schedules the
        // first binding pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        headerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((jp.quatenex.linemanga.android.databinding.HeaderLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets the header bit only for whole-object notifications; a specific property id returns
     * false and leaves the flags unchanged.
     */
    private boolean onChangeHeader(jp.quatenex.linemanga.android.databinding.HeaderLayoutBinding Header, int fieldId) {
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(headerLayout);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): null
        flag mapping end*/
}
