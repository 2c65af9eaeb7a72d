/*
 * Builds list rows for products, webtoons and indies products, plus spacer rows and weekday header
 * rows. addBook wraps a BookDTO in an AdapterItem, and getView dispatches on the item's viewType:
 * 0 for content, 1 for a spacer, 2 for a weekday header. The display Type passed to the
 * constructor decides whether content rows show a new badge (PERIODIC) or a rank number (RANKING).
 * Text sizes and the large-screen flag are read once in the constructor and reused on every bind.
 */
package jp.quatenex.linemanga.android.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.RequestCreator;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.IndiesProduct;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.PeriodicTopWeekDay;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.Webtoon;
import jp.quatenex.linemanga.android.utils.PicassoLoadingViewHoldCallback;
import jp.quatenex.linemanga.android.utils.Utils;

public class PeriodicTopItemListAdapter extends ArrayAdapter<PeriodicTopItemListAdapter.AdapterItem> {
    /**
     * Also accepts INDIES_PRODUCT; any other type is ignored and adds no row.
     */
    public final void addBook(BookDTO dto) {
        switch (dto.getType()) {
            case PRODUCT:
                add(AdapterItem.fromProduct(dto.getProduct()));
                break;
            case WEBTOONS:
                add(AdapterItem.fromWebtoon(dto.getWebtoon()));
                break;
            case INDIES_PRODUCT:
                add(AdapterItem.fromIndiesProduct(dto.getIndiesProduct()));
                break;
            default:
                // Do nothing!
                break;
        }
    }

    /**
     * DEFAULT leaves both the new badge and the rank view as the layout defines them.
     */
    public enum Type {
        DEFAULT,
        PERIODIC,
        RANKING
    }

    /**
     * Pixel sizes from dimension resources. titleTextSize is used for ranks 1 to 99 and
     * rankingTextSize for ranks 100 to 999.
     */
    private float titleTextSize;
    private float rankingTextSize;

    private Type displayType = Type.DEFAULT;

    private LayoutInflater inflater;

    private Context context;

    /**
     * Computed once here instead of being queried on every bind.
     */
    private boolean largeScreen;

