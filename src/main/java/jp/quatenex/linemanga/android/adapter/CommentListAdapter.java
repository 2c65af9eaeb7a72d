/*
 * Shows Comment items in a list using two row layouts: a header layout for an item whose id is -1
 * and a full comment layout for every other item. getView inflates a layout when no view is
 * recycled, keeps a ViewHolder in the view's tag, and binds nickname, date, body, best badge,
 * delete or report button, thumbnail and like count. Taps on delete, report or iine_count are
 * forwarded by the holder to the parent AdapterView's performItemClick with the row's position and
 * id. The list's item-click listener must therefore tell the three targets apart by the clicked
 * view.
 */
package jp.quatenex.linemanga.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.Comment;
import jp.quatenex.linemanga.android.ui.ImageMaskedImageView;
import jp.quatenex.linemanga.android.utils.DateFormatUtils;
import jp.quatenex.linemanga.android.utils.PicassoLoadingViewHoldCallback;
import jp.quatenex.linemanga.android.utils.SortType;
import jp.quatenex.linemanga.android.utils.Utils;

public class CommentListAdapter extends ChunkedSourceAdapter<Comment> {

    public SortType sortType = SortType.POST;

    public List<Comment> comments = new ArrayList<Comment>();

    public CommentListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int i) {
        // Type 0 is the sentinel and type 1 a normal comment; together with the count of 2, this
        // makes the list recycle a convertView only into a row of the same type, so getView can
        // trust the recycled layout.
        return this.getItem(i).getId() == -1 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        super.getView(position, convertView, parent);

        final Comment comment = getItem(position);
        // An id of -1 marks the placeholder row, which gets its own layout
        boolean isSentinel = comment.getId() == -1;

        View view;
        if (null == convertView) {
            if (isSentinel) {
                view = View.inflate(getContext(), R.layout.comment_list_header_item, null);
            } else {
                view = View.inflate(getContext(), R.layout.comment_list_item, null);
            }
            // parent is cast to AdapterView because the holder forwards clicks through
            // performItemClick; the adapter therefore must be attached to an AdapterView.
            ViewHolder holder = new ViewHolder(view, (AdapterView)parent, isSentinel);

            // For a sentinel row progressBar was never bound and is null when this callback is
            // built.
            holder.imageCallback = new PicassoLoadingViewHoldCallback(holder.progressBar);
            view.setTag(holder);
        } else {
            view = convertView;
        }

        // Every view gets its holder at inflation, so the tag read works for fresh and recycled
        // views alike.
        final ViewHolder holder = (ViewHolder)view.getTag();

        // Sentinel rows get no binding and show the header layout as inflated.
        if (!isSentinel) {
            // Holder 바인딩..
            holder.position = position;
            holder.itemId = getItemId(position);

            holder.bestIcon.setVisibility(comment.isBest() ? View.VISIBLE : View.GONE);
            holder.nicknameView.setText(comment.getNickname());
            holder.dateView.setText(DateFormatUtils.formatDateTime(holder.parentView.getContext(), comment.getCreatedOnDate()));
            holder.bodyView.setText(comment.getBody());
            // Exactly one of delete or report is visible: own posts can be deleted, other users'
            // posts reported.
            holder.deleteView.setVisibility(comment.isMyselfPost() ? View.VISIBLE : View.GONE);
            holder.reportView.setVisibility(comment.isMyselfPost() ? View.GONE : View.VISIBLE);

            if( comment.isMyselfPost() ) {
                // post runs the expansion after the pending layout pass, so the view has its
                // bounds when Utils.expandTouchArea computes the enlarged area.
                holder.deleteView.post(new Runnable() {
                    @Override public void run() {
                        Utils.expandTouchArea(holder.deleteView, -15, -15, 15, 15);
                    }
                });
            }
            else {
                holder.reportView.post(new Runnable() {
                    @Override public void run() {
                        Utils.expandTouchArea(holder.reportView, -15, -15, 15, 15);
                    }
                });
            }

            // With a thumbnail URL the spinner is shown and the load is bound to the callback;
            // without one, any pending load on this recycled ImageView is cancelled first so a
            // late result from an earlier row cannot replace the fixed drawable.
            if (!TextUtils.isEmpty(comment.getThumbnail())) {
                holder.imageCallback.showLoading();
                LineManga.getImageLoader().load(comment.getThumbnail()).into(holder.thumbnailView, holder.imageCallback);
            } else {
                LineManga.getImageLoader().cancelRequest(holder.thumbnailView);
                holder.thumbnailView.setImageResource(2130837519);
                holder.progressBar.setVisibility(View.GONE);
            }

            holder.iineCountView.setText(Utils.formatNumber(comment.getIineCount()));
            // An already-liked comment shows iineCountView as selected, and only an unliked one
            // gets its touch area enlarged.
            if (comment.isFinOfIine()) {
                holder.iineCountView.setSelected(true);
            } else {
                holder.iineCountView.setSelected(false);

                holder.iineCountView.post(new Runnable() {
                    @Override public void run() {
                        Utils.expandTouchArea(holder.iineCountView, -15, -15, 15, 15);
                    }
                });
            }
        }

        return view;
    }

    /**
     * Caches one row's views plus the position, id and parent needed to forward clicks.
     */
    static class ViewHolder {
        private AdapterView parentView;

        @InjectView(R.id.thumbnail)
        ImageMaskedImageView thumbnailView;

        @OnClick({R.id.delete, R.id.iine_count, R.id.report})
        void itemClick(View v) {
            if (!isSentinel) {
                parentView.performItemClick(v, position, itemId);
            }
        }
        private int position;
        private long itemId;
        @InjectView(R.id.iine_count)
        TextView iineCountView;
        @InjectView(R.id.delete)
        View deleteView;
        @InjectView(R.id.report)
        View reportView;
        @InjectView(R.id.date)
        TextView dateView;
        @InjectView(R.id.body)
        TextView bodyView;
        @InjectView(R.id.nickname)
        TextView nicknameView;
        PicassoLoadingViewHoldCallback imageCallback;
        @InjectView(R.id.image_progress)
        View progressBar;
        @InjectView(R.id.best_icon)
        ImageView bestIcon;

        private boolean isSentinel;

        /**
         * The header layout carries only the body id, so ButterKnife.inject, which requires every
         * bound id, is skipped and bodyView is found by hand; all other fields stay null for
         * sentinel rows.
         */
        public ViewHolder(View v, AdapterView parentView, boolean isSentinel) {
            if (isSentinel) {
                bodyView = (TextView)v.findViewById(R.id.body);
            } else {
                ButterKnife.inject(this, v);
            }

            this.parentView = parentView;
            this.isSentinel = isSentinel;
        }
    }
}
