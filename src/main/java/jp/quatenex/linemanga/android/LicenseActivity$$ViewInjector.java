/*
 * Binds LicenseActivity's header title and recycler view for ButterKnife: inject looks up both
 * views in the source and casts them into the target's fields, and reset sets both fields back to
 * null.
 */
package jp.quatenex.linemanga.android;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class LicenseActivity$$ViewInjector<T extends jp.quatenex.linemanga.android.LicenseActivity> implements ButterKnife.Injector<T> {

  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description in its message if the layout lacks the id,
    // instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.header_center_text_title, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.header_center_text_title, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  public void reset(T target) {
    target.headerTitle = null;
    target.recyclerView = null;
  }

}
