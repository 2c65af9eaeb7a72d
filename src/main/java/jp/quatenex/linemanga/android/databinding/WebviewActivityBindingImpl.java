/*
 * Concrete binding that maps a WebViewViewModel onto the web view screen. Setters and LiveData
 * callbacks only raise bits in dirtyFlags and request a rebind. executeBindings then takes and
 * clears the bits under the lock and rereads only the values whose bits were raised. Three
 * LiveData values drive contentContainer visibility, progressBar visibility and progressBar
 * progress. The view model is also passed to the included header, and this binding forwards its
 * lifecycle owner, invalidation and pending checks to the header.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import jp.quatenex.linemanga.android.ui.webview.WebViewViewModel;
import jp.quatenex.linemanga.android.ui_core.binding.BindingsKt;
import jp.quatenex.linemanga.android.ui_core.databinding.HeaderLayoutBinding;
import jp.quatenex.linemanga.android.ui_core.widget.TitleProgressBar;

public class WebviewActivityBindingImpl extends WebviewActivityBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray viewIdMap;

    /**
     * Bits: 0x1 toolbar LiveData, 0x2 header, 0x4 progress-visible LiveData, 0x8 progress
     * LiveData, 0x10 view model, 0x20 invalidateAll.
     */
    public long dirtyFlags;

    public WebviewActivityBindingImpl(DataBindingComponent bindingComponent, View root, FrameLayout rootLayout, HeaderLayoutBinding headerLayout, FrameLayout contentContainer, TitleProgressBar progressBar) {
        super(bindingComponent, root, rootLayout, headerLayout, contentContainer, progressBar);
    }

    static {
        // Five slots. header_layout is included under slot 1's view and lands in slot 3, and
        // content_container takes slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[] {"header_layout"}
        , new int[] {3}
        , new int[] {jp.quatenex.linemanga.android.R.layout.header_layout});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.content_container, 4);
    }

    @Override
    public final void setViewModel(@Nullable WebViewViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x10 is in every value mask, so a new view model makes the next pass fetch and
            // register all three LiveData again.
            dirtyFlags |= (long) 0x10;
        }
        super.notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        WebViewViewModel viewModel = this.mViewModel;
        boolean shouldHideToolBar = false;
        boolean isLoading = false;
        // 0x3D is every bit except the header's 0x2. A header-only change skips all reads and
        // reaches only the child pass at the end.
        boolean traited1D00Options = (dirtyFlags & 0x3DL) != 0;
        int progress = 0;

        if (traited1D00Options) {
            // 0x31 is the toolbar LiveData bit plus the view model and full-rebind bits; 0x34 and
            // 0x38 follow the same pattern for the other two values.
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<Boolean> shouldHideToolbarObservable = null;
                if (viewModel != null) {
                    shouldHideToolbarObservable = viewModel.getToolbarVisible();
                }
                // Registering in slot 0 makes value changes call onFieldChange with local id 0.
                // Passing null, as happens with a null view model, drops any earlier registration
                // in that slot.
                this.updateLiveDataRegistration(0, shouldHideToolbarObservable);

                // safeUnbox turns a null holder or unset value into false.
                shouldHideToolBar = safeUnbox(shouldHideToolbarObservable != null ? shouldHideToolbarObservable.getValue() : null);

            }

            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<Boolean> isLoadingObservable = null;
                if (viewModel != null) {
                    isLoadingObservable = viewModel.getProgressVisible();
                }

                this.updateLiveDataRegistration(2, isLoadingObservable);
                isLoading = safeUnbox(isLoadingObservable != null ? isLoadingObservable.getValue() : null);
            }

            if ((dirtyFlags & 0x38L) != 0) {
                LiveData<Integer> progressObservable = null;
                if (viewModel != null) {
                    progressObservable = viewModel.getProgress();
                }
                this.updateLiveDataRegistration(3, progressObservable);
                // Example: onFieldChange(3, ..., 0) leaves flags at 0x8. Then 0x3D & 0x8 is
                // nonzero and only this read runs. The progress block below applies the new value,
                // and both visibility bindings are left alone.
                progress = safeUnbox(progressObservable != null ? progressObservable.getValue() : null);
            }
        }

        if ((dirtyFlags & 0x30L) != 0) {
            // This runs before the child pass at the end, so the header binds with the current
            // view model.
            this.headerLayout.setViewModel(viewModel);
        }

        if ((dirtyFlags & 0x31L) != 0) {
            BindingsKt.bindVisible(this.contentContainer, shouldHideToolBar);
        }

        if ((dirtyFlags & 0x34L) != 0) {
            BindingsKt.bindVisible(this.progressBar, isLoading);
        }

        if ((dirtyFlags & 0x38L) != 0) {
            this.progressBar.setProgress(progress);
        }

        // This runs on every pass, whatever bits were set, so pending header changes are flushed
        // along with this binding.
        ViewDataBinding.executeBindingsOn(this.headerLayout);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The value is assigned rather than OR-ed in; 0x20 alone satisfies every mask in
            // executeBindings.
            dirtyFlags = 0x20L;
        }
        headerLayout.invalidateAll();
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (67 == variableId) {
            // 67 is the property id that setViewModel notifies, which keeps both paths in step.
            setViewModel((WebViewViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 2 and 3 are the LiveData registered in executeBindings; slot 1 is handled as
        // the header.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShouldHideContentLayout((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeHeaderLayout((HeaderLayoutBinding) object, fieldId);
            case 2 :
                return onChangeViewModelIsLoading((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelProgress((LiveData<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelShouldHideContentLayout(LiveData<Boolean> ViewModelShouldHideContentLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderLayout(HeaderLayoutBinding HeaderLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // 0x2 is in no mask in executeBindings, so a header change leads only to the
                    // unconditional child pass.
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(LiveData<Boolean> ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgress(LiveData<Integer> ViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // LiveData bound inside the header updates only once the header has a lifecycle owner, so
        // the owner is passed down.
        headerLayout.setLifecycleOwner(lifecycleOwner);
    }
}
