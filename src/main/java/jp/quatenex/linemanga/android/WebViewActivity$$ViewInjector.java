/*
 * Binds a WebViewActivity's header title text and right header image to its fields through
 * ButterKnife's Finder, and routes a debounced click on that image to the activity's close method.
 * findRequiredView fails with the quoted field description when a view is missing from the layout.
 */
package jp.quatenex.linemanga.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WebViewActivity$$ViewInjector<T extends WebViewActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.header_center_text_title, "field 'mHeaderCenterTextTitleView'");
        target.mHeaderCenterTextTitleView = finder.castView(view, R.id.header_center_text_title, "field 'mHeaderCenterTextTitleView'");
        view = finder.findRequiredView(source, R.id.header_right_image, "field 'mHeaderRightImageView' and method 'close'");
        target.mHeaderRightImageView = finder.castView(view, R.id.header_right_image, "field 'mHeaderRightImageView'");
        // The listener goes on the same view found for the image field, so one lookup serves both
        // the field and the click binding.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View clicked
            ) {
              target.close();
            }
          });
    }

    /**
     * Only the two field references are cleared here; the click listener set in inject stays on
     * the view.
     */
    @Override public void reset(T target) {
        target.mHeaderCenterTextTitleView = null;
        target.mHeaderRightImageView = null;
    }
}
