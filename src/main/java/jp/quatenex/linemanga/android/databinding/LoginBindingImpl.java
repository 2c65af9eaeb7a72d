/*
 * Maps one arrangement of the login screen. The root and sixteen views with ids fill a
 * seventeen-slot array. Five of them go to the parent's fields and the other twelve only have
 * their types checked. The screen has no variables or observed fields, so invalidateAll sets a
 * single flag and requests a rebind, executeBindings clears it, and hasPendingBindings reports it.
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

public class LoginBindingImpl extends LoginBinding {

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
        sViewsWithIds.put(R.id.button_container, 10);
        // login__a2a_login in slot 11 becomes a2aLoginLayout.
        sViewsWithIds.put(R.id.login__a2a_login, 11);
        sViewsWithIds.put(R.id.image_login_symbol, 12);
        sViewsWithIds.put(R.id.image_login_text, 13);
        sViewsWithIds.put(R.id.privacy_policy_notice, 14);
        // login__web_login in slot 15 becomes webLoginLayout.
        sViewsWithIds.put(R.id.login__web_login, 15);
        sViewsWithIds.put(R.id.logininput, 16);
    }

    public LoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 17 slots are the root plus sixteen ids; the argument is null because there are no
        // included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order fixes the slots: 11, 15, 14 and 2, then the root in slot 0.
        super(bindingComponent, root, (LinearLayout) bindings[11], (LinearLayout) bindings[15], (TextView) bindings[14], (ProgressBar) bindings[2], (ConstraintLayout) bindings[0]);
        // Views with ids that are not kept as fields; the casts only check their types.
        LinearLayout buttonContainer = (LinearLayout) bindings[10];
        FrameLayout debugNetworkOverlay = (FrameLayout) bindings[1];
        Guideline guidelineBottom = (Guideline) bindings[8];
        Guideline guidelineLeft = (Guideline) bindings[5];
        Guideline guidelineLoginControlsEnd = (Guideline) bindings[4];
        Guideline guidelineLoginControlsStart = (Guideline) bindings[3];
        Guideline guidelineRight = (Guideline) bindings[6];
        Guideline guidelineTop = (Guideline) bindings[7];
        ImageView imageLoginSymbol = (ImageView) bindings[12];
        ImageView imageLoginText = (ImageView) bindings[13];
        ImageView logoImage = (ImageView) bindings[9];
        TextView loginInput = (TextView) bindings[16];
        // rootLayout is slot 0, the root itself, so this clears the root's plain tag before
        // setRootTag attaches this binding.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // A single flag; there is nothing finer to track.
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
            // There are no expressions; clearing the flag is the whole pass.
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
