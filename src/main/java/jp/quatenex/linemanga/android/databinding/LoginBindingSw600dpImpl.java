/*
 * Maps a second arrangement of the login screen onto the same LoginBinding fields. Sixteen slots
 * hold the root and fifteen views with ids. login_button_layout and linelogin appear here, while
 * button_container and the two login images do not. Shared ids sit at different slots than in
 * LoginBindingImpl, so the private constructor's indices differ. Flag handling is the same single
 * bit: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class LoginBindingSw600dpImpl extends LoginBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.debug_network_overlay, 1);
        sViewsWithIds.put(R.id.progress, 2);
        sViewsWithIds.put(R.id.guideline_login_controls_start, 3);
        sViewsWithIds.put(R.id.guideline_login_controls_end, 4);
        sViewsWithIds.put(R.id.guideline_left, 5);
        sViewsWithIds.put(R.id.guideline_right, 6);
        sViewsWithIds.put(R.id.guideline_top, 7);
        sViewsWithIds.put(R.id.guideline_bottom, 8);
        sViewsWithIds.put(R.id.iv_logo, 9);
        // From this entry on, the slot order differs from LoginBindingImpl.
        sViewsWithIds.put(R.id.login_button_layout, 10);
        sViewsWithIds.put(R.id.login__web_login, 11);
        sViewsWithIds.put(R.id.logininput, 12);
        sViewsWithIds.put(R.id.privacy_policy_notice, 13);
        // login__a2a_login lands in slot 14 here, against 11 in LoginBindingImpl.
        sViewsWithIds.put(R.id.login__a2a_login, 14);
        sViewsWithIds.put(R.id.linelogin, 15);
    }

    public LoginBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots, one fewer than LoginBindingImpl, because this arrangement has fifteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private LoginBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Same parent parameter order as LoginBindingImpl but different slots: 14, 11, 13 and 2,
        // then the root.
        super(bindingComponent, root, (LinearLayout) bindings[14], (LinearLayout) bindings[11], (TextView) bindings[13], (ProgressBar) bindings[2], (ConstraintLayout) bindings[0]);
        // Views with ids that are not kept as fields; the casts only check their types.
        FrameLayout debugNetworkOverlay = (FrameLayout) bindings[1];
        Guideline guidelineBottom = (Guideline) bindings[8];
        Guideline guidelineLeft = (Guideline) bindings[5];
        Guideline guidelineLoginControlsEnd = (Guideline) bindings[4];
        Guideline guidelineLoginControlsStart = (Guideline) bindings[3];
        Guideline guidelineRight = (Guideline) bindings[6];
        Guideline guidelineTop = (Guideline) bindings[7];
        ImageView logoImage = (ImageView) bindings[9];
        TextView lineLogin = (TextView) bindings[15];
        LinearLayout loginButtonLayout = (LinearLayout) bindings[10];
        TextView loginInput = (TextView) bindings[12];
        // rootLayout is the root view in slot 0; its plain tag is cleared before setRootTag.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // A single flag, set for a full rebind.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }

            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing to evaluate; clearing the flag is the whole pass.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object var) {
        // Every id is accepted, though nothing is stored.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int i) {
        // No fields were registered, so no change is handled.
        return false;
    }
}
