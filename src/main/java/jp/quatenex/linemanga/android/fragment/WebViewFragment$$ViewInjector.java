/*
 * Connects WebViewFragment to its layout. inject looks up the required webview_container view in
 * the source, casts it and stores it in the target's mWebViewContainer. reset sets that field back
 * to null so the view can be released.
 */
package jp.quatenex.linemanga.android.fragment;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import jp.quatenex.linemanga.android.R;

public class WebViewFragment$$ViewInjector<T extends jp.quatenex.linemanga.android.fragment.WebViewFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.webview_container, "field 'mWebViewContainer'");
      target.mWebViewContainer = finder.castView(view, R.id.webview_container, "field 'mWebViewContainer'");
    }

    @Override
    public void reset(T target) {
      target.mWebViewContainer = null;
    }
  }
