/*
 * Binds a list screen's views to a PresentViewModel: two LiveData<Boolean> values decide whether
 * the progress bar and a relative layout are shown, and the list view gets a scroll callback.
 * Setters and LiveData change notices set bits in mDirtyFlags and request a rebind.
 * executeBindings then copies and clears those bits under the lock, recomputes only the values
 * those bits affect, pushes them into the views and finally runs the included header binding's
 * pending work. The header binding is kept in step because invalidateAll, hasPendingBindings and
 * setLifecycleOwner all forward to it.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.AbsListViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.generated.callback.OnScroll;
import jp.quatenex.linemanga.android.ui.setting.PresentViewModel;

public class PresentListFragmentBindingImpl extends PresentListFragmentBinding implements OnScroll.Listener {

    /**
     * Describes one included layout, header_layout, placed inside the view at slot 0 and stored in
     * slot 4. The 6 is the total slot count that mapBindings also uses.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps the empty-text view's id to slot 5 so mapBindings can find it by id, since it carries
     * no binding tag.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * Pending-work bits: 0x1 header changed, 0x2 initialLoading changed, 0x4 progressVisible
     * changed, 0x8 view model set, 0x10 full rebind. Higher bits are only set on the local copy
     * inside executeBindings. Starting at -1 marks every bit dirty until the constructor's
     * invalidateAll replaces it.
     */
    public long mDirtyFlags = -1L;

    /**
     * Created once in the constructor and handed to the list view only on a full rebind (0x10). It
     * forwards scroll events to this object as OnScroll.Listener.
     */
    @Nullable
    public final OnScroll mCallback1;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"header_layout"}, new int[] {4}, new int[] {R.layout.header_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wish_list_empty_text, 5);
    }

    public PresentListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree and fills a 6-slot array, by binding tag or through
        // sViewsWithIds. The private constructor then casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PresentListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (RelativeLayout) bindings[2]
                , (HeaderLayoutBinding) bindings[4]
                , (ListView) bindings[1]
                , (ProgressBar) bindings[3]
        );
        TextView wishListEmptyText = (TextView) bindings[5];
        // Clearing the tags removes the markers mapBindings used to find these views, which frees
        // the tags for other use.
        this.rootLayout.setTag(null);
        // Registers the header as a child binding, so its changes arrive in onFieldChange with
        // local id 0.
        setContainedBinding(this.headerBinding);
        this.presentList.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.progressBar.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        this.mCallback1 = new OnScroll(this);
        // Marks everything dirty and schedules the first bind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any pending bits. This still works because
                // 0x10 is inside every mask executeBindings tests (0x1e, 0x1c, 0x10), so the next
                // pass updates all views.
                mDirtyFlags = 0x10L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work is reported if this binding has dirty bits or the header binding has
            // its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 90 is the view model, the only variable this binding accepts. Any other id returns
        // false, and a value of the wrong type fails the cast.
        if (90 == variableId) {
            setViewModel((PresentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable PresentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 lies inside masks 0x1c and 0x1e, so a new view model forces both LiveData values
            // to be read again and re-registered.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to setContainedBinding or updateLiveDataRegistration: 0
        // is the header, 1 initialLoading, 2 progressVisible. Returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangePresentHeaderLayout((HeaderLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelInitialLoading((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelProgressVisible((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePresentHeaderLayout(HeaderLayoutBinding PresentHeaderLayout, int fieldId) {
        // fieldId 0 stands for a change of the whole object. Changes to other property ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInitialLoading(LiveData<Boolean> ViewModelInitialLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 is matched only by mask 0x1e, so it refreshes the relative layout but
                    // not the progress bar.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressVisible(LiveData<Boolean> ViewModelProgressVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 is in both 0x1c and 0x1e, so it refreshes both the progress bar and the
                    // relative layout.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passing the same owner down lets the header binding observe its own LiveData on this
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change that arrives during this pass
        // sets fresh bits and causes another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Boolean> viewModelInitialLoading = null;
        LiveData<Boolean> viewModelProgressVisible = null;
        PresentViewModel viewModel = mViewModel;
        boolean viewModelProgressVisibleGetValue = false;
        Boolean viewModelProgressVisibleGetValue1 = null;
        boolean notViewModelProgressVisible = false;
        int wishListProgressVisibility = 0;
        boolean viewModelInitialLoadingGetValue = false;
        Boolean viewModelInitialLoadingGetValue2 = null;
        boolean relativeLayoutShown = false;
        int relativeLayoutVisibility = 0;

        // progressVisible feeds both views, so it is read whenever any of bits 0x2, 0x4, 0x8 or
        // 0x10 is set.
        if ((dirtyFlags & 0x1eL) != 0) {

                if (viewModel != null) {
                    // read viewModel.progressVisible
                    viewModelProgressVisible = viewModel.getProgressVisible();
                }
                // Registering on every read moves observation to the current LiveData. A null
                // LiveData, which happens when there is no view model, drops the previous
                // observer.
                updateLiveDataRegistration(2, viewModelProgressVisible);

                if (viewModelProgressVisible != null) {
                    // read viewModel.progressVisible.getValue()
                    viewModelProgressVisibleGetValue1 = viewModelProgressVisible.getValue();
                }

                // safeUnbox turns a null Boolean into false, so a missing view model or an unset
                // value hides the progress bar.
                viewModelProgressVisibleGetValue = ViewDataBinding.safeUnbox(viewModelProgressVisibleGetValue1);
            if((dirtyFlags & 0x1cL) != 0) {
                if(viewModelProgressVisibleGetValue) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                wishListProgressVisibility = viewModelProgressVisibleGetValue ? View.VISIBLE : View.GONE;
            }
                notViewModelProgressVisible = !viewModelProgressVisibleGetValue;
            // Bit 0x400 records that progressVisible is false, the only case in which the ternary
            // below needs initialLoading.
            if((dirtyFlags & 0x1eL) != 0) {
                if(notViewModelProgressVisible) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }

        // initialLoading is only read while progressVisible is false
        if ((dirtyFlags & 0x400L) != 0) {

                if (viewModel != null) {
                    // read viewModel.initialLoading
                    viewModelInitialLoading = viewModel.getInitialLoading();
                }
                // initialLoading is only observed once it has been read here. While
                // progressVisible is true this branch is skipped, so its registration stays as it
                // was.
                updateLiveDataRegistration(1, viewModelInitialLoading);

                if (viewModelInitialLoading != null) {
                    // read viewModel.initialLoading.getValue()
                    viewModelInitialLoadingGetValue2 = viewModelInitialLoading.getValue();
                }

                viewModelInitialLoadingGetValue = ViewDataBinding.safeUnbox(viewModelInitialLoadingGetValue2);
        }

        if ((dirtyFlags & 0x1eL) != 0) {

                // Worked cases: progressVisible false and initialLoading true gives VISIBLE.
                // progressVisible true gives GONE whatever initialLoading holds. A null value
                // counts as false.
                relativeLayoutShown = ((notViewModelProgressVisible) ? (viewModelInitialLoadingGetValue) : (false));
            if((dirtyFlags & 0x1eL) != 0) {
                if(relativeLayoutShown) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                relativeLayoutVisibility = relativeLayoutShown ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x1eL) != 0) {
            this.rootLayout.setVisibility(relativeLayoutVisibility);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The second argument null means no scroll-state listener is attached, only the scroll
            // callback.
            AbsListViewBindingAdapter.setOnScroll(this.presentList, mCallback1, null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Uses the visibility worked out above: VISIBLE when progressVisible is true,
            // otherwise GONE.
            this.progressBar.setVisibility(wishListProgressVisibility);
        }
        // Runs after this binding's own views are updated, so the header's pending bindings are
        // flushed in the same pass.
        ViewDataBinding.executeBindingsOn(headerBinding);
    }
}
