/*
 * Keeps its own list of book and product entries and turns each into a list row whose layout and
 * contents depend on the list type fixed at construction and on whether the entry wraps a book or
 * a product. Callers fill the list through add, addAll or replaceAll, may feed promotion data
 * through updatePromotionAvailability, and the list view then calls getItemViewType and getView
 * for each row. getView reuses cached child views, hides every optional view, then shows only the
 * price button, browse button, ratings, labels, badges and tooltips that the entry and list type
 * call for. Buttons get click listeners tagged with a small integer naming the button kind, and
 * ranking lists also draw a rank number. transitionPrefix and imageSizeType are read in getView
 * but never assigned in this class.
 */
package jp.quatenex.linemanga.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.RatingView;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.PromotionCampaignInfo;
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils;
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil;
import jp.quatenex.linemanga.android.download.DownloadWorkManager;
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData;
import jp.quatenex.linemanga.android.realm.BookShelfManager;
import jp.quatenex.linemanga.android.ui.text.SpannableTextUtilsKtKt;
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils;
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader;
import jp.quatenex.linemanga.android.ui_core.util.ThemeUtils;
import jp.quatenex.linemanga.android.ui_core.widget.StrikeThroughTextView;
import jp.quatenex.linemanga.android.utils.Utils;

/**
 * Rows are stored in items, not in the list handed to the superclass. The constructor passes the
 * superclass a fresh empty list, and add, addAll, remove, getItem, getCount and sort all work on
 * items instead.
 */
public class ListTypeItemAdapter extends BaseArrayAdapter<BookDTO> {
    /**
     * Holds only BOOK and PRODUCT entries, because add drops every other type. Code here copes
     * with it being null by recreating it in add and replaceAll and treating it as empty in
     * getItem, getCount, remove and sort.
     */
    public ArrayList<BookDTO> items = new ArrayList<>();


    
    public Context                        context;
    public LayoutInflater                 inflater;
    /**
     * Prepended to the shared-element transition name of each thumbnail. It is never assigned
     * here, so if it is left null the names start with the text "null".
     */
    public String                         transitionPrefix;


    /**
     * Keyed by product id. It is filled only by updatePromotionAvailability and read by
     * isGarriFenAvailable. Its values are only ever true or false, never null.
     */
    public HashMap<String, Boolean> promotionAvailability = new HashMap<>();
    /**
     * Held only by sort, around the in-place Collections.sort of items. No other method here takes
     * it.
     */
    public final Object lock = new Object();

    /**
     * Chooses the row layout in getItemViewType and the row contents in getView. It is set once by
     * the constructor.
     */
    public ListType     listType;
    public static final int defaultViewType = 0;
    /**
     * These three sizes are in pixels, because getDimension converts the dimension resources.
     * getView picks among them by the number of digits in a rank.
     */
    public float        rankingTextSizeDefault;
    public float        rankingTextSizeSmall;
    public float        rankingTextSizeMin;
    public DateFormat   dateFormat;

    /**
     * Gap in pixels between the coin icon and the price text on the yellow button. getDimension
     * returns a float, and the cast drops the fraction, so 7.9 px becomes 7.
     */
    public int coinImageSpacing;

    /**
     * Chooses which size of a thumbnail set is requested in getView. It is never assigned in this
     * class, so callers set it before rows are drawn.
     */
    public ThumbnailsUtil.ImageSizeType imageSizeType;

    /**
     * Reads every resource-derived size and the date format once, so that getView does not look
     * them up again for each row. The inflater comes from the system service rather than
     * LayoutInflater.from.
     */
    public ListTypeItemAdapter(Context context, ListType type) {
        super(context, new ArrayList<BookDTO>());
        this.context = context;

        this.listType = type;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Resources res = context.getResources();
        coinImageSpacing = (int) res.getDimension(R.dimen.item_list_yellow_small_button_space_between_coin_image_and_text);
        rankingTextSizeDefault = res.getDimension(R.dimen.item_list_ranking_text_size_default);
        rankingTextSizeSmall = res.getDimension(R.dimen.item_list_ranking_text_size_small);
        rankingTextSizeMin = res.getDimension(R.dimen.item_list_ranking_text_size_min);
        dateFormat = DateFormatUtils.getYMDFormat(getContext());
    }

    /**
     * Drops null entries and entries of any type other than BOOK or PRODUCT without error, so
     * getView only ever meets those two cases. It does not call notifyDataSetChanged itself.
     */
    @Override
    public final void add(BookDTO item) {
        if (item == null || (item.getType() != ItemType.BOOK && item.getType() != ItemType.PRODUCT)) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        this.items.add(item);
    }

    /**
     * Adds through add one element at a time, so the same type filter applies. Given three entries
     * of which one is null, only two end up in items.
     */
    @Override
    public final void addAll(Collection<? extends BookDTO> collection) {
        for (BookDTO bookDTO : collection) {
            add(bookDTO);
        }
    }

    /**
     * Every key in map gets a true or false value. The value is true only when the campaign info
     * and its promotion id are both non-null. Keys already stored but absent from map keep their
     * old value, because nothing is removed, and an empty map changes nothing. Rows read these
     * values only when they are redrawn.
     */
    public final void updatePromotionAvailability(Map<String, PromotionCampaignInfo> map) {

        for (Map.Entry<String, PromotionCampaignInfo> entry : map.entrySet()) {
            String key = entry.getKey();
            PromotionCampaignInfo info = entry.getValue();
            Boolean isAvailable = false;
            if (info != null && info.getPromotionId() != null) {
                isAvailable = true;
            }
            this.promotionAvailability.put(key, isAvailable);
        }

    }

    /**
     * Wraps the array as a list and goes through the filtering addAll, so nulls and other types
     * are dropped here too.
     */
    @Override
    public final void addAll(BookDTO[] array){
        this.addAll(Arrays.asList(array));
    }

