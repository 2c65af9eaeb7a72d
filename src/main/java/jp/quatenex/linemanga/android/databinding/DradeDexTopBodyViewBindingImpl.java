/*
 * Turns the type variable into the visibility of three views. setType, or setVariable with id 66,
 * stores the type, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings then swaps the mask out under the lock. When either bit is set, it compares type
 * with GUIDANCE and AUTHOR_INFO and applies VISIBLE or GONE accordingly.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.ui.dradedex.view.DradeDexTopBodyView;
import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

public class DradeDexTopBodyViewBindingImpl extends DradeDexTopBodyViewBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These are slot numbers for the listed ids, while this class's constructor takes its
        // views as arguments rather than reading them from slots.
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.image_progress, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.author_img, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.author_name, 6);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.author_comment, 7);
    }

    public DradeDexTopBodyViewBindingImpl(DataBindingComponent bindingComponent, View root, TextView title, ImageMaskedImageView authorImage, ConstraintLayout authorInfoLayout, TextView subtitle, ProgressBar imageProgress, TextView authorName, TextView authorComment, ConstraintLayout guidanceLayout) {
        super(bindingComponent, root, title, authorImage, authorInfoLayout, subtitle, imageProgress, authorName, authorComment, guidanceLayout);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh; because executeBindings checks the mask 0x3, it
                // recomputes the visibilities just as it does after a type change.
                mDirtyFlags = 0x2L;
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than 66 are refused with false, and a value that is not a
        // DradeDexTopBodyView.Type throws ClassCastException at the cast.
        if (66 == variableId) {
            setType((DradeDexTopBodyView.Type) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setType(@Nullable DradeDexTopBodyView.Type type) {
        this.type = type;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports property 66 as changed to listeners, then schedules executeBindings.
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask in one lock means a setType call made during the pass
            // leaves a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.quatenex.linemanga.android.ui.dradedex.view.DradeDexTopBodyView.Type type = this.type;
        int typeCaseVGONEVISIBLE = 0;
        int typeCaseVGONE = 0;
        boolean typeGUIDANCE = false;
        boolean typeAUTHORINFO = false;

        if ((dirtyFlags & 0x3L) != 0) {

                if ((dirtyFlags & 0x3L) != 0) {
                    // type == Type.GUIDANCE
                    typeGUIDANCE = (type) == (jp.quatenex.linemanga.android.ui.dradedex.view.DradeDexTopBodyView.Type.GUIDANCE);
                    // type == Type.AUTHOR_INFO
                    typeAUTHORINFO = (type) == (jp.quatenex.linemanga.android.ui.dradedex.view.DradeDexTopBodyView.Type.AUTHOR_INFO);
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(typeGUIDANCE) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(typeAUTHORINFO) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

            // For GUIDANCE, authorName and authorComment become VISIBLE and authorInfoLayout
            // becomes GONE; AUTHOR_INFO gives the reverse, and null or any other type makes all
            // three GONE.
            typeCaseVGONEVISIBLE = ((typeGUIDANCE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            typeCaseVGONE = ((typeAUTHORINFO) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Visibility is written only when a bit is set, so with a clean mask the views keep
        // whatever visibility they already have.
        if ((dirtyFlags & 0x3L) != 0) {
            this.authorInfoLayout.setVisibility(typeCaseVGONE);
            this.authorName.setVisibility(typeCaseVGONEVISIBLE);
            this.authorComment.setVisibility(typeCaseVGONEVISIBLE);
        }
    }

    // dirty flag
    public  long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): type
        flag 1 (0x2L): null
    flag mapping end*/
}
