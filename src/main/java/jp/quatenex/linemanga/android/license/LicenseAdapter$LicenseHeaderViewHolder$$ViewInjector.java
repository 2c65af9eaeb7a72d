/*
 * Binds LicenseHeaderViewHolder.header to the view with id R.id.header in the given source;
 * findRequiredView throws, naming the field, when that view is absent, and reset clears it.
 */
package jp.quatenex.linemanga.android.license;

import android.view.View;

import butterknife.ButterKnife;

import jp.quatenex.linemanga.android.R;

public class LicenseAdapter$LicenseHeaderViewHolder$$ViewInjector<T extends LicenseAdapter.LicenseHeaderViewHolder>
		implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.header, "field 'header'");
		target.header = finder.castView(view, R.id.header, "field 'header'");
	}

	@Override public void reset(T target) {
		target.header = null;
	}
}
