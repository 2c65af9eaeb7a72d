/*
 * Binds each child view of a post row to the matching field of the row's holder and wires its
 * click handling. inject looks up every id in source through the finder, casts the view to the
 * field's type where the field needs it, and assigns it to target. The delete, notification and
 * item_base views each get a debouncing listener, and all of them call the same
 * target.itemClicked. reset clears every field that inject set, so a holder must be injected again
 * before its views are used.
 */
package jp.quatenex.linemanga.android.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.ImageMaskedImageView;

public class MyPostListAdapter$ViewHolder$$ViewInjector<T extends jp.quatenex.linemanga.android.adapter.MyPostListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, and the method where there is one, so that a failed
    // lookup of a required id can report what was expected.
    view = (View) finder.findRequiredView(source, R.id.product_title, "field 'productTitleView'");
    target.productTitleView = finder.castView(view, R.id.product_title, "field 'productTitleView'");
    view = (View) finder.findRequiredView(source, R.id.book_title, "field 'bookTitleView'");
    target.bookTitleView = finder.castView(view, R.id.book_title, "field 'bookTitleView'");
    view = (View) finder.findRequiredView(source, R.id.date, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.date, "field 'dateView'");
    view = (View) finder.findRequiredView(source, R.id.delete, "field 'deleteView' and method 'itemClicked'");
    // No castView is needed here because deleteView is declared as a plain View, unlike the
    // TextView fields above.
    target.deleteView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks and only then forwards the click to
    // doClick.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.itemClicked(clicked);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.notification, "field 'notificationView' and method 'itemClicked'");
    target.notificationView = finder.castView(view, R.id.notification, "field 'notificationView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.itemClicked(clicked);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.body, "field 'bodyView'");
    target.bodyView = finder.castView(view, R.id.body, "field 'bodyView'");
    view = (View) finder.findRequiredView(source, R.id.iine_count, "field 'iineView'");
    target.iineView = finder.castView(view, R.id.iine_count, "field 'iineView'");
    view = (View) finder.findRequiredView(source, R.id.rating, "field 'ratingView'");
    target.ratingView = finder.castView(view, R.id.rating, "field 'ratingView'");
    view = (View) finder.findRequiredView(source, R.id.large_thumbnail, "field 'thumbView'");
    target.thumbView = finder.castView(view, R.id.large_thumbnail, "field 'thumbView'");
    view = (View) finder.findRequiredView(source, R.id.top_sep, "field 'topSep'");
    target.topSep = view;
    // item_base binds no field; it is looked up only so that a click anywhere on the row reaches
    // itemClicked.
    view = (View) finder.findRequiredView(source, R.id.item_base, "method 'itemClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.itemClicked(clicked);
        }
      });
  }

  /**
   * Only view references are cleared here; the listeners stay on the views, and the holder's
   * position and resources are left untouched.
   */
  @Override public void reset(T target) {
    target.productTitleView = null;
    target.bookTitleView = null;
    target.dateView = null;
    target.deleteView = null;
    target.notificationView = null;
    target.bodyView = null;
    target.iineView = null;
    target.ratingView = null;
    target.thumbView = null;
    target.topSep = null;
  }
}
