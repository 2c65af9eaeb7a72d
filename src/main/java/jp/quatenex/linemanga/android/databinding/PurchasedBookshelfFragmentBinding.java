package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.EditableGridView;

/**
 * Views of the purchased bookshelf screen: the editable grid, two add-to-bookshelf notices and the
 * root RelativeLayout. The bindings of the included empty and progress layouts are held by the
 * implementation.
 */
public abstract class PurchasedBookshelfFragmentBinding extends ViewDataBinding {

    public static final int noIncludeIndex = 0;
    @NonNull
    public final TextView addBookshelfFromHereNotice;
    @NonNull
    public final TextView addBookshelfNotice;
    @NonNull
    public final EditableGridView grid;
    @NonNull
    public final RelativeLayout rootLayout;

    public PurchasedBookshelfFragmentBinding(java.lang.Object _bindingComponent, View _root
        , TextView addBookshelfFromHereNotice
        , TextView addBookshelfNotice
        , EditableGridView grid
        , RelativeLayout rootLayout
        ) {
        super(_bindingComponent, _root, 0);
        this.addBookshelfFromHereNotice = addBookshelfFromHereNotice;
        this.addBookshelfNotice = addBookshelfNotice;
        this.grid = grid;
        this.rootLayout = rootLayout;
    }
}
