/*
 * Sets the visibility of four views from two variables: the viewer type decides verticalOnlyView
 * and bottomDivider, and dradeDexVisible decides nextBookContainer and noDradeDexText. Each setter
 * marks its own dirty bit, 0x1 for the viewer type and 0x4 for the boolean, and invalidateAll
 * marks 0x8. executeBindings takes and clears the bits under the lock, then updates only the pair
 * whose mask matches. The constructor maps nine views, clears their binding tags and ends with
 * invalidateAll, so the first pass sets all four.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType;
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.book.DradeDexRatingCommentView;

/**
 * Shows the vertical-only view for VERTICAL_FREE viewers. dradeDexVisible swaps the next-book
 * container with the no-end-guide text.
 */
public class ViewBookEndBindingImpl extends ViewBookEndBinding  {

    /**
     * Views found by id rather than by binding tag, with their slots; in the base constructor
     * index 6 becomes menuBarContainer, 7 ratingCommentView and 8 nextBookDivider.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.end_guide_scroll_view, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.dradedex_rating_next_book_container, 6);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.rating_comment_view, 7);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.menu_bar_bottom_space, 8);
    }
    /**
     * invalidateAll in the constructor replaces this -1 with 0x8 before any pass.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final View verticalOnlyView;
    @NonNull
    public final TextView noDradeDexText;

    public ViewBookEndBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Nine slots: 0 to 4 come from tagged views, 5 to 8 from sViewsWithIds.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ViewBookEndBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root
            , (LinearLayout) bindings[0], (LinearLayout) bindings[3], (LinearLayout) bindings[6]
            , (View) bindings[8], (View) bindings[2], (DradeDexRatingCommentView) bindings[7]
            );
        NestedScrollView scrollView = (NestedScrollView) bindings[5];
        this.ratingContainer.setTag(null);
        this.nextBookContainer.setTag(null);
        // verticalOnlyView and noDradeDexText exist only in this class, not in the base class.
        this.verticalOnlyView = (View) bindings[1];
        this.verticalOnlyView.setTag(null);
        this.noDradeDexText = (TextView) bindings[4];
        this.noDradeDexText.setTag(null);
        this.bottomDivider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // 68 and 32 go to their setters; 32 accepts only a non-null Boolean, since the value is
        // unboxed. Any other id returns false.
        if (68 == variableId) {
            setViewerType((ViewerType) variable);
        }
        else if (22 == variableId) {
            // accepted but not bound to any view
            ((Boolean) variable).booleanValue();
        }
        else {
            if (32 != variableId) {
                return false;
            }
            setDradeDexVisible((Boolean) variable);
        }
        return true;
    }

    @Override
    public final void setViewerType(@Nullable ViewerType ViewerType) {
        this.mViewerType = ViewerType;
        synchronized(this) {
            // Bit 0x1 passes only the 0x9 mask, so a new viewer type touches verticalOnlyView and
            // bottomDivider and leaves the other pair alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    @Override
    public final void setDradeDexVisible(boolean DradeDexVisible) {
        this.mDradeDexVisible = DradeDexVisible;
        synchronized(this) {
            // Bit 0x4 passes only the 0xc mask, so only nextBookContainer and noDradeDexText are
            // rewritten.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a setter that runs later sets its
        // bit again and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewerType viewerType = mViewerType;
        boolean dradeDexVisible = mDradeDexVisible;
        int noDradeDexTextVisibility = View.GONE;
        int nextBookContainerVisibility = 0;
        int verticalOnlyViewVisibility;
        int bottomDividerVisibility;

        // 0x9 is the viewer-type bit 0x1 plus the full-refresh bit 0x8. For example, VERTICAL_FREE
        // gives a VISIBLE verticalOnlyView and a GONE bottomDivider, while any other type, or
        // null, gives the reverse.
        if ((dirtyFlags & 0x9L) != 0) {
            boolean viewerTypeEnumVerticalFree = viewerType == ViewerType.VERTICAL_FREE;
            if((dirtyFlags & 0x9L) != 0) {
                if(viewerTypeEnumVerticalFree) {
                        dirtyFlags |= 0x880L;
                }
                else {
                        dirtyFlags |= 0x440L;
                }
            }
            // viewerType == ViewerType.VERTICAL_FREE ? View.VISIBLE : View.GONE
            verticalOnlyViewVisibility = ((viewerTypeEnumVerticalFree) ? (View.VISIBLE) : (View.GONE));
            // viewerType == ViewerType.VERTICAL_FREE ? View.GONE : View.VISIBLE
            bottomDividerVisibility = ((viewerTypeEnumVerticalFree) ? (View.GONE) : (View.VISIBLE));
        } else {
            // Placeholders only: without a 0x9 bit, the setVisibility calls below that would use
            // them are skipped.
            bottomDividerVisibility = 0;
            verticalOnlyViewVisibility = 0;
        }
        // 0xc is the dradeDexVisible bit 0x4 plus 0x8. For example, false gives a GONE next-book
        // container and a VISIBLE no-end-guide text, and true gives the reverse.
        if ((dirtyFlags & 0xcL) != 0) {
            if((dirtyFlags & 0xcL) != 0) {
                if(dradeDexVisible) {
                        dirtyFlags |= 0x220L;
                }
                else {
                        dirtyFlags |= 0x110L;
                }
            }
            // dradeDexVisible ? View.VISIBLE : View.GONE
            nextBookContainerVisibility = ((dradeDexVisible) ? (View.VISIBLE) : (View.GONE));
            // dradeDexVisible ? View.GONE : View.VISIBLE
            if (!dradeDexVisible) {
                noDradeDexTextVisibility = View.VISIBLE;
            }
        } else {
            noDradeDexTextVisibility = 0;
        }
        // The same masks gate these writes as the computations above, so a view is touched only
        // when its value was computed in this pass.
        if ((dirtyFlags & 0xcL) != 0) {
            this.nextBookContainer.setVisibility(nextBookContainerVisibility);
            this.noDradeDexText.setVisibility(noDradeDexTextVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.verticalOnlyView.setVisibility(verticalOnlyViewVisibility);
            this.bottomDivider.setVisibility(bottomDividerVisibility);
        }
    }
    /*flag mapping
        flag 0 (0x1L): viewerType
        flag 2 (0x4L): dradeDexVisible
        flag 3 (0x8L): null
    flag mapping end*/
}
