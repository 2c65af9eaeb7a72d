/*
 * Horizontal pager of book or product cards, each with a button. setItems stores the list, sizes
 * the pager from the display width and installs an adapter that reads that stored list. For each
 * page the adapter inflates a card, fills image, title and texts from the item's book or product,
 * and switches between a rating layout and a date-and-author layout by isRating. A static map
 * shared by every instance remembers, per valuation count, whether the count text fits on one
 * line, so later cards skip the delayed line-count check.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils;
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil;
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils;
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition;
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader;
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils;
import jp.quatenex.linemanga.android.ui_core.widget.AspectRatioLayout;
import jp.quatenex.linemanga.android.utils.ThumbnailTrace;
import jp.quatenex.linemanga.android.utils.Utils;
import jp.quatenex.linemanga.android.viewer.ui.epubview.AspectRatioImageView;

public class CustomHorizonWithBtnPager extends BaseItemPager<BookDTO> {
    /**
     * Read by the adapter's getCount and instantiateItem; replaced by setItems.
     */
    public ArrayList<? extends BookDTO> items;
    /**
     * Keyed by valuation count; true when the text fitted one line. Static, so shared across all
     * pagers.
     */
    public static HashMap<Integer, Boolean> singleLineByCount = new HashMap<Integer, Boolean>();

    /**
     * 評価を表示するかどうか
     */
    public boolean isRating = false;

    public final void setItems(ArrayList<? extends BookDTO> items) {
        this.items = items;
        // Height is set before the adapter is installed; getViewHeight returns 0 if the pager is
        // not yet present.
        viewPager.getLayoutParams().height = getViewHeight();
        viewPager.setAdapter(new CustomHorizonPagerAdapter(context, items));

        // アイテムがひとつの場合はPagerの横幅を変える
        if (items != null && items.size() <= 1) {
            // Runs for empty lists too; a null list skips resizing.
            float width;
            if (Utils.isTablet(context)) {
                // Tablet: one item plus spacing on both sides, plus side padding.
                width = sidePadding * 2 + (itemSpacing * 2 + itemWidth);
            } else {
                width = Utils.getDisplayWidth(context) - peekWidth;
            }

            viewPager.getLayoutParams().width = (int) width;
        }
    }

    /**
     * 縦は横幅に応じて変化する
     */
    @Override
    public int getViewHeight() {
        // Returns 0 while there is no pager.
        if (viewPager == null) {
            return 0;
        }

        if (Utils.isTablet(context)) {
            // Item width times 1.60494; e.g. width 1000 with no padding or margin gives 1604.94/5
            // ≈ 320 on tablet and 1604.94/3 ≈ 534 on phone.
            return (int) ((Utils.getDisplayWidth(context) - viewPager.getPaddingLeft() - viewPager.getPaddingRight() - viewPager.getPageMargin() * 4) * 1.60494 / 5);
        } else {
            return (int) ((Utils.getDisplayWidth(context) - viewPager.getPaddingLeft() - viewPager.getPaddingRight() - viewPager.getPageMargin() * 2) * 1.60494 / 3);
        }
    }

    @Override
    public void setTitle(String title) {
        // The title area becomes visible on any call, whatever the text.
        titleArea.setVisibility(VISIBLE);
        titleView.setText(title);
    }

    public CustomHorizonWithBtnPager(@NonNull Context context) {
        super(context);
    }

    public void setIsRating(boolean isRating) {
        this.isRating = isRating;
    }

    public class CustomHorizonPagerAdapter extends BaseItemPagerAdapter<BookDTO> {

        public CustomHorizonPagerAdapter(Context context, ArrayList<? extends BookDTO> items) {
            super(context, items);
        }

        @Override
        public final int getCount() {
            // Counts the outer items field, so a later setItems changes the count.
            if (CollectionUtils.isEmpty(CustomHorizonWithBtnPager.this.items)) {
                return 0;
            } else {
                return CustomHorizonWithBtnPager.this.items.size();
            }
        }

        @Override
        public final float getPageWidth(int position) {
            // アイテムが1個のときは横幅フルにする
            if (getCount() == 1) {
                // A single item fills the whole pager width.
                return 1;
            }

            float totalWidth;
            float showWidth;
            if (Utils.isTablet(context)) {
                // Fraction of the pager one page takes; e.g. phone display 1080 with peek 100
                // gives 980/1080 ≈ 0.907.
                totalWidth = Utils.getDisplayWidth(context) - sidePadding * 2;
                showWidth = itemSpacing * 2 + itemWidth;
            } else {
                totalWidth = Utils.getDisplayWidth(context);
                showWidth = totalWidth - peekWidth;
            }
            return showWidth / totalWidth;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.custom_horizon_with_btn_pager_item, container, false);
            int width;
            // Tablet fits five items across; the divisors match getViewHeight so the card fits the
            // pager height.
            if (Utils.isTablet(context)) {
                // アイテムサイズ
                width = (Utils.getDisplayWidth(context) - viewPager.getPaddingLeft() - viewPager.getPaddingRight() - viewPager.getPageMargin() * 4) / 5;
            } else {
                width = (Utils.getDisplayWidth(context) - viewPager.getPaddingLeft() - viewPager.getPaddingRight() - viewPager.getPageMargin() * 2) / 3;
            }
            AspectRatioLayout layout = (AspectRatioLayout) view.findViewById(R.id.size_layout);
            layout.getLayoutParams().width = width;

            AspectRatioImageView image = (AspectRatioImageView) view.findViewById(R.id.image);
            ImageView newImage = (ImageView) view.findViewById(R.id.new_badge);
            TextView title = (TextView) view.findViewById(R.id.title);
            RelativeLayout ratingArea = (RelativeLayout) view.findViewById(R.id.rating_area);
            RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);
            final TextView valuationCount = (TextView) view.findViewById(R.id.valuation_count);
            TextView text1 = (TextView) view.findViewById(R.id.text1);
            TextView text2 = (TextView) view.findViewById(R.id.text2);
            TextView text3 = (TextView) view.findViewById(R.id.text3);
            Button readBtn = (Button) view.findViewById(R.id.read_btn);

            // Position must index into the outer items list.
            BookDTO itemDTO = CustomHorizonWithBtnPager.this.items.get(position);

            String thumbnail = null;
            final String thumbnailImageUrl;
            final String backGroundColor;
            final boolean isNoImage;
            String titleText;
            String allAuthorName = null;
            Date permitStart = null;
            final int valuationCountNumber;
            // 評価
            float ratingPoint = 0;

            // 本かブックセットの否で中身が異なるので判定を分ける
            if (itemDTO.getType() == ItemType.BOOK) {
                // Book branch: every field below comes from the item's book.
                thumbnail = ThumbnailsUtil.getThumbnail(
                        itemDTO.getBook().thumbnails, ThumbnailsUtil.ImageSizeType.MIDDLE);
                // Falls back to the single thumbnail field when the middle-size one is missing or
                // empty.
                thumbnailImageUrl = TextUtils.isEmpty(thumbnail)
                        ? itemDTO.getBook().thumbnail
                        : thumbnail;
                // No thumbnails object means no background colour.
                backGroundColor = itemDTO.getBook().thumbnails != null
                        ? itemDTO.getBook().thumbnails.getBackgroundColor()
                        : null;
                isNoImage = itemDTO.getBook().isNoImage;
                titleText = itemDTO.getBook().getName();
                allAuthorName = itemDTO.getBook().getAllAuthorNames();
                permitStart = itemDTO.getBook().permitStart;
                ratingPoint = itemDTO.getBook().getRoundedValuation();
                valuationCountNumber = itemDTO.getBook().valuationCount;

            } else {
                // Product branch leaves permitStart null.
                thumbnail = ThumbnailsUtil.getThumbnail(itemDTO.getProduct().thumbnails, ThumbnailsUtil.ImageSizeType.MIDDLE);
                thumbnailImageUrl = TextUtils.isEmpty(thumbnail)
                        ? itemDTO.getProduct().thumbnail
                        : thumbnail;
                backGroundColor = itemDTO.getProduct().thumbnails != null
                        ? itemDTO.getProduct().thumbnails.getBackgroundColor()
                        : null;
                isNoImage = itemDTO.getProduct().isNoImage;
                titleText = itemDTO.getProduct().name;
                allAuthorName = itemDTO.getProduct().getAllAuthorName();
                ratingPoint = itemDTO.getProduct().getRoundedValuation();
                valuationCountNumber = itemDTO.getProduct().valuationCount;
            }

            // 画像
            if (isNoImage) {
                // The no-image flag takes precedence over any URL.
                image.setVisibility(VISIBLE);
                ImageLoader.setNoImage(image);
            } else if (!TextUtils.isEmpty(thumbnailImageUrl)) {
                image.setVisibility(VISIBLE);
                // Colour text is parsed with 0 as the default.
                int backGroundColorDefault = ThumbnailUtils.parseColor(backGroundColor,
                        0);

                LineManga lineManga = LineManga.getInstance();
                // Trace is set up with the "store_tab" label and started before the load and
                // handed to the load's observer.
                ThumbnailTrace thumbnailTrace = new ThumbnailTrace();
                ThumbnailTrace.setUp(thumbnailTrace, "store_tab", thumbnailImageUrl,
                        lineManga);
                thumbnailTrace.start();
                ImageLoader.load(image, thumbnailImageUrl,
                        backGroundColorDefault,
                        null, null, ImageLoadTransition.FADE,
                        new CategoryObserver(thumbnailTrace,
                                2));
            } else {
                // No image and no URL hides the image view.
                image.setVisibility(GONE);
            }

            // 同じURLでも重複しないように位置を付ける
            ViewCompat.setTransitionName(image,
                    thumbnailImageUrl + "_" + position);

            title.setText(titleText);

            // Rating layout: stars, count and campaign text, with a series button.
            if (isRating) {
                ratingArea.setVisibility(VISIBLE);
                ratingBar.setVisibility(VISIBLE);
                ratingBar.setRating(ratingPoint);
                // Formatted count wrapped by the parentheses string.
                valuationCount.setText(context.getString(R.string.parentheses, Utils.formatCount(valuationCountNumber)));

                // 行数が確定してから表示を決めるため、少し待ってから判定する
                if (singleLineByCount.containsKey(valuationCountNumber)) {
                    // Cached answer applied at once: one line shows the count, otherwise it is
                    // hidden.
                    final int index = singleLineByCount.get(valuationCountNumber)
                            ? VISIBLE : GONE;
                    valuationCount.setVisibility(index);
                } else {
                    // INVISIBLE keeps the view laid out so its line count can be read while it is
                    // not shown.
                    valuationCount.setVisibility(INVISIBLE);
                    // After 100 ms, records whether the text took exactly one line; more than one
                    // line hides the count.
                    valuationCount.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int lineCount = valuationCount.getLineCount();
                            singleLineByCount.put(valuationCountNumber, lineCount == 1);
                            if (lineCount > 1) {
                                valuationCount.setVisibility(GONE);
                            } else {
                                valuationCount.setVisibility(VISIBLE);
                            }
                        }
                    }, 100);
                }

                // Campaign end date and book count always come from the item's product.
                String campaignDate = DateFormatUtils.formatMD(context,
                        DateFormatUtils.parseYYYYMMDD(itemDTO.getProduct().campaignFinishedOn));
                text1.setText(context.getString(R.string.free_until_date, campaignDate, String.valueOf(itemDTO.getProduct().campaignBookCount)));
                text2.setVisibility(GONE);
                text3.setVisibility(GONE);
                readBtn.setText(context.getString(R.string.goto_series));
                // In the rating layout the button gets the same action type as the card, passing
                // 0.
                ViewUtils.setClickListener(readBtn, new DelayedViewAction(this, position, itemDTO, 0));
            } else {
                // 日付
                String date = DateFormatUtils.formatYMDForPermitStart(context, permitStart);
                // Date layout: release date, author names and a detail button.
                text1.setText(date);
                ratingArea.setVisibility(GONE);
                ratingBar.setVisibility(GONE);
                valuationCount.setVisibility(GONE);
                text2.setVisibility(GONE);
                text3.setVisibility(VISIBLE);
                text3.setText(allAuthorName);
                readBtn.setText(context.getString(R.string.goto_detail));
                // New badge follows the book's release-date check.
                if (itemDTO.getBook().isReleaseDate()) {
                    newImage.setVisibility(View.VISIBLE);
                } else {
                    newImage.setVisibility(View.GONE);
                }
                ViewUtils.setClickListener(readBtn, new DetailButtonAction(this, itemDTO, image, 1));
            }

            // The whole card gets its own delayed action for this position.
            ViewUtils.setClickListener(view, new DelayedViewAction(this, position, itemDTO, 1));

            // The view is both added to the container and returned as the page's key object.
            container.addView(view);
            return view;
        }
    }
}
