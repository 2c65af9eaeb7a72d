/*
 * Binds three LineMangaWebView child views by id into the target's fields and hooks the retry
 * view's click to target.retry(). findRequiredView throws when an id is absent, and castView
 * checks the view's type. The DebouncingOnClickListener ignores repeated clicks that arrive in
 * quick succession. reset nulls the three fields but leaves the click listener in place.
 */
package jp.quatenex.linemanga.android.ui;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jp.quatenex.linemanga.android.R;

public class LineMangaWebView$$ViewInjector<T extends LineMangaWebView> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.line_manga_webview_progress, "field 'mProgressBar'");
        target.mProgressBar = (ProgressBar) finder.castView(view, R.id.line_manga_webview_progress, "field 'mProgressBar'");
        view = (View) finder.findRequiredView(source, R.id.line_manga_webview_webview, "field 'mWebView'");
        target.mWebView = (ObservableWebView) finder.castView(view, R.id.line_manga_webview_webview, "field 'mWebView'");
        view = (View) finder.findRequiredView(source, R.id.line_manga_webview_error, "field 'mErrorView'");
        target.mErrorView = view;
        view = (View) finder.findRequiredView(source, R.id.retry, "method 'retry'");
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.retry();
      }
    });
    }

    @Override public void reset(T target) {
        target.mProgressBar = null;
        target.mWebView = null;
        target.mErrorView = null;
    }
}
