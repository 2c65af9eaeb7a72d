/*
 * Binds LicenseViewHolder.content to the view with id R.id.content in the given source;
 * findRequiredView throws, naming the field, when that view is absent, and reset clears it.
 */
package jp.quatenex.linemanga.android.license;

import android.view.View;

import butterknife.ButterKnife;

import jp.quatenex.linemanga.android.R;

public class LicenseAdapter$LicenseViewHolder$$ViewInjector<T extends LicenseAdapter.LicenseViewHolder>
		implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.content, "field 'content'");
		target.content = finder.castView(view, R.id.content, "field 'content'");
	}

	@Override public void reset(T target) {
		target.content = null;
	}
}
