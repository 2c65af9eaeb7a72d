package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the lap root layout and the linear container placed inside it. It has no observable
 * fields.
 */
public abstract class DradeDexLapContainerViewBinding extends ViewDataBinding {
    public static final int placeholderId = 0;
    @NonNull
    public final LinearLayout lapContainer;
    @NonNull
    public final ConstraintLayout lapRootLayout;

    /**
     * The ConstraintLayout comes first and becomes the root layout.
     */
    public DradeDexLapContainerViewBinding(DataBindingComponent dataBindingComponent, View view, ConstraintLayout constraintLayout, LinearLayout linearLayout) {
        super((Object) dataBindingComponent, view, 0);
        this.lapRootLayout = constraintLayout;
        this.lapContainer = linearLayout;
    }
}
