/*
 * Binds the five views that PeriodicProductItemListWithFreeTabFragment reads into its
 * package-private fields: the tab host, the tab widget, the sort button text, the header title and
 * the progress view. inject looks each one up by id in the source view, and reset clears them
 * again.
 */
package jp.quatenex.linemanga.android.fragment;

import androidx.fragment.app.FragmentTabHost;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.ButterKnife;

import jp.quatenex.linemanga.android.R;

public class PeriodicProductItemListWithFreeTabFragment$$ViewInjector<T extends PeriodicProductItemListWithFreeTabFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so each binding is mandatory.
    target.mTabHost = (FragmentTabHost) finder.castView((View) finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'"), android.R.id.tabhost, "field 'mTabHost'");
    target.mTabWidget = (TabWidget) finder.castView((View) finder.findRequiredView(source, android.R.id.tabs, "field 'mTabWidget'"), android.R.id.tabs, "field 'mTabWidget'");
    target.mSortButtonView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.header_right_text, "field 'mSortButtonView'"), R.id.header_right_text, "field 'mSortButtonView'");
    target.mHeaderTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.header_center_text_title, "field 'mHeaderTitle'"), R.id.header_center_text_title, "field 'mHeaderTitle'");
    target.mProgressView = (View) finder.findRequiredView(source, R.id.progress, "field 'mProgressView'");
  }

  @Override
  public void reset(T target) {
    // After reset the fields are null, which the fragment's null checks on mHeaderTitle and
    // mProgressView allow for.
    target.mTabHost = null;
    target.mTabWidget = null;
    target.mSortButtonView = null;
    target.mHeaderTitle = null;
    target.mProgressView = null;
  }
}
