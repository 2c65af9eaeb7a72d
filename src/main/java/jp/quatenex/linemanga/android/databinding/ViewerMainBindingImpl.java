/*
 * Concrete binding for viewer_main; it has no variables of its own and mainly drives the included
 * read mode layout. Lifecycle owner, invalidation, pending checks and bind passes are each
 * forwarded to readModeLayout, so the child stays in step with this parent. Its own dirtyFlags
 * only record that a pass was requested. invalidateAll sets 0x2, and 0x1 is set when the included
 * binding reports a change through observer slot 0.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuView;
import jp.quatenex.linemanga.android.ui_core.ui.viewer.AspectRatioImageView;

public class ViewerMainBindingImpl extends ViewerMainBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray viewIdMap;

    public long dirtyFlags;

    public ViewerMainBindingImpl(DataBindingComponent bindingComponent, View root, FrameLayout contentLayout,
                                 View focusView, FragmentContainerView fragmentContainer,
                                 AspectRatioImageView imageThumb, RelativeLayout content,
                                 FrameLayout contentContainer, ViewerReadModeLayoutBinding readModeLayout,
                                 ViewerMenuView viewerMenu) {
        super(bindingComponent, root, contentLayout, focusView, fragmentContainer, imageThumb, content,
                contentContainer, readModeLayout, viewerMenu);
    }

    static {
        // Eight binding slots. The read mode layout is included under slot 0's view and lands in
        // slot 1, while slots 2 to 7 hold the ids mapped below.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"viewer_read_mode_layout"}, new int[] {1}, new int[] {jp.quatenex.linemanga.android.R.layout.viewer_read_mode_layout});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.focus, 2);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.content, 3);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.image_thumb, 4);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.viewer_menu, 5);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.progress, 6);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.fragment_container_view, 7);
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that LiveData bound inside the read mode layout observes with the same
        // owner as this binding.
        this.readModeLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
        // There are no expressions here, so a pass only clears the flags and then runs the child's
        // pending bindings.
        ViewDataBinding.executeBindingsOn(this.readModeLayout);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending while the child is, so flushing this binding also flushes
        // the included one.
        if (readModeLayout.hasPendingBindings()) {
            return true;
        }
        return false;

    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        readModeLayout.invalidateAll();
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variables are declared; the id and value are ignored and true is returned.
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeReadModeLayout((ViewerReadModeLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeReadModeLayout(ViewerReadModeLayoutBinding ReadModeLayout, int fieldId) {
        // fieldId 0 is the catch-all change id; other field changes of the child are not acted on
        // here.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
