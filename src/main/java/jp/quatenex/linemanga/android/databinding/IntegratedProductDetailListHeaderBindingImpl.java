/*
 * Binds the detail list header layout, which includes the tabs layout as a child binding, and
 * keeps the two bindings' pending-rebind state in step. The static tables tell mapBindings where
 * the 35 slots sit, including the one included layout. The constructor hands the views to the base
 * class and registers tabs as a child. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each act on this binding and then on tabs. onFieldChange turns a change reported
 * by tabs into a dirty bit here.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.R;

public class IntegratedProductDetailListHeaderBindingImpl extends IntegratedProductDetailListHeaderBinding {

    /**
     * Records that the root (slot 0) includes integrated_product_detail_list_tabs, whose binding
     * goes into slot 1. It is sized to the same 35 slots as the bindings array.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(35);
        sIncludes.setIncludes(0, 
            new String[] {"integrated_product_detail_list_tabs"},
            new int[] {1},
            new int[] {jp.quatenex.linemanga.android.R.layout.integrated_product_detail_list_tabs});
        // Ids start at slot 2, because slot 0 is the root and slot 1 is the included tabs.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.start_guideline, 2);
        sViewsWithIds.put(R.id.end_guideline, 3);
        sViewsWithIds.put(R.id.thumbnail, 4);
        sViewsWithIds.put(R.id.original_badge, 5);
        sViewsWithIds.put(R.id.text_group, 6);
        sViewsWithIds.put(R.id.periodic_tag_text, 7);
        sViewsWithIds.put(R.id.conclude_tag_text, 8);
        sViewsWithIds.put(R.id.title_text, 9);
        sViewsWithIds.put(R.id.genre_text, 10);
        sViewsWithIds.put(R.id.author_text, 11);
        sViewsWithIds.put(R.id.read_count_text, 12);
        sViewsWithIds.put(R.id.ranking_group, 13);
        sViewsWithIds.put(R.id.ranking_text, 14);
        sViewsWithIds.put(R.id.detail_info_button, 15);
        sViewsWithIds.put(R.id.bottom_barrier, 16);
        sViewsWithIds.put(R.id.notice_button, 17);
        sViewsWithIds.put(R.id.notice_icon, 18);
        sViewsWithIds.put(R.id.notice_text, 19);
        sViewsWithIds.put(R.id.notice_more_icon, 20);
        sViewsWithIds.put(R.id.notice_bottom_divider, 21);
        sViewsWithIds.put(R.id.campaign_layout, 22);
        sViewsWithIds.put(R.id.banner_campaign_image, 23);
        sViewsWithIds.put(R.id.periodic_campaign_group, 24);
        sViewsWithIds.put(R.id.periodic_campaign_bg, 25);
        sViewsWithIds.put(R.id.periodic_campaign_icon, 26);
        sViewsWithIds.put(R.id.periodic_campaign_text, 27);
        sViewsWithIds.put(R.id.store_campaign_group, 28);
        sViewsWithIds.put(R.id.store_campaign_bg, 29);
        sViewsWithIds.put(R.id.store_campaign_icon, 30);
        sViewsWithIds.put(R.id.store_campaign_text, 31);
        sViewsWithIds.put(R.id.no_tabs_space_divider, 32);
        sViewsWithIds.put(R.id.no_tabs_line_divider, 33);
        sViewsWithIds.put(R.id.tabs_space_divider, 34);
    }

    public IntegratedProductDetailListHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 35 slots are the root, the tabs include and the ids in slots 2 to 34. sIncludes lets
        // mapBindings build the tabs binding in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private IntegratedProductDetailListHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // mapBindings finds slots 0, 2, 3, 6, 16, 18, 25, 26, 29 and 30, but they are not passed
        // on, so the base class receives only 25 views.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (jp.quatenex.linemanga.android.databinding.IntegratedProductDetailListTabsBinding) bindings[1]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.Group) bindings[28]
            , (android.widget.TextView) bindings[31]
            , (android.view.View) bindings[34]
            , (jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView) bindings[4]
            , (android.widget.TextView) bindings[9]
            );
        // Makes tabs a child of this binding, so its rebind requests go through this one. tabs is
        // the base field filled from slot 1, so this call must come after super.
        setContainedBinding(tabs);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs last, after tabs is registered, because it also invalidates tabs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means invalidate everything. Bit 0x1 comes from onFieldChange when tabs
                // changes, so if both are pending the flags read 0x3.
                mDirtyFlags = 0x2L;
        }
        // The child's own dirty state is not covered by this binding's flags, so the child is
        // invalidated separately.
        tabs.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with clean flags here, the header still reports pending work while tabs has unbound
        // changes.
        if (tabs.hasPendingBindings()) {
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
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included tabs binding observes the same lifecycle owner as this one.
        tabs.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field. Any other id is ignored and reports no change.
        if (localFieldId != 0) {
            return false;
        }
        // field id 0 means every property of the included tabs binding changed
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
            // Clears the flags first. This binding has no expressions of its own to run.
            mDirtyFlags = 0;
        }
        // Runs any pending bindings of tabs right away, so the child is up to date when this call
        // returns.
        executeBindingsOn(tabs);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
