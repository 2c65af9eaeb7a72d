/*
 * Connects a BookshelfBackupViewModel to the backup screen. Three LiveData values drive the action
 * button's text colour, the progress bar's visibility and the last-backup line, and the button's
 * click goes back to the view model. State lives in mDirtyFlags: 0x2, 0x4 and 0x8 mark the three
 * LiveData values as changed, 0x10 marks a new view model, 0x20 a full invalidation and 0x1 a
 * header change. setViewModel and the onChange handlers set bits and request a rebind.
 * executeBindings then takes and clears the bits, re-reads and re-registers only the affected
 * LiveData, writes the views and runs the header binding last.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.generated.callback.OnClickListener;
import jp.quatenex.linemanga.android.ui.setting.BookshelfBackupViewModel;
import jp.quatenex.linemanga.android.ui_core.binding.BindingsKt;

public class BookshelfBackupFragmentBindingImpl extends BookshelfBackupFragmentBinding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Five binding slots. Slot 0, the root, contains the included header_layout, whose binding
        // is stored in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"header_layout"},
            new int[] {4},
            new int[] {R.layout.header_layout});
    }
    
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x20.
     */
    public long mDirtyFlags = -1L;
    @Nullable
    public final OnClickListener mClickCallback;

    public BookshelfBackupFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 5 slots: 0 is the root RelativeLayout, 1 the text, 2 the button, 3 the
        // progress bar and 4 the header binding, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, null));
    }
    private BookshelfBackupFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.Button) bindings[2]
            , (jp.quatenex.linemanga.android.databinding.HeaderLayoutBinding) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            );
        this.actionButton.setTag(null);
        // Links the included header binding to this one as its container.
        setContainedBinding(this.headerLayout);
        this.lastBackupText.setTag(null);
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Built before invalidateAll queues the first pass, because that pass (bit 0x20) attaches
        // it to the button.
        mClickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only 0x20 is set, but every mask tested in executeBindings (0x32, 0x34, 0x38 and
                // 0x20) includes it, so a full pass re-reads everything.
                mDirtyFlags = 0x20L;
        }
        // The header keeps its own flags, so it is invalidated separately.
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
        // Pending header work counts too, because executeBindings runs the header at the end of
        // every pass.
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 90 is accepted. Any other id returns false, which tells the caller the
        // variable was not used.
        if (90 == variableId) {
            setViewModel((BookshelfBackupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable BookshelfBackupViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of all three LiveData masks, so a new model causes all of them to be
            // re-read and re-registered.
            mDirtyFlags |= 0x10L;
        }
        // Announces property 90 to listeners on this binding before the rebind is queued.
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the header binding can observe LiveData under the same lifecycle owner.
        headerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number: 0 is the header, and 1–3 are the slots passed to
        // updateLiveDataRegistration for backupInProgress, uploading and backupDateText. Returning
        // true tells the base class that the change needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderLayout((jp.quatenex.linemanga.android.databinding.HeaderLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelBackupInProgress((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelUploading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelBackupDateText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderLayout(jp.quatenex.linemanga.android.databinding.HeaderLayoutBinding HeaderLayout, int fieldId) {
        // Only fieldId 0, meaning the whole object changed, sets the bit. Any other property id
        // returns false and triggers nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBackupInProgress(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelBackupInProgress, int fieldId) {
        // As with the header, only fieldId 0 marks backupInProgress (0x2) dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUploading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelUploading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBackupDateText(androidx.lifecycle.LiveData<java.lang.String> ViewModelBackupDateText, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the same lock means a change that arrives
            // during this pass sets fresh bits and queues another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelBackupInProgressGetValue = false;
        int viewModelBackupInProgressActionButtonAndroidColorWarmGreyFourViewModelBackupInProgressActionButtonAndroidColorCommonButtonTextPrimary = 0;
        int viewModelUploadingGetValueViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelBackupInProgress = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelUploading = null;
        boolean viewModelUploadingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelBackupDateText = null;
        java.lang.String valueLastBackupTextResourcesGetStringRViewModelBackupDateTextGetValueViewModelBackupDateTextOrNull = null;
        BookshelfBackupViewModel viewModel = mViewModel;
        java.lang.String viewModelBackupDateTextGetValue = null;
        int viewModelBackupDateTextGetValueViewVISIBLEViewGONE = 0;
        java.lang.String valueLastBackupTextResourcesGetStringRViewModelBackupDateTextGetValue = null;

        // 0x3e is 0x2 | 0x4 | 0x8 | 0x10 | 0x20, meaning everything except the header bit. A
        // header-only change (0x1) skips all view-model reads and only reaches executeBindingsOn
        // at the end.
        if ((dirtyFlags & 0x3eL) != 0) {


            // 0x32 is 0x20 | 0x10 | 0x2: a full invalidation, a new model or a backupInProgress
            // change.
            if ((dirtyFlags & 0x32L) != 0) {

                    // With no model, the LiveData stays null, the registration below is given
                    // null, and the value unboxes to false.
                    if (viewModel != null) {
                        // read viewModel.backupInProgress
                        viewModelBackupInProgress = viewModel.getBackupInProgress();
                    }
                // Registering slot 1 makes later updates of this LiveData arrive as
                // onFieldChange(1, …).
                updateLiveDataRegistration(1, viewModelBackupInProgress);


                // read viewModel.backupInProgress.getValue()
                viewModelBackupInProgressGetValue = safeUnbox(viewModelBackupInProgress != null ? viewModelBackupInProgress.getValue() : null);
            if((dirtyFlags & 0x32L) != 0) {
                if(viewModelBackupInProgressGetValue) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read viewModel.backupInProgress.getValue() ? @color/warm_grey_four : @color/common_button_text_primary
                viewModelBackupInProgressActionButtonAndroidColorWarmGreyFourViewModelBackupInProgressActionButtonAndroidColorCommonButtonTextPrimary = ((viewModelBackupInProgressGetValue) ? (getColorFromResource(actionButton, R.color.warm_grey_four)) : (getColorFromResource(actionButton, R.color.common_button_text_primary)));
            }
            // 0x34 is 0x20 | 0x10 | 0x4. The uploading LiveData is registered in slot 2, and a
            // null LiveData or null value unboxes to false, which hides the progress bar.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.uploading
                        viewModelUploading = viewModel.getUploading();
                    }
                updateLiveDataRegistration(2, viewModelUploading);


                // read viewModel.uploading.getValue()
                viewModelUploadingGetValue = safeUnbox(viewModelUploading != null ? viewModelUploading.getValue() : null);
            if((dirtyFlags & 0x34L) != 0) {
                if(viewModelUploadingGetValue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read viewModel.uploading.getValue() ? View.VISIBLE : View.GONE
                viewModelUploadingGetValueViewVISIBLEViewGONE = ((viewModelUploadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x38 is 0x20 | 0x10 | 0x8. backupDateText is registered in slot 3.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.backupDateText
                        viewModelBackupDateText = viewModel.getBackupDateText();
                    }
                updateLiveDataRegistration(3, viewModelBackupDateText);


                // The value stays null when the model or the LiveData is missing, which makes the
                // text view GONE below.
                if (viewModelBackupDateText != null) {
                    // read viewModel.backupDateText.getValue()
                    viewModelBackupDateTextGetValue = viewModelBackupDateText.getValue();
                }
            if((dirtyFlags & 0x38L) != 0) {
                if(viewModelBackupDateTextGetValue != null) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
            }


                // read viewModel.backupDateText.getValue() != null ? View.VISIBLE : View.GONE
                viewModelBackupDateTextGetValueViewVISIBLEViewGONE = ((viewModelBackupDateTextGetValue) != null ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // A date is passed as the single format argument of menu_bookshelf_backup_last_backup. A
        // null date gives a null label, which is then replaced by "", so setText never receives
        // null.
        if ((dirtyFlags & 0x38L) != 0) {



                // read viewModel.backupDateText.getValue() != null ? @string/menu_bookshelf_backup_last_backup : null
                valueLastBackupTextResourcesGetStringRViewModelBackupDateTextGetValueViewModelBackupDateTextOrNull = ((viewModelBackupDateTextGetValue) != null ? lastBackupText.getResources().getString(R.string.menu_bookshelf_backup_last_backup, viewModelBackupDateTextGetValue) : null);
        // read (viewModel.backupDateText.getValue() != null ? @string/menu_bookshelf_backup_last_backup : null) ?? ""
        valueLastBackupTextResourcesGetStringRViewModelBackupDateTextGetValue = ((valueLastBackupTextResourcesGetStringRViewModelBackupDateTextGetValueViewModelBackupDateTextOrNull) != null ? (valueLastBackupTextResourcesGetStringRViewModelBackupDateTextGetValueViewModelBackupDateTextOrNull) : (""));
        }

        // The text is warm_grey_four while a backup is in progress, and common_button_text_primary
        // otherwise.
        if ((dirtyFlags & 0x32L) != 0) {

            this.actionButton.setTextColor(viewModelBackupInProgressActionButtonAndroidColorWarmGreyFourViewModelBackupInProgressActionButtonAndroidColorCommonButtonTextPrimary);
        }
        // The click listener depends on no variable, so it is attached only on a full
        // invalidation.
        if ((dirtyFlags & 0x20L) != 0) {

            BindingsKt.bindOnClickListener(this.actionButton, mClickCallback);
        }
        // Text and visibility are written together because both come from the same backupDateText
        // read.
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastBackupText, valueLastBackupTextResourcesGetStringRViewModelBackupDateTextGetValue);
            this.lastBackupText.setVisibility(viewModelBackupDateTextGetValueViewVISIBLEViewGONE);
        }
        // The progress bar shows only while uploading holds true.
        if ((dirtyFlags & 0x34L) != 0) {

            this.progressBar.setVisibility(viewModelUploadingGetValueViewVISIBLEViewGONE);
        }
        // Runs the header's pending bindings after this binding's own views are written.
        executeBindingsOn(headerLayout);
    }

    /**
     * sourceId is not checked because the only callback uses id 1. With no model set, the click
     * does nothing; otherwise the root view's Context is passed to clickBackup.
     */
    @Override
    public final void onItemClick(int sourceId) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        BookshelfBackupViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // read getRoot().getContext()
            android.content.Context getRootGetContext = getRoot().getContext();

            viewModel.clickBackup(getRootGetContext);
        }
    }
}
