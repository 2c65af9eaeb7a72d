/*
 * Binds the profile-edit screen's views to a ProfileEditViewModel and pushes user input back into
 * it. When one of six view model LiveData values changes, onFieldChange sets a bit in dirtyFlags.
 * executeBindings later takes a snapshot of those bits and refreshes only the views they cover.
 * Text typed in editText flows back to the view model's nickname through the inverse listener.
 * Clicks on the profile image and the nickname container arrive at onItemClick and become view
 * model UI events. The included header binding follows this binding's lifecycle owner,
 * invalidation and execution.
 */
package jp.quatenex.linemanga.android.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.binding.BindingAdapters;
import jp.quatenex.linemanga.android.generated.callback.AfterTextChanged;
import jp.quatenex.linemanga.android.generated.callback.OnClickListener;
import jp.quatenex.linemanga.android.ui.setting.profileedit.ProfileEditViewModel;
import jp.quatenex.linemanga.android.ui_core.binding.BindingsKt;
import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

/**
 * Implements both listener interfaces so that the click and after-text-changed listener objects
 * built in the constructor call back into this binding.
 */
public class ProfileEditBindingImpl extends ProfileEditBinding implements OnClickListener.Listener, AfterTextChanged.Listener {
    /** 概要: 画像をクリックすると、アイコ変更する */
    @Nullable
    public final OnClickListener profileImageClickListener;
    /** 概要: ニックネームをクリックすると、ニックネーム編集画面を開く */
    @Nullable
    public final OnClickListener nickNameClickListener;
    /**
     * Installed as the after-text-changed watcher on editText, next to the inverse listener,
     * whenever executeBindings sees bit 256.
     */
    @Nullable
    public final AfterTextChanged nickNameTextChangedListener;

    /**
     * Describes 15 binding slots: slot 1, the RelativeLayout, contains the header_layout include,
     * and that include's binding is placed in slot 11.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps ids of views that carry no binding tag to their slot, so mapBindings can place them;
     * for example, profile_icon_progress goes to slot 10 and header_extra_left_text to slot 12.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(15);
        String[] layoutNames = new String[]{"header_layout"};
        int[] indexes = new int[]{11};
        int[] layoutIds = new int[]{R.layout.header_layout};
        includedLayouts.setIncludes(1, layoutNames, indexes, layoutIds);
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.profile_icon_progress, 10);
        viewsWithIds.put(R.id.header_extra_left_text, 12);
        viewsWithIds.put(R.id.main_layout, 13);
        viewsWithIds.put(R.id.tv_guide_line, 14);
    }

    // 入力されたニックネームを ViewModel に反映する
    public InverseBindingListener nickNameInverseListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Reads the field's current text and stores it in the view model's nickname LiveData.
            // LiveData.setValue needs the main thread, which is where text watchers run. If the
            // view model or its nickname LiveData is null, the edit is dropped.
            String textString = TextViewBindingAdapter.getTextString(ProfileEditBindingImpl.this.editText);
            ProfileEditViewModel viewModel = ProfileEditBindingImpl.this.mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> tmpNickName = viewModel.getNickName();
                if (tmpNickName != null) {
                    tmpNickName.setValue(textString);
                }
            }
        }
    };

    /**
     * Bits of pending work: 1, 2, 4, 8, 32 and 64 for the nickname-length, edit-mode, nickname,
     * loading, image-URL and saved-nickname LiveData (local fields 0-3, 5 and 6); 16 for the
     * header; 128 for a new view model; 256 for a full rebind. The starting value of -1 keeps
     * hasPendingBindings true until the constructor's invalidateAll replaces it with 256.
     */
    public long dirtyFlags = -1L;

