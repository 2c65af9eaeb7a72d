package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed view holder for the book navigation layout. It exposes the list and the empty-state text
 * shown in its place.
 */
public abstract class FragmentBookNavigationListBinding extends ViewDataBinding {
    public static final int noneId;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final ListView list;

    /**
     * Passes 0 observed-field slots because this binding tracks no observable variables.
     */
    public FragmentBookNavigationListBinding(Object obj, View view2, TextView textView, ListView listView) {
        super(obj, view2, 0);
        this.emptyText = textView;
        this.list = listView;
    }

    static {
        noneId = 0;
    }
}
