/*
 * Concrete binding for the next episode layout. The public constructor runs
 * ViewDataBinding.mapBindings over the tree with viewIdIndexMap. The private constructor then
 * casts the array slots into the parent's fields and keeps the root FrameLayout from slot 0. No
 * variables are bound, so dirtyFlags only tracks a pending rebind.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

public class DradeDexNextEpisodeViewBindingImpl extends DradeDexNextEpisodeViewBinding {
    @Nullable
    public static final SparseIntArray viewIdIndexMap = new SparseIntArray();
    public long dirtyFlags;
    @NonNull
    public final FrameLayout rootFrame;

    static {
        viewIdIndexMap.put(R.id.next_episode_thumbnail, 1);
        viewIdIndexMap.put(R.id.next_episode_thumbnail_end_border, 2);
        viewIdIndexMap.put(R.id.next_episode_view_title, 3);
        viewIdIndexMap.put(R.id.next_episode_content_title, 4);
    }

    public DradeDexNextEpisodeViewBindingImpl(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // Five slots: the root at 0 plus the four ids in viewIdIndexMap.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, viewIdIndexMap));
    }

    // Takes the views mapped from the layout; index 0 is the root view.
    private DradeDexNextEpisodeViewBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slots are passed by field, not in slot order. Slot 4 (next_episode_content_title) goes
        // first as contentTitleText, then slot 1 as thumbnailImage, slot 2 as thumbnailEndBorder
        // and slot 3 as viewTitleText.
        super(dataBindingComponent, view, (TextView) bindings[4], (ImageMaskedImageView) bindings[1], (View) bindings[2], (TextView) bindings[3]);
        // All bits set marks the binding as pending from the start; invalidateAll below narrows
        // the flags to 1.
        this.dirtyFlags = -1;
        this.rootFrame = (FrameLayout) bindings[0];
        // Clears the frame's tag before setRootTag tags the root with this binding.
        this.rootFrame.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