    /**
     * Returns null instead of throwing when the list is empty or position is at or past its size.
     * For example, with 3 entries, position 3 gives null. getView returns the bare row in that
     * case.
     */
    @Override
    public final BookDTO getItem(int position) {
        if (!CollectionUtils.isEmpty(this.items)
                && position < this.items.size()) {
            return this.items.get(position);
        }
        return null;
    }

    /**
     * Checks the entry's own campaign info first, and that decides the answer even when it reports
     * false. Only when the entry has no campaign info does its product id get looked up in
     * promotionAvailability. An entry found in neither place, or one with a null product id,
     * counts as unavailable.
     */
    public final boolean isGarriFenAvailable(BookDTO item) {
        if (item.garriFenPromotionCampaignInfo != null) {
            return item.garriFenPromotionCampaignInfo.isAvailable();
        }
        if (item.productId != null && this.promotionAvailability.containsKey(item.productId)) {
            return this.promotionAvailability.get(item.productId);

        }
        return false;

    }

    /**
     * Removes the first element equal to bookDTO, using ArrayList.remove(Object), and does nothing
     * if none matches. Like add, it leaves notifying the view to the caller.
     */
    @Override
    public final void remove(BookDTO bookDTO) {
        ArrayList<BookDTO> arrayList = this.items;
        if (arrayList == null) {
            return;
        }
        arrayList.remove(bookDTO);
    }

    /**
     * These four list types share the narrower book-row styling. That means end ellipsis on the
     * title, a custom price size, and the center-crop thumbnail in the ranking block at the end of
     * getView.
     */
    public final boolean isBookStyleList() {
        return listType == ListType.CUSTOM_TAG_STORE || listType == ListType.BOOK_RANKING || listType == ListType.BOOK_NEW || listType == ListType.READING_BOOK_NEW;
    }

    /**
     * Counts only the filtered items, not the superclass list, which stays empty.
     */
    @Override
    public final int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * Calls getType on the entry, so position must name an existing entry. The BOOK layout is used
     * for book entries in CUSTOM_TAG_STORE, BOOK_RANKING, BOOK_NEW and READING_BOOK_NEW. The
     * PRODUCT layout is used only for product entries in CUSTOM_TAG_STORE, and every other case
     * gets DEFAULT. For example, a product in BOOK_RANKING gets DEFAULT, which is 0.
     */
    @Override
    public final int getItemViewType(int position) {
        BookDTO item = getItem(position);

        if (listType == ListType.CUSTOM_TAG_STORE && item.getType() == ItemType.BOOK) {
            return ListItemViewType.BOOK.ordinal();
        } else if (listType == ListType.CUSTOM_TAG_STORE && item.getType() == ItemType.PRODUCT) {
            return ListItemViewType.PRODUCT.ordinal();
        } else if (listType == ListType.BOOK_RANKING && item.getType() == ItemType.BOOK) {
            return ListItemViewType.BOOK.ordinal();
        } else if (listType == ListType.BOOK_NEW && item.getType() == ItemType.BOOK) {
            return ListItemViewType.BOOK.ordinal();
        } else if (listType == ListType.READING_BOOK_NEW && item.getType() == ItemType.BOOK) {
            return ListItemViewType.BOOK.ordinal();
        } else {
            return ListItemViewType.DEFAULT.ordinal();
        }
    }

    /**
     * Returns 3, one per ListItemViewType value. View types are those ordinals, so the list view
     * only hands getView a recycled row inflated from the same layout.
     */
    @Override
    public final int getViewTypeCount() {
        return ListItemViewType.values().length;
    }

    @Override
    @SuppressLint("CutPasteId")
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        // Converts the integer type back to the enum, and from falls back to DEFAULT for any
        // number out of range.
        ListItemViewType viewType = ListItemViewType.from(getItemViewType(position));

        if (convertView == null) {
            // Inflated without a parent, so the root's layout attributes from the XML are not
            // applied against the list.
            convertView = inflater.inflate(ListItemViewType.getLayoutResId(viewType), null);

            // Each lookup runs once per inflated row, and the holder is kept as the row's tag for
            // reuse. Ids missing from a layout leave the matching field null. That is why tooltip,
            // mark, rating and text-layout fields are null-checked later, while fields used
            // without a check must exist in all three layouts.
            holder = new ViewHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.item_image);
            // The name is set only when the row is first inflated. A recycled row therefore keeps
            // the name built from the position it was created for, such as the prefix followed by
            // LISTTYPE_ITEM_0.
            ViewCompat.setTransitionName(
                    holder.thumbnail,
                    this.transitionPrefix + "LISTTYPE_ITEM_" + position);

            holder.bookImgBase = convertView.findViewById(R.id.book_img_base);
            holder.rankingText = (TextView) convertView.findViewById(R.id.ranking_text);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.author = (TextView) convertView.findViewById(R.id.item_author);

            holder.ratingBar = ((RatingBar) convertView.findViewById(R.id.item_rating_bar));
            holder.ratingView = ((RatingView) convertView.findViewById(R.id.item_rating_view));

            holder.yellowButtonText = (StrikeThroughTextView) convertView.findViewById(R.id.item_yellow_button_text);
            holder.sellingPriceText = (TextView) convertView.findViewById(R.id.selling_price_text);
            holder.yellowButtonBase = convertView.findViewById(R.id.item_yellow_button_base);

            holder.grayButton = (Button) convertView.findViewById(R.id.item_gray_button);
            holder.stampOptionBadge = (ViewGroup) convertView.findViewById(R.id.item_stamp_option_badge);

            holder.date = (TextView) convertView.findViewById(R.id.item_date);
            holder.valuationBase = convertView.findViewById(R.id.item_valuation_base);
            holder.valuationCount = (TextView) convertView.findViewById(R.id.item_valuation_count);

