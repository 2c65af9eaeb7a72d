/*
 * Keeps toolbar visibility, the title progress bar, and the swap between the normal and caution
 * headers in step with WebViewViewModel LiveData. setViewModel, invalidateAll and LiveData changes
 * reported through onFieldChange and fieldsDirty each set bits in dirtyFlags. executeBindings
 * snapshots and clears those bits, re-reads and re-registers only the LiveData whose mask matches,
 * then updates the matching views. Both included header bindings share this binding's lifecycle
 * owner, invalidation and pending state, receive the view model, and are executed at the end of
 * every pass.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.webview.WebViewViewModel;
import jp.quatenex.linemanga.android.ui_core.binding.BindingsKt;
import jp.quatenex.linemanga.android.ui_core.databinding.HeaderLayoutBinding;
import jp.quatenex.linemanga.android.ui_core.widget.TitleProgressBar;

public class FragmentModalWebviewBindingImpl extends FragmentModalWebviewBinding {
    @Nullable
    public static final IncludedLayouts includedLayouts = new IncludedLayouts(7);
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * Bits 1, 8, 16 and 32 flag changes to toolbarVisible, progressVisible, retryVisible and
     * progress (local fields 0, 3, 4 and 5). Bits 2 and 4 cover local fields 1 and 2, 64 a new
     * view model, and 128 a full invalidation.
     */
    public long dirtyFlags;

    static {
        // The two header layouts are included under view index 1, at slots 3 and 4.
        includedLayouts.setIncludes(1, new String[]{"header_layout", "webview_caution_header"}, new int[]{3, 4}, new int[]{R.layout.header_layout, R.layout.webview_caution_header});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.content_container, 5);
        viewIdMap.put(R.id.compose_view, 6);
    }

    @Override
    public final void setViewModel(@Nullable WebViewViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // OR keeps LiveData bits that are already pending. Bit 64 lies in every read mask
            // below, so all four LiveData are re-read and re-registered.
            this.dirtyFlags |= 64;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        WebViewViewModel viewModel = this.viewModel;
        boolean isToolbarVisible = false;
        boolean isProgressVisibleSafeUnboxed = false;
        boolean isRetryVisible = false;
        boolean notRetryVisible = false;
        int progressSafeUnboxed = 0;
        // Mask 249 is 128|64|32|16|8|1, the union of the four read masks below.
        if ((249 & dirtyFlags) != 0) {
            if ((193 & dirtyFlags) != 0) {
                LiveData toolbarVisible = viewModel != null ? viewModel.getToolbarVisible() : null;
                updateLiveDataRegistration(0, toolbarVisible);
                // safeUnbox turns a missing view model, LiveData or value into false.
                isToolbarVisible = ViewDataBinding.safeUnbox(toolbarVisible != null ? (Boolean) toolbarVisible.getValue() : null);
            }
            if ((200 & dirtyFlags) != 0) {
                LiveData progressVisible = viewModel != null ? viewModel.getProgressVisible() : null;
                updateLiveDataRegistration(3, progressVisible);
                isProgressVisibleSafeUnboxed = ViewDataBinding.safeUnbox(progressVisible != null ? (Boolean) progressVisible.getValue() : null);
            }
            if ((208 & dirtyFlags) != 0) {
                LiveData retryVisible = viewModel != null ? viewModel.getRetryVisible() : null;
                updateLiveDataRegistration(4, retryVisible);
                isRetryVisible = ViewDataBinding.safeUnbox(retryVisible != null ? (Boolean) retryVisible.getValue() : null);
                // With no retry value, isRetryVisible is false and this is true, so the normal
                // header still receives true.
                notRetryVisible = ViewDataBinding.safeUnbox(Boolean.valueOf(!isRetryVisible));
            }
            if ((dirtyFlags & 224) != 0) {
                LiveData progress = viewModel != null ? viewModel.getProgress() : null;
                updateLiveDataRegistration(5, progress);
                // A null progress value unboxes to 0.
                progressSafeUnboxed = ViewDataBinding.safeUnbox(progress != null ? (Integer) progress.getValue() : null);
            }
        }
        if ((dirtyFlags & 208) != 0) {
            // The two headers always get opposite values: when retryVisible is true, the caution
            // header receives true and headerLayout receives false.
            BindingsKt.bindVisible(this.webviewCautionHeader.getRoot(), isRetryVisible);
            BindingsKt.bindVisible(this.headerLayout.getRoot(), notRetryVisible);
        }
        if ((dirtyFlags & 192) != 0) {
            // Runs only under mask 192, meaning a new view model or a full invalidation. LiveData
            // changes do not pass the view model on again.
            this.webviewCautionHeader.setViewModel(viewModel);
            this.headerLayout.setViewModel(viewModel);
        }
        if ((dirtyFlags & 193) != 0) {
            BindingsKt.bindVisible(this.toolbarLayout, isToolbarVisible);
        }
        if ((dirtyFlags & 200) != 0) {
            BindingsKt.bindVisible(this.titleProgressBar, isProgressVisibleSafeUnboxed);
        }
        // Worked case: a progress emission sets bit 32 via fieldsDirty(5). 32 matches only masks
        // 249 and 224, so the progress value is re-read and applied while every visibility binding
        // is skipped.
        if ((dirtyFlags & 224) != 0) {
            this.titleProgressBar.setProgress(progressSafeUnboxed);
        }
        // The included bindings run after this binding's own views, on every pass.
        executeBindingsOn(this.headerLayout);
        executeBindingsOn(this.webviewCautionHeader);
    }

    @SuppressWarnings("ConstantConditions")
    private boolean fieldsDirty(int i) {
        // Local field id n sets bit 1 << n for n from 0 to 5; any other id marks nothing and
        // returns false.
        switch (i) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            case 1:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            case 2:
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            case 3:
                synchronized (this) {
                    this.dirtyFlags |= 8;
                }
                return true;
            case 4:
                synchronized (this) {
                    this.dirtyFlags |= 16;
                }
                return true;
            case 5:
                synchronized (this) {
                    this.dirtyFlags |= 32;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.headerLayout.hasPendingBindings()) {
            return true;
        }
        if (this.webviewCautionHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Plain assignment: 128 alone matches every mask in executeBindings, so earlier bits
            // are not needed.
            this.dirtyFlags = 128;
        }
        this.headerLayout.invalidateAll();
        this.webviewCautionHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change of the whole observable (field id 0) marks the binding dirty.
        return fieldId == 0 && fieldsDirty(localFieldId);
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both included bindings observe with the same owner.
        this.headerLayout.setLifecycleOwner(lifecycleOwner);
        this.webviewCautionHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 67 matches the id that setViewModel sends through notifyPropertyChanged. A value of
        // another type fails the cast with ClassCastException.
        if (67 == variableId) {
            setViewModel((WebViewViewModel) variable);
            return variableSet;
        }
        variableSet = false;
        return variableSet;
    }

    public FragmentModalWebviewBindingImpl(DataBindingComponent bindingComponent, View root, WebviewCautionHeaderBinding webviewCautionHeader, ComposeView composeView, FrameLayout contentContainer, HeaderLayoutBinding headerLayout, FrameLayout toolbarLayout, TitleProgressBar titleProgressBar) {
        super(bindingComponent, root, webviewCautionHeader, composeView, contentContainer, headerLayout, toolbarLayout, titleProgressBar);
    }
}
