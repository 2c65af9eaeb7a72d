/*
 * Abstract binding for the update_activity layout, holding five views and one UpdateViewModel
 * variable. UpdateActivityBindingImpl implements setViewModel and does the binding, using the
 * single local observer slot set up by this constructor to watch the view model's progress
 * LiveData. The static inflate and bind overloads create an instance through ViewDataBinding with
 * this layout.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.UpdateViewModel;

public abstract class UpdateActivityBinding extends ViewDataBinding {
    /**
     * The last view model given to setViewModel; null until then.
     */
    @Bindable
    public UpdateViewModel mViewModel;
    @NonNull
    public final Group migrationGroup;
    @NonNull
    public final ImageView logoImage;
    /**
     * progressText and progressBar both show the same progress value taken from the view model.
     */
    @NonNull
    public final TextView progressText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView descriptionText;

    public UpdateActivityBinding(DataBindingComponent bindingComponent, View root, Group migrationGroup, ImageView logoImage, TextView progressText, ProgressBar progressBar, TextView descriptionText) {
        // One observer slot, which the Impl uses for the progress LiveData.
        super((Object) bindingComponent, root, 1);
        this.migrationGroup = migrationGroup;
        this.logoImage = logoImage;
        this.progressText = progressText;
        this.progressBar = progressBar;
        this.descriptionText = descriptionText;
    }
    /**
     * A null model is allowed; the Impl then shows 0 progress.
     */
    public abstract void setViewModel(@Nullable UpdateViewModel viewModel);

  @androidx.annotation.NonNull
  public static UpdateActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Default component; attachToRoot decides whether the view is added to root.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static UpdateActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<UpdateActivityBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.update_activity, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static UpdateActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static UpdateActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Detached: no parent, not attached.
    return ViewDataBinding.<UpdateActivityBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.update_activity, null, false, component);
  }

  public static UpdateActivityBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static UpdateActivityBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must come from the update_activity layout for the cast to hold.
    return (UpdateActivityBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.update_activity);
  }
}
