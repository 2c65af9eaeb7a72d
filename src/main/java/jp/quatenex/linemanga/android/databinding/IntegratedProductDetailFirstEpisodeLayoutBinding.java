package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the free mark icon and the total free count text for the first-episode row.
 */
public abstract class IntegratedProductDetailFirstEpisodeLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageView freeMark;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView totalFreeCount;

    /**
     * The argument order is root, freeMark, totalFreeCount, which is not the field declaration
     * order.
     */
    public IntegratedProductDetailFirstEpisodeLayoutBinding(Object obj, View view, LinearLayout linearLayout, ImageView imageView, TextView textView) {
        super(obj, view, 0);
        this.rootLayout = linearLayout;
        this.freeMark = imageView;
        this.totalFreeCount = textView;
    }
}
