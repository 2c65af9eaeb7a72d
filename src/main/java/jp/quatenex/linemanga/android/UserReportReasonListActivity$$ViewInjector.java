/*
 * Binds the reason grid of UserReportReasonListActivity and forwards each item tap to
 * onReportReasonSelect; reset clears the field again.
 */
package jp.quatenex.linemanga.android;

import android.view.View;

import butterknife.ButterKnife;

public class UserReportReasonListActivity$$ViewInjector<T extends jp.quatenex.linemanga.android.UserReportReasonListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid, "field 'mGridView' and method 'onReportReasonSelect'");
    target.mGridView = finder.castView(view, R.id.grid, "field 'mGridView'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          // Passes the tapped view, its position and its row id; the activity returns the row id
          // as the reason id.
          target.onReportReasonSelect(p1, p2, p3);
        }
      });
  }

  @Override public void reset(T target) {
    target.mGridView = null;
  }
}
