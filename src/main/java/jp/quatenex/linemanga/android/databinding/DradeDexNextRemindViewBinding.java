package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DradeDexNextRemindViewBinding extends ViewDataBinding {
    public static final int placeholderId = 0;
    @NonNull
    public final ConstraintLayout moreButtonLayout;
    @NonNull
    public final TextView moreText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ConstraintLayout rootLayout;

    public DradeDexNextRemindViewBinding(DataBindingComponent dataBindingComponent, View view, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, RecyclerView recyclerView2, TextView textView) {
        super((Object) dataBindingComponent, view, 0);
        this.rootLayout = constraintLayout;
        this.moreButtonLayout = constraintLayout2;
        this.recyclerView = recyclerView2;
        this.moreText = textView;
    }
}
