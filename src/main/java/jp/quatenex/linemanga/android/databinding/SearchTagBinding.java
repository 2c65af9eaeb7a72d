package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a single tag text view with a bindable text. The subclass implements setText, which
 * stores the value and schedules the rebind.
 */
public abstract class SearchTagBinding extends ViewDataBinding{
    /**
     * Stays null until setText runs, and is passed to the text view unchanged.
     */
    @Bindable
    public String mText;
    public static final int defaultMode = 0;
    @NonNull
    public final TextView tagText;

    public SearchTagBinding(DataBindingComponent _bindingComponent, View _root, TextView tag_text) {
        super((Object) _bindingComponent, _root, 0);
        this.tagText = tag_text;
    }
    public abstract void setText(@Nullable String Text);

}
