/*
 * Builds list rows for a home tab from product and webtoon entries, plus spacer and footer
 * placeholder rows. addBook wraps each BookDTO in an AdapterItem whose viewType (0 content, 1
 * spacer, 2 footer) decides how getView builds the row, and getViewTypeCount reports three so the
 * list keeps a separate recycling pool for each type. Content rows keep a ViewHolder in the view's
 * tag. What a content row shows depends on the itemType given to the constructor and on the
 * showRanking flag. On large screens, applyThumbnailSize sizes thumbnails from parentWidth and a
 * column-count resource, except for the NEW_PERIODIC type.
 */
package jp.quatenex.linemanga.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.RequestCreator;

import java.text.DateFormat;
import java.util.Date;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.Webtoon;
import jp.quatenex.linemanga.android.utils.DateFormatUtils;
import jp.quatenex.linemanga.android.utils.PicassoLoadingViewHoldCallback;
import jp.quatenex.linemanga.android.utils.Utils;

public class PeriodicTopHomeTabListAdapter extends ArrayAdapter<PeriodicTopHomeTabListAdapter.AdapterItem> {

    /**
     * Turns a BookDTO into a view-type-0 item by its type; any type other than PRODUCT or WEBTOONS
     * adds nothing, so the count stays the same.
     */
    public final void addBook(BookDTO dto) {
        switch (dto.getType()) {
            case PRODUCT:
                add(AdapterItem.fromProduct(dto.getProduct()));
                break;
            case WEBTOONS:
                add(AdapterItem.fromWebtoon(dto.getWebtoon()));
                break;
            default:
                // Do nothing!
                break;
        }
    }

    /**
     * Supplies the content row layout (layoutRes) and decides which fields getView shows; it is
     * fixed once the adapter is constructed.
     */
    private PeriodicTopHomeRecycleAdapter.PeriodicTopHomeTabItemType itemType;

    private Context context;

    /**
     * Formats modifyDate for READ_HISTORY rows; it is fetched once for this context in the
     * constructor.
     */
    private DateFormat dateFormat;

    private LayoutInflater inflater;

    /**
     * Parent width in pixels, divided by the column count in applyThumbnailSize; a value of zero
     * gives zero-sized thumbnails.
     */
    private int parentWidth;

    /**
     * False by default and package-visible; while true, content rows show a one-based rank taken
     * from their position. Rows already on screen keep their old badge until they are bound again.
     */
    boolean showRanking;

    public PeriodicTopHomeTabListAdapter(Context context,
                                         int parentWidth,
                                         PeriodicTopHomeRecycleAdapter.PeriodicTopHomeTabItemType itemType) {
        // Passes resource id 0 because getView inflates every layout itself and never uses
        // ArrayAdapter's default row creation.
        super(context, 0);
        this.context = context;
        this.parentWidth = parentWidth;
        this.inflater = LayoutInflater.from(getContext());
        this.itemType = itemType;
        this.dateFormat = DateFormatUtils.getDateFormat(getContext());
    }

