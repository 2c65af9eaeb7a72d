package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.api.response.bookshelf.BookshelfRecommendComponentData;

/**
 * Recommendation list item with two LinearLayout sections, a title and a subtitle, driven by one
 * BookshelfRecommendComponentData.
 */
public abstract class ItemBookshelfRecommendListBinding extends ViewDataBinding {

    public static final int NO_LOCAL_FIELDS = 0;

    @Bindable
    public BookshelfRecommendComponentData mRecommendData;

    @NonNull
    public final LinearLayout layoutFirst;
    @NonNull
    public final LinearLayout layoutSecond;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final TextView textSubtitle;

    public ItemBookshelfRecommendListBinding(Object bindingComponent, View root,
                                             LinearLayout layoutFirst, LinearLayout layoutSecond,
                                             TextView textTitle, TextView textSubtitle) {
        // No observable local fields are tracked, so the data changes only through
        // setRecommendData.
        super(bindingComponent, root, NO_LOCAL_FIELDS);
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
    }

    /**
     * Accepts null. The views are fixed at construction and only this input changes.
     */
    public abstract void setRecommendData(@Nullable BookshelfRecommendComponentData recommendData);
}
