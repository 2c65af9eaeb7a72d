package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The only view, the progress FrameLayout, is also the layout root.
 */
public abstract class ContentProgressLayoutBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout progressLayout;

    public ContentProgressLayoutBinding(Object obj, View view, FrameLayout frameLayout) {
        super(obj, view, 0);
        this.progressLayout = frameLayout;
    }
}
