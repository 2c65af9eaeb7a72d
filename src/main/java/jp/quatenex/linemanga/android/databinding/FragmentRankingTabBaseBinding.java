/*
 * Gives typed access to the fragment_ranking_tab_base layout: a ConstraintLayout container and
 * three included header bindings for the ranking tab header, the search header and the general
 * header. It has no bindable variables. The static inflate and bind overloads hand this layout id
 * to ViewDataBinding, filling in DataBindingUtil.getDefaultComponent() when no component is given,
 * and they return the runtime's subclass.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentRankingTabBaseBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final HeaderLayoutBinding headerLayout;
    @NonNull
    public final HeaderRankingTabBinding rankingTabHeader;
    @NonNull
    public final HeaderSearchLayoutBinding searchHeader;
    /**
     * Final constant, set to 0 once in the static block.
     */
    public static final int noneId;

    public FragmentRankingTabBaseBinding(Object obj, View view2, HeaderRankingTabBinding headerRankingTabBinding, HeaderLayoutBinding headerLayoutBinding, ConstraintLayout constraintLayout, HeaderSearchLayoutBinding headerSearchLayoutBinding) {
        // Declares three observed local fields, one for each included header binding; the subclass
        // maps their ids in onFieldChange. The arguments arrive in a different order from the
        // field declarations.
        super(obj, view2, 3);
        this.rankingTabHeader = headerRankingTabBinding;
        this.headerLayout = headerLayoutBinding;
        this.container = constraintLayout;
        this.searchHeader = headerSearchLayoutBinding;
    }

    static {
        noneId = 0;
    }

  @androidx.annotation.NonNull
  public static FragmentRankingTabBaseBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentRankingTabBaseBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates fragment_ranking_tab_base. The root argument supplies layout params, and when
    // attachToRoot is true it also becomes the parent.
    return ViewDataBinding.<FragmentRankingTabBaseBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_ranking_tab_base, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FragmentRankingTabBaseBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentRankingTabBaseBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Same layout with no parent and no attachment, so the caller adds the root view itself.
    return ViewDataBinding.<FragmentRankingTabBaseBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_ranking_tab_base, null, false, component);
  }

  public static FragmentRankingTabBaseBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentRankingTabBaseBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Finds or creates the binding for a view from this layout; the cast assumes the view came
    // from it.
    return (FragmentRankingTabBaseBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.fragment_ranking_tab_base);
  }
}
