package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PublusLicenseActivityBinding extends ViewDataBinding {
    public static final int defaultTagIndex = 0;

    public PublusLicenseActivityBinding(Object bindingComponent, View root, ContentProgressLayoutBinding contentProgressBinding, HeaderLayoutBinding headerBinding, RecyclerView recyclerView) {
        // 2 is the number of observed slots: the header at 0 and content progress at 1 in the
        // Impl's onFieldChange.
        super(bindingComponent, root, 2);
        this.contentProgressBinding = contentProgressBinding;
        this.headerBinding = headerBinding;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public final ContentProgressLayoutBinding contentProgressBinding;
    @NonNull
    public final HeaderLayoutBinding headerBinding;
    @NonNull
    public final RecyclerView recyclerView;
}
