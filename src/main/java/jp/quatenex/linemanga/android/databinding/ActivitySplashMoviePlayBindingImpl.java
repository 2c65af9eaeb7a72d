/*
 * Concrete binding for the splash movie layout; since it has no variables, the dirty flag only
 * tracks whether a rebind was requested.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.media3.ui.PlayerView;

import jp.quatenex.linemanga.android.R;

public class ActivitySplashMoviePlayBindingImpl extends ActivitySplashMoviePlayBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps the iv_logo and video ids to binding slots 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_logo, 1);
        sViewsWithIds.put(R.id.video, 2);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so executing just clears the pending flag that
            // hasPendingBindings reads.
            mDirtyFlags = 0;
        }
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
            // Setting bit 0x1 makes hasPendingBindings true until the next executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is accepted and reported as set, without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    public ActivitySplashMoviePlayBindingImpl(DataBindingComponent bindingComponent, View root, PlayerView playerView) {
        super(bindingComponent, root, playerView);
    }

    // dirty flag
    public long mDirtyFlags;
}
