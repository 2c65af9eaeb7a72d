/*
 * Binds the common dialog layout: the inflate and bind factories load or attach
 * R.layout.common_dialog through ViewDataBinding and return this binding, whose public final
 * fields expose the title, body, message, list, divider, footer and button views for callers to
 * fill in. Most views arrive as constructor arguments, while title, okBtn and cancelBtn are looked
 * up by id in the root view during construction. Each overload without a component argument
 * delegates with DataBindingUtil's default component.
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CommonDialogBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bodyLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final ListView listView;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final TextView neutralButton;
    @NonNull
    public final TextView negativeButton;
    @NonNull
    public final TextView positiveButton;
    @NonNull
    public final LinearLayout titleLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView cancelBtn;
    @androidx.annotation.NonNull
    public final android.widget.TextView okBtn;
    @androidx.annotation.NonNull
    public final android.widget.TextView title;

    /**
     * The trailing 0 given to ViewDataBinding is the count of observable local fields, so this
     * binding tracks no observable variables. The three id lookups search the passed root view and
     * its descendants, so they depend on those ids being present in the inflated layout rather
     * than on any argument.
     */
    public CommonDialogBinding(DataBindingComponent component, View view, LinearLayout titleLayout2, LinearLayout bodyLayout2, TextView messageView2, View divider2, LinearLayout footerLayout2, LinearLayout buttonLayout2, ListView listView2, TextView positiveButton2, TextView negativeButton2, TextView neutralButton2) {
        super((Object) component, view, 0);
        this.title = view.findViewById(jp.quatenex.linemanga.android.R.id.title);
        this.okBtn = view.findViewById(jp.quatenex.linemanga.android.R.id.ok_btn);
        this.cancelBtn = view.findViewById(jp.quatenex.linemanga.android.R.id.cancel_btn);
        this.titleLayout = titleLayout2;
        this.bodyLayout = bodyLayout2;
        this.messageView = messageView2;
        this.divider = divider2;
        this.footerLayout = footerLayout2;
        this.buttonLayout = buttonLayout2;
        this.listView = listView2;
        this.positiveButton = positiveButton2;
        this.negativeButton = negativeButton2;
        this.neutralButton = neutralButton2;
    }

  @androidx.annotation.NonNull
  public static CommonDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CommonDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; with a null root no parent
    // layout params are applied to the layout's top view.
    return ViewDataBinding.<CommonDialogBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.common_dialog, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static CommonDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CommonDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and the
    // caller has to place it somewhere itself.
    return ViewDataBinding.<CommonDialogBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.common_dialog, null, false, component);
  }

  public static CommonDialogBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static CommonDialogBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Creates the binding from the layout id through the data binding mapper instead of inflating;
    // the view should be the root of a common_dialog inflation for the cast and id lookups to
    // match.
    return (CommonDialogBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.common_dialog);
  }
}
