/*
 * Binds a search product list view model to a result screen made of a header include, an image, a
 * title, a recycler view and a progress bar. A new view model, a full invalidation, or a change in
 * the two observed visibility LiveData values sets bits in mDirtyFlags and schedules a rebind.
 * executeBindings snapshots and clears those bits and recomputes only what they cover. It shows
 * either the list or the image and title, depending on one flag, and shows the progress bar from
 * the other. It also passes the view model to the header, sets the header's visibility, and runs
 * the header's own bindings at the end of the same pass.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt;
import jp.quatenex.linemanga.android.ui.search.SearchProductListViewModel;

public class SearchResultListMainBindingImpl extends SearchResultListMainBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // dirty flag bits: 0x1 headerLayout, 0x2 viewModel.resultListVisible,
    // 0x4 viewModel.firstProgressVisible, 0x8 viewModel, 0x10 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sIncludes.setIncludes(0, 
            new String[] {"header_layout"},
            new int[] {5},
            new int[] {R.layout.header_layout});
    }

    public SearchResultListMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: root 0, recycler view 1, image 2, title 3, progress bar 4, header binding 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, null));
    }
    private SearchResultListMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (HeaderLayoutBinding) bindings[5]
            , (ImageView) bindings[2]
            , (ProgressBar) bindings[4]
            , (RecyclerView) bindings[1]
            , (TextView) bindings[3]
            );
        // Makes this binding the parent of the header binding, so the header's work runs inside
        // this binding's passes.
        setContainedBinding(this.headerLayout);
        this.imageView.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.progressBar.setTag(null);
        this.recyclerView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit, and every mask in executeBindings (0x1e, 0x18,
                // 0x1a, 0x1c) includes it.
                mDirtyFlags = 0x10L;
        }
        // The header is invalidated too, so the executeBindingsOn call at the end of the next pass
        // rebinds it fully.
        headerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen also counts as pending while the included header has work left.
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 90 is the same id used with notifyPropertyChanged below; other ids return false.
        if (90 == variableId) {
            setViewModel((SearchProductListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable SearchProductListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps pending LiveData bits; 0x8 is part of the 0x18, 0x1a and 0x1c masks, so a
            // new view model refreshes every view.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same lifecycle owner, so its LiveData observers start and stop with
        // this screen.
        headerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the header binding; slots 1 and 2 match the updateLiveDataRegistration calls
        // in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderLayout((HeaderLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelResultListVisible((MediatorLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelFirstProgressVisible((MediatorLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderLayout(HeaderLayoutBinding HeaderLayout, int fieldId) {
        // Only fieldId 0 sets the header bit, which leads to a pass without recomputing this
        // screen's own values.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelResultListVisible(MediatorLiveData ViewModelResultListVisible, int fieldId) {
        // Sets 0x2, which only the 0x1a mask covers, so only the image, list and title visibility
        // are redone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirstProgressVisible(MediatorLiveData ViewModelFirstProgressVisible, int fieldId) {
        // Sets 0x4, which only the 0x1c mask covers, so only the progress bar is redone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so changes that arrive mid-pass schedule
        // another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchProductListViewModel viewModel = mViewModel;
        boolean resultListNotVisible;
        boolean viewModelFirstProgressVisible1;
        boolean viewModelIsGenreOrMagazine;
        boolean viewModelResultListVisible1;

        // 0x1e is every bit except the header bit 0x1; when only the header changed, nothing here
        // is recomputed and the pass goes straight to executeBindingsOn(headerLayout).
        if ((dirtyFlags & 0x1eL) != 0) {
            // isGenreOrMagazine is a plain method call, not an observed value, so it is read again
            // only when the view model is set or on a full rebind (mask 0x18).
            viewModelIsGenreOrMagazine = (dirtyFlags & 0x18L) != 0 && viewModel != null ? viewModel.isGenreOrMagazine() : false;
            // 0x1a is 0x2, 0x8 and 0x10 together: a list-visibility change, a new view model, or a
            // full rebind.
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData viewModelResultListVisible;
                if (viewModel != null) {
                    viewModelResultListVisible = viewModel.getResultListVisible();
                } else {
                    viewModelResultListVisible = null;
                }
                // Moves the slot 1 observer to the current LiveData, or drops it when the view
                // model is null.
                updateLiveDataRegistration(1, viewModelResultListVisible);
                viewModelResultListVisible1 = ViewDataBinding.safeUnbox(viewModelResultListVisible != null ? (Boolean) viewModelResultListVisible.getValue() : null);
                // Example: a null view model or an unset value gives viewModelResultListVisible1
                // false and resultListNotVisible true, so the image and title are shown and the
                // list is hidden.
                resultListNotVisible = ViewDataBinding.safeUnbox(Boolean.valueOf(!viewModelResultListVisible1));
            } else {
                viewModelResultListVisible1 = false;
                resultListNotVisible = false;
            }
            // 0x1c is 0x4, 0x8 and 0x10 together: a progress change, a new view model, or a full
            // rebind.
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData viewModelFirstProgressVisible;
                if (viewModel != null) {
                    viewModelFirstProgressVisible = viewModel.getFirstProgressVisible();
                } else {
                    viewModelFirstProgressVisible = null;
                }
                updateLiveDataRegistration(2, viewModelFirstProgressVisible);
                // safeUnbox maps a null value to false, which hides the progress bar.
                viewModelFirstProgressVisible1 = ViewDataBinding.safeUnbox(viewModelFirstProgressVisible != null ? (Boolean) viewModelFirstProgressVisible.getValue() : null);
            } else {
                viewModelFirstProgressVisible1 = false;
            }
        } else {
            viewModelResultListVisible1 = false;
            viewModelFirstProgressVisible1 = false;
            viewModelIsGenreOrMagazine = false;
            resultListNotVisible = false;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The header receives the same view model, and then its root's visibility follows
            // isGenreOrMagazine.
            this.headerLayout.setViewModel(viewModel);
            CommonBindingAdapterKt.setVisible(this.headerLayout.getRoot(), viewModelIsGenreOrMagazine);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The image and title always take the opposite visibility of the recycler view.
            CommonBindingAdapterKt.setVisible(this.imageView, resultListNotVisible);
            CommonBindingAdapterKt.setVisible(this.recyclerView, viewModelResultListVisible1);
            CommonBindingAdapterKt.setVisible(this.titleText, resultListNotVisible);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            CommonBindingAdapterKt.setVisible(this.progressBar, viewModelFirstProgressVisible1);
        }
        executeBindingsOn(headerLayout);
    }
}