    public PeriodicTopItemListAdapter(Context context, Type displayType) {
        super(context, 0);
        this.displayType = displayType;
        this.context = context;
        Resources resources = context.getResources();
        this.titleTextSize = resources.getDimension(2131231207);
        this.rankingTextSize = resources.getDimension(2131231208);
        this.largeScreen = Utils.isLargeScreen(this.context);
        this.inflater = LayoutInflater.from(getContext());
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).viewType;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == 0) {
            DefaultViewHolder viewHolder;
            // Also re-inflates when a recycled view has no tag, so the cast below only sees views
            // that carry a DefaultViewHolder.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(2130903183, parent, false);
                viewHolder = new DefaultViewHolder();
                viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
                viewHolder.loadingCallback = new PicassoLoadingViewHoldCallback((View) null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.iineCount = (TextView) convertView.findViewById(R.id.iine);
                viewHolder.author = (TextView) convertView.findViewById(R.id.author);
                viewHolder.newBadge = (ImageView) convertView.findViewById(R.id.is_new);
                viewHolder.ranking = (TextView) convertView.findViewById(R.id.ranking);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (DefaultViewHolder) convertView.getTag();
            }

            AdapterItem item = getItem(position);

            if (null != viewHolder.thumbnail) {
                viewHolder.loadingCallback.imageView = viewHolder.thumbnail;
                viewHolder.loadingCallback.backgroundColor = item.backgroundColor == null ? "#FFFFFF" : item.backgroundColor;
                viewHolder.loadingCallback.showLoading();

                RequestCreator creator = LineManga.getPicasso().load(item.thumbnailUrl);
                // Resizes only after the thumbnail has been measured; before that its width and
                // height are 0 and the image loads unresized.
                if (largeScreen && viewHolder.thumbnail.getWidth() != 0 && viewHolder.thumbnail.getHeight() != 0) {
                    creator.resize(viewHolder.thumbnail.getWidth(), viewHolder.thumbnail.getHeight());
                }
                creator.into(viewHolder.thumbnail, viewHolder.loadingCallback);
            }

            if (null != viewHolder.title) {
                viewHolder.title.setText(item.name);
            }
            
            if (null != viewHolder.iineCount) {
                // Items whose source supplied no count show the formatted value of 0.
                viewHolder.iineCount.setText(Utils.formatCount(item.iineCount));
            }
            
            if (null != viewHolder.author) {
                viewHolder.author.setText(item.authorName);
            }

            // INVISIBLE keeps the badge's space in the row layout. In other modes the badge
            // visibility is never touched.
            if (Type.PERIODIC.equals(displayType)) {
                if (null != viewHolder.newBadge) {
                    if (item.isNew) {
                        viewHolder.newBadge.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.newBadge.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // Ranks are position plus one. Position 4 (rank 5) gets the first background, and
            // position 5 (rank 6) gets the second, both with titleTextSize. Position 99 (rank 100)
            // uses rankingTextSize. Position 999 (rank 1000) hides the view. Each visible branch
            // sets VISIBLE, so a recycled row that was hidden shows again.
            if (Type.RANKING.equals(displayType)) {
                if (null != viewHolder.ranking) {
                    int ranking = position + 1;
                    viewHolder.ranking.setVisibility(View.VISIBLE);
                    if (ranking <= 5) {
                        viewHolder.ranking.setBackgroundResource(2130837674);
                        viewHolder.ranking.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
                        viewHolder.ranking.setText(String.valueOf(ranking));
                    } else if (ranking <= 999) {
                        viewHolder.ranking.setBackgroundResource(2130837675);
                        if (ranking <= 99) {
                            viewHolder.ranking.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
                        } else {
                            viewHolder.ranking.setTextSize(TypedValue.COMPLEX_UNIT_PX, rankingTextSize);
                        }
                        viewHolder.ranking.setText(String.valueOf(ranking));
                    } else {
                        viewHolder.ranking.setVisibility(View.GONE);
                    }
                }
            }
        } else if (type == 1) {
            // Spacers carry no data, so a recycled spacer is returned as is.
            if (convertView == null) {
                convertView = inflater.inflate(2130903184, parent, false);
            }
        } else if (type == 2) {
            WeekDayViewHolder viewHolder;
            // Unlike the content branch, this check does not test for a missing tag, so a recycled
            // view from this pool must carry a WeekDayViewHolder.
            if (convertView == null) {
                convertView = inflater.inflate(2130903185, parent, false);
                viewHolder = new WeekDayViewHolder();
                viewHolder.layout = convertView.findViewById(R.id.layout);
                viewHolder.weekDay = (TextView) convertView.findViewById(R.id.week_day);
                viewHolder.weekDate = (TextView) convertView.findViewById(R.id.week_date);
                viewHolder.description = (TextView) convertView.findViewById(R.id.description);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (WeekDayViewHolder) convertView.getTag();
            }
            // None of the factories below sets viewType 2 or weekDay, so such items need both
            // public fields assigned directly; a null weekDay throws NullPointerException here.
            PeriodicTopWeekDay weekDay = getItem(position).weekDay;
            // The background color and the label both come as resource ids from the weekday's
            // type.
            viewHolder.layout.setBackgroundResource(weekDay.getWeekDayType().getColorResId());
            viewHolder.weekDay.setText(weekDay.getWeekDayType().getLabelResId());
            viewHolder.weekDate.setText(weekDay.getWeekDateString());
            viewHolder.description.setText(weekDay.getDescription());
        } else {
            throw new IllegalStateException("Unknown ViewType.");
        }
        return convertView;
    }

    private static class DefaultViewHolder {
        public ImageView thumbnail;

        public PicassoLoadingViewHoldCallback loadingCallback;

        public TextView title;

        public TextView iineCount;

        public TextView author;

        public ImageView newBadge;

        public TextView ranking;
    }

    /**
     * Built through the static factories; its fields are public so callers can also read them or
     * set them after creation.
     */
    public static class AdapterItem {
        public int viewType;

        public ItemType itemKind;

        public Object source;

        public String id;

        public String thumbnailUrl;
        
        public String backgroundColor;

        public String name;

        public int iineCount;
        
        public String authorName;

        public PeriodicTopWeekDay weekDay;

        public boolean isNew;

        public String bookName;

        private int lastVolume;

        public String lastVolumeText;


        private AdapterItem() {
        }

        public static AdapterItem fromProduct(Product product) {
            AdapterItem item = new AdapterItem();
            item.viewType = 0;
            item.source = product;
            item.itemKind = ItemType.PRODUCT;
            item.id = product.id;
            item.thumbnailUrl = product.thumbnail;
            item.backgroundColor = product.backgroundColor;
            item.name = product.name;
            // A product stores last_volume plus one, while webtoon and indies items copy their
            // value unchanged. lastVolumeText is set only when lastEpisodeVolume is non-null and
            // stays null otherwise.
            item.lastVolume = product.last_volume + 1;
            if (null != product.lastEpisodeVolume) {
                item.lastVolumeText = String.valueOf(product.lastEpisodeVolume);
            }
            item.authorName = product.getAllAuthorName();
            item.bookName = product.bookName;
            item.isNew = product.is_new;
            item.iineCount = product.iineCount;

            return item;
        }

        /**
         * Webtoon subtitle fills bookName, and lastVolumeText is last_no as a string.
         */
        public static AdapterItem fromWebtoon(Webtoon webtoon) {
            AdapterItem item = new AdapterItem();
            item.viewType = 0;
            item.source = webtoon;
            item.itemKind = ItemType.WEBTOONS;
            item.id = webtoon.id;
            item.thumbnailUrl = webtoon.thumbnail;
            item.backgroundColor = webtoon.backgroundColor;
            item.name = webtoon.title;
            item.lastVolume = webtoon.last_no;
            item.lastVolumeText = String.valueOf(webtoon.last_no);
            item.authorName = webtoon.author;
            item.bookName = webtoon.subtitle;
            item.isNew = webtoon.is_new;
            item.iineCount = webtoon.iineCount;

            return item;
        }

        /**
         * bookName and isNew keep their defaults (null and false), so in PERIODIC mode an indies
         * row hides the new badge.
         */
        public static AdapterItem fromIndiesProduct(IndiesProduct indiesProduct) {
            AdapterItem item = new AdapterItem();
            item.viewType = 0;
            item.source = indiesProduct;
            item.itemKind = ItemType.INDIES_PRODUCT;
            item.id = indiesProduct.getId();
            item.thumbnailUrl = indiesProduct.getThumbnail();
            item.backgroundColor = indiesProduct.getBackgroundColor();
            item.name = indiesProduct.getName();
            item.lastVolume = indiesProduct.getLastVolume();
            item.lastVolumeText = String.valueOf(indiesProduct.getLastVolume());
            item.authorName = indiesProduct.getAuthorName();
            item.iineCount = indiesProduct.getIineCount();
            return item;
        }

        /**
         * Only viewType is set; getView reads nothing else for type 1.
         */
        public static AdapterItem fromSpacer() {
            AdapterItem item = new AdapterItem();
            item.viewType = 1;

            return item;
        }
    }

    /**
     * Holds the header views looked up once when a weekday row is inflated.
     */
    private static class WeekDayViewHolder {
        public View layout;

        public TextView weekDay;

        public TextView weekDate;

        public TextView description;
    }
}
