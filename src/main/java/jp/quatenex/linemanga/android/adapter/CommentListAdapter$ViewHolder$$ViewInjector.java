/*
 * Binds the views of a comment row onto a CommentListAdapter.ViewHolder. Each id is looked up in
 * source through the ButterKnife Finder, and typed fields get a cast. Taps on delete, report and
 * iine_count are routed to the holder's itemClick through DebouncingOnClickListener. reset nulls
 * every field that inject set. CommentListAdapter's ViewHolder calls ButterKnife.inject only for
 * non-sentinel rows, so these lookups run only against the full comment layout.
 */
package jp.quatenex.linemanga.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.ImageMaskedImageView;

public class CommentListAdapter$ViewHolder$$ViewInjector<T extends CommentListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.nickname, "field 'nicknameView'");
    target.nicknameView = finder.castView(view, R.id.nickname, "field 'nicknameView'");
    view = finder.findRequiredView(source, R.id.date, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.date, "field 'dateView'");
    view = finder.findRequiredView(source, R.id.body, "field 'bodyView'");
    target.bodyView = finder.castView(view, R.id.body, "field 'bodyView'");
    view = finder.findRequiredView(source, R.id.delete, "field 'deleteView' and method 'itemClick'");
    // deleteView is declared as a plain View, so it is stored without a cast, and the same view
    // then gets the click listener.
    target.deleteView = view;
    // DebouncingOnClickListener turns a rapid burst of taps into a single doClick, so itemClick is
    // not fired twice by a double tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.itemClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.report, "field 'reportView' and method 'itemClick'");
    target.reportView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.itemClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.thumbnail, "field 'thumbnailView'");
    target.thumbnailView = finder.castView(view, R.id.thumbnail, "field 'thumbnailView'");
    // iine_count is both a bound field and a click target, so the cast and the listener act on the
    // same view.
    view = finder.findRequiredView(source, R.id.iine_count, "field 'iineCountView' and method 'itemClick'");
    target.iineCountView = finder.castView(view, R.id.iine_count, "field 'iineCountView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.itemClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.image_progress, "field 'progressBar'");
    target.progressBar = view;
    view = finder.findRequiredView(source, R.id.best_icon, "field 'bestIcon'");
    target.bestIcon = finder.castView(view, R.id.best_icon, "field 'bestIcon'");
  }

  /**
   * Nulls the same nine fields inject filled, so the holder no longer references the row's views.
   */
  @Override public void reset(T target) {
    target.nicknameView = null;
    target.dateView = null;
    target.bodyView = null;
    target.deleteView = null;
    target.reportView = null;
    target.thumbnailView = null;
    target.iineCountView = null;
    target.progressBar = null;
    target.bestIcon = null;
  }
}
