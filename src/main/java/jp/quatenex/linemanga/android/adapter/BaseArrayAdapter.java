/*
 * Gives array-backed list adapters two shared helpers. The first is a click listener that turns a
 * click on a child control into an item click on the owning AdapterView. The second is a thumbnail
 * loader that shows an image over a placeholder and reacts to a failed load. Subclasses build
 * their rows in getView and create one listener per control, capturing the parent and the row
 * position at that moment.
 */
package jp.quatenex.linemanga.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import androidx.annotation.Nullable;

import java.util.List;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState;
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition;
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader;
import jp.quatenex.linemanga.android.ui_core.util.ThemeUtils;
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils;

public abstract class BaseArrayAdapter<T> extends ArrayAdapter<T> {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Holds the parent and position given at creation, so a new listener must be created each time
     * a row is bound for the click to report the current item.
     */
    public class AdjustClickPositionClickListener implements android.view.View.OnClickListener {
        public ViewGroup parent;
        public int position;

        public AdjustClickPositionClickListener(ViewGroup viewgroup, int i) {
            parent = viewgroup;
            position = i;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            // parent is cast without a check, so the listener only works when the row's parent is
            // an AdapterView.
            AdapterView parent1 = (AdapterView) parent;
            Adapter adapter = parent1.getAdapter();
            int position1 = position;
            // A wrapped ListView counts its header views in item positions
            if ((parent1 instanceof ListView) && (adapter instanceof WrapperListAdapter)) {
                // For example, position 2 with one header view becomes 3, the index the ListView
                // itself uses.
                position1 += ((ListView) parent1).getHeaderViewsCount();
            }
            parent1.performItemClick(view, position1, getItemId(position1));
        }
    }

    public BaseArrayAdapter(Context context, List<T> list) {
        // Resource id 0 gives ArrayAdapter no row layout to inflate, so subclasses build their own
        // views in getView.
        super(context, 0, list);
    }

    public final void loadThumbnail(String imageUrl, ImageView imageview, View view, @Nullable String thumbnailType) {
        // A reused view may have been hidden before, so it is shown again before loading.
        imageview.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(imageview, imageUrl, ThumbnailUtils.parseColor(thumbnailType, 0), R.drawable.home_store_default_thumbnail, null, ImageLoadTransition.FADE, state -> {
            // The border view is hidden only when the load fails in dark mode.
            if (state instanceof ImageLoadState.Failure && ThemeUtils.INSTANCE.isDarkMode(view.getContext())) {
                view.setVisibility(View.INVISIBLE);
            }
            return null;
        });
    }
}