            holder.iineText = (TextView) convertView.findViewById(R.id.item_iine);
            holder.campaignText = (TextView) convertView.findViewById(R.id.item_campaign);
            holder.yellowLabel = (TextView) convertView.findViewById(R.id.item_yellow_label);
            holder.topYellowLabel = (TextView) convertView.findViewById(R.id.item_top_yellow_label);
            holder.grayLabel = (TextView) convertView.findViewById(R.id.item_gray_label);
            holder.explanation = (TextView) convertView.findViewById(R.id.item_explanation);
            holder.newBadge = (ImageView) convertView.findViewById(R.id.new_badge);
            holder.grayLabelBottom = (TextView) convertView.findViewById(R.id.item_gray_label_bottom);
            holder.textLayout = (LinearLayout) convertView.findViewById(R.id.text_layout);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.delete_button);
            holder.tooltipRewardCampaign = (TextView) convertView.findViewById(R.id.tooltip_reward_campaign);
            holder.tooltipRewardPurchase = (TextView) convertView.findViewById(R.id.tooltip_reward_purchase);
            holder.offsetView = convertView.findViewById(R.id.offset_view);
            holder.freeMark = convertView.findViewById(R.id.free_mark);
            holder.zeroPassMark = convertView.findViewById(R.id.zero_pass_mark);

            holder.tooltipRewardCampaignContainer = convertView.findViewById(R.id.tooltip_reward_campaign_container);
            holder.tooltipRewardCampaignText = (TextView) convertView.findViewById(R.id.tooltip_reward_campaign_text);
            holder.tooltipRewardPurchaseContainer = convertView.findViewById(R.id.tooltip_reward_purchase_container);
            holder.tooltipRewardPurchaseText = (TextView) convertView.findViewById(R.id.tooltip_reward_purchase_text);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry means the position is out of range. The row is then returned with whatever
        // contents it last had.
        BookDTO item = getItem(position);
        if (item == null) {
            return convertView;
        }

        holder.title.setText(null);
        holder.author.setText(null);

        // Resets the title to one line on every bind, because the periodic product branch may have
        // widened a recycled row to two lines.
        if (holder.title != null) {
            holder.title.setSingleLine(true);
            holder.title.setMaxLines(1);
        }

        // A recycled row still shows what its previous entry needed. Hiding every optional view
        // here means each branch below only has to switch on its own views. offsetView,
        // rankingText, the marks and the tooltips are set in each branch instead.
        holder.title.setVisibility(View.VISIBLE);
        holder.author.setVisibility(View.VISIBLE);
        holder.grayButton.setVisibility(View.GONE);
        holder.yellowButtonBase.setVisibility(View.GONE);
        holder.sellingPriceText.setVisibility(View.GONE);
        holder.date.setVisibility(View.GONE);
        holder.valuationBase.setVisibility(View.GONE);
        holder.stampOptionBadge.setVisibility(View.GONE);
        holder.iineText.setVisibility(View.GONE);
        holder.campaignText.setVisibility(View.GONE);
        holder.yellowLabel.setVisibility(View.GONE);
        holder.topYellowLabel.setVisibility(View.GONE);
        holder.grayLabel.setVisibility(View.GONE);
        holder.explanation.setVisibility(View.GONE);
        holder.grayLabelBottom.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.GONE);

        switch (item.getType()) {
            case BOOK:
                Book book = item.getBook();

                holder.offsetView.setVisibility(View.GONE);

                // For every list type except DEFAULT, the author line shows the genre. Several
                // list-type blocks further down hide it or overwrite it again.
                holder.title.setText(book.getName());

                // Book-style lists cut long titles at the end. Others keep both ends and drop the
                // middle.
                if (isBookStyleList()) {
                    holder.title.setEllipsize(TextUtils.TruncateAt.END);
                } else {
                    holder.title.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                }

                String bookAuthor = book.getAllAuthorNames();
                if (listType == ListType.DEFAULT) {
                    holder.author.setText(bookAuthor);
                } else {
                    holder.author.setText(book.genreName);
                }
                // In dark mode a missing image also drops the base view's background. The
                // background is never restored here for a recycled row that later shows an image.
                if (book.isNoImage()) {
                    ImageLoader.showNoImage(holder.thumbnail);

                    if (ThemeUtils.isDarkMode(getContext())) {
                        holder.bookImgBase.setBackground(null);
                    }
                } else {
                    // Prefers the URL for imageSizeType from the thumbnail set and falls back to
                    // the single thumbnail field when that is empty. The background colour stays
                    // null when there is no thumbnail set.
                    String thumbnail = ThumbnailsUtil.getThumbnail(book.thumbnails, imageSizeType);
                    if (TextUtils.isEmpty(thumbnail)) {
                        thumbnail = book.thumbnail;
                    }
                    
                    String bgColor = null;
                    if (book.thumbnails != null) {
                        bgColor = book.thumbnails.getBackgroundColor();
                    }
                    loadThumbnail(thumbnail, holder.thumbnail, holder.bookImgBase, bgColor);
                }

                // A book counts as owned when its own purchase flag is set or when the local shelf
                // record says it was bought. So a purchase known only to the shelf still shows the
                // read button.
                BookShelfData shelfData = BookShelfManager.getInstance().findByUniqueId(book.book_unique_id);
                boolean isFin = book.finOfPurchase || (shelfData != null && shelfData.isPurchased());
                // Owned books get a plain, bold, icon-free read button, which changes to the
                // downloading label while a download of this book id is running.
                if (isFin) {
                    holder.yellowButtonText.setTextColor(
                            this.context.getResources().getColor(
                                    R.color.common_button_text_primary));

                    holder.yellowButtonText.setIsShowStrikeThrough(false);

                    boolean isDownloading = DownloadWorkManager.INSTANCE.isDownloading(convertView.getContext(), book.id);

                    holder.yellowButtonText.setText(isDownloading ? R.string.downloading : R.string.read);
                    holder.yellowButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.book_list_button_text_size));
                    setTypefaceBold(holder.yellowButtonText, true);
                    holder.yellowButtonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                    // 第2引数はクリックされたボタンの種別
                    ViewUtils.setClickListener(
                            holder.yellowButtonBase,
                            new ItemButtonClickListener(
                                    new BaseArrayAdapter.AdjustClickPositionClickListener(
                                            parent,
                                            position),
                                    0));

                    holder.yellowButtonBase.setVisibility(View.VISIBLE);
                } else if (book.isEnableBuy()) {

                    // Starts from normal weight each time. Only the tablet case in book-style
                    // lists switches back to bold, because a recycled row may have been bold from
                    // the read branch.
                    setTypefaceBold(holder.yellowButtonText, false);

                    // セール価格がない場合
                    if (book.sellingPrice == book.regularPrice) {
                        // With no sale, only the selling price is shown, struck-through styling is
                        // off, and the separate selling price text stays hidden. Book-style lists
                        // use a different number size and are bold only on tablets.
                        if (isBookStyleList()) {
                            float dimension = this.context.getResources().getDimension(R.dimen.book_list_button_number_size_for_custom_tag_store);
                            holder.yellowButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
                            if (Utils.isTablet()) {
                                setTypefaceBold(holder.yellowButtonText, true);
                            } else {
                                setTypefaceBold(holder.yellowButtonText, false);
                            }
                        } else {
                            float dimension = this.context.getResources().getDimension(R.dimen.book_list_button_number_size);
                            holder.yellowButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
                        }

                        holder.yellowButtonText.setIsShowStrikeThrough(false);
                        holder.yellowButtonText.setTextColor(this.context.getResources().getColor(R.color.common_button_text_primary));

                        holder.yellowButtonText.setText(Utils.formatNumber(book.sellingPrice));
                        holder.sellingPriceText.setVisibility(View.GONE);
                    } else { // セール価格がある場合
                        // With a sale, the regular price goes on the button struck through in the
                        // campaign colour, and the selling price appears beside it. For example,
                        // regular 500 and selling 300 show 500 crossed out next to 300.
                        float dimension = this.context.getResources().getDimension(R.dimen.book_list_button_number_size);
                        holder.yellowButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);

                        holder.yellowButtonText.setIsShowStrikeThrough(true);
                        holder.yellowButtonText.setTextColor(this.context.getResources().getColor(R.color.campaign_button_text));

                        holder.yellowButtonText.setText(Utils.formatNumber(book.regularPrice));
                        holder.sellingPriceText.setVisibility(View.VISIBLE);
                        holder.sellingPriceText.setText(Utils.formatNumber(book.sellingPrice));
                    }

                    // Phones use the icon at its own size. Tablets scale it to 17 dp. With density
                    // 2.625 that is 17 × 2.625 = 44.625, which ceil rounds up to 45 px square.
                    if (!Utils.isTablet()) {
                        holder.yellowButtonText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_coin_middle, 0, 0, 0);
                    } else {
                        // コインアイコンを17dp四方にして設定する
                        Drawable scaleImg = ContextCompat.getDrawable(this.context, R.drawable.icon_coin_middle);
                        int px = (int) Math.ceil(17 * this.context.getResources().getDisplayMetrics().density);
                        scaleImg.setBounds(0, 0, px, px);
                        holder.yellowButtonText.setCompoundDrawables(scaleImg, null, null, null);
                    }

                    holder.yellowButtonText.setCompoundDrawablePadding(coinImageSpacing);

                    ViewUtils.setClickListener(
                            holder.yellowButtonBase,
                            new ItemButtonClickListener(
                                    new BaseArrayAdapter.AdjustClickPositionClickListener(
                                            parent,
                                            position),
                                    1));

                    // The buy button carries its row as a tag, which the read branch does not set.
                    holder.yellowButtonBase.setTag(convertView);
                    holder.yellowButtonBase.setVisibility(View.VISIBLE);
                }

                // ユーザー還元制度対応
                if (holder.tooltipRewardPurchase != null) {
                    // Layouts hold either one tooltip text view or a container with a text inside,
                    // and whichever is found first is used. The reward amount is placed into the
                    // string resource, and the spans from applySpaceSizeSpans are kept on the
                    // text.
                    if (book.isAvailableRewardPromotion()) {
                        holder.tooltipRewardPurchase.setVisibility(View.VISIBLE);
                        String noticeText = context.getString(
                                R.string.return_coin_list_text,
                                book.rewardPromotion.reward);
                        Spannable textSpanned = SpannableTextUtilsKtKt.applySpaceSizeSpans(context, noticeText);
                        holder.tooltipRewardPurchase.setText(textSpanned);

                    } else {
                        holder.tooltipRewardPurchase.setVisibility(View.GONE);
                    }

                    // ユーザー還元制度対応
                } else if (holder.tooltipRewardPurchaseContainer != null && holder.tooltipRewardPurchaseText != null) {
                    if (book.isAvailableRewardPromotion()) {
                        holder.tooltipRewardPurchaseContainer.setVisibility(View.VISIBLE);
                        String noticeText = context.getString(
                                R.string.return_coin_list_text,
                                book.rewardPromotion.reward);
                        Spannable textSpanned = SpannableTextUtilsKtKt.applySpaceSizeSpans(context, noticeText);
                        holder.tooltipRewardPurchaseText.setText(textSpanned);

                    } else {
                        holder.tooltipRewardPurchaseContainer.setVisibility(View.GONE);
                    }
                }

                // The browse button needs a sample id and a buyable book, and owned books never
                // get it. Kind 2 tells the click listener it was the browse button.
                if (!TextUtils.isEmpty(book.sampleBookId) && book.enableBuy && !isFin) {
                    holder.grayButton.setText(R.string.browse);
                    ViewUtils.setClickListener(
                            holder.grayButton,
                            new ItemButtonClickListener(
                                    new BaseArrayAdapter.AdjustClickPositionClickListener(
                                            parent,
                                            position),
                                    2));

                    holder.grayButton.setVisibility(View.VISIBLE);
                }

                // In these three types the authors move from the author line to the bottom gray
                // label. Periodic books show no rating block.
                if (listType == ListType.BOOK_RANKING ||
                        listType == ListType.BOOK_SERIES ||
                        listType == ListType.PERIODIC_RELATED_BOOK) {
                    holder.author.setVisibility(View.GONE);
                    holder.grayLabelBottom.setVisibility(View.VISIBLE);
                    holder.grayLabelBottom.setText(bookAuthor);

                    if (!(book.is_periodic)) {
                        // Each layout has either a RatingBar or a RatingView, so only the first
                        // one found gets the rounded rating. The count is wrapped by the
                        // parentheses string resource.
                        if (holder.ratingBar != null) {
                            holder.ratingBar.setRating(book.getRoundedValuation());
                        } else if (holder.ratingView != null) {
                            holder.ratingView.setRating(book.getRoundedValuation());
                        }
                        holder.valuationCount.setText(getContext().getString(R.string.parentheses, Utils.formatNumber(book.valuationCount)));

                        holder.valuationBase.setVisibility(View.VISIBLE);
                    }
                } else if (listType == ListType.CUSTOM_TAG_STORE ||
                        listType == ListType.RECOMMEND_LIST ||
                        listType == ListType.BOOK_HISTORY ||
                        listType == ListType.BOOK_RECOMMEND_BY_PRODUCT_ID) {
                    holder.author.setVisibility(View.GONE);
                    holder.grayLabelBottom.setVisibility(View.VISIBLE);
                    holder.grayLabelBottom.setText(book.genreName);

                    if (!(book.is_periodic)) {
                        if (holder.ratingBar != null) {
                            holder.ratingBar.setRating(book.getRoundedValuation());
                        } else if (holder.ratingView != null) {
                            holder.ratingView.setRating(book.getRoundedValuation());
                        }
                        holder.valuationCount.setText(getContext().getString(R.string.parentheses, Utils.formatNumber(book.valuationCount)));

                        holder.valuationBase.setVisibility(View.VISIBLE);
                    }

                    // Only RECOMMEND_LIST rows get a delete button, with kind 3 and the row as its
                    // tag. Other types hide it explicitly.
                    if (listType == ListType.RECOMMEND_LIST) {
                        holder.deleteButton.setVisibility(View.VISIBLE);
                        holder.deleteButton.setTag(convertView);
                        ViewUtils.setClickListener(
                                holder.deleteButton,
                                new ItemButtonClickListener(
                                        new BaseArrayAdapter.AdjustClickPositionClickListener(
                                                parent,
                                                position),
                                        3));
                    } else {
                        holder.deleteButton.setVisibility(View.GONE);
                    }
                } else if (listType == ListType.BOOK_NEW) {
                    holder.author.setVisibility(View.VISIBLE);
                    holder.author.setText(bookAuthor);

                    // Shows the permit start date through the YMD format from the constructor. A
                    // null date leaves the date view visible with empty text.
                    String date = book.permitStart != null ? dateFormat.format(book.permitStart) : null;
                    holder.date.setText(date);
                    holder.date.setVisibility(View.VISIBLE);
                } else if (listType == ListType.READING_BOOK_NEW) {
                    holder.author.setVisibility(View.GONE);
                    holder.yellowLabel.setVisibility(View.GONE);
                    String date = DateFormatUtils.formatYMDForPermitStart(this.context, book.getPermitStart());
                    holder.grayLabel.setText(date);
                    holder.grayLabel.setVisibility(View.VISIBLE);
                    holder.campaignText.setText(book.genreName);
                    holder.campaignText.setVisibility(View.VISIBLE);

                    if (book.isReleaseDate) {
                        holder.newBadge.setVisibility(View.VISIBLE);
                    } else {
                        holder.newBadge.setVisibility(View.GONE);
                    }
                } else if (!(book.is_periodic)) {
                    if (holder.ratingBar != null) {
                        holder.ratingBar.setRating(book.getRoundedValuation());
                    } else if (holder.ratingView != null) {
                        holder.ratingView.setRating(book.getRoundedValuation());
                    }
                    holder.valuationCount.setText(getContext().getString(R.string.parentheses, Utils.formatNumber(book.valuationCount)));

                    holder.valuationBase.setVisibility(View.VISIBLE);
                }
                // ユーザー還元制度対応
                if (holder.tooltipRewardCampaign != null) {
                    // Visibility follows isGarriFenAvailable, so it depends on the entry's own
                    // campaign info or on the map from updatePromotionAvailability.
                    holder.tooltipRewardCampaign.setVisibility(this.isGarriFenAvailable(item) ? View.VISIBLE : View.GONE);

                    // ユーザー還元制度対応
                } else if (holder.tooltipRewardCampaignContainer != null) {
                    holder.tooltipRewardCampaignContainer.setVisibility(this.isGarriFenAvailable(item) ? View.VISIBLE : View.GONE);

                }
                break;
            case PRODUCT:
                Product product = item.getProduct();
                // The offset view shows only on phones, unlike book rows, which always hide it.
                if (Utils.isTablet()) {
                    holder.offsetView.setVisibility(View.GONE);
                } else {
                    holder.offsetView.setVisibility(View.VISIBLE);
                }

                holder.title.setText(product.name);
                holder.title.setEllipsize(TextUtils.TruncateAt.END);
                holder.author.setText(product.getAllAuthorName());
                if (product.isNoImage) {
                    ImageLoader.showNoImage(holder.thumbnail);

                    if (ThemeUtils.isDarkMode(getContext())) {
                        holder.bookImgBase.setBackground(null);
                    }
                } else {
                    String thumbnail = ThumbnailsUtil.getThumbnail(product.thumbnails, imageSizeType);
                    if (TextUtils.isEmpty(thumbnail)) {
                        thumbnail = product.thumbnail;
                    }
                    String bgColor = null;
                    if (product.thumbnails != null) {
                        bgColor = product.thumbnails.getBackgroundColor();
                    }
                    loadThumbnail(thumbnail, holder.thumbnail, holder.bookImgBase, bgColor);
                }

                // Only some layouts have these marks, so each one is set only when it was found at
                // inflation.
                if (holder.zeroPassMark != null) {
                    holder.zeroPassMark.setVisibility(product.enableZeroPass ? View.VISIBLE : View.GONE);
                }

                if (holder.freeMark != null) {
                    holder.freeMark.setVisibility(product.isDailyFree ? View.VISIBLE : View.GONE);
                }

                // Periodic products show a like count in place of the rating block and browse
                // button. Non-periodic ones get the browse button, kind 4, when both one-volume
                // ids are present and the product is buyable, and they always get the rating
                // block.
                if (product.is_periodic) {
                    holder.iineText.setText(Utils.formatNumber(product.iineCount));
                    holder.iineText.setVisibility(View.VISIBLE);
                } else {
                    if (!TextUtils.isEmpty(product.sampleBookIdOneVolume)
                            && !TextUtils.isEmpty(product.bookIdOneVolume)
                            && product.enableBuy) {
                        holder.grayButton.setText(R.string.browse);
                        ViewUtils.setClickListener(holder.grayButton,
                                new ItemButtonClickListener(
                                        new BaseArrayAdapter.AdjustClickPositionClickListener(
                                                parent,
                                                position),
                                        4));

                        holder.grayButton.setVisibility(View.VISIBLE);
                    }

                    if (holder.ratingBar != null) {
                        holder.ratingBar.setRating(product.getRoundedValuation());
                    } else if (holder.ratingView != null) {
                        holder.ratingView.setRating(product.getRoundedValuation());
                    }
                    holder.valuationCount.setText(getContext().getString(R.string.parentheses, Utils.formatNumber(product.valuationCount)));

                    holder.valuationBase.setVisibility(View.VISIBLE);
                }

                // The blocks from here to the end of the case are separate ifs, not else-ifs. For
                // a given list type a later block can reset views an earlier one set, such as the
                // labels and the author line.
                if (listType == ListType.TAG && product.is_periodic) {
                    holder.author.setVisibility(View.GONE);

                    holder.yellowLabel.setText(product.periodic_description);
                    holder.yellowLabel.setVisibility(View.VISIBLE);

                    holder.explanation.setText(product.brief);
                    holder.explanation.setVisibility(View.VISIBLE);
                }

                if (listType == ListType.RANKING && product.isCampaign &&
                        !product.is_periodic) {
                    holder.campaignText.setVisibility(View.VISIBLE);
                }

                if (listType == ListType.RANKING && product.is_periodic) {
                    holder.author.setVisibility(View.GONE);

                    holder.yellowLabel.setText(product.genre_name);
                    holder.yellowLabel.setVisibility(View.VISIBLE);

                    holder.grayLabel.setText(product.periodic_description);
                    holder.grayLabel.setVisibility(View.VISIBLE);
                }

                // Parses campaignFinishedOn as a YYYYMMDD string and puts the month and day
                // together with the campaign book count into the free-until text. This type also
                // gets a delete button, kind 5, with the row as its tag.
                if (listType == ListType.FREE_BOOK_RECOMMEND) {
                    holder.author.setVisibility(View.GONE);
                    holder.yellowLabel.setVisibility(View.GONE);
                    holder.grayLabel.setText(product.genre_name);
                    holder.grayLabel.setVisibility(View.VISIBLE);

                    Date date = DateFormatUtils.parseYYYYMMDD(product.campaignFinishedOn);
                    String dateText = DateFormatUtils.formatMD(this.context, date);

                    holder.campaignText.setText(this.context.getString(R.string.free_until_date, dateText, String.valueOf(product.campaignBookCount)));
                    holder.campaignText.setVisibility(View.VISIBLE);
                    holder.deleteButton.setVisibility(View.VISIBLE);
                    holder.deleteButton.setTag(convertView);
                    ViewUtils.setClickListener(
                            holder.deleteButton,
                            new ItemButtonClickListener(
                                    new BaseArrayAdapter.AdjustClickPositionClickListener(
                                            parent,
                                            position),
                                    5));

                    if (product.isReleaseDate) {
                        holder.newBadge.setVisibility(View.VISIBLE);
                    } else {
                        holder.newBadge.setVisibility(View.GONE);
                    }
                }

                if (listType == ListType.FREE_BOOK_NEW || listType == ListType.FREE_BOOK_RANKING) {
                    holder.yellowLabel.setVisibility(View.GONE);
                    holder.grayLabel.setVisibility(View.GONE);
                    Date date = DateFormatUtils.parseYYYYMMDD(product.campaignFinishedOn);
                    String dateText = DateFormatUtils.formatMD(this.context, date);

                    holder.campaignText.setText(this.context.getString(R.string.free_until_date, dateText, String.valueOf(product.campaignBookCount)));
                    holder.campaignText.setVisibility(View.VISIBLE);

                    // Both free list types show the free-until text, but only FREE_BOOK_NEW may
                    // show the new badge. A FREE_BOOK_RANKING row always hides it.
                    if (product.isReleaseDate && listType == ListType.FREE_BOOK_NEW) {
                        holder.newBadge.setVisibility(View.VISIBLE);
                    } else {
                        holder.newBadge.setVisibility(View.GONE);
                    }
                }

                if (listType == ListType.CUSTOM_TAG_STORE) {
                    holder.author.setVisibility(View.GONE);
                    holder.grayLabelBottom.setVisibility(View.VISIBLE);
                    holder.grayLabelBottom.setText(product.genre_name);

                    if (!(product.is_periodic)) {
                        if (holder.ratingBar != null) {
                            holder.ratingBar.setRating(product.getRoundedValuation());
                        } else if (holder.ratingView != null) {
                            holder.ratingView.setRating(product.getRoundedValuation());
                        }
                        holder.valuationCount.setText(getContext().getString(R.string.parentheses, Utils.formatNumber(product.valuationCount)));

                        holder.valuationBase.setVisibility(View.VISIBLE);
                    }
                }

                // In DEFAULT lists, periodic products with a one-volume book id get a
                // read-first-episode gray button, kind 6. Everywhere else, periodic titles may
                // wrap to two lines and override the one-line reset.
                if (listType == ListType.DEFAULT) {
                    if (product.is_periodic && !TextUtils.isEmpty(product.bookIdOneVolume)) {
                        holder.grayButton.setText(R.string.read_first_episode);
                        ViewUtils.setClickListener(
                                holder.grayButton,
                                new ItemButtonClickListener(
                                        new BaseArrayAdapter.AdjustClickPositionClickListener(
                                                parent,
                                                position),
                                        6));

                        holder.grayButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (product.is_periodic) {
                        if (holder.title != null) {
                            holder.title.setSingleLine(false);
                            holder.title.setMaxLines(2);
                        }
                    }
                }

                // When the reward or campaign promotion applies in CUSTOM_TAG_STORE, the tooltip
                // is shown. The break then leaves the switch at once, so the hiding step after
                // this block is skipped.
                if (listType == ListType.CUSTOM_TAG_STORE) {
                    if ((item.rewardPromotion != null && item.rewardPromotion.isAvailable())
                            || isGarriFenAvailable(item)) {
                        if (holder.tooltipRewardCampaign != null) {
                            holder.tooltipRewardCampaign.setVisibility(View.VISIBLE);
                            holder.tooltipRewardCampaign.setText(R.string.pay_back_coin_in_product_list_for_bulk_purchase);

                            // ユーザー還元制度対応
                        } else if (holder.tooltipRewardCampaignContainer != null && holder.tooltipRewardCampaignText != null) {
                            holder.tooltipRewardCampaignContainer.setVisibility(View.VISIBLE);
                            holder.tooltipRewardCampaignText.setText(R.string.pay_back_coin_in_product_list_for_bulk_purchase);
                        }
                        break;
                    }
                }

                // ユーザー還元制度対応
                if (holder.tooltipRewardCampaign != null) {
                    holder.tooltipRewardCampaign.setVisibility(View.GONE);

                    // ユーザー還元制度対応
                } else if (holder.tooltipRewardCampaignContainer != null) {
                    holder.tooltipRewardCampaignContainer.setVisibility(View.GONE);
                }
                break;
        }

        // Focusable children inside a ListView row stop the row itself from receiving item clicks.
        // Clearing focusability keeps both the buttons and the row clickable.
        holder.grayButton.setFocusable(false);
        holder.yellowButtonBase.setFocusable(false);
        holder.yellowButtonText.setFocusable(false);
        holder.sellingPriceText.setFocusable(false);
        holder.grayLabelBottom.setFocusable(false);

        // Ranks are one-based positions. Ranks 1 to 3 use the default size and the
        // ranking_before_4 colour. Higher ranks use the ranking_after_4 colour with a size chosen
        // by digit count: 50 gives the default size, 150 the small size and 1200 the minimum.
        if (listType == ListType.RANKING || listType == ListType.FREE_BOOK_RANKING) {
            int ranking = position + 1;

            holder.rankingText.setVisibility(View.VISIBLE);
            holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_START);
            holder.rankingText.setText(String.valueOf(ranking));

            if (ranking <= 3) {
                holder.rankingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rankingTextSizeDefault);
                holder.rankingText.setBackgroundColor(
                        this.context.getResources().getColor(R.color.ranking_before_4));
            } else {
                holder.rankingText.setBackgroundColor(
                        this.context.getResources().getColor(R.color.ranking_after_4));

                float textSize = rankingTextSizeMin;

                if (ranking <= 99) {
                    textSize = rankingTextSizeDefault;
                } else if (ranking <= 999) {
                    textSize = rankingTextSizeSmall;
                }
                holder.rankingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        } else {
            // Among book-style lists only BOOK_RANKING draws ranks, with the same size and colour
            // steps but a center-crop thumbnail. The other book-style lists crop and hide the
            // rank, and all remaining types fit the image to the start and hide the rank.
            if (isBookStyleList()) {
                if (listType == ListType.BOOK_RANKING) {
                    int ranking = position + 1;

                    holder.rankingText.setVisibility(View.VISIBLE);
                    holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.rankingText.setText(String.valueOf(ranking));

                    if (ranking <= 3) {
                        holder.rankingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rankingTextSizeDefault);
                        holder.rankingText.setBackgroundColor(
                                this.context.getResources().getColor(R.color.ranking_before_4));
                    } else {
                        holder.rankingText.setBackgroundColor(
                                this.context.getResources().getColor(R.color.ranking_after_4));

                        float textSize = rankingTextSizeMin;

                        if (ranking <= 99) {
                            textSize = rankingTextSizeDefault;
                        } else if (ranking <= 999) {
                            textSize = rankingTextSizeSmall;
                        }
                        holder.rankingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    }
                } else {
                    holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.rankingText.setVisibility(View.GONE);
                }
            } else {
                holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_START);
                holder.rankingText.setVisibility(View.GONE);
            }
        }

        // Runs only in portrait and only in layouts that have a text layout. It assumes the parent
        // is a RelativeLayout. Rows with neither button visible centre the text vertically, and
        // others pin it to the top. The value -1 is RelativeLayout.TRUE.
        if (holder.textLayout != null && !Utils.isLandscape(this.context)) {

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.textLayout.getLayoutParams();
            if (holder.grayButton.getVisibility() == View.GONE && holder.yellowButtonBase.getVisibility() == View.GONE) {
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                holder.textLayout.setLayoutParams(layoutParams);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
                holder.textLayout.setLayoutParams(layoutParams);
            }
        }

        return convertView;
    }

    /**
     * When the view has no typeface yet, it starts from the default bold or default face to match
     * isBold. Typeface.create then derives the bold or normal style from that base, so true turns
     * a normal face bold and false turns it back.
     */
    public final void setTypefaceBold(TextView textView, boolean isBold) {
        if (textView == null) return;
        Typeface currentTypeface = (textView.getTypeface() != null) ? textView.getTypeface() : (isBold) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
        textView.setTypeface(Typeface.create(currentTypeface, (isBold ? Typeface.BOLD : Typeface.NORMAL)));
    }

    /**
     * Empties items and refills it through the filtering addAll, so a collection holding only null
     * or foreign types leaves the list empty. It does not call notifyDataSetChanged itself.
     */
    public final void replaceAll(Collection<? extends BookDTO> collection) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        addAll(collection);
    }

    /**
     * Fails fast on a null comparator. An empty or null list returns before notifying, and
     * otherwise the in-place sort runs under lock before the view is told to redraw.
     */
    @Override
    public final void sort(@NonNull Comparator<? super BookDTO> comparator) {
        Objects.requireNonNull(comparator, "comparator is marked @NonNull but is null");
        if (CollectionUtils.isEmpty(this.items)) {
            return;
        }
        synchronized (this.lock) {
            Collections.sort(this.items, comparator);
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder {

        
        public View bookImgBase;
        public ImageView thumbnail;
        public TextView rankingText;
        public TextView title;
        public TextView author;
        @Nullable
        public RatingBar ratingBar;
        @Nullable
        public RatingView ratingView;

        public StrikeThroughTextView yellowButtonText;
        public TextView           sellingPriceText;
        public View               yellowButtonBase;

        public Button grayButton;
        public ViewGroup stampOptionBadge;

        public TextView date;
        public View valuationBase;
        public TextView valuationCount;

        public TextView iineText;

        public TextView   campaignText;
        public TextView   yellowLabel;
        public TextView   topYellowLabel;
        public TextView   grayLabel;
        public TextView   explanation;
        public ImageView  newBadge;
        public TextView   grayLabelBottom;
        public LinearLayout textLayout;
        public ImageView  deleteButton;

        @Nullable
        public TextView tooltipRewardCampaign;

        public TextView tooltipRewardPurchase;

        public View offsetView;

        @Nullable
        public View freeMark;
        @Nullable
        public View zeroPassMark;

        @Nullable
        public View tooltipRewardCampaignContainer;
        @Nullable
        public TextView tooltipRewardCampaignText;
        @Nullable
        public View tooltipRewardPurchaseContainer;
        @Nullable
        public TextView tooltipRewardPurchaseText;
    }

    /**
     * Fixed per adapter. getView branches on it for ellipsis, author or genre lines, ratings,
     * dates, delete buttons and rank numbers, and getItemViewType branches on it for the layout.
     */
    public enum ListType {
        DEFAULT,
        RANKING,
        TAG,
        BOOK_HISTORY,
        RECOMMEND_LIST,
        FREE_BOOK_RANKING,
        BOOK_RECOMMEND_BY_PRODUCT_ID,
        READING_BOOK_NEW,
        FREE_BOOK_RECOMMEND,
        FREE_BOOK_NEW,
        BOOK_RANKING,
        BOOK_NEW,
        BOOK_SERIES,
        CUSTOM_TAG_STORE,
        PERIODIC_RELATED_BOOK,
    }

    /**
     * Each value carries its row layout, and the ordinal doubles as the adapter's view-type
     * number, so the order of values must match what getItemViewType returns.
     */
    public enum ListItemViewType {
        DEFAULT(R.layout.list_type_itam_adapter_item),
        BOOK(R.layout.list_type_itam_adapter_item_for_custom_tag_type_book),
        PRODUCT(R.layout.list_type_itam_adapter_item_for_custom_tag_type_product),
        ;

        private final int layoutResId;

        ListItemViewType(int layoutResId) {
            this.layoutResId = layoutResId;
        }

        /**
         * Maps a view-type number back to its value. For example, 1 gives BOOK, while 7 or -1 fall
         * back to DEFAULT rather than throwing.
         */
        public static @NonNull ListItemViewType from(int ordinal) {
            if (0 <= ordinal && ordinal < values().length) {
                return values()[ordinal];
            }
            return DEFAULT;
        }

        public static @LayoutRes int getLayoutResId(ListItemViewType type) {
            return type.layoutResId;
        }
    }

    /**
     * Orders book entries by series_row and then by volume, ascending unless reversed is set. Any
     * pair with a non-book entry compares as equal, and Collections.sort is stable, so products
     * keep their relative order.
     */
    public static class ItemBookVolumeComparator implements Comparator, Serializable {

        public boolean reversed;

        public ItemBookVolumeComparator(boolean reversed) {
            this.reversed = reversed;
        }

        /**
         * Works out the difference of the two fields. For example, equal series_row and volumes 5
         * and 3 give 2, and a reversed comparator negates that to -2, which puts volume 5 first.
         */
        @Override
        public final int compare(Object obj1, Object obj2) {
            int value = 0;
            BookDTO bookDTO1 = (BookDTO) obj1;
            BookDTO bookDTO2 = (BookDTO) obj2;

            if (bookDTO1.getType() == ItemType.BOOK
                    && bookDTO2.getType() == ItemType.BOOK) {

                Book book1 = bookDTO1.getBook();
                Book book2 = bookDTO2.getBook();
                value = book1.series_row - book2.series_row;
                if (value == 0) {
                    value = book1.volume - book2.volume;
                }
            }

            return this.reversed ? value*-1 : value;
        }
    }
}
