package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Holds three included header bindings plus the container they sit in.
 */
public abstract class FragmentRankingTabBaseBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final HeaderLayoutBinding headerLayout;
    @NonNull
    public final HeaderRankingTabBinding rankingTabHeader;
    @NonNull
    public final HeaderSearchLayoutBinding searchHeader;
    public static final int noneId;

    /**
     * Argument order (ranking tab, header layout, container, search) differs from field
     * declaration order.
     */
    public FragmentRankingTabBaseBinding(Object obj, View view2, HeaderRankingTabBinding headerRankingTabBinding, HeaderLayoutBinding headerLayoutBinding, ConstraintLayout constraintLayout, HeaderSearchLayoutBinding headerSearchLayoutBinding) {
        // Three observed-field slots, one for each included header binding.
        super(obj, view2, 3);
        this.rankingTabHeader = headerRankingTabBinding;
        this.headerLayout = headerLayoutBinding;
        this.container = constraintLayout;
        this.searchHeader = headerSearchLayoutBinding;
    }

    static {
        noneId = 0;
    }
}