    /**
     * Builds or rebinds the row for position i by its view type. Because of getItemViewType and
     * getViewTypeCount, a recycled view comes from the same type's pool, so the tag cast is safe
     * for its type. An unknown type throws IllegalStateException.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int viewType = getItemViewType(i);
        if (viewType == 0) {
            AdapterItem item = getItem(i);
            ViewHolder viewHolder;
            if (view == null) {
                // attachToRoot is false so the ListView adds the row itself, while passing the
                // parent still applies the XML layout params.
                view = LayoutInflater.from(getContext()).inflate(itemType.layoutRes, viewGroup, false);

                viewHolder = new ViewHolder();
                viewHolder.thumbnailLayout = view.findViewById(R.id.thumbnail_layout);
                viewHolder.thumbnail = (ImageView)view.findViewById(R.id.thumbnail);
                viewHolder.rankingIcon = (TextView)view.findViewById(R.id.ranking_icon);
                viewHolder.genre = (TextView)view.findViewById(R.id.genre);
                viewHolder.updateWeekday = (TextView)view.findViewById(R.id.update_weekday);
                // Some itemType layouts may lack this view, which is why every lookup is
                // null-checked. Its compound drawables are captured once at inflation so they can
                // be restored after being cleared for READ_HISTORY or genre-less rows.
                if (null != viewHolder.updateWeekday) {
                    viewHolder.weekdayDrawables = viewHolder.updateWeekday.getCompoundDrawables();
                }
                viewHolder.textArea = (RelativeLayout)view.findViewById(R.id.text_area);
                viewHolder.rootLayout = (RelativeLayout)view.findViewById(R.id.layout);
                // Each holder gets one callback, created with a null View and pointed at the
                // thumbnail again on every bind.
                viewHolder.loadingCallback = new PicassoLoadingViewHoldCallback((View) null);
                viewHolder.title = (TextView)view.findViewById(R.id.title);
                viewHolder.brief = (TextView)view.findViewById(R.id.brief);

                // Storing the holder in the tag lets a recycled view skip the findViewById calls.
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)view.getTag();
            }

            // The rank is the position plus one. Position 2 shows "3" with the first background,
            // and position 3 shows "4" with the second. When showRanking is false the badge is
            // hidden, so a recycled view does not keep an old rank.
            if (showRanking && null != viewHolder.rankingIcon) {
                viewHolder.rankingIcon.setVisibility(View.VISIBLE);
                int ranking = i + 1;
                viewHolder.rankingIcon.setText(String.valueOf(ranking));
                if (ranking <= 3) {
                    viewHolder.rankingIcon.setBackgroundResource(2130837676);
                } else {
                    viewHolder.rankingIcon.setBackgroundResource(2130837677);
                }
            } else if (null != viewHolder.rankingIcon) {
                viewHolder.rankingIcon.setVisibility(View.GONE);
            }

            if (null != viewHolder.thumbnail) {
                viewHolder.loadingCallback.imageView = viewHolder.thumbnail;
                // If the item has no background color, the loading placeholder uses white.
                viewHolder.loadingCallback.backgroundColor = item.backgroundColor == null ? "#FFFFFF" : item.backgroundColor;
                viewHolder.loadingCallback.showLoading();

                // Sizing runs before the Picasso request so the new layout params are in place.
                // NEW_PERIODIC rows keep the size from their XML.
                if (Utils.isLargeScreen(context)
                        && itemType != PeriodicTopHomeRecycleAdapter.PeriodicTopHomeTabItemType.NEW_PERIODIC) {
                    applyThumbnailSize(viewHolder);
                }

                RequestCreator creator = LineManga.getPicasso().load(item.thumbnailUrl);
                // Resizes only once the view has been measured; on a first bind the width and
                // height are 0, so the image loads without resizing.
                if (Utils.isLargeScreen(context) && viewHolder.thumbnail.getWidth() != 0 && viewHolder.thumbnail.getHeight() != 0) {
                    creator.resize(viewHolder.thumbnail.getWidth(), viewHolder.thumbnail.getHeight());
                }
                creator.into(viewHolder.thumbnail, viewHolder.loadingCallback);
            }

            if (null != viewHolder.title) {
                viewHolder.title.setText(item.name);
            }

            // CUSTOM_TAG rows show the brief instead of genre and weekday. Each branch sets
            // visibility explicitly because recycled rows carry the previous item's state.
            if (PeriodicTopHomeRecycleAdapter.PeriodicTopHomeTabItemType.CUSTOM_TAG == itemType) {
                if (null != viewHolder.genre) {
                    viewHolder.genre.setVisibility(View.GONE);
                }
                if (null != viewHolder.updateWeekday) {
                    viewHolder.updateWeekday.setVisibility(View.GONE);
                }
                if (null != viewHolder.brief) {
                    viewHolder.brief.setVisibility(View.VISIBLE);
                    viewHolder.brief.setText(item.brief);
                }
            } else {
                if (null != viewHolder.brief) {
                    viewHolder.brief.setVisibility(View.GONE);
                }

                if (null != viewHolder.genre) {
                    // READ_HISTORY never shows the genre; other types show it only when genreName
                    // is non-empty.
                    if (itemType != PeriodicTopHomeRecycleAdapter.PeriodicTopHomeTabItemType.READ_HISTORY
                            && !TextUtils.isEmpty(item.genreName)) {
                        viewHolder.genre.setVisibility(View.VISIBLE);
                        viewHolder.genre.setText(item.genreName);
                    } else {
                        viewHolder.genre.setVisibility(View.GONE);
                    }
                }
                
                if (null != viewHolder.updateWeekday) {
                    // An empty periodicDescription hides the line even for READ_HISTORY, whose
                    // text comes from modifyDate instead.
                    if (TextUtils.isEmpty(item.periodicDescription)) {
                        viewHolder.updateWeekday.setVisibility(View.GONE);
                    } else {
                        viewHolder.updateWeekday.setVisibility(View.VISIBLE);
                        if (itemType == PeriodicTopHomeRecycleAdapter.PeriodicTopHomeTabItemType.READ_HISTORY) {
                            if (null != item.modifyDate) {
                                // Fills a string resource with the formatted modify date. A null
                                // date leaves the line visible but empty.
                                viewHolder.updateWeekday.setText(getContext().getString(
                                        2131165790, dateFormat.format(item.modifyDate)));
                            } else {
                                viewHolder.updateWeekday.setText("");
                            }
                        } else {
                            viewHolder.updateWeekday.setText(item.periodicDescription);
                        }
                        // Drawables are cleared for READ_HISTORY or when there is no genre;
                        // otherwise the four drawables saved at inflation are restored, undoing
                        // any earlier clearing on this recycled view.
                        if (itemType == PeriodicTopHomeRecycleAdapter.PeriodicTopHomeTabItemType.READ_HISTORY
                                || TextUtils.isEmpty(item.genreName)) {
                            viewHolder.updateWeekday.setCompoundDrawables(null, null, null, null);
                        } else {
                            Drawable[] d = viewHolder.weekdayDrawables;
                            viewHolder.updateWeekday.setCompoundDrawables(d[0], d[1], d[2], d[3]);
                        }
                    }
                }
            }
        } else if (viewType == 1) {
            if (view == null) {
                // A spacer has no data to bind, so a recycled spacer is returned unchanged.
                view = inflater.inflate(2130903184, viewGroup, false);
            }
        } else if (viewType == 2) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                // The footer holder fills only thumbnail, so applyThumbnailSize resizes just that
                // view and skips the null text area and root layout.
                view = inflater.inflate(2130903176, viewGroup, false);
                viewHolder.thumbnail = (ImageView)view.findViewById(R.id.thumbnail);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)view.getTag();
            }

            if (Utils.isLargeScreen(context)
                    && itemType != PeriodicTopHomeRecycleAdapter.PeriodicTopHomeTabItemType.NEW_PERIODIC) {
                applyThumbnailSize(viewHolder);
            }
        } else {
            throw new IllegalStateException("Unknown ViewType.");
        }
        return view;
    }

    /**
     * Writes directly into the existing layout params of the thumbnail, text area and root layout,
     * so those views must already have params from their inflated layout.
     */
    private void applyThumbnailSize(ViewHolder viewHolder) {
        ImageView thumbnail = viewHolder.thumbnail;
        RelativeLayout textArea = viewHolder.textArea;
        RelativeLayout rootLayout = viewHolder.rootLayout;

        // Width is four fifths of one grid column; height keeps a 107:68 ratio.
        int column = context.getResources().getInteger(2131361792);
        // Integer steps truncate in order. With parentWidth 1200 and 3 columns: 1200/3 = 400,
        // 400*4/5 = 320, and height is 320*68/107 = 203 (remainder dropped).
        int width = parentWidth / column * 4 / 5;
        int height = width * 68 / 107;
        if (null != thumbnail) {
            thumbnail.getLayoutParams().height = height;
            thumbnail.getLayoutParams().width = width;
        }
        if (null != textArea) {
            textArea.getLayoutParams().height = height;
        }
        if (null != rootLayout) {
            rootLayout.getLayoutParams().height = height;
        }
    }

