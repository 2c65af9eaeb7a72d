/*
 * Concrete binding for a layout with no variables. It finds four views in the inflated tree, hands
 * the root layout and the masked image to the base binding, and tags the root so the binding can
 * be looked up from that view. The dirty bits only record that a rebind was asked for.
 * executeBindings just clears them, so a rebind changes no view.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

public class FavoriteAnimationLayoutBindingImpl extends FavoriteAnimationLayoutBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * these ids take slots 1 to 3.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shadow, 1);
        sViewsWithIds.put(R.id.item_image_for_animation, 2);
        sViewsWithIds.put(R.id.bottom_spacer, 3);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports work until the first
     * executeBindings. Bit 0x1 is the only bit invalidateAll ever sets.
     */
    public long mDirtyFlags = -1L;

    public FavoriteAnimationLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three ids in sViewsWithIds. No included layouts are
        // passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private FavoriteAnimationLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (RelativeLayout) bindings[0]
            , (ImageMaskedImageView) bindings[2]
            );
        // type checks of views this binding does not keep
        View bottomSpacer = (View) bindings[3];
        ImageView shadow = (ImageView) bindings[1];
        ((RelativeLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view, so a later lookup on that view finds this
        // instance.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, which only clears the flags.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // No variables are declared here. Any id is accepted, the value is ignored and true is
        // returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are cleared inside the lock because invalidateAll may set them from another
        // thread.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
