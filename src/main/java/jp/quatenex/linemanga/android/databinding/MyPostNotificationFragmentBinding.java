package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes four views of the layout. It has no observable fields, so 0 is passed to the base as the
 * local field count.
 */
public abstract class MyPostNotificationFragmentBinding extends ViewDataBinding {

@NonNull
public final TextView contactLink;
    @NonNull
    public final LinearLayout contactLinkLayout;
    @NonNull
    public final Button deleteButton;
    @NonNull
    public final TextView deleteReason;
    public static final int layoutFlags = 0;

    public MyPostNotificationFragmentBinding(Object bindingComponent, View root, TextView contactLink, LinearLayout contactLinkLayout, Button deleteButton, TextView deleteReason) {
        super(bindingComponent, root, 0);
        this.contactLink = contactLink;
        this.contactLinkLayout = contactLinkLayout;
        this.deleteButton = deleteButton;
        this.deleteReason = deleteReason;
    }
}
