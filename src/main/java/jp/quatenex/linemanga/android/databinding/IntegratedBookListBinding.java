/*
 * Declares typed references to the views of the integrated_book_list layout and the static entry
 * points that inflate or bind it. A concrete binding maps the view tree into a slot array and
 * hands the matching entries to the constructor in parameter order. Each inflate overload without
 * a component fills in the library's default component, and every path ends in inflateInternal or
 * ViewDataBinding.bind with the same layout resource.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public 
abstract class IntegratedBookListBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    @NonNull
    public final TextView allCount;
    @NonNull
    public final View garriFenButton;
    @NonNull
    public final Group garriFenGroup;
    @NonNull
    public final ConstraintLayout listContainer;
    @NonNull
    public final ImageView headerCloseButton;
    @NonNull
    public final TextView headerTitleText;
    @NonNull
    public final ListView listView;
    @NonNull
    public final ConstraintLayout rewardCoinBalloon;
    @NonNull
    public final TextView sortButton;
    /**
     * Binding of the included tabs layout, not a plain view; its views are reached through its own
     * fields.
     */
    @NonNull
    public final IntegratedProductDetailBookListTabsBinding bookListTabsBinding;
    /**
     * Filled by an id lookup in the constructor rather than from a constructor argument like the
     * other fields.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView sort;
  
    public IntegratedBookListBinding(Object _bindingComponent, View _root, TextView allCount, View garriFenButton, Group garriFenGroup, ConstraintLayout listContainer, ImageView headerCloseButton, TextView headerTitleText, IntegratedProductDetailBookListTabsBinding bookListTabsBinding, ListView listView, ConstraintLayout rewardCoinBalloon, TextView sortButton) {
        // The last argument, 1, is the count of local field ids this binding can observe; the
        // concrete class handles exactly one, id 0 for the tabs binding.
        super(_bindingComponent, _root, 1);
        // findViewById searches the root's subtree each time a binding is built, apart from the
        // slot array the other fields come from.
        this.sort = _root.findViewById(jp.quatenex.linemanga.android.R.id.sort);
        this.allCount = allCount;
        this.garriFenButton = garriFenButton;
        this.garriFenGroup = garriFenGroup;
        this.listContainer = listContainer;
        this.headerCloseButton = headerCloseButton;
        this.headerTitleText = headerTitleText;
        this.listView = listView;
        this.rewardCoinBalloon = rewardCoinBalloon;
        this.sortButton = sortButton;
        this.bookListTabsBinding = bookListTabsBinding;
    }

  @androidx.annotation.NonNull
  public static IntegratedBookListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component so custom binding adapters set for the whole app still
    // apply.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static IntegratedBookListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot false, root is used only for layout parameters and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<IntegratedBookListBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_book_list, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static IntegratedBookListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static IntegratedBookListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent is given, so the inflated view is detached and has no parent layout parameters.
    return ViewDataBinding.<IntegratedBookListBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_book_list, null, false, component);
  }

  public static IntegratedBookListBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static IntegratedBookListBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast holds only for a view inflated from integrated_book_list; the layout id is passed
    // so the library can look up the right binding class.
    return (IntegratedBookListBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.integrated_book_list);
  }
}
