/*
 * Concrete binding for a header layout that holds a title image, a menu button with a badge, and a
 * coin area with a balloon, among other views. It forwards all eleven views plus the root to the
 * base constructor unchanged. Rebind state is one dirty-flag field under the instance lock:
 * invalidateAll sets it and schedules a rebind, hasPendingBindings reports it, and executeBindings
 * clears it without setting any view property.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class HomeRecommendHeaderBindingImpl extends HomeRecommendHeaderBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Ten view ids map to slots 1 to 10. No id in this map takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_container, 1);
        sViewsWithIds.put(R.id.header_background, 2);
        sViewsWithIds.put(R.id.title_view, 3);
        sViewsWithIds.put(R.id.header_base_line, 4);
        sViewsWithIds.put(R.id.ow_coin_container, 5);
        sViewsWithIds.put(R.id.ow_button_container, 6);
        sViewsWithIds.put(R.id.mymenu_btn_container, 7);
        sViewsWithIds.put(R.id.mymenu_btn, 8);
        sViewsWithIds.put(R.id.menu_badge, 9);
        sViewsWithIds.put(R.id.ow_button_balloon, 10);
    }

    public HomeRecommendHeaderBindingImpl(DataBindingComponent bindingComponent, View root, FrameLayout headerLayout,
            ConstraintLayout headerBackground, View headerBaseLine, ConstraintLayout headerContainer,
            ImageView menuBadge, ImageView mymenuBtn, View mymenuBtnContainer, TextView owButtonBalloon,
            ImageView owButtonContainer, View owCoinContainer, ImageView titleView) {
        // Arguments go to the base constructor in the same order they are received.
        super(bindingComponent, root, headerLayout, headerBackground, headerBaseLine, headerContainer, menuBadge,
                mymenuBtn, mymenuBtnContainer, owButtonBalloon, owButtonContainer, owCoinContainer, titleView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending. Only 0x1 and 0 are ever written.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clears the flag under the lock; nothing else is bound.
            this.dirtyFlags = 0;
        }
    }

    /**
     * 1 after invalidateAll, 0 after executeBindings.
     */
    public long dirtyFlags;
}
