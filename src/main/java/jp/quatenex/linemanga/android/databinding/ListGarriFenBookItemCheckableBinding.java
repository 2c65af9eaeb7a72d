package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListGarriFenBookItemCheckableBinding extends ViewDataBinding {
    public ListGarriFenBookItemCheckableBinding(Object _bindingComponent, View _root, jp.quatenex.linemanga.android.databinding.ListGarriFenBookBaseBinding bookBinding, jp.quatenex.linemanga.android.ui.CheckableImageView checkImage) {
        // The 1 reserves one observed field, used for the included bookBinding. checkImage is a
        // plain view reference.
        super(_bindingComponent, _root, 1);
        this.bookBinding = bookBinding;
        this.checkImage = checkImage;
    }
    // binding flags
    public static final int bindingFlags = 0;
    // included
    @NonNull
    public final ListGarriFenBookBaseBinding bookBinding;
    // views
    @NonNull
    public final jp.quatenex.linemanga.android.ui.CheckableImageView checkImage;
}
