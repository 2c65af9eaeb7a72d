/*
 * Builds the rows of a periodic series' episode list, choosing one of two row layouts for each
 * item: a one-line link row for items flagged as an included book, and a full episode row with
 * thumbnail, title, badges, like count, purchase or rental state and a mark or price on the right.
 * getView reuses a recycled view only when its tag holds the matching holder class, and otherwise
 * inflates a new view and tags it. For full rows it first gathers display values from either a
 * Book or an IndiesBook into local variables, then applies them to the holder's views. Items still
 * lacking an id or type make the fragment load their page and get no click action.
 */
package jp.quatenex.linemanga.android.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.adapter.handlers.BookClickHandler;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.IndiesBook;
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils;
import jp.quatenex.linemanga.android.fragment.ProductBookPageLoader;
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils;
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader;
import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;
import jp.quatenex.linemanga.android.utils.Utils;

/**
 * inflater, fragment, selectedPosition, itemWidth, itemHeight and resources are inherited from
 * BasePeriodicSeriesListAdapter; getView reads them on every bind.
 */
public class PeriodicSeriesListAdapter extends BasePeriodicSeriesListAdapter {

    public static final int DEFAULT_VIEW_TYPE = 0;

    /**
     * Caches the view lookups of a full episode row so a recycled row is rebound without searching
     * the hierarchy again; getView stores it as the view's tag and uses its class to tell the two
     * row layouts apart.
     */
    public static class Holder {
        public final View background;
        public final ImageView thumbnail;
        public final TextView title;
        public final TextView upMark;
        public final TextView description;
        public final View readMask;
        public final TextView likeCount;
        public final TextView rightSideText;
        public final ImageMaskedImageView rightSideMark;
        public final ImageView ticketMark;
        public final View rightSideLayout;
        public final View hasVideoMark;
        public final View divider;

        public Holder(View v) {
            thumbnail = v.findViewById(R.id.image);
            title = v.findViewById(R.id.title);
            upMark = v.findViewById(R.id.up_mark);
            likeCount = v.findViewById(R.id.like_count);
            description = v.findViewById(R.id.description);
            hasVideoMark = v.findViewById(R.id.has_video);
            readMask = v.findViewById(R.id.read_mask);
            rightSideMark = v.findViewById(R.id.right_side_mark);
            ticketMark = v.findViewById(R.id.ticket_mark);
            rightSideLayout = v.findViewById(R.id.right_side_layout);
            rightSideText = v.findViewById(R.id.right_side_text);
            // background and divider are null-checked in getView, so the row layout may leave out
            // either id.
            background = v.findViewById(R.id.background);
            TextView coin = v.findViewById(R.id.coin);
            divider = v.findViewById(R.id.divider);
        }
    }

    /**
     * Holder for the include-book link row, which only shows a message and a divider.
     */
    public static class IncludeBookHolder {
        public final TextView includeBookMsg;
        public final View divider;

        public IncludeBookHolder(View v) {
            includeBookMsg = v.findViewById(R.id.include_book_msg);
            divider = v.findViewById(R.id.divider);
        }
    }

