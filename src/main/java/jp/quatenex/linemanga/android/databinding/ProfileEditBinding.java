/*
 * Declares the view fields of the profile_edit layout, including the binding of an included header
 * layout, plus a ProfileEditViewModel slot that layout expressions can read. A concrete subclass
 * supplies setViewModel and the view casts. The static inflate and bind overloads resolve a
 * component, defaulting to DataBindingUtil's, and hand the profile_edit layout id to
 * inflateInternal or ViewDataBinding.bind. Unlike the notice bindings, it reserves slots in the
 * superclass for seven observed fields.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.setting.profileedit.ProfileEditViewModel;
import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

public abstract class ProfileEditBinding extends ViewDataBinding {
    public static final int NONE;
    @NonNull
    public final EditText editText;
    /**
     * This is the binding of the included header layout rather than a plain view, so the header's
     * own views are reached through this object.
     */
    @NonNull
    public final HeaderLayoutBinding header;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageMaskedImageView profileImage;
    @NonNull
    public final ImageView editIcon;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final View divider;
    @NonNull
    public final RelativeLayout footer;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView saveText;
    @NonNull
    public final TextView hintText;
    @Bindable
    public ProfileEditViewModel mViewModel;

    static {
        NONE = 0;
    }

    public ProfileEditBinding(Object _bindingComponent, View _root, EditText editText, HeaderLayoutBinding header, TextView titleText, ImageMaskedImageView profileImage, ImageView editIcon, RelativeLayout container, View divider, RelativeLayout footer, TextView errorText, TextView saveText, TextView hintText) {
        // Seven sets how many observable fields the subclass can register listeners for. Lowering
        // it below what the subclass registers would leave a field without a listener slot.
        super(_bindingComponent, _root, 7);
        this.editText = editText;
        this.header = header;
        this.titleText = titleText;
        this.profileImage = profileImage;
        this.editIcon = editIcon;
        this.container = container;
        this.divider = divider;
        this.footer = footer;
        this.errorText = errorText;
        this.saveText = saveText;
        this.hintText = hintText;
    }

    /**
     * The concrete binding implements this, and by its annotation the parameter may be null.
     */
    public abstract void setViewModel(@Nullable ProfileEditViewModel viewModel);

  @androidx.annotation.NonNull
  public static ProfileEditBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ProfileEditBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ProfileEditBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.profile_edit, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ProfileEditBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller places the returned root itself.
   */
  @androidx.annotation.NonNull
  public static ProfileEditBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ProfileEditBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.profile_edit, null, false, component);
  }

  public static ProfileEditBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing profile_edit view using the given component, which may be null.
   */
  public static ProfileEditBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (ProfileEditBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.profile_edit);
  }
}
