package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes only the create-review text; the RelativeLayout root has no field.
 */
public abstract class CreateReviewButtonLayoutBinding extends ViewDataBinding {

    public static final int emptyTag = 0;
    @NonNull
    public final TextView createReview;

    public CreateReviewButtonLayoutBinding(Object obj, View view, TextView textView) {
        super(obj, view, 0);
        this.createReview = textView;
    }
}
