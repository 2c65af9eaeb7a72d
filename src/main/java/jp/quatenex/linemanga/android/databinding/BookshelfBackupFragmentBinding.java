/*
 * Abstract binding for the bookshelf backup screen. It exposes the action button, the included
 * header binding, the last-backup text and the progress bar as final fields, and it holds the
 * bound view model. The static inflate overloads build the backup fragment layout through
 * inflateInternal, and the bind overloads wrap a view that has already been inflated. Overloads
 * without a component argument use DataBindingUtil's default component. How the view model reaches
 * the views is handled by BookshelfBackupFragmentBindingImpl's setViewModel and executeBindings.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.setting.BookshelfBackupViewModel;

public abstract class BookshelfBackupFragmentBinding extends ViewDataBinding {

    public static final int defaultValue = 0;

    @NonNull
    public final Button actionButton;
    @NonNull
    public final HeaderLayoutBinding headerLayout;
    @NonNull
    public final TextView lastBackupText;
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Read by the subclass on each bind pass. Assign it through setViewModel so the dirty bit is
     * set, the property change is announced and a rebind is queued; a direct write does none of
     * these.
     */
    @Bindable
    public BookshelfBackupViewModel mViewModel;

    public BookshelfBackupFragmentBinding(Object _bindingComponent, View _root, Button actionButton, HeaderLayoutBinding headerLayout, TextView lastBackupText, ProgressBar progressBar) {
        // The 4 is the number of observable slots the subclass uses: the header binding in slot 0
        // and three LiveData values in slots 1–3, as dispatched in its onFieldChange.
        super(_bindingComponent, _root, 4);
        this.actionButton = actionButton;
        this.headerLayout = headerLayout;
        this.lastBackupText = lastBackupText;
        this.progressBar = progressBar;
    }
    /**
     * Implementations store the model, mark it dirty and request a rebind.
     */
    public abstract void setViewModel(@Nullable BookshelfBackupViewModel viewModel);

  @androidx.annotation.NonNull
  public static BookshelfBackupFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component taken from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookshelfBackupFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // root and attachToRoot work as in LayoutInflater.inflate: root supplies layout params, and it
    // becomes the parent only when attachToRoot is true.
    return ViewDataBinding.<BookshelfBackupFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.bookshelf_backup_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static BookshelfBackupFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookshelfBackupFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent, so the returned root view is detached.
    return ViewDataBinding.<BookshelfBackupFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.bookshelf_backup_fragment, null, false, component);
  }

  public static BookshelfBackupFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Uses DataBindingUtil's default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static BookshelfBackupFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // ViewDataBinding.bind resolves the binding for the bookshelf_backup_fragment layout id, and
    // the cast assumes the view came from that layout.
    return (BookshelfBackupFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.bookshelf_backup_fragment);
  }
}
