package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the purchased bookshelf search bar: the search icon and the text input. It observes no
 * local fields.
 */
public abstract class PurchasedBookshelfSearchLayoutBinding extends ViewDataBinding {

    public static final int noIncludeIndex = 0;
    @NonNull
    public final ImageView searchIcon;
    @NonNull
    public final EditText searchInput;

    public PurchasedBookshelfSearchLayoutBinding(java.lang.Object _bindingComponent, View _root
        , ImageView searchIcon
        , EditText searchInput
        ) {
        super(_bindingComponent, _root, 0);
        this.searchIcon = searchIcon;
        this.searchInput = searchInput;
    }
}
