package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the search header views and declares no variables.
 */
public abstract class HeaderSearchLayoutBinding extends ViewDataBinding {

    @NonNull
    public final EditText edittext;

    @NonNull
    public final RelativeLayout searchLayout;

    @NonNull
    public final TextView searchCancelButton;
    @NonNull
    public final ImageView searchClearButton;

    @NonNull
    public final LinearLayout searchContainer;

    public HeaderSearchLayoutBinding(final Object _bindingComponent, final View _root
        , final EditText edittext
        , final RelativeLayout searchLayout
        , final TextView searchCancelButton
        , final ImageView searchClearButton
        , final LinearLayout searchContainer
        ) {
        // 0 observable field slots, because nothing here is observed.
        super(_bindingComponent, _root, 0);
        this.edittext = edittext;
        this.searchLayout = searchLayout;
        this.searchCancelButton = searchCancelButton;
        this.searchClearButton = searchClearButton;
        this.searchContainer = searchContainer;
    }
}
