/*
 * Binds user_report_fragment, which declares no variables of its own, so the work lies in driving
 * its two included bindings. A change in the header sets bit 1 and a change in the send binding
 * sets bit 2, while invalidateAll sets bit 4 and also invalidates both children. executeBindings
 * clears the flags and flushes the header, then the send binding. The lifecycle owner and
 * pending-state checks are passed down to both.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.LineMangaTextView;

public class UserReportFragmentBindingImpl extends UserReportFragmentBinding {

    /**
     * Sixteen slots. Slot 0 includes header_layout at slot 2, and slot 1 includes user_report_send
     * at slot 3.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The views found by id take slots 4 to 15, and the constructor casts each of them except slot
     * 9.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, new String[]{"header_layout"}, new int[]{2}, new int[]{R.layout.header_layout});
        sIncludes.setIncludes(1, new String[]{"user_report_send"}, new int[]{3}, new int[]{R.layout.user_report_send});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.target_comment_group, 4);
        sViewsWithIds.put(R.id.target_comment_body, 5);
        sViewsWithIds.put(R.id.report_reason_label, 6);
        sViewsWithIds.put(R.id.report_reason_group, 7);
        sViewsWithIds.put(R.id.report_reason, 8);
        sViewsWithIds.put(R.id.report_reason_arrow, 9);
        sViewsWithIds.put(R.id.report_comment_label, 10);
        sViewsWithIds.put(R.id.report_comment, 11);
        sViewsWithIds.put(R.id.report_comment_status, 12);
        sViewsWithIds.put(R.id.description, 13);
        sViewsWithIds.put(R.id.send_tablet, 14);
        sViewsWithIds.put(R.id.progress, 15);
    }

    public long mDirtyFlags = -1L;

    public UserReportFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private UserReportFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 and slot 3 hold the nested header and send bindings created by mapBindings from
        // sIncludes.
        super(bindingComponent, root, (HeaderLayoutBinding) bindings[2], (TextView) bindings[13], (ProgressBar) bindings[15], (EditText) bindings[11], (TextView) bindings[10], (TextView) bindings[12], (TextView) bindings[8], (RelativeLayout) bindings[7], (TextView) bindings[6], (UserReportSendBinding) bindings[3], (LineMangaTextView) bindings[14], (TextView) bindings[5], (LinearLayout) bindings[4]);
        // Registered as field 0, so header changes reach onChangeHeaderBinding.
        setContainedBinding(this.headerBinding);
        ((RelativeLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        // Registered as field 1, so changes in the send binding reach onChangeSendBinding.
        setContainedBinding(this.sendBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int i) {
        // Field ids follow the setContainedBinding order: 0 is the header and 1 is the send
        // binding.
        switch (localFieldId) {
            case 0:
                return onChangeHeaderBinding((HeaderLayoutBinding) object, i);
            case 1:
                return onChangeSendBinding((UserReportSendBinding) object, i);
            default:
                return false;
        }
    }

    /**
     * Only property id 0 sets bit 1. Other ids return false without touching the flags.
     */
    private boolean onChangeHeaderBinding(HeaderLayoutBinding header_binding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Only property id 0 sets bit 2. Other ids return false without touching the flags.
     */
    private boolean onChangeSendBinding(UserReportSendBinding user_report_send, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.headerBinding);
        executeBindingsOn(this.sendBinding);
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
        this.sendBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.headerBinding.hasPendingBindings()) {
            return true;
        }
        if (this.sendBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        this.headerBinding.invalidateAll();
        this.sendBinding.invalidateAll();
        requestRebind();
    }
}
