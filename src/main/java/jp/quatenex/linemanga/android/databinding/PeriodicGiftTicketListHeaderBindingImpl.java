/*
 * Binds a PeriodicGiftTicketViewModel to the ticket list header, which shows three count and label
 * TextView pairs for all, received and unreceived tickets. The genre LiveData selects which pair
 * is highlighted with stronger colors and bold text. The three count-text LiveData values fill the
 * label views, and showSummary shows or hides the whole root layout. Each of the six TextViews has
 * its own click callback, and onItemClick maps them in pairs to setGenre with ALL, RECEIVED or
 * UNRECEIVED. Updates follow a dirty-bit scheme: LiveData observers and setViewModel set bits in
 * mDirtyFlags and request a rebind, and executeBindings consumes those bits and refreshes only the
 * affected views.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.binding.BindingAdapters;
import jp.quatenex.linemanga.android.generated.callback.OnClickListener;
import jp.quatenex.linemanga.android.ui.bookshelf.giftticket.PeriodicGiftTicketViewModel;
import jp.quatenex.linemanga.android.ui_core.binding.BindingsKt;

public class PeriodicGiftTicketListHeaderBindingImpl extends PeriodicGiftTicketListHeaderBinding implements OnClickListener.Listener {

    /**
     * Pending-update bits: 0x1 showSummary, 0x2 genre, 0x4 totalCountText, 0x8
     * unreceivedCountText, 0x10 receivedCountText, 0x20 view model replaced, 0x40 full
     * invalidation. The initial -1 marks everything pending until the constructor's invalidateAll
     * sets 0x40.
     */
    public long mDirtyFlags = -1L;
    /**
     * Six click callbacks with source ids 1 to 6, one for each TextView; pairs 1–2, 3–4 and 5–6
     * belong to the all, received and unreceived columns, and all are attached only on a
     * full-invalidation pass.
     */
    @Nullable
    public final OnClickListener mCallback3;
    @Nullable
    public final OnClickListener mCallback6;
    @Nullable
    public final OnClickListener mCallback2;
    @Nullable
    public final OnClickListener mCallback5;
    @Nullable
    public final OnClickListener mCallback1;
    @Nullable
    public final OnClickListener mCallback4;

    public PeriodicGiftTicketListHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The null id map means all seven views, the root in slot 0 and the six TextViews in slots
        // 1 to 6, are located by their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }
    private PeriodicGiftTicketListHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the superclass parameters: allCount, allLabel, receivedCount,
        // receivedLabel, unreceivedCount, unreceivedLabel, then the root ConstraintLayout.
        super(bindingComponent, root
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (ConstraintLayout) bindings[0]
            );
        this.allCount.setTag(null);
        this.allLabel.setTag(null);
        this.receivedCount.setTag(null);
        this.receivedLabel.setTag(null);
        this.unreceivedCount.setTag(null);
        this.unreceivedLabel.setTag(null);
        // Clearing the tags after mapping leaves them free; the root is then marked as owned by
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The callbacks are created before invalidateAll so that the first pass has non-null
        // listeners to attach.
        mCallback3 = new OnClickListener(this, 3);
        mCallback6 = new OnClickListener(this, 6);
        mCallback2 = new OnClickListener(this, 2);
        mCallback5 = new OnClickListener(this, 5);
        mCallback1 = new OnClickListener(this, 1);
        mCallback4 = new OnClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every section mask (0x61, 0x62, 0x64, 0x68, 0x70), so a full
                // invalidation rereads every LiveData and also attaches the six click listeners.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists from any bit being set until executeBindings clears the flags.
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
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in every section mask, so swapping the view model, or clearing it to
            // null, re-registers all five LiveData sources and rewrites every view on the next
            // pass.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowSummary((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelGenre((MutableLiveData<PeriodicGiftTicketViewModel.Genre>) object, fieldId);
            case 2 :
                return onChangeViewModelTotalCountText((MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelUnreceivedCountText((MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelReceivedCountText((MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowSummary(MutableLiveData<java.lang.Boolean> ViewModelShowSummary, int fieldId) {
        // Only fieldId 0 counts as a value change; any other id is ignored and reports false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGenre(MutableLiveData<PeriodicGiftTicketViewModel.Genre> ViewModelGenre, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalCountText(MutableLiveData<java.lang.String> ViewModelTotalCountText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUnreceivedCountText(MutableLiveData<java.lang.String> ViewModelUnreceivedCountText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReceivedCountText(MutableLiveData<java.lang.String> ViewModelReceivedCountText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change arriving mid-pass sets new
        // bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PeriodicGiftTicketViewModel viewModel = mViewModel;
        LiveData<java.lang.Boolean> viewModelShowSummary = null;
        java.lang.Boolean viewModelShowSummaryGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowSummaryGetValue = false;
        int viewModelShowSummaryViewVISIBLEViewGONE = 0;
        LiveData<PeriodicGiftTicketViewModel.Genre> viewModelGenre = null;
        PeriodicGiftTicketViewModel.Genre viewModelGenreGetValue = null;
        boolean viewModelGenreIsAll = false;
        boolean viewModelGenreIsUnreceived = false;
        boolean viewModelGenreIsReceived = false;
        int allCountTextColor = 0;
        int allLabelTextColor = 0;
        int receivedCountTextColor = 0;
        int receivedLabelTextColor = 0;
        int unreceivedCountTextColor = 0;
        int unreceivedLabelTextColor = 0;
        LiveData<java.lang.String> viewModelTotalCountText = null;
        java.lang.String viewModelTotalCountTextGetValue = null;
        LiveData<java.lang.String> viewModelUnreceivedCountText = null;
        java.lang.String viewModelUnreceivedCountTextGetValue = null;
        LiveData<java.lang.String> viewModelReceivedCountText = null;
        java.lang.String viewModelReceivedCountTextGetValue = null;

        // 0x7f covers all seven dirty bits; each section tests its own source bit plus 0x20 and
        // 0x40.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Mask 0x61 is showSummary plus the shared bits. A null view model or value unboxes to
            // false and hides the whole header.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showSummary
                        viewModelShowSummary = viewModel.getShowSummary();
                    }
                    // Registered as local field 0, so showSummary emissions set bit 0x1.
                    updateLiveDataRegistration(0, viewModelShowSummary);


                    if (viewModelShowSummary != null) {
                        // read viewModel.showSummary.getValue()
                        viewModelShowSummaryGetValue = viewModelShowSummary.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showSummary.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelShowSummaryGetValue = ViewDataBinding.safeUnbox(viewModelShowSummaryGetValue);
                if((dirtyFlags & 0x61L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowSummaryGetValue) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showSummary.getValue()) ? View.VISIBLE : View.GONE
                    viewModelShowSummaryViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxViewModelShowSummaryGetValue ? View.VISIBLE : View.GONE;
            }
            // Mask 0x62 is genre plus the shared bits. Each flag below is true only for its exact
            // enum value, so at most one pair is highlighted, and a null genre highlights none.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.genre
                        viewModelGenre = viewModel.getGenre();
                    }
                    // Registered as local field 1, so genre emissions set bit 0x2 and repaint all
                    // six views.
                    updateLiveDataRegistration(1, viewModelGenre);


                    if (viewModelGenre != null) {
                        // read viewModel.genre.getValue()
                        viewModelGenreGetValue = viewModelGenre.getValue();
                    }


                    // read viewModel.genre.getValue() == Genre.ALL / UNRECEIVED / RECEIVED
                    viewModelGenreIsAll = viewModelGenreGetValue == PeriodicGiftTicketViewModel.Genre.ALL;
                    viewModelGenreIsUnreceived = viewModelGenreGetValue == PeriodicGiftTicketViewModel.Genre.UNRECEIVED;
                    viewModelGenreIsReceived = viewModelGenreGetValue == PeriodicGiftTicketViewModel.Genre.RECEIVED;
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewModelGenreIsAll) {
                            dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x80000L;
                    }
                }
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewModelGenreIsUnreceived) {
                            dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewModelGenreIsReceived) {
                            dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x8000L;
                    }
                }


                    // the selected genre's texts get the highlight colors
                    allCountTextColor = ((viewModelGenreIsAll) ? (ViewDataBinding.getColorFromResource(this.allCount, R.color.manga_text_07)) : (ViewDataBinding.getColorFromResource(this.allCount, R.color.manga_text_02)));
                    // In the selected pair, the count uses manga_text_07 and the label
                    // manga_text_04; every unselected view uses manga_text_02. For example, genre
                    // RECEIVED gives receivedCount 07 and receivedLabel 04, while the four all and
                    // unreceived views get 02.
                    allLabelTextColor = ((viewModelGenreIsAll) ? (ViewDataBinding.getColorFromResource(this.allLabel, R.color.manga_text_04)) : (ViewDataBinding.getColorFromResource(this.allLabel, R.color.manga_text_02)));
                    unreceivedLabelTextColor = ((viewModelGenreIsUnreceived) ? (ViewDataBinding.getColorFromResource(this.unreceivedLabel, R.color.manga_text_04)) : (ViewDataBinding.getColorFromResource(this.unreceivedLabel, R.color.manga_text_02)));
                    unreceivedCountTextColor = ((viewModelGenreIsUnreceived) ? (ViewDataBinding.getColorFromResource(this.unreceivedCount, R.color.manga_text_07)) : (ViewDataBinding.getColorFromResource(this.unreceivedCount, R.color.manga_text_02)));
                    receivedCountTextColor = ((viewModelGenreIsReceived) ? (ViewDataBinding.getColorFromResource(this.receivedCount, R.color.manga_text_07)) : (ViewDataBinding.getColorFromResource(this.receivedCount, R.color.manga_text_02)));
                    receivedLabelTextColor = ((viewModelGenreIsReceived) ? (ViewDataBinding.getColorFromResource(this.receivedLabel, R.color.manga_text_04)) : (ViewDataBinding.getColorFromResource(this.receivedLabel, R.color.manga_text_02)));
            }
            // Mask 0x64 is totalCountText plus the shared bits; a null LiveData or value leaves
            // the string null.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.totalCountText
                        viewModelTotalCountText = viewModel.getTotalCountText();
                    }
                    updateLiveDataRegistration(2, viewModelTotalCountText);


                    if (viewModelTotalCountText != null) {
                        // read viewModel.totalCountText.getValue()
                        viewModelTotalCountTextGetValue = viewModelTotalCountText.getValue();
                    }
            }
            // Mask 0x68 is unreceivedCountText plus the shared bits, read the same way.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.unreceivedCountText
                        viewModelUnreceivedCountText = viewModel.getUnreceivedCountText();
                    }
                    updateLiveDataRegistration(3, viewModelUnreceivedCountText);


                    if (viewModelUnreceivedCountText != null) {
                        // read viewModel.unreceivedCountText.getValue()
                        viewModelUnreceivedCountTextGetValue = viewModelUnreceivedCountText.getValue();
                    }
            }
            // Mask 0x70 is receivedCountText plus the shared bits, read the same way.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.receivedCountText
                        viewModelReceivedCountText = viewModel.getReceivedCountText();
                    }
                    updateLiveDataRegistration(4, viewModelReceivedCountText);


                    if (viewModelReceivedCountText != null) {
                        // read viewModel.receivedCountText.getValue()
                        viewModelReceivedCountTextGetValue = viewModelReceivedCountText.getValue();
                    }
            }
        }

        // Colors and bold are written for all six views together, so the previously selected pair
        // is reset in the same pass that highlights the new one.
        if ((dirtyFlags & 0x62L) != 0) {

            this.allCount.setTextColor(allCountTextColor);
            BindingAdapters.setBold(this.allCount, viewModelGenreIsAll);
            this.allLabel.setTextColor(allLabelTextColor);
            BindingAdapters.setBold(this.allLabel, viewModelGenreIsAll);
            this.receivedCount.setTextColor(receivedCountTextColor);
            BindingAdapters.setBold(this.receivedCount, viewModelGenreIsReceived);
            this.receivedLabel.setTextColor(receivedLabelTextColor);
            BindingAdapters.setBold(this.receivedLabel, viewModelGenreIsReceived);
            this.unreceivedCount.setTextColor(unreceivedCountTextColor);
            BindingAdapters.setBold(this.unreceivedCount, viewModelGenreIsUnreceived);
            this.unreceivedLabel.setTextColor(unreceivedLabelTextColor);
            BindingAdapters.setBold(this.unreceivedLabel, viewModelGenreIsUnreceived);
        }
        // Listeners are attached only on full invalidation; the callbacks are final, so data
        // changes need not rebind them.
        if ((dirtyFlags & 0x40L) != 0) {

            BindingsKt.setOnClick(this.allCount, mCallback1);
            BindingsKt.setOnClick(this.allLabel, mCallback2);
            BindingsKt.setOnClick(this.receivedCount, mCallback3);
            BindingsKt.setOnClick(this.receivedLabel, mCallback4);
            BindingsKt.setOnClick(this.unreceivedCount, mCallback5);
            BindingsKt.setOnClick(this.unreceivedLabel, mCallback6);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The count strings go into the label views: total into allLabel, received into
            // receivedLabel and unreceived into unreceivedLabel. TextViewBindingAdapter.setText
            // skips the write when the text is unchanged.
            TextViewBindingAdapter.setText(this.allLabel, viewModelTotalCountTextGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setText(this.receivedLabel, viewModelReceivedCountTextGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.unreceivedLabel, viewModelUnreceivedCountTextGetValue);
        }
        // mboundView0 is the root ConstraintLayout, so showSummary hides or shows the entire
        // header.
        if ((dirtyFlags & 0x61L) != 0) {

            this.mboundView0.setVisibility(viewModelShowSummaryViewVISIBLEViewGONE);
        }
    }

    @Override
    public final void onItemClick(int sourceId) {
        switch(sourceId) {
            // Sources 1 and 2 (allCount and allLabel) select ALL.
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                PeriodicGiftTicketViewModel viewModel = mViewModel;



                // Each case reads mViewModel into a local once; if no view model is attached, the
                // tap is dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setGenre(PeriodicGiftTicketViewModel.Genre.ALL);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                PeriodicGiftTicketViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setGenre(PeriodicGiftTicketViewModel.Genre.ALL);
                }
                break;
            }
            // Sources 3 and 4 (receivedCount and receivedLabel) select RECEIVED.
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                PeriodicGiftTicketViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setGenre(PeriodicGiftTicketViewModel.Genre.RECEIVED);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                PeriodicGiftTicketViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setGenre(PeriodicGiftTicketViewModel.Genre.RECEIVED);
                }
                break;
            }
            // Sources 5 and 6 (unreceivedCount and unreceivedLabel) select UNRECEIVED.
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                PeriodicGiftTicketViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setGenre(PeriodicGiftTicketViewModel.Genre.UNRECEIVED);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                PeriodicGiftTicketViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setGenre(PeriodicGiftTicketViewModel.Genre.UNRECEIVED);
                }
                break;
            }
            default:
                break;
        }
    }
}