    /**
     * The item's viewType must be 0, 1 or 2 to stay below getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).viewType;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Shared by content and footer rows; a footer holder fills only thumbnail.
     */
    private static class ViewHolder {
        public PicassoLoadingViewHoldCallback loadingCallback;

        public RelativeLayout rootLayout;

        public RelativeLayout textArea;

        public View thumbnailLayout;

        public ImageView thumbnail;

        public TextView rankingIcon;

        public TextView title;

        public TextView genre;

        public TextView updateWeekday;

        /**
         * The weekday view's original left, top, right and bottom drawables, used to restore it
         * after clearing.
         */
        public Drawable[] weekdayDrawables;

        public TextView brief;
    }

    /**
     * Created only through the static factories. Content items copy display fields from their
     * source model; spacer and footer items set only viewType.
     */
    public static class AdapterItem {
        public boolean visible = true;

        int viewType;

        ItemType itemKind;

        /**
         * The Product or Webtoon the fields were copied from.
         */
        Object source;

        String id;

        String thumbnailUrl;

        String backgroundColor;

        String name;

        String periodicDescription;

        Date modifyDate;

        boolean enableBuy;

        boolean noImage;

        String brief;

        String genreName;


        private AdapterItem() {
        }

        /**
         * Copies the product's display fields, including noImage and enableBuy, which fromWebtoon
         * leaves false.
         */
        public static AdapterItem fromProduct(Product product) {
            AdapterItem item = new AdapterItem();
            item.viewType = 0;
            item.source = product;
            item.thumbnailUrl = product.thumbnail;
            item.noImage = product.isNoImage;
            item.name = product.name;
            item.periodicDescription = product.periodic_description;
            item.modifyDate = product.modifyDate;
            item.enableBuy = product.enableBuy;
            item.id = product.id;
            item.brief = product.brief;
            item.itemKind = ItemType.PRODUCT;
            item.genreName = product.genre_name;
            item.backgroundColor = product.backgroundColor;
            return item;
        }

        /**
         * Webtoons fill periodicDescription from update_week_day and name from title.
         */
        public static AdapterItem fromWebtoon(Webtoon webtoon) {
            AdapterItem item = new AdapterItem();
            item.viewType = 0;
            item.source = webtoon;
            item.thumbnailUrl = webtoon.thumbnail;
            item.name = webtoon.title;
            item.periodicDescription = webtoon.update_week_day;
            item.modifyDate = webtoon.modifyDate;
            item.id = webtoon.id;
            item.brief = webtoon.brief;
            item.itemKind = ItemType.WEBTOONS;
            item.genreName = webtoon.genreName;
            item.backgroundColor = webtoon.backgroundColor;
            return item;
        }

        /**
         * Every field except viewType stays at its default; getView reads none of them for type 1.
         */
        public static AdapterItem fromSpacer() {
            AdapterItem item = new AdapterItem();
            item.viewType = 1;
            return item;
        }

        /**
         * Only viewType is set; the footer row gets its thumbnail size from applyThumbnailSize,
         * not from item data.
         */
        public static AdapterItem fromFooter() {
            AdapterItem item = new AdapterItem();
            item.viewType = 2;
            return item;
        }
    }
}
