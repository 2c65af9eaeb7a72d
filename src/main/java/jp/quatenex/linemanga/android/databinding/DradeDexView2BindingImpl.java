/*
 * Drives the visibility of three spacer views from viewerType and expanded. The setters store a
 * value, set its dirty bit (0x2 for the viewer type, 0x4 for expanded) and request a rebind, while
 * invalidateAll sets 0x8. executeBindings recomputes horizontalSpace and verticalSpace when the
 * viewer type or everything changed (mask 0xa), and it recomputes bottomSpace when anything
 * changed (mask 0xe).
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType;

public class DradeDexView2BindingImpl extends DradeDexView2Binding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These are slot numbers for the listed ids, while this class's constructor takes its
        // views as arguments.
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.top_spaces, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.dradedex_content_container, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.end_guide_scroll_view, 6);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.end_guide_main, 7);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.bottom_space, 8);
    }

    public DradeDexView2BindingImpl(DataBindingComponent bindingComponent, View root, View topSpace, LinearLayout contentContainer, ConstraintLayout dradeDexMain, View horizontalSpace, View bottomSpace, View verticalSpace) {
        super(bindingComponent, root, topSpace, contentContainer, dradeDexMain, horizontalSpace, bottomSpace, verticalSpace);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside both 0xa and 0xe, so a full refresh sets all three spacers.
                mDirtyFlags = 0x8L;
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
        // Ids 45, 68 and 44 are accepted; for 45 and 44 the value must be a non-null Boolean,
        // since unboxing null throws NullPointerException.
        if (45 == variableId) {
            // the value is only unboxed, this layout does not use it
            ((Boolean) variable).booleanValue();
        }
        else if (68 == variableId) {
            setViewerType((ViewerType) variable);
        }
        else if (44 == variableId) {
            setExpanded((boolean) variable);
        }
        else {
            // Unknown ids return false, so the caller can tell this binding has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewerType(@Nullable ViewerType viewerType) {
        this.viewerType = viewerType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Each setter notifies its own property id (68 here, 44 for expanded) before scheduling
        // executeBindings.
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    @Override
    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the mask out under the lock keeps a change made during this pass for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewerType viewerType = this.viewerType;
        boolean expanded = this.expanded;
        int verticalFreeVisibility;
        boolean notVerticalFree;
        int notVerticalFreeVisibility;

        // A null viewer type compares unequal to VERTICAL_FREE, so it shows horizontalSpace and
        // hides verticalSpace.
        if ((dirtyFlags & 0xaL) != 0) {
            // viewerType == ViewerType.VERTICAL_FREE
            boolean viewerTypeVERTICALFREE = (viewerType) == (ViewerType.VERTICAL_FREE);
            // viewerType != ViewerType.VERTICAL_FREE
            notVerticalFree = (viewerType) != (ViewerType.VERTICAL_FREE);
            if(viewerTypeVERTICALFREE) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(notVerticalFree) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            verticalFreeVisibility = ((viewerTypeVERTICALFREE) ? (View.VISIBLE) : (View.GONE));
            notVerticalFreeVisibility = ((notVerticalFree) ? (View.VISIBLE) : (View.GONE));
        }
        else {
            // These defaults are never written to horizontalSpace or verticalSpace, because the
            // same 0xa mask guards the setVisibility calls below.
            verticalFreeVisibility = 0;
            notVerticalFree = false;
            notVerticalFreeVisibility = 0;
        }
        if ((dirtyFlags & 0xeL) != 0) {
                if (expanded) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
        }
        // When only expanded changed (mask 0x4), the block above left notVerticalFree false. If
        // expanded is true, 0x20 is set, so this block recomputes notVerticalFree from the stored
        // viewerType; without that step, bottomSpace would always turn GONE.
        if ((dirtyFlags & 0x20L) != 0) {
            // expanded: the viewer type is needed even if only "expanded" changed
            notVerticalFree = (viewerType) != (ViewerType.VERTICAL_FREE);
            if((dirtyFlags & 0xaL) != 0) {
                if(notVerticalFree) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        int expandedCaseVGONE;
        if ((dirtyFlags & 0xeL) != 0) {
            // expanded && viewerType != ViewerType.VERTICAL_FREE
            if (!expanded) {
                notVerticalFree = false;
            }
            if (notVerticalFree) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
            // For example, expanded true with VERTICAL_FREE gives GONE, expanded true with any
            // other type (null included) gives VISIBLE, and expanded false gives GONE whatever the
            // type.
            expandedCaseVGONE = ((notVerticalFree) ? (View.VISIBLE) : (View.GONE));
        }
        else {
            expandedCaseVGONE = 0;
        }
        // Only a viewer type change or a full refresh touches these two spacers, so a change to
        // expanded alone leaves them as they are.
        if ((dirtyFlags & 0xaL) != 0) {
            this.horizontalSpace.setVisibility(notVerticalFreeVisibility);
            this.verticalSpace.setVisibility(verticalFreeVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.bottomSpace.setVisibility(expandedCaseVGONE);
        }
    }

    // dirty flag
    public  long mDirtyFlags;
}
