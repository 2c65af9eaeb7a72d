package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Toolbar with a back button and a title. It has no bindable variables.
 */
public abstract class RankingListToolbarLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView title;
    public RankingListToolbarLayoutBinding(Object _bindingComponent, View _root, ImageView backButton, TextView title) {
        // Zero observable local fields.
        super(_bindingComponent, _root, 0);
        this.backButton = backButton;
        this.title = title;
    }
}
