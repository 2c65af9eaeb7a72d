package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the simple header's views. The parameter order differs from the field order: layout,
 * title, image, then under bar. The subclass passes arguments in that order.
 */
public abstract class SimpleHeaderLayoutBinding extends ViewDataBinding{
    @NonNull
    public final ImageView headerImage;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final TextView headerTitle;
    @NonNull
    public final View headerUnderBar;

    public SimpleHeaderLayoutBinding(DataBindingComponent _bindingComponent, View _root, RelativeLayout header_layout, TextView header_title, ImageView header_image, View header_under_bar) {
        super((Object) _bindingComponent, _root, 0);
        this.headerLayout = header_layout;
        this.headerTitle = header_title;
        this.headerImage = header_image;
        this.headerUnderBar = header_under_bar;
    }

}
