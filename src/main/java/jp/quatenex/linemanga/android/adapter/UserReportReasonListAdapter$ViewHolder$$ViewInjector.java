/*
 * Binds the label view of a UserReportReasonListAdapter.ViewHolder through ButterKnife. inject
 * looks up R.id.label in the source, fails with the field description if that view is missing, and
 * casts it into labelView; reset clears that field.
 */
package jp.quatenex.linemanga.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import jp.quatenex.linemanga.android.R;

public class UserReportReasonListAdapter$ViewHolder$$ViewInjector<T extends UserReportReasonListAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.label, "field 'labelView'");
    target.labelView = finder.castView(view, R.id.label, "field 'labelView'");
  }

  @Override public void reset(T target) {
    target.labelView = null;
  }
}
