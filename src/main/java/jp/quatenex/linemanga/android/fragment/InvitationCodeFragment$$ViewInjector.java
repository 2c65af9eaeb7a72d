/*
 * Binds the invitation screen's header title, close image and web view container to the fragment's
 * fields. It also wires the close image to the fragment's close method through a debouncing click
 * listener. reset clears the same three fields; the fragment calls it when its view is destroyed.
 */
package jp.quatenex.linemanga.android.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jp.quatenex.linemanga.android.R;

public class InvitationCodeFragment$$ViewInjector<T extends jp.quatenex.linemanga.android.fragment.InvitationCodeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so
    // each bound field is non-null after inject.
    view = (View) finder.findRequiredView(source, R.id.header_center_text_title, "field 'mHeaderCenterTextTitleView'");
    target.mHeaderCenterTextTitleView = (TextView) finder.castView(view, R.id.header_center_text_title, "field 'mHeaderCenterTextTitleView'");
    view = (View) finder.findRequiredView(source, R.id.header_right_image, "field 'mHeaderRightImageView' and method 'close'");
    target.mHeaderRightImageView = (ImageView) finder.castView(view, R.id.header_right_image, "field 'mHeaderRightImageView'");
    // The debouncing listener drops rapid repeat taps, so close runs once per burst of taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.close();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.webview_container, "field 'mWebViewContainerView'");
    target.mWebViewContainerView = (ViewGroup) finder.castView(view, R.id.webview_container, "field 'mWebViewContainerView'");
  }

  @Override public void reset(T target) {
    target.mHeaderCenterTextTitleView = null;
    target.mHeaderRightImageView = null;
    target.mWebViewContainerView = null;
  }
}
