/*
 * Concrete binding for layout_access_viewer that finds its views in the inflated tree and owns the
 * binding of an included viewer_read_mode_layout. The public constructor maps ten slots with
 * ViewDataBinding.mapBindings, hands six views to the base class, registers the included binding
 * as contained, tags the root, then invalidates. The lifecycle owner, invalidation, pending checks
 * and execution are each passed on to the included binding, so the child rebinds together with
 * this parent.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.talbeza.bookreader.BookPageView;

public class LayoutAccessViewerBindingImpl extends LayoutAccessViewerBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The table is sized for the ten slots mapBindings fills. setIncludes(0, …) says the view
        // in slot 0, the root, holds the include viewer_read_mode_layout, whose binding is stored
        // in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"viewer_read_mode_layout"},
            new int[] {1},
            new int[] {jp.quatenex.linemanga.android.R.layout.viewer_read_mode_layout});
        // Ids of the plain views, mapped to slots 2 to 9; with the root at 0 and the include at 1,
        // all ten slots are accounted for.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.content_container, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.book_page_view, 3);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.end_view_container, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.menu_container, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.pinch_rating, 6);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.pinch_rating_text, 7);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.progress, 8);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.fragment_container, 9);
    }

    /**
     * Starts with every bit set (-1); the invalidateAll call at the end of the constructor then
     * sets it to 0x1.
     */
    public long mDirtyFlags = -1L;
    @Nullable
    public final ViewerReadModeLayoutBinding viewerReadModeLayout;

    /**
     * mapBindings walks root once and fills a ten-element array by the two static tables; the
     * private constructor then picks the views out by index.
     */
    public LayoutAccessViewerBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private LayoutAccessViewerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not slot order: 3 page view,
        // 2 content, 4 end view, 9 fragment, 5 menu, 8 progress.
        super(bindingComponent, root,
            (BookPageView) bindings[3]
            , (FrameLayout) bindings[2]
            , (RelativeLayout) bindings[4]
            , (FrameLayout) bindings[9]
            , (FrameLayout) bindings[5]
            , (FrameLayout) bindings[8]
            );
        // the pinch rating views are only type-checked, not kept as fields
        LinearLayout pinchRating = (LinearLayout) bindings[6];
        TextView pinchRatingText = (TextView) bindings[7];
        // setContainedBinding makes this binding the container of the included one.
        this.viewerReadModeLayout = (ViewerReadModeLayoutBinding) bindings[1];
        setContainedBinding(this.viewerReadModeLayout);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Records this binding on the root view, so the root can later be mapped back to this
        // binding.
        setRootTag(root);
        // Must come after viewerReadModeLayout is assigned, because invalidateAll calls straight
        // into it and would throw a NullPointerException earlier.
        invalidateAll();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included binding the same lifecycle owner, so its observers follow the same
        // lifecycle as this binding's.
        this.viewerReadModeLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The child is marked for a full rebind before this binding asks for its own.
        viewerReadModeLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this flag is non-zero or if the included binding still has work; for example,
        // after the flag is cleared, a change inside the child alone still makes this return true.
        if (viewerReadModeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Once this binding's flag is cleared, the included binding's pending bindings are run
        // through executeBindingsOn.
        ViewDataBinding.executeBindingsOn(viewerReadModeLayout);
    }
}
