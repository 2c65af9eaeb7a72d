/*
 * Binds FeatureFragment's header title, header right image and web view container from a root view
 * into its fields, and clears them again. inject looks each view up as required, casts it to the
 * field's type and gives the header image a click listener that calls close. reset nulls the same
 * three fields, and FeatureFragment tests for that to detect a destroyed view.
 */
package jp.quatenex.linemanga.android.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jp.quatenex.linemanga.android.R;

public class FeatureFragment$$ViewInjector<T extends FeatureFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.header_center_text_title, "field 'mHeaderCenterTextTitleView'");
    target.mHeaderCenterTextTitleView = finder.castView(view, R.id.header_center_text_title, "field 'mHeaderCenterTextTitleView'");
    view = finder.findRequiredView(source, R.id.header_right_image, "field 'mHeaderRightImageView' and method 'close'");
    target.mHeaderRightImageView = finder.castView(view, R.id.header_right_image, "field 'mHeaderRightImageView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.close();
        }
      });
    view = finder.findRequiredView(source, R.id.webview_container, "field 'mWebViewContainerView'");
    target.mWebViewContainerView = finder.castView(view, R.id.webview_container, "field 'mWebViewContainerView'");
  }

  @Override public void reset(T target) {
    target.mHeaderCenterTextTitleView = null;
    target.mHeaderRightImageView = null;
    target.mWebViewContainerView = null;
  }
}
