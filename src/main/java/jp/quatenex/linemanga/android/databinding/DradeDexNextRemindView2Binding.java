/*
 * Holds the four views of R.layout.end_guide_next_remind_view2 (a container, a spacer, a button
 * and a message text) and supplies inflate and bind factories for that layout. Overloads that omit
 * the component use DataBindingUtil's default, and those that omit the parent inflate with no
 * parent and attachToRoot false.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DradeDexNextRemindView2Binding extends ViewDataBinding {

    public static final int emptyTag = 0;
    @NonNull
    public final Button button;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final Space spacer;

    /**
     * Arguments arrive as container, spacer, button, message text; the Impl builds them from
     * mapped slots 1, 3, 2 and 0.
     */
    public DradeDexNextRemindView2Binding(Object obj, View view, LinearLayout linearLayout, Space space, Button button2, TextView textView) {
        super(obj, view, 0);
        this.container = linearLayout;
        this.spacer = space;
        this.button = button2;
        this.messageText = textView;
    }

  @androidx.annotation.NonNull
  public static DradeDexNextRemindView2Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Short form that fills in the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradeDexNextRemindView2Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Every factory here uses end_guide_next_remind_view2, whose name differs from the class name.
    return ViewDataBinding.<DradeDexNextRemindView2Binding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_next_remind_view2, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static DradeDexNextRemindView2Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradeDexNextRemindView2Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<DradeDexNextRemindView2Binding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_next_remind_view2, null, false, component);
  }

  public static DradeDexNextRemindView2Binding bind(@androidx.annotation.NonNull android.view.View view) {
    // Binds an already inflated view of this layout with the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DradeDexNextRemindView2Binding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Goes through ViewDataBinding.bind with this layout id and casts the result to this type.
    return (DradeDexNextRemindView2Binding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.end_guide_next_remind_view2);
  }
}
