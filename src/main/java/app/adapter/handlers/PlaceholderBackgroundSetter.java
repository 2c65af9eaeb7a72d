/*
 * Runnable that paints one ImageView's background with the no_image_bg color resource, resolved
 * through the adapter's Context. Both kind branches apply the same color.
 */
package app.adapter.handlers;

import android.widget.ImageView;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.PeriodicSeriesListTabletAdapter;

public final class PlaceholderBackgroundSetter implements Runnable {

    public final int kind;
    public final PeriodicSeriesListTabletAdapter adapter;
    public final ImageView view;

    public PlaceholderBackgroundSetter(PeriodicSeriesListTabletAdapter periodicSeriesListTabletAdapter, ImageView imageView, int i) {
        this.kind = i;
        this.adapter = periodicSeriesListTabletAdapter;
        this.view = imageView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> {
                int i = PeriodicSeriesListTabletAdapter.FIRST_COLUMN_INDEX;
                // Context.getColor resolves the resource at run time, so each run picks up the
                // value for the adapter's Context and its current configuration.
                this.view.setBackgroundColor(this.adapter.getContext().getColor(R.color.no_image_bg));
            }
            default -> {
                int i2 = PeriodicSeriesListTabletAdapter.FIRST_COLUMN_INDEX;
                this.view.setBackgroundColor(this.adapter.getContext().getColor(R.color.no_image_bg));
            }
        }
    }
}
