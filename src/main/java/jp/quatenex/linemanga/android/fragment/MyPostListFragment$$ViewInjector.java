/*
 * Binds MyPostListFragment's list, empty view and progress view from the given source into its
 * fields, and routes clicks on list items to the fragment's onItemClick; reset nulls the same
 * three fields.
 */
package jp.quatenex.linemanga.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import jp.quatenex.linemanga.android.R;

public class MyPostListFragment$$ViewInjector<T extends MyPostListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method that need this view, and ButterKnife puts
    // it in its error if the id is missing.
    view = finder.findRequiredView(source, R.id.list, "field 'mListView' and method 'onItemClick'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          target.onItemClick(parent, itemView, position, id);
        }
      });
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    target.mProgressBar = view;
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mEmptyView = null;
    target.mProgressBar = null;
  }
}
