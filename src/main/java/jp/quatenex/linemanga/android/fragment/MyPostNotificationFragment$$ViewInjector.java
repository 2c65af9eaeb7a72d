/*
 * Binds MyPostNotificationFragment's reason text, contact link and contact row into its fields,
 * and attaches click listeners so the contact link calls showContactPage and the delete button
 * calls deletePost. reset clears only those three fields, since the delete button is not stored.
 */
package jp.quatenex.linemanga.android.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jp.quatenex.linemanga.android.R;

public class MyPostNotificationFragment$$ViewInjector<T extends MyPostNotificationFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.delete_reason, "field 'mDeleteReasonView'");
    target.mDeleteReasonView = finder.castView(view, R.id.delete_reason, "field 'mDeleteReasonView'");
    view = finder.findRequiredView(source, R.id.contact_link, "field 'mContactLink' and method 'showContactPage'");
    target.mContactLink = finder.castView(view, R.id.contact_link, "field 'mContactLink'");
    ((TextView) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops taps that come too close together, so a quick double tap
        // calls showContactPage once.
        @Override public void doClick(
          View v
        ) {
          target.showContactPage();
        }
      });
    view = finder.findRequiredView(source, R.id.contact_link_layout, "field 'mContactLayout'");
    target.mContactLayout = view;
    view = finder.findRequiredView(source, R.id.delete_button, "method 'deletePost'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.deletePost();
        }
      });
  }

  @Override public void reset(T target) {
    target.mDeleteReasonView = null;
    target.mContactLink = null;
    target.mContactLayout = null;
  }
}