    public ProfileEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns a 15-element array of views and the
        // header binding, placed by tag or by viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includedLayouts, viewsWithIds));
    }

    private ProfileEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts depend on the slot order set up by the static tables; a layout change that
        // moves a view to another slot breaks them.
        super(bindingComponent, root, (EditText) bindings[8], (HeaderLayoutBinding) bindings[11], (TextView) bindings[12], (ImageMaskedImageView) bindings[3], (ImageView) bindings[4], (RelativeLayout) bindings[5], (View) bindings[10], (RelativeLayout) bindings[9], (TextView) bindings[14], (TextView) bindings[6], (TextView) bindings[7]);
        // Each tag that mapBindings read is cleared once the view's slot is known.
        this.editText.setTag((Object) null);
        // Makes the header a child of this binding so that the header's rebind requests go through
        // this one.
        this.setContainedBinding(this.header);
        this.profileImage.setTag((Object) null);
        this.editIcon.setTag((Object) null);
        ((FrameLayout) bindings[0]).setTag((Object) null);
        ((RelativeLayout) bindings[1]).setTag((Object) null);
        ((FrameLayout) bindings[2]).setTag((Object) null);
        this.container.setTag((Object) null);
        this.footer.setTag((Object) null);
        this.saveText.setTag((Object) null);
        this.hintText.setTag((Object) null);
        // Tags the root view with this binding so it can be found again from the view.
        this.setRootTag(root);
        // listeners
        this.profileImageClickListener = new OnClickListener(this, 1);
        // The ids 1 and 2 given to these click listeners are the cases onItemClick switches on.
        this.nickNameClickListener = new OnClickListener(this, 2);
        this.nickNameTextChangedListener = new AfterTextChanged(this);
        // Sets the flags to 256 and requests the first full binding pass.
        this.invalidateAll();
    }

    // LiveData が変化した場合。
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids match the first argument of each updateLiveDataRegistration call in
        // executeBindings (0-3, 5 and 6), and id 4 is the header. Any other id returns false, so
        // no rebind is scheduled.
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelDataProfileNickname((LiveData)object, fieldId);
            case 1:
                return this.onChangeViewModelDataIsEditMode((LiveData)object, fieldId);
            case 2:
                return this.onChangeViewModelTmpNickName((MutableLiveData)object, fieldId);
            case 3:
                return this.onChangeViewModelDataisLoading((LiveData)object, fieldId);
            case 4:
                return this.onChangeHeader((HeaderLayoutBinding)object, fieldId);
            case 5:
                return this.onChangeViewModelDataProfileImageUrl((LiveData)object, fieldId);
            case 6:
                return this.onChangeViewModelDataSavedNickName((LiveData)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Each handler sets its one bit only when fieldId is 0 and returns true so a rebind is
     * scheduled; any other fieldId returns false. The lock pairs with the snapshot-and-clear in
     * executeBindings.
     */
    private boolean onChangeViewModelDataProfileNickname(LiveData<Integer> liveData, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
    }

    private boolean onChangeViewModelDataIsEditMode(LiveData<Boolean> liveData, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
    }

    /**
     * The inverse listener writes to this same LiveData, so typed text also comes back here as bit
     * 4.
     */
    private boolean onChangeViewModelTmpNickName(MutableLiveData<String> liveData, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        }
    }

    private boolean onChangeViewModelDataisLoading(LiveData<Boolean> liveData, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 8L;
                return true;
            }
        }
    }

    /**
     * No mask tested in executeBindings includes bit 16; the header refreshes through
     * executeBindingsOn at the end of that method.
     */
    private boolean onChangeHeader(HeaderLayoutBinding headerLayoutBinding, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 16L;
                return true;
            }
        }
    }

    private boolean onChangeViewModelDataProfileImageUrl(LiveData<String> liveData, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 32L;
                return true;
            }
        }
    }

    private boolean onChangeViewModelDataSavedNickName(LiveData<String> liveData, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 64L;
                return true;
            }
        }
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same owner so that its LiveData observers follow the same lifecycle.
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 90, the id setViewModel notifies, is accepted; any other id returns false and is
        // left for another binding.
        if (90 != variableId) return false;
        this.setViewModel((ProfileEditViewModel)variable);
        return true;
    }

    @Override
    public final void setViewModel(@Nullable ProfileEditViewModel viewModel) {
        this.mViewModel = viewModel;

        synchronized(this) {
            // Every value mask in executeBindings includes bit 128, so a new view model, or null,
            // causes all six LiveData to be fetched and registered again. With null, the values
            // fall back: edit mode and loading become false, the URL is null, and the saved
            // nickname counts as empty.
            this.dirtyFlags |= 128L;
        }

        // Tells observers of this binding that the view model property changed, then schedules
        // executeBindings.
        this.notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        String tmpNickName = null;
        LiveData<Integer> viewModelDataProfileNicknameInt = null;
        int isLoadingGoneInt = 0;
        LiveData<Boolean> viewModelDataIsEditModeBoolean = null;
        LiveData<String> viewModelDataProfileNicknameString = null;
        Drawable oldEditIconPx = null;
        LiveData<Boolean> viewModelDataisLoadingBoolean = null;
        Boolean viewModelDataIsEditModeValue = false;
        LiveData<String> viewModelDataProfileImageUrl = null;
        int editTextVisibility = 0;
        int hintTextVisibility = 0;
        String viewModelDataTmpNickName = null;
        LiveData<String> viewModelDataSavedNickNameString = null;
        String viewModelDataSavedNickName = null;
        String profileImageUrl = null;
        long dirtyFlags = 0;
        int hintTextColor = 0;
        boolean isTextEmpty = false;
        Boolean viewModelDataisLoadingValue = null;
        boolean isLoadingBoolean = false;
        // Snapshotting and clearing under the lock means a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ProfileEditViewModel viewModel = this.mViewModel;
        // 495 is all the value bits plus 128 and 256, leaving out only the header's 16. Each block
        // below reads its LiveData when its own bit, 128 or 256 is set. For example, after edit
        // mode changes the flags are 2, so only the 386 block runs, because 2 & 386 is nonzero.
        if ((dirtyFlags & 495L) != 0L) {
            if ((dirtyFlags & 385L) != 0L) {
                if (viewModel != null) {
                    viewModelDataProfileNicknameInt = viewModel.getNickNameLength();
                }

                // Registering at index 0 routes later changes to onFieldChange case 0; passing
                // null drops the earlier registration.
                updateLiveDataRegistration(0, viewModelDataProfileNicknameInt);
                Integer oldNickNameCount = viewModelDataProfileNicknameInt != null ? (Integer) viewModelDataProfileNicknameInt.getValue() : null;
                // The length, which is null when there is no view model or value, is formatted
                // into the nick_name_count string shown in saveText.
                tmpNickName = this.saveText.getResources().getString(R.string.nick_name_count, oldNickNameCount);
            } else {
                tmpNickName = null;
            }

            if ((dirtyFlags & 386L) != 0L) {
                if (viewModel != null) {
                    viewModelDataIsEditModeBoolean = viewModel.getEditMode();
                }

                updateLiveDataRegistration(1, viewModelDataIsEditModeBoolean);
                if (viewModelDataIsEditModeBoolean != null) {
                    viewModelDataIsEditModeValue = (Boolean)viewModelDataIsEditModeBoolean.getValue();
                }

                // safeUnbox turns a null value into false, so a missing view model or an unset
                // LiveData counts as not editing.
                boolean isEditMode = ViewDataBinding.safeUnbox(viewModelDataIsEditModeValue);
                if ((dirtyFlags & 386L) != 0L) {
                    if (isEditMode) {
                        dirtyFlags |= 4096L;
                        dirtyFlags |= 65536L;
                        dirtyFlags |= 1048576L;
                    } else {
                        dirtyFlags |= 2048L;
                        dirtyFlags |= 32768L;
                        dirtyFlags |= 524288L;
                    }
                }

                // In edit mode the text field is VISIBLE (0) and the hint is GONE (8). Otherwise
                // the field is INVISIBLE (4), which keeps its space, and the hint shows.
                hintTextVisibility = isEditMode ? 8 : 0;
                editTextVisibility = isEditMode ? 0 : 4;
                // While editing, the edit icon switches to its disabled drawable.
                if (isEditMode) {
                    oldEditIconPx = AppCompatResources.getDrawable(this.editIcon.getContext(), R.drawable.profile_icon_edit_disable);
                } else {
                    oldEditIconPx = AppCompatResources.getDrawable(this.editIcon.getContext(), R.drawable.profile_icon_edit);
                }
            }

            if ((dirtyFlags & 388L) != 0L) {
                if (viewModel != null) {
                    viewModelDataProfileNicknameString = viewModel.getNickName();
                }

                updateLiveDataRegistration(2, viewModelDataProfileNicknameString);
                if (viewModelDataProfileNicknameString != null) {
                    viewModelDataTmpNickName = (String)viewModelDataProfileNicknameString.getValue();
                }
            }

            if ((dirtyFlags & 392L) != 0L) {
                if (viewModel != null) {
                    viewModelDataisLoadingBoolean = viewModel.isLoading();
                }

                updateLiveDataRegistration(3, viewModelDataisLoadingBoolean);
                if (viewModelDataisLoadingBoolean != null) {
                    viewModelDataisLoadingValue = (Boolean)viewModelDataisLoadingBoolean.getValue();
                }

                // A null loading value unboxes to false, which hides the footer.
                isLoadingBoolean = ViewDataBinding.safeUnbox(viewModelDataisLoadingValue);
                if ((dirtyFlags & 392L) != 0L) {
                    if (isLoadingBoolean) {
                        dirtyFlags |= 16384L;
                    } else {
                        dirtyFlags |= 8192L;
                    }
                }

                // The footer is visible (0) only while loading and GONE (8) otherwise.
                isLoadingGoneInt = isLoadingBoolean ? 0 : 8;
            }

            if ((dirtyFlags & 416L) != 0L) {
                if (viewModel != null) {
                    viewModelDataProfileImageUrl = viewModel.getProfileImageUrl();
                }

                updateLiveDataRegistration(5, viewModelDataProfileImageUrl);
                if (viewModelDataProfileImageUrl != null) {
                    profileImageUrl = (String)viewModelDataProfileImageUrl.getValue();
                }
            }

            if ((dirtyFlags & 448L) != 0L) {
                if (viewModel != null) {
                    viewModelDataSavedNickNameString = viewModel.getSavedNickName();
                }

                updateLiveDataRegistration(6, viewModelDataSavedNickNameString);
                if (viewModelDataSavedNickNameString != null) {
                    viewModelDataSavedNickName = (String)viewModelDataSavedNickNameString.getValue();
                }

                // isEmpty is true for both null and "", so either case gets the placeholder text
                // in pinkish_grey_four; any other saved name is shown in black_pure.
                isTextEmpty = TextUtils.isEmpty(viewModelDataSavedNickName);
                if ((dirtyFlags & 448L) != 0L) {
                    if (isTextEmpty) {
                        dirtyFlags |= 1024L;
                        dirtyFlags |= 262144L;
                    } else {
                        dirtyFlags |= 512L;
                        dirtyFlags |= 131072L;
                    }
                }

                hintTextColor = ViewDataBinding.getColorFromResource(this.hintText, isTextEmpty ? R.color.pinkish_grey_four : R.color.black_pure);
            }
        }

        // isTextEmpty is only computed under the same 448 mask, so this check keeps the
        // placeholder substitution to passes where that value is fresh.
        if ((dirtyFlags & 448L) != 0 && isTextEmpty) {
            viewModelDataSavedNickName = this.hintText.getResources().getString(R.string.no_setting_for_nickname);
        }

        if ((dirtyFlags & 388L) != 0) {
            // TextViewBindingAdapter.setText returns early when the text equals what the field
            // already shows, so the value the inverse listener just wrote does not call setText
            // again.
            TextViewBindingAdapter.setText(this.editText, viewModelDataTmpNickName);
        }

        if ((dirtyFlags & 386L) != 0) {
            this.editText.setVisibility(editTextVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.editIcon, oldEditIconPx);
            this.hintText.setVisibility(hintTextVisibility);
        }

        // Bit 256 comes only from invalidateAll, so the watcher and click listeners are attached
        // once per full rebind and not on setViewModel. They read mViewModel when they fire, so a
        // later view model still receives the events.
        if ((dirtyFlags & 256L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, this.nickNameTextChangedListener, this.nickNameInverseListener);
            BindingsKt.bindOnClick(this.profileImage, this.profileImageClickListener);
            BindingsKt.bindOnClick(this.container, this.nickNameClickListener);
        }

        if ((dirtyFlags & 416L) != 0) {
            ImageMaskedImageView oldProfileImage = this.profileImage;
            // Passes the URL, which is null when there is no view model or value, together with
            // the mymenu_profile_none drawable.
            BindingAdapters.setImageUrl(oldProfileImage, profileImageUrl, AppCompatResources.getDrawable(oldProfileImage.getContext(), R.drawable.mymenu_profile_none), this.divider);
        }

        if ((dirtyFlags & 392L) != 0) {
            this.footer.setVisibility(isLoadingGoneInt);
        }

        if ((dirtyFlags & 385L) != 0) {
            TextViewBindingAdapter.setText(this.saveText, tmpNickName);
        }

        if ((dirtyFlags & 448L) != 0) {
            TextViewBindingAdapter.setText(this.hintText, viewModelDataSavedNickName);
            this.hintText.setTextColor(hintTextColor);
        }

        // The header's pending bindings run last, after this layout's own views are updated.
        executeBindingsOn(this.header);
    }

    @Override
    public final void onItemClick(int sourceId) {
        // sourceId 1 is the profile image and 2 is the nickname container. With no view model the
        // click is dropped, and any other id does nothing.
        switch (sourceId) {
            case 1:
                ProfileEditViewModel profileEditViewModel = this.mViewModel;
                if (profileEditViewModel != null) {
                    profileEditViewModel.getUiEvents().setEvent(ProfileEditViewModel.UiEvent.ShowSelectProfileImageDialog.INSTANCE);
                }
                break;
            case 2:
                ProfileEditViewModel profileEditViewModel2 = this.mViewModel;
                if (profileEditViewModel2 != null) {
                    profileEditViewModel2.getUiEvents().setEvent(ProfileEditViewModel.UiEvent.OpenNickNameActivity.INSTANCE);
                    // Setting edit mode to true fires local field 1, and the resulting pass with
                    // bit 2 shows the text field, hides the hint and switches to the disabled
                    // icon.
                    profileEditViewModel2.getEditMode().setValue(true);
                }
                break;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work counts when either this binding's bits or the header's are set.
        return header.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 256 alone falls inside every mask in executeBindings, so the next pass refreshes all
            // views and reattaches the listeners; the header is invalidated as well.
            this.dirtyFlags = 256L;
        }

        this.header.invalidateAll();
        requestRebind();
    }
}
