/*
 * Binds review rows for a list. Each row shows a rating, nickname, comment, avatar thumbnail,
 * best-review icon and like count, and offers delete for the user's own review or report for
 * anyone else's. Row views are inflated once and reused through a ViewHolder stored as the view
 * tag, so every bind must reset each visible state it touches. Clicks on delete, report and the
 * like count are forwarded as item clicks on the parent through AdjustClickPositionClickListener,
 * wrapped with a distinct code per control. The item list starts empty and is filled through the
 * ArrayAdapter methods.
 */
package jp.quatenex.linemanga.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.Review;
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils;
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader;
import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;
import jp.quatenex.linemanga.android.utils.Utils;

public class ReviewAdapter extends BaseArrayAdapter<Review> {
    public static final int DEFAULT_FLAGS2;
    public int itemLayoutId;
    /**
     * Bit 1 limits comments to three lines with an ellipsis; it is set by default.
     */
    public int flags;

    {
        new ArrayList<>();
        itemLayoutId = R.layout.book_detail_review_item;
        flags = 1;
    }

    static {
        DEFAULT_FLAGS2 = 0;
    }

    public ReviewAdapter(Context context) {
        super(context, new ArrayList());
    }

    @Override
    public final View getView(final int position, View view, final ViewGroup parent) {
        Review review = (Review) getItem(position);
        boolean flag;
        // Only the last row hides its bottom separator.
        if (position == getCount() - 1) {
            flag = true;
        } else {
            flag = false;
        }
        ViewHolder holder;
        if (view == null) {
            LayoutInflater layoutinflater = LayoutInflater.from(getContext());
            holder = new ViewHolder();
            // Inflated against parent without attaching, so the row gets the parent's layout
            // params. date, delete, report and bestIcon may be absent from the layout and are
            // null-checked below; the other views must exist.
            holder.rating = (RatingBar) (view = layoutinflater.inflate(itemLayoutId, parent, false)).findViewById(R.id.rating);
            holder.date = (TextView) view.findViewById(R.id.date);
            holder.nickname = (TextView) view.findViewById(R.id.nickname);
            holder.comment = (TextView) view.findViewById(R.id.comment);
            holder.bottomSep = view.findViewById(R.id.bottom_sep);
            holder.delete = (TextView) view.findViewById(R.id.delete);
            holder.report = (TextView) view.findViewById(R.id.report);
            holder.thumbnail = (ImageMaskedImageView) view.findViewById(R.id.thumbnail);
            holder.imageProgress = (ProgressBar) view.findViewById(R.id.image_progress);
            holder.iineCount = (TextView) view.findViewById(R.id.iine_count);
            holder.bestIcon = (ImageView) view.findViewById(R.id.best_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.rating.setRating(Float.valueOf(review.getValuation()).floatValue());
        if (holder.date != null) {
            // The date is hidden whenever the layout has one.
            holder.date.setVisibility(View.GONE);
        }
        holder.nickname.setText(review.getNickname());
        holder.comment.setText(review.getBody());
        if ((flags & 1) != 0) {
            holder.comment.setEllipsize(android.text.TextUtils.TruncateAt.END);
            holder.comment.setMaxLines(3);
        }
        if (flag) {
            // INVISIBLE, so the separator's space is kept.
            holder.bottomSep.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomSep.setVisibility(View.VISIBLE);
        }
        if (holder.delete != null) {
            if (review.isMyselfPost()) {
                holder.delete.setVisibility(View.VISIBLE);
                // A new listener is made on each bind so that a recycled row reports its current
                // position.
                View.OnClickListener onclicklistener = new AdjustClickPositionClickListener(parent, position);
                ViewUtils.setClickListener(holder.delete, new DelegatingClickListener(onclicklistener, 7));
                // Posted so the touch area is widened after the current pass, once the row has
                // been laid out; the same offsets are used for report and the like count.
                holder.delete.post(new Runnable() {
                    @Override
                    public final void run() {
                        Utils.expandTouchArea(holder.delete, -15, -15, 15, 15);
                    }
                });
            } else {
                holder.delete.setVisibility(View.GONE);
            }
        }
        if (holder.report != null) {
            if (!review.isMyselfPost()) {
                holder.report.setVisibility(View.VISIBLE);
                View.OnClickListener onclicklistener1 = new AdjustClickPositionClickListener(parent, position);
                ViewUtils.setClickListener(holder.report, new DelegatingClickListener(onclicklistener1, 8));
                holder.report.post(new Runnable() {
                    @Override
                    public final void run() {
                        Utils.expandTouchArea(holder.report, -15, -15, 15, 15);
                    }
                });
            } else {
                holder.report.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(review.getThumbnail())) {
            holder.imageProgress.setVisibility(View.VISIBLE);
            // The spinner is hidden whatever the load outcome, since the callback ignores state.
            ImageLoader.loadImageWithCallback(holder.thumbnail, review.getThumbnail(), state -> {
                holder.imageProgress.setVisibility(View.GONE);
                return kotlin.Unit.INSTANCE;
            });
        } else {
            // Without a thumbnail URL a default image is set and the spinner is hidden, replacing
            // whatever a recycled row showed.
            holder.thumbnail.setImageResource(R.drawable.mymenu_profile_none_small);
            holder.imageProgress.setVisibility(View.GONE);
        }
        if (holder.bestIcon != null) {
            ImageView imageview = holder.bestIcon;
            int i;
            if (review.isBest()) {
                // 0 and 8 are View.VISIBLE and View.GONE.
                i = 0;
            } else {
                i = 8;
            }
            imageview.setVisibility(i);
        }
        holder.iineCount.setText(Utils.formatCount(review.getIineCount()));
        // The like count is clickable whatever getFinOfIine returns.
        AdjustClickPositionClickListener adjustclickpositionclicklistener2 = new AdjustClickPositionClickListener(parent, position);
        ViewUtils.setClickListener(holder.iineCount, new DelegatingClickListener(adjustclickpositionclicklistener2, 9));
        if (review.getFinOfIine()) {
            // Selected marks a like that getFinOfIine reports as done; only the other case widens
            // the touch area.
            holder.iineCount.setSelected(true);
        } else {
            holder.iineCount.setSelected(false);
            holder.iineCount.post(new Runnable() {
                @Override
                public final void run() {
                    Utils.expandTouchArea(holder.iineCount, -15, -15, 15, 15);
                }
            });
        }
        return view;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    public static class ViewHolder {
        public RatingBar rating;
        public TextView date;
        public TextView nickname;
        public TextView comment;
        public View bottomSep;
        public TextView delete;
        public TextView report;
        public ImageMaskedImageView thumbnail;
        public TextView iineCount;
        public ProgressBar imageProgress;
        public ImageView bestIcon;
    }
}
