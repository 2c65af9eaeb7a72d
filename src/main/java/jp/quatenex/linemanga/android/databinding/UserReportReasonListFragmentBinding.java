package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the report reason list screen. Only the RecyclerView is exposed.
 */
public abstract class UserReportReasonListFragmentBinding extends ViewDataBinding {

    public static final int bindingVersion = 0;
    @NonNull
    public final RecyclerView listView;

    public UserReportReasonListFragmentBinding(final Object bindingComponent, final View rootView, final RecyclerView listView) {
        // No observed child fields.
        super(bindingComponent, rootView, 0);
        this.listView = listView;
    }

}