    /**
     * Returns the recycled view rebound to the item at position, or a newly inflated one; the
     * instanceof checks on the tag mean a view recycled from the other row kind is replaced rather
     * than cast to the wrong holder.
     */
    @Override
    @NonNull
    public final View getView(final int position, @Nullable View v, @NonNull ViewGroup parent) {
        BookDTO book = getItem(position);
        LayoutInflater inflater = this.inflater;

        // A null item is not a link row, so it falls through to the full row and is treated there
        // as not yet loaded.
        if (book != null && book.isIncludeBook) {
            IncludeBookHolder holder;
            // A null tag also fails the instanceof test, so an untagged view is replaced by a
            // fresh inflation.
            if (v == null || !(v.getTag() instanceof IncludeBookHolder)) {
                v = inflater.inflate(R.layout.periodic_sereis_list_link_item, parent, false);
                holder = new IncludeBookHolder(v);
                v.setTag(holder);
            } else {
                holder = (IncludeBookHolder) v.getTag();
            }

            // The message is filled from volume, minEpisode and maxEpisode, in that order, as the
            // string resource's format arguments.
            holder.includeBookMsg.setText(getContext().getString(R.string.periodic_episode_include_book_msg, book.volume, book.minEpisode, book.maxEpisode));

            holder.divider.setVisibility(View.VISIBLE);
            // The first row gets the non-transparent border; every later link row gets only a
            // bottom border.
            holder.divider.setBackgroundResource(position == 0 ? R.drawable.item_border_no_transparent : R.drawable.item_border_bottom);

            // The handler gets 1 here and 0 for episode rows; that argument is the only difference
            // between the two handler constructions.
            ViewUtils.setOnClickAction(v, new BookClickHandler(this, book, 1));
        } else {
            Holder holder;
            if (v == null || !(v.getTag() instanceof Holder)) {
                v = inflater.inflate(R.layout.periodic_series_list_item, parent, false);
                holder = new Holder(v);
                v.setTag(holder);
            } else {
                holder = (Holder) v.getTag();
            }

            // These defaults are what an unloaded row shows. Traced through: thumbnailUrl ""
            // clears the image, viewCount null hides the like count, didFullPurchase false and
            // readTimeLong 0 hide the description, and isReading, allowCharge and
            // readingRestricted false with legacyPrice -1 leave every right-side view hidden.
            Book bookDto = null;
            IndiesBook indiesBook = null;
            String derivedName = null;
            String thumbnailUrl = "";
            Integer viewCount = null;
            String publicReleaseStr = null;
            int legacyPrice = -1;
            boolean didFullPurchase = false;
            boolean allowCharge = false;
            boolean isRead = false;
            boolean isReading = false;
            boolean paymentRequired = false;
            boolean readingRestricted = false;
            boolean rejectedAByAppstore = false;
            boolean hasUpMark = false;
            boolean hasVideo = false;
            int readTimeLong = 0;

            // True when the item is null or lacks an id or type; such a row asks for its page on
            // every bind and is drawn with the defaults above.
            boolean require_select_book = book == null || book.getId() == null || book.getType() == null;
            if (require_select_book && fragment != null) {
                fragment.loadProductBookPage(position);
            }
            // 0 means no ticket mark; only a BOOK item with enableZeroPass sets a drawable here.
            int zeroPassIcon = 0;

            if (!require_select_book) {
                // Any type other than these two leaves the defaults, so the row is drawn like an
                // unloaded one but still gets a click handler.
                switch (book.getType()) {
                    case BOOK:
                        bookDto = book.getBook();
                        // Books rejected by the app store count as read, so they are drawn dimmed
                        // under the read mask.
                        isRead = bookDto.is_read || bookDto.isRejectedAByAppstore();
                        rejectedAByAppstore = bookDto.isRejectedAByAppstore();
                        // The episode-number prefix is added only when episodeVolume is set;
                        // otherwise the plain name is the title.
                        derivedName = bookDto.episodeVolume == null ? bookDto.name : getContext().getString(R.string.episode_no, String.valueOf(bookDto.episodeVolume)) + " " + bookDto.name;
                        // The up badge is only for new episodes that are not yet read.
                        hasUpMark = bookDto.is_new && !isRead;
                        thumbnailUrl = bookDto.thumbnail;
                        // The row whose volume equals selectedPosition is the one later given the
                        // reading-now mark.
                        isReading = bookDto.volume == selectedPosition || bookDto.id.equals(null);
                        viewCount = bookDto.iineCount;
                        publicReleaseStr = null;
                        didFullPurchase = bookDto.didFullPurchase;
                        // expiredOn is compared with the current time in whole seconds, giving the
                        // seconds left; a null expiredOn gives 0.
                        readTimeLong = bookDto.expiredOn != null ? (bookDto.expiredOn - (int) (System.currentTimeMillis() / 1000)) : 0;
                        allowCharge = bookDto.allowCharge;
                        paymentRequired = bookDto.paymentRequired;
                        legacyPrice = bookDto.sellingPrice;
                        readingRestricted = bookDto.readingRestricted;
                        hasVideo = bookDto.hasVideo;

                        // Caps the remaining time at expirationSec and turns expired time into 0.
                        // Example: 90000 seconds left with expirationSec 86400 gives 86400; -5
                        // gives 0, which hides the countdown.
                        readTimeLong = readTimeLong > 0 ? Math.min(readTimeLong, bookDto.expirationSec) : 0;

                        // Only an advance-release book with a date gets a release string, and a
                        // non-empty one takes the badge over the up mark.
                        if (bookDto.isAdvanceRelease && bookDto.publicReleaseDate != null) {
                            publicReleaseStr = DateFormatUtils.formatMD2(getContext(), bookDto.publicReleaseDate);
                        }

                        // The active or inactive icon follows allowChargeByZeroPass; it is only
                        // shown later in the allowCharge branch.
                        if (bookDto.enableZeroPass) {
                            if (bookDto.allowChargeByZeroPass) {
                                zeroPassIcon = R.drawable.zero_pass_mark_episode_list_active;
                            } else {
                                zeroPassIcon = R.drawable.zero_pass_mark_episode_list_inactive;
                            }
                        }

                        break;
                    case INDIES_BOOK:
                        // Indies items always get the episode-number prefix and set no purchase,
                        // rental, price, video or zero-pass values, so their right side can only
                        // show the reading-now mark.
                        indiesBook = book.getIndiesBook();
                        isRead = indiesBook.isRead();
                        derivedName = getContext().getString(R.string.episode_no, String.valueOf(indiesBook.getVolume())) + " " + indiesBook.getName();
                        hasUpMark = indiesBook.isNew() && !isRead;
                        thumbnailUrl = indiesBook.getThumbnail();
                        isReading = indiesBook.getVolume() == selectedPosition || indiesBook.getId().equals(null);
                        viewCount = indiesBook.getIineCount();
                        publicReleaseStr = null;

                        break;
                }
            }

            // An empty URL clears the bitmap so a recycled row does not keep the previous item's
            // thumbnail.
            if (!TextUtils.isEmpty(thumbnailUrl)) {
                ImageLoader.loadImage(holder.thumbnail, thumbnailUrl);
            } else {
                holder.thumbnail.setImageBitmap(null);
            }

            // Sizes are applied only when both are positive; otherwise the layout's own sizes stay
            // in place.
            if (itemHeight > 0 && itemWidth > 0) {
                holder.thumbnail.getLayoutParams().width = (int) itemWidth;
                holder.thumbnail.getLayoutParams().height = (int) itemHeight;
                if (holder.background != null) {
                    holder.background.getLayoutParams().height = (int) itemHeight;
                }
            }

            // Read rows show the mask stretched to itemHeight and a dimmed title; requestLayout is
            // needed because the layout params are changed in place.
            if (isRead) {
                holder.readMask.setVisibility(View.VISIBLE);
                holder.readMask.getLayoutParams().height = (int) itemHeight;
                holder.readMask.requestLayout();
                holder.title.setTextColor(getContext().getResources().getColor(R.color.list_item_caption_color));
            } else {
                holder.readMask.setVisibility(View.GONE);
                holder.title.setTextColor(getContext().getResources().getColor(R.color.title));
            }

            holder.title.setText(derivedName);

            // Badge order: the unpublished badge wins over the up badge. Example: a new, unread
            // advance-release book shows the unpublished badge only.
            if (!TextUtils.isEmpty(publicReleaseStr)) {
                holder.upMark.setVisibility(View.VISIBLE);
                holder.upMark.setText(R.string.periodic_series_list_badge_un_public);
                holder.upMark.setBackgroundResource(isRead ? R.drawable.series_list_item_public_read_bg : R.drawable.series_list_item_public_bg);
                holder.upMark.setTextColor(getContext().getResources().getColor(R.color.white));
            } else if (hasUpMark) {
                holder.upMark.setVisibility(View.VISIBLE);
                holder.upMark.setText(R.string.periodic_list_item_up);
                holder.upMark.setBackgroundResource(R.drawable.series_list_item_up_bg);
                holder.upMark.setTextColor(getContext().getResources().getColor(R.color.real_white));
            } else {
                holder.upMark.setVisibility(View.GONE);
            }

            // Rejected rows hide every other detail and reuse likeCount as a two-line notice
            // without an icon.
            if (rejectedAByAppstore) {
                holder.ticketMark.setVisibility(View.GONE);
                holder.rightSideText.setVisibility(View.GONE);
                holder.rightSideMark.setVisibility(View.GONE);
                holder.rightSideLayout.setVisibility(View.GONE);
                holder.description.setVisibility(View.GONE);
                holder.hasVideoMark.setVisibility(View.GONE);

                holder.likeCount.setVisibility(View.VISIBLE);
                holder.likeCount.setSingleLine(false);
                holder.likeCount.setMaxLines(2);
                holder.likeCount.setEllipsize(TextUtils.TruncateAt.END);
                holder.likeCount.setText(resources.getString(R.string.periodic_episode_reject_by_app_store));
                holder.likeCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                // Every right-side view is set to GONE first because a recycled row may still show
                // the last item's state; at most one branch below turns them back on.
                if (viewCount == null) {
                    holder.likeCount.setVisibility(View.GONE);
                } else {
                    holder.likeCount.setVisibility(View.VISIBLE);
                    // Single-line mode undoes the two-line setup a recycled view may carry from
                    // the rejected or unpublished notice.
                    holder.likeCount.setSingleLine(true);
                    holder.likeCount.setMaxLines(1);
                    holder.likeCount.setText(Utils.formatNumber(viewCount));
                    // The heart is the off icon for read rows and the on icon otherwise.
                    holder.likeCount.setCompoundDrawablesWithIntrinsicBounds(isRead ? R.drawable.icon_heart_small_off : R.drawable.icon_heart_small_on, 0, 0, 0);
                }
                holder.hasVideoMark.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
                holder.rightSideText.setVisibility(View.GONE);
                holder.rightSideMark.setVisibility(View.GONE);
                holder.ticketMark.setVisibility(View.GONE);
                holder.rightSideLayout.setVisibility(View.GONE);
                // Order of precedence: a full purchase first, then remaining rental time, then the
                // right-side chain; the reading-now mark can appear in all three.
                if (didFullPurchase) {
                    holder.description.setVisibility(View.VISIBLE);
                    holder.description.setText(getContext().getString(R.string.periodic_purchased));
                    holder.description.setTextColor(getContext().getResources().getColor(R.color.list_item_caption_color));
                    if (isReading) {
                        holder.rightSideLayout.setVisibility(View.VISIBLE);
                        holder.rightSideMark.setVisibility(View.VISIBLE);
                        holder.rightSideMark.setMaskedImageDrawable(null);
                        holder.rightSideMark.setImageResource(R.drawable.viewer_icon_readingnow);
                    }
                } else if (readTimeLong > 0) {
                    holder.description.setVisibility(View.VISIBLE);
                    holder.description.setText(getContext().getString(R.string.periodic_purchase_read_time_remain,
                            DateFormatUtils.formatCountDownTime(getContext(), readTimeLong)));
                    holder.description.setTextColor(getContext().getResources().getColor(R.color.list_item_caption_color));
                    if (isReading) {
                        holder.rightSideLayout.setVisibility(View.VISIBLE);
                        holder.rightSideMark.setVisibility(View.VISIBLE);
                        holder.rightSideMark.setMaskedImageDrawable(null);
                        holder.rightSideMark.setImageResource(R.drawable.viewer_icon_readingnow);
                    }
                } else {
                    holder.description.setVisibility(View.GONE);
                    if (isReading) {
                        holder.rightSideLayout.setVisibility(View.VISIBLE);
                        holder.rightSideMark.setVisibility(View.VISIBLE);
                        holder.rightSideMark.setMaskedImageDrawable(null);
                        holder.rightSideMark.setImageResource(R.drawable.viewer_icon_readingnow);
                    } else if (allowCharge) {
                        holder.rightSideLayout.setVisibility(View.VISIBLE);
                        holder.rightSideMark.setVisibility(View.VISIBLE);
                        holder.rightSideMark.setMaskedImageResource(R.drawable.icon_charge_over_mask);
                        holder.rightSideMark.setImageDrawable(new ColorDrawable(resources.getColor(R.color.gray_3rd)));

                        if (zeroPassIcon != 0) {
                            holder.ticketMark.setVisibility(View.VISIBLE);
                            holder.ticketMark.setImageResource(zeroPassIcon);
                        }
                    } else if (readingRestricted) {
                        holder.rightSideLayout.setVisibility(View.VISIBLE);
                        holder.rightSideText.setVisibility(View.VISIBLE);
                        holder.rightSideText.setText(String.valueOf(legacyPrice));
                        holder.rightSideText.setTextColor(getContext().getResources().getColor(R.color.manga_yellow));
                        holder.rightSideMark.setVisibility(View.VISIBLE);
                        holder.rightSideMark.setMaskedImageDrawable(null);
                        holder.rightSideMark.setImageResource(R.drawable.icon_free_list_coin);
                        if (!TextUtils.isEmpty(publicReleaseStr)) {
                            holder.likeCount.setVisibility(View.VISIBLE);
                            holder.likeCount.setSingleLine(false);
                            holder.likeCount.setMaxLines(2);
                            holder.likeCount.setEllipsize(TextUtils.TruncateAt.END);
                            holder.likeCount.setText(resources.getString(R.string.periodic_series_list_un_public, publicReleaseStr));
                            holder.likeCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }

                    } else if (legacyPrice == 0 && !paymentRequired) {
                        // The free label needs both a zero price and no payment flag; legacyPrice
                        // starts at -1, so indies and unloaded rows never reach it.
                        holder.rightSideLayout.setVisibility(View.VISIBLE);
                        holder.rightSideText.setVisibility(View.VISIBLE);
                        holder.rightSideText.setText(R.string.free);
                        holder.rightSideText.setTextColor(Color.RED);
                    }
                }
            }

            // The first row gets the top border and all later rows the middle border, each
            // stretched to itemHeight.
            if (holder.divider != null) {
                holder.divider.setVisibility(View.VISIBLE);
                if (position == 0) {
                    holder.divider.setBackgroundResource(R.drawable.item_border_top);
                } else {
                    holder.divider.setBackgroundResource(R.drawable.item_border_middle);
                }
                holder.divider.getLayoutParams().height = (int) itemHeight;
                holder.divider.requestLayout();
            }

            // Unloaded rows have their listener cleared so a recycled view does not open the
            // previous item's book.
            if (require_select_book) {
                ViewUtils.clearOnClickListener(v);
            } else {
                ViewUtils.setOnClickAction(v, new BookClickHandler(this, book, 0));
            }
        }
        return v;
    }

    /**
     * Passes the activity to the base adapter, which supplies the context and shared state getView
     * reads.
     */
    public PeriodicSeriesListAdapter(FragmentActivity activity) {
        super(activity);
    }
}
