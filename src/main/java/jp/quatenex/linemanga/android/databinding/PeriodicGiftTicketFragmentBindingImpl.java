/*
 * Binds a PeriodicGiftTicketViewModel to the gift-ticket fragment layout. Four LiveData values
 * control the views: isAllGenre sets the visibility of countText and pushSettingText, showEmpty
 * sets the visibility of ticketLayout, emptyMessageRes supplies the text of emptyMessageText, and
 * status sets the visibility of progressContainer. A click on countText posts a
 * push-notification-setting event to the view model. Changes are tracked as bits in mDirtyFlags:
 * each LiveData observer and setViewModel sets a bit and requests a rebind, then executeBindings
 * takes and clears the bits and refreshes only the views those bits cover. The LiveData sources
 * are registered under local field ids 0 to 3, the same ids onFieldChange dispatches on.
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
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.generated.callback.OnClickListener;
import jp.quatenex.linemanga.android.ui.HeaderFooterGridView;
import jp.quatenex.linemanga.android.ui.bookshelf.giftticket.PeriodicGiftTicketViewModel;
import jp.quatenex.linemanga.android.ui_core.binding.BindingsKt;

public class PeriodicGiftTicketFragmentBindingImpl extends PeriodicGiftTicketFragmentBinding implements OnClickListener.Listener {

    /**
     * Maps the layout ids of views that carry no binding expression to their slots in the bindings
     * array: content goes to slot 6 and list to slot 7.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.list, 7);
    }
    /**
     * Pending-update bits: 0x1 isAllGenre, 0x2 showEmpty, 0x4 emptyMessageRes, 0x8 status, 0x10
     * view model replaced, 0x20 full invalidation. Starting at -1 marks every bit pending until
     * the constructor's invalidateAll narrows it to 0x20.
     */
    public long mDirtyFlags = -1L;
    /**
     * Click callback with source id 1, created once in the constructor and attached to countText
     * on a full-invalidation pass; its clicks come back through onItemClick.
     */
    @Nullable
    public final OnClickListener mCallback1;

    public PeriodicGiftTicketFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an eight-slot array with the root and its child views, found either by
        // binding tag or through sViewsWithIds, so the private constructor can cast each slot to
        // its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private PeriodicGiftTicketFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the superclass constructor's parameters; slot 6 (content) is read
        // into a local only and is kept in no field.
        super(bindingComponent, root
            , (TextView) bindings[4]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (HeaderFooterGridView) bindings[7]
            , (FrameLayout) bindings[5]
            );
        RelativeLayout content = (RelativeLayout) bindings[6];
        // Clears the tags that let mapBindings find these views, leaving the tags free for other
        // use.
        this.countText.setTag(null);
        this.ticketLayout.setTag(null);
        this.emptyMessageText.setTag(null);
        this.pushSettingText.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        this.progressContainer.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        mCallback1 = new OnClickListener(this, 1);
        // Runs last so that the first binding pass sees every field, including mCallback1, already
        // assigned.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (92 == variableId) {
            setViewModel((PeriodicGiftTicketViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable PeriodicGiftTicketViewModel ViewModel) {
        // Bit 0x10 is in every section mask, so assigning a new view model, or null, makes the
        // next pass re-register all four LiveData sources and refresh every bound view.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies property listeners using the same id that setVariable accepts.
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsAllGenre((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShowEmpty((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelEmptyMessageRes((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelStatus((MutableLiveData<PeriodicGiftTicketViewModel.Status>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsAllGenre(MutableLiveData<java.lang.Boolean> ViewModelIsAllGenre, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, marks the views dirty; any other
        // field id returns false and changes nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowEmpty(MutableLiveData<java.lang.Boolean> ViewModelShowEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmptyMessageRes(MutableLiveData<java.lang.Integer> ViewModelEmptyMessageRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatus(MutableLiveData<PeriodicGiftTicketViewModel.Status> ViewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelShowEmptyGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowEmptyGetValue = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelEmptyMessageRes = 0;
        java.lang.Integer viewModelEmptyMessageResGetValue = null;
        boolean viewModelStatusIsLoading = false;
        java.lang.Boolean viewModelIsAllGenreGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsAllGenreGetValue = false;
        LiveData<java.lang.Boolean> viewModelIsAllGenre = null;
        int viewModelStatusIsLoadingViewVISIBLEViewGONE = 0;
        LiveData<java.lang.Integer> viewModelEmptyMessageRes = null;
        PeriodicGiftTicketViewModel viewModel = mViewModel;
        LiveData<PeriodicGiftTicketViewModel.Status> viewModelStatus = null;
        int viewModelIsAllGenreViewVISIBLEViewGONE = 0;
        int viewModelShowEmptyViewVISIBLEViewGONE = 0;
        LiveData<java.lang.Boolean> viewModelShowEmpty = null;
        PeriodicGiftTicketViewModel.Status viewModelStatusGetValue = null;

        // 0x3f covers all six dirty bits; each section below tests its own source bit together
        // with 0x10 and 0x20.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Mask 0x31 is isAllGenre, view-model replacement or full invalidation.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isAllGenre
                        viewModelIsAllGenre = viewModel.isAllGenre();
                    }
                    // Moves observation to the current LiveData, or drops it when that LiveData is
                    // null, so later emissions call onFieldChange with id 0.
                    updateLiveDataRegistration(0, viewModelIsAllGenre);


                    // With no view model or a null value, safeUnbox yields false, so countText and
                    // pushSettingText become GONE.
                    if (viewModelIsAllGenre != null) {
                        // read viewModel.isAllGenre.getValue()
                        viewModelIsAllGenreGetValue = viewModelIsAllGenre.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isAllGenre.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsAllGenreGetValue = ViewDataBinding.safeUnbox(viewModelIsAllGenreGetValue);
                if((dirtyFlags & 0x31L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsAllGenreGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isAllGenre.getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsAllGenreViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxViewModelIsAllGenreGetValue ? View.VISIBLE : View.GONE;
            }
            // Mask 0x32 is showEmpty plus the two shared bits; true shows ticketLayout, while
            // false or null hides it.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showEmpty
                        viewModelShowEmpty = viewModel.getShowEmpty();
                    }
                    updateLiveDataRegistration(1, viewModelShowEmpty);


                    if (viewModelShowEmpty != null) {
                        // read viewModel.showEmpty.getValue()
                        viewModelShowEmptyGetValue = viewModelShowEmpty.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showEmpty.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelShowEmptyGetValue = ViewDataBinding.safeUnbox(viewModelShowEmptyGetValue);
                if((dirtyFlags & 0x32L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowEmptyGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showEmpty.getValue()) ? View.VISIBLE : View.GONE
                    viewModelShowEmptyViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxViewModelShowEmptyGetValue ? View.VISIBLE : View.GONE;
            }
            // Mask 0x34 is emptyMessageRes plus the shared bits; a null view model or value
            // unboxes to 0, and that int is passed to setText as a string resource id.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emptyMessageRes
                        viewModelEmptyMessageRes = viewModel.getEmptyMessageRes();
                    }
                    updateLiveDataRegistration(2, viewModelEmptyMessageRes);


                    if (viewModelEmptyMessageRes != null) {
                        // read viewModel.emptyMessageRes.getValue()
                        viewModelEmptyMessageResGetValue = viewModelEmptyMessageRes.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.emptyMessageRes.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelEmptyMessageRes = ViewDataBinding.safeUnbox(viewModelEmptyMessageResGetValue);
            }
            // Mask 0x38 is status plus the shared bits. Only LOADING gives VISIBLE; any other
            // status or null gives GONE. For example, a LOADING status shows progressContainer,
            // and any later change away from LOADING hides it on the next pass.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.status
                        viewModelStatus = viewModel.getStatus();
                    }
                    updateLiveDataRegistration(3, viewModelStatus);


                    if (viewModelStatus != null) {
                        // read viewModel.status.getValue()
                        viewModelStatusGetValue = viewModelStatus.getValue();
                    }


                    // read viewModel.status.getValue() == Status.LOADING
                    viewModelStatusIsLoading = viewModelStatusGetValue == PeriodicGiftTicketViewModel.Status.LOADING;
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelStatusIsLoading) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.status.getValue() == Status.LOADING ? View.VISIBLE : View.GONE
                    viewModelStatusIsLoadingViewVISIBLEViewGONE = ((viewModelStatusIsLoading)) ? (View.VISIBLE) : (View.GONE);
            }
        }

        // The listener is attached only on full invalidation, because mCallback1 never changes and
        // data changes do not need to rebind it.
        if ((dirtyFlags & 0x20L) != 0) {

            BindingsKt.setOnClick(this.countText, mCallback1);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // countText and pushSettingText share one visibility value, both derived from
            // isAllGenre.
            this.countText.setVisibility(viewModelIsAllGenreViewVISIBLEViewGONE);
            this.pushSettingText.setVisibility(viewModelIsAllGenreViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.ticketLayout.setVisibility(viewModelShowEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.emptyMessageText.setText(androidxDatabindingViewDataBindingSafeUnboxViewModelEmptyMessageRes);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.progressContainer.setVisibility(viewModelStatusIsLoadingViewVISIBLEViewGONE);
        }
    }

    @Override
    public final void onItemClick(int sourceId) {
        // localize variables for thread safety
        // viewModel
        PeriodicGiftTicketViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A click that arrives while no view model is attached is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // Posts the event to the view model's uiEvents instead of acting here, so whoever
            // observes those events decides how to open the setting.
            viewModel.getUiEvents().postEvent(PeriodicGiftTicketViewModel.UiEvent.OpenPushNotificationSetting.INSTANCE);
        }
    }
}
