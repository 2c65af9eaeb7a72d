/*
 * Binds the required scroll_bar TextView into mScrollbar when injecting, failing with the field
 * name if it is missing or of the wrong type, and clears the field on reset.
 */
package jp.quatenex.linemanga.android.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import jp.quatenex.linemanga.android.R;

public class ScrollBarView$$ViewInjector<T extends ScrollBarView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.scroll_bar, "field 'mScrollbar'");
    target.mScrollbar = (TextView) finder.castView(view, R.id.scroll_bar, "field 'mScrollbar'");
  }

  @Override public void reset(T target) {
    target.mScrollbar = null;
  }
}
