/*
 * Lays out a flat list of book entries as rows of three cells. getCount turns the entry count into
 * a row count. getView maps row r to entry positions 3r, 3r+1 and 3r+2, and binds each cell in two
 * steps: bindSlot sets the cell's visibility and click handling, then bindSingle fills in its
 * content. getItem pads the last row with UNKNOWN placeholders, which bindSlot hides. The code
 * relies on state inherited from the base adapter: items, itemWidth/itemHeight, selectedPosition,
 * fragment, callback, inflater and resources.
 */
package jp.quatenex.linemanga.android.adapter;


import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;



import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.IndiesBook;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils;
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils;
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition;
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader;
import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;
import jp.quatenex.linemanga.android.utils.Utils;

public class PeriodicSeriesListTabletAdapter extends BasePeriodicSeriesListAdapter {
    /**
     * Column index of the leftmost cell in a row.
     */
    public static final int FIRST_COLUMN_INDEX = 0;
    public PeriodicSeriesListTabletAdapter(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Caches the child views of one cell so that a recycled row does not need findViewById again.
     * Each cell has its own instance.
     */
    public static class SingleHolder {
        public final ImageView thumbnail;
        public final View readMask;
        public final View storeImageLayout;
        public final TextView title;
        public final TextView upMark;
        public final TextView description;
        public final TextView likeCount;
        public final View hasVideo;
        public final View rightSideLayout;
        public final ImageMaskedImageView rightSideMark;
        public final TextView coin;
        public final ImageView ticketMark;

        public SingleHolder(View view) {
            this.thumbnail = (ImageView) view.findViewById(R.id.image);
            this.storeImageLayout = view.findViewById(R.id.store_image_layout);
            this.title = (TextView) view.findViewById(R.id.title);
            this.upMark = (TextView) view.findViewById(R.id.up_mark);
            this.likeCount = (TextView) view.findViewById(R.id.like_count);
            this.description = (TextView) view.findViewById(R.id.description);
            this.hasVideo = view.findViewById(R.id.has_video);
            this.readMask = view.findViewById(R.id.read_mask);
            this.rightSideMark = (ImageMaskedImageView) view.findViewById(R.id.right_side_mark);
            this.rightSideLayout = view.findViewById(R.id.right_side_layout);
            TextView textView = (TextView) view.findViewById(R.id.right_side_text);
            this.ticketMark = (ImageView) view.findViewById(R.id.ticket_mark);
            this.coin = (TextView) view.findViewById(R.id.coin);
        }
    }

    /**
     * Row-level cache holding three cells. It is stored as the row view's tag, and getView reads
     * it back when Android passes in a recycled convertView.
     */
    public static class Holder {

        public final View item1;
        public final View item2;
        public final View item3;
        public final SingleHolder holder1;
        public final SingleHolder holder2;
        public final SingleHolder holder3;

        public Holder(View view) {
            this.item1 = view.findViewById(R.id.single_item_1);
            this.holder1 = new SingleHolder(this.item1);
            this.item2 = view.findViewById(R.id.single_item_2);
            this.holder2 = new SingleHolder(this.item2);
            this.item3 = view.findViewById(R.id.single_item_3);
            this.holder3 = new SingleHolder(this.item3);
        }
    }

    @Override
    public int getCount() {
        // Rounds the entry count up to whole rows: 7 entries give (7+2)/3 = 3 rows, 6 give 2, and
        // 0 give 0.
        return (super.getCount() + 2) / 3;
    }

    @Override
    @Nullable
    public final BookDTO getItem(int position) {
        BookDTO item;
        // Positions from items.size() up to the end of the last row get a fresh UNKNOWN entry.
        // With 7 entries and 3 rows, positions 7 and 8 are placeholders. This check comes before
        // the bounds check, so these positions never return null.
        if (position >= this.items.size() && position < getCount() * 3) {
            // Placeholder that fills the empty cells of the last row
            item = new BookDTO();
            item.setType(ItemType.UNKNOWN);
            return item;
        }
        // Anything outside the row grid returns null. Callers such as bindSlot and bindSingle
        // treat null as an empty cell.
        if (position < 0 || position >= getCount() * 3) {
            return null;
        }
        return super.getItem(position);
    }

    @Override
    @NonNull
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final Holder holder;
        // A recycled row already carries its Holder tag, because only this method creates row
        // views and it always sets the tag.
        if (convertView != null) {
            holder = (Holder) convertView.getTag();
        } else {
            convertView = this.inflater.inflate(R.layout.periodic_series_list_item_tablet, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }
        final int firstPosition = position * 3;
        BookDTO item = getItem(firstPosition);
        // bindSlot must see the same item that bindSingle then draws. Both take their item from
        // the single getItem call above.
        bindSlot(holder.item1, firstPosition, item);
        bindSingle(holder.holder1, item);
        int secondPosition = firstPosition + 1;
        BookDTO item2 = getItem(secondPosition);
        bindSlot(holder.item2, secondPosition, item2);
        bindSingle(holder.holder2, item2);
        int thirdPosition = firstPosition + 2;
        BookDTO item3 = getItem(thirdPosition);
        bindSlot(holder.item3, thirdPosition, item3);
        bindSingle(holder.holder3, item3);
        return convertView;
    }

    public final void bindSingle(@NonNull SingleHolder holder, @Nullable BookDTO item) {
        // Cell size comes from the base adapter. It is only applied to layouts when both values
        // are positive, so non-positive sizes leave the XML layout size unchanged.
        float width = itemWidth;
        float height = itemHeight;
        boolean allowCharge = false;
        // Included-book entries use a separate store-image layout, hide every per-episode badge,
        // and return early. The rest of the method never runs for them.
        if (item != null && item.isIncludeBook) {
            holder.storeImageLayout.setVisibility(View.VISIBLE);
            View storeImageLayout = holder.storeImageLayout;
            if (height > 0.0f && width > 0.0f) {
                storeImageLayout.getLayoutParams().width = (int) width;
                storeImageLayout.getLayoutParams().height = (int) height;
            }
            final ImageView imageView = (ImageView) storeImageLayout.findViewById(R.id.store_image);
            final ImageView imgBlur = (ImageView) storeImageLayout.findViewById(R.id.img_blur);
            String storeThumbnail = item.thumbnail;
            // With no thumbnail URL, a bundled icon is shown instead. The blur is posted to the
            // view's message queue so that it runs after this call returns.
            if (storeThumbnail == null) {
                imageView.setImageResource(R.drawable.message_icon);
                imageView.post(() -> showBlur(imageView, imgBlur));
            } else {
                Integer defaultThumbnail = R.drawable.home_store_default_thumbnail;
                GradientDrawable placeholder = new GradientDrawable();
                // Colour 0 is fully transparent, so nothing visible shows while the image loads.
                placeholder.setColor(ColorStateList.valueOf(0));
                ImageLoader.loadImageWithPlaceholder(imageView, storeThumbnail, 0, defaultThumbnail, placeholder,
                        ImageLoadTransition.FADE, state -> {
                            showBlur(imageView, imgBlur);
                            return null;
                        });
            }
            holder.ticketMark.setVisibility(View.GONE);
            holder.readMask.setVisibility(View.GONE);
            int binaryTitleColor = getContext().getResources().getColor(R.color.title);
            holder.title.setTextColor(binaryTitleColor);
            // The title is formatted from the volume plus the first and last episode numbers it
            // covers.
            holder.title.setText(getContext().getString(R.string.periodic_episode_include_book_msg, new Object[]{Integer.valueOf(item.volume), Integer.valueOf(item.minEpisode), Integer.valueOf(item.maxEpisode)}));
            holder.upMark.setVisibility(View.GONE);
            holder.hasVideo.setVisibility(View.GONE);
            holder.rightSideMark.setVisibility(View.GONE);
            holder.coin.setVisibility(View.GONE);
            holder.description.setVisibility(View.GONE);
            holder.likeCount.setVisibility(View.VISIBLE);
            holder.likeCount.setText(getContext().getString(R.string.periodic_episode_include_book_link, new Object[]{Integer.valueOf(item.volume)}));
            holder.likeCount.setTextColor(getContext().getResources().getColor(R.color.list_item_caption_color));
            holder.likeCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            return;
        }
        // These defaults render a blank cell when the item is null, lacks an id or type, or has a
        // type the switch does not handle.
        String thumbnail = "";
        String title = null;
        String publicTextDate = null;
        boolean isRead = false;
        boolean isNew = false;
        boolean isSelected = false;
        int likeCount = 0;
        int sellingPrice = 0;
        boolean hasVideo = false;
        boolean isRejected = false;
        boolean paymentRequired = false;
        boolean didFullPurchase = false;
        boolean readingRestricted = false;
        int purchaseRemainTimeSec = 0;
        int zeroPassIconRes = 0;
        // Set for items other than store books, which show no purchase state
        boolean hidePurchaseInfo = false;
        if (item != null && item.getId() != null && item.getType() != null) {
            switch (item.getType()) {
                case BOOK:
                    Book book = item.getBook();
                    int expirationSec = 0;
                    isRejected = book.isRejectedAByAppstore();
                    // A rejected book counts as read, so it gets the read mask and loses its "new"
                    // badge.
                    isRead = book.is_read || isRejected;
                    title = book.episodeVolume == null ? book.name : getContext().getString(R.string.episode_no, new Object[]{String.valueOf(book.episodeVolume)}) + " " + book.name;
                    isNew = book.is_new && !isRead;
                    thumbnail = book.thumbnail;
                    likeCount = book.iineCount;
                    sellingPrice = book.sellingPrice;
                    hasVideo = book.hasVideo;
                    allowCharge = book.allowCharge;
                    paymentRequired = book.paymentRequired;
                    Integer expiredOn = book.expiredOn;
                    if (expiredOn != null) {
                        // expiredOn is treated as epoch seconds. For example, expiredOn = now +
                        // 3600 gives expirationSec = 3600. A past or missing expiry leaves the
                        // value at 0 or below, so purchaseRemainTimeSec stays 0.
                        expirationSec = (int) ((expiredOn.intValue() - (System.currentTimeMillis() / 1000)));
                    }
                    if (expirationSec > 0) {
                        // The remaining time is capped by the book's own expirationSec. With 3600
                        // seconds to expiry and book.expirationSec = 1800, the result is 1800.
                        purchaseRemainTimeSec = Math.min(expirationSec, book.expirationSec);
                    }
                    readingRestricted = book.readingRestricted;
                    // The release-date text is set only for an advance release that has a public
                    // release date. A non-empty value later drives the "un-public" badge and its
                    // text.
                    publicTextDate = (!book.isAdvanceRelease || book.publicReleaseDate == null) ? null : DateFormatUtils.formatMD2(getContext(), book.publicReleaseDate);
                    isSelected = book.volume == this.selectedPosition || book.id.equals(null);
                    didFullPurchase = book.didFullPurchase;
                    // This yields 0 when zero-pass is disabled. Otherwise it picks the active or
                    // inactive icon depending on allowChargeByZeroPass, and a non-zero value is
                    // shown only in the allowCharge branch.
                    zeroPassIconRes = book.enableZeroPass ? book.allowChargeByZeroPass ? R.drawable.zero_pass_mark_episode_list_active : R.drawable.zero_pass_mark_episode_list_inactive : 0;
                    break;
                case INDIES_BOOK:
                    IndiesBook indiesBook = item.getIndiesBook();
                    isRead = indiesBook.isRead();
                    title = getContext().getString(R.string.episode_no, new Object[]{String.valueOf(indiesBook.getVolume())}) + " " + indiesBook.getName();
                    isNew = indiesBook.isNew() && !isRead;
                    thumbnail = indiesBook.getThumbnail();
                    likeCount = indiesBook.getIineCount();
                    isSelected = indiesBook.getVolume() == this.selectedPosition || indiesBook.getId().equals(null);
                    // Indie episodes carry no price and hide all purchase information.
                    sellingPrice = -1;
                    hidePurchaseInfo = true;
                    break;
                default:
                    hidePurchaseInfo = true;
                    break;
            }
        }
        if (!TextUtils.isEmpty(thumbnail)) {
            ImageLoader.loadImage(holder.thumbnail, thumbnail);
        } else {
            // The bitmap is cleared explicitly because a recycled cell would otherwise keep
            // showing the previous entry's image.
            holder.thumbnail.setImageBitmap(null);
        }
        if (height > 0.0f && width > 0.0f) {
            holder.thumbnail.getLayoutParams().width = (int) width;
            holder.thumbnail.getLayoutParams().height = (int) height;
        }
        // The store layout is hidden here because a recycled cell may last have shown an
        // included-book entry.
        holder.storeImageLayout.setVisibility(View.GONE);
        View readMask = holder.readMask;
        TextView titleView = holder.title;
        if (isRead) {
            readMask.setVisibility(View.VISIBLE);
            // The read mask height matches the thumbnail height.
            readMask.getLayoutParams().height = (int) height;
            readMask.requestLayout();
            titleView.setTextColor(getContext().getResources().getColor(R.color.list_item_caption_color));
        } else {
            readMask.setVisibility(View.GONE);
            titleView.setTextColor(getContext().getResources().getColor(R.color.title));
        }
        TextView likeCountView = holder.likeCount;
        if (isSelected) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            // Selection overrides the read colour, so a selected read episode still shows its
            // title in the normal title colour.
            titleView.setTextColor(getContext().getResources().getColor(R.color.title));
            likeCountView.setTextColor(getContext().getResources().getColor(R.color.black_pure));
        } else {
            titleView.setTypeface(Typeface.DEFAULT);
            likeCountView.setTextColor(getContext().getResources().getColor(R.color.greyish));
        }
        titleView.setText(title);
        TextView upMark = holder.upMark;
        // The advance-release badge takes priority over the "new" badge, and at most one of them
        // is shown.
        if (!TextUtils.isEmpty(publicTextDate)) {
            upMark.setVisibility(View.VISIBLE);
            upMark.setText(R.string.periodic_series_list_badge_un_public);
            upMark.setBackgroundResource(isRead ? R.drawable.series_list_item_public_read_bg : R.drawable.series_list_item_public_bg);
            upMark.setTextColor(getContext().getResources().getColor(R.color.white));
        } else if (isNew) {
            upMark.setVisibility(View.VISIBLE);
            upMark.setText(R.string.periodic_list_item_up);
            upMark.setBackgroundResource(R.drawable.series_list_item_up_bg);
            upMark.setTextColor(getContext().getResources().getColor(R.color.real_white));
        } else {
            upMark.setVisibility(View.GONE);
        }
        Resources resources = this.resources;
        View hasVideoView = holder.hasVideo;
        TextView coin = holder.coin;
        TextView description = holder.description;
        View rightSideMark = holder.rightSideMark;
        holder.ticketMark.setVisibility(View.GONE);
        // Rejected books show only the rejection text, placed in the like-count view with its
        // heart icon removed, and return before any purchase state is applied.
        if (isRejected) {
            rightSideMark.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
            coin.setVisibility(View.GONE);
            hasVideoView.setVisibility(View.GONE);
            likeCountView.setVisibility(View.VISIBLE);
            likeCountView.setText(resources.getString(R.string.periodic_episode_reject_by_app_store_tablet));
            likeCountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            return;
        }
        likeCountView.setVisibility(View.VISIBLE);
        likeCountView.setText(Utils.formatNumber(likeCount));
        likeCountView.setCompoundDrawablesWithIntrinsicBounds(isRead ? R.drawable.icon_heart_small_off : R.drawable.icon_heart_small_on, 0, 0, 0);
        // 0 and 8 are View.VISIBLE and View.GONE.
        hasVideoView.setVisibility(hasVideo ? 0 : 8);
        // The right-side mark flags the selected episode.
        rightSideMark.setVisibility(isSelected ? 0 : 8);
        description.setVisibility(View.GONE);
        coin.setVisibility(View.GONE);
        // Purchase text follows a fixed priority, and only the first matching case is shown: full
        // purchase, then remaining rental time, then charging (with the zero-pass icon if any),
        // then the restricted coin price, then "free". If no case matches, both description and
        // coin stay hidden.
        if (!hidePurchaseInfo) {
            ImageView ticketMark = holder.ticketMark;
            ticketMark.setVisibility(View.GONE);
            if (didFullPurchase) {
                description.setVisibility(View.VISIBLE);
                description.setText(getContext().getString(R.string.periodic_purchased));
                description.setTextColor(getContext().getResources().getColor(R.color.list_item_caption_color));
            } else if (purchaseRemainTimeSec > 0) {
                description.setVisibility(View.VISIBLE);
                description.setText(getContext().getString(R.string.periodic_purchase_read_time_remain, new Object[]{DateFormatUtils.formatCountDownTime(getContext(), purchaseRemainTimeSec)}));
                description.setTextColor(getContext().getResources().getColor(R.color.list_item_caption_color));
            } else if (allowCharge) {
                description.setVisibility(View.VISIBLE);
                description.setText(R.string.periodic_purchase_charging);
                description.setTextColor(resources.getColor(R.color.warm_grey_four));
                if (zeroPassIconRes != 0) {
                    ticketMark.setVisibility(View.VISIBLE);
                    ticketMark.setImageResource(zeroPassIconRes);
                }
            } else if (readingRestricted) {
                coin.setVisibility(View.VISIBLE);
                coin.setText(String.valueOf(sellingPrice));
                // For a restricted advance-release episode, the release-date text replaces the
                // like count and its heart icon.
                if (!TextUtils.isEmpty(publicTextDate)) {
                    likeCountView.setVisibility(View.VISIBLE);
                    likeCountView.setText(resources.getString(R.string.periodic_series_list_un_public, new Object[]{publicTextDate}));
                    likeCountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else if (sellingPrice == 0 && !paymentRequired) {
                description.setVisibility(View.VISIBLE);
                description.setText(R.string.free);
                description.setTextColor(Color.RED);
            }
        }
    }

    public final void bindSlot(final View view, final int position, final BookDTO item) {
        // The UNKNOWN check comes first, so the padding placeholders from getItem, which have no
        // id, are hidden rather than treated as entries still to be fetched.
        if (item == null || !ItemType.UNKNOWN.equals(item.getType())) {
            view.setVisibility(View.VISIBLE);
            // A null or incomplete entry becomes a visible cell with no click action. Binding it
            // asks the fragment to load the page for this position, so scrolling onto unloaded
            // cells starts a fetch.
            if (item == null || item.getId() == null || item.getType() == null) {
                ViewUtils.clearOnClickListener(view);
                if (this.fragment != null) {
                    this.fragment.loadProductBookPage(position);
                }
            } else {
                // The click action hands over the item captured at bind time. Rebinding the cell
                // replaces the action, so a recycled view never reports an older item.
                ViewUtils.setOnClickAction(view, v -> {
                    if (callback != null) {
                        callback.onBookLoaded(item);
                    }
                    return kotlin.Unit.INSTANCE;
                });
            }
            return;
        }
        // INVISIBLE rather than GONE keeps the empty cell's space, so the filled cells in a short
        // last row stay in their columns.
        view.setVisibility(View.INVISIBLE);
        ViewUtils.clearOnClickListener(view);
    }

    /** The blurred backdrop shows the cell's image, blurred. */
    static void showBlur(ImageView imageView, ImageView imgBlur) {
        // The backdrop always gets the copied drawable, even when no blur can be applied.
        imgBlur.setImageDrawable(imageView.getDrawable());
        // RenderEffect needs API 31 (S). On older devices the backdrop shows the copied image
        // unblurred, with a 25-pixel radius and clamped edges on newer ones.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            imgBlur.setRenderEffect(android.graphics.RenderEffect.createBlurEffect(25f, 25f, android.graphics.Shader.TileMode.CLAMP));
        }
    }
}
