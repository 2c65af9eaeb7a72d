/*
 * Turns a mixed list of books, products, webtoons, webtoon articles and indies items into list
 * rows. Each source record is first flattened into an AdapterItem by one of its static factories;
 * addFromDto picks the factory from the DTO's type. getView then binds that item onto a recycled
 * row through a cached ViewHolder. How a row looks depends on its position in the list, on the
 * item's read and new flags, on the displayFlags bits given to the constructor, and on the public
 * editMode, selectedItemId and selectedVolume fields, which callers set and which only take effect
 * when rows are next bound. VolumeComparator orders items by their volume field.
 */
package jp.quatenex.linemanga.android.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Comparator;
import java.util.Date;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.IndiesBook;
import jp.quatenex.linemanga.android.data.IndiesProduct;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.Webtoon;
import jp.quatenex.linemanga.android.data.WebtoonArticle;
import jp.quatenex.linemanga.android.ui.transformation.DefaultBookImageTransformation;
import jp.quatenex.linemanga.android.ui.transformation.ImageMaskTransformation;
import jp.quatenex.linemanga.android.utils.DateFormatUtils;
import jp.quatenex.linemanga.android.utils.DateUtil;
import jp.quatenex.linemanga.android.utils.PicassoLoadingViewHoldCallback;
import jp.quatenex.linemanga.android.utils.Utils;

/**
 * Row views are inflated from the single layout given to the constructor. Every binding step
 * checks its view for null, so layouts that leave out some views still work with this code.
 */
public class ItemListAdapter extends ArrayAdapter<ItemListAdapter.AdapterItem> {

    /**
     * Evaluated once when the class loads. View.setAlpha does not exist below Honeycomb, so on
     * those devices getView resets the thumbnail's opacity with a zero-length AlphaAnimation
     * instead.
     */
    private static final boolean isPreHoneycomb = (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB);
    // Book
    public String selectedItemId;

    // Webtoon
    public int selectedVolume = -1;

    /**
     * When true, getView shows the delete button on every row that has one. The field is only read
     * while binding, so a change shows up on rows as they are next bound.
     */
    public boolean editMode;
    /**
     * The three masks are built once in the constructor and shared by all rows. Before each load,
     * getView writes targetWidth and targetHeight into whichever mask it picks, so the same
     * instance is reconfigured for each row.
     */
    private ImageMaskTransformation bothEndsMask;
    private ImageMaskTransformation firstItemMask;
    private ImageMaskTransformation lastItemMask;
    /**
     * Applied to thumbnails only when displayFlags has 0x200 set and 0x100 clear.
     */
    private Transformation defaultImageTransformation;
    private DateFormat primaryDateFormat;
    /**
     * Formats the paid reading-term date and the free-close date in book rows.
     */
    private DateFormat secondaryDateFormat;


    // Display data of one list row, built from a book, product, webtoon or indies item.
    public static class AdapterItem {
        /**
         * Selects which branch of getView's description and now-reading logic applies to the row.
         */
        public ItemType type;
        public String id;
        public String thumbnail;
        public String name;
        /**
         * Sort key for VolumeComparator, and for WEBTOON_DETAIL rows the value compared with
         * selectedVolume. The book and product factories add one to their source value, while the
         * other factories copy it unchanged.
         */
        public int volume;
        /**
         * Text for the episode-number badge. When it is null or empty, getView hides the badge and
         * its right spacer.
         */
        public String no;
        public Date date;
        public String authorName;
        /**
         * getView ORs this with hasNewEpisode. The result picks the new icon and the new-style
         * badge colours, and it takes precedence over the read colours.
         */
        public boolean isNew;
        public boolean isRead;
        public boolean hasNewEpisode;
        /**
         * Read only for BOOK rows, where it chooses between the unrestricted and the restricted
         * description branches.
         */
        public boolean readingRestricted;
        public int iineCount;
        public int sellingPrice;
        public boolean isAheadTarget;
        public boolean isPayTarget;
        public boolean isAheaded;
        public boolean isPayed;
        public boolean isHanuke;
        public Date publicOpenDate;
        public Date freeCloseDate;
        public Date payedFixedTerm;
        public int periodicFixedDay;
        /**
         * Defaults to true, and only fromBook overwrites it. For a BOOK row, false together with
         * isPayed is enough to show the paid reading term.
         */
        public boolean hasDistributed = true;
        /**
         * For non-book rows, a non-null value moves the author line: it goes into bookDescription1
         * and bookDescription2 instead of description under flag 2, and it fills descriptionEnd
         * under flag 4.
         */
        public String periodicDescription;

        /**
         * The constructor is private, so items can only be created through the static factories
         * below.
         */
        private AdapterItem() {

        }

        /**
         * With rawName true the book's name is used as is; otherwise getDisplayName supplies it.
         * no is set only when the episode volume is non-null, so a book without one shows no
         * badge. The volume is shifted by one; for example, a book volume of 0 gives 1. Of all the
         * factories, only this one fills the restriction, price and date fields that the BOOK
         * branch of getView reads.
         */
        public static AdapterItem fromBook(Book book, boolean rawName) {
            AdapterItem item = new AdapterItem();

            item.type = ItemType.BOOK;
            item.id = book.id;
            item.thumbnail = book.thumbnail;
            if (rawName) {
                item.name = book.name;
            } else {
                item.name = book.getDisplayName();
            }

            if(book.getEpisodeVolume() != null)
                item.no = String.valueOf(book.getEpisodeVolume()) ;

            item.volume = book.volume + 1;
            item.date = book.permitStart;
            item.authorName = book.authorName;

            item.isNew = book.is_new;
            item.isRead = book.is_read;
            item.readingRestricted = book.readingRestricted;
            item.iineCount = book.iineCount;
            item.sellingPrice = book.sellingPrice;
            item.isAheadTarget = book.isAheadTarget;
            item.isPayTarget = book.isPayTarget;
            item.isAheaded = book.isAheaded;
            item.isPayed = book.isPayed;
            item.isHanuke = book.isHanuke;
            item.publicOpenDate = book.getPublicOpenDate();
            item.freeCloseDate = book.getFreeCloseDate();
            item.payedFixedTerm = book.getPayedFixedTerm();
            item.periodicFixedDay = book.periodicFixedDay;
            item.hasDistributed = book.hasDistributed();

            return item;
        }

        /**
         * The volume is last_volume plus one, so a last_volume of 4 becomes 5. The badge text
         * comes from lastEpisodeVolume and stays null when that is null. The date is taken from
         * bookPermitStart. Restriction and pay fields keep their defaults, which does not matter
         * because product rows never take the BOOK branch.
         */
        public static AdapterItem fromProduct(Product product) {
        	
            AdapterItem item = new AdapterItem();

            item.type = ItemType.PRODUCT;
            item.id = product.id;
            item.thumbnail = product.thumbnail;
            item.name = product.name;
            item.volume = product.last_volume + 1;
            
            if(product.lastEpisodeVolume != null)
            	item.no = String.valueOf(product.lastEpisodeVolume);

            item.authorName = product.author_name;

            item.isNew = product.is_new;
            item.isRead = product.is_read;
            item.hasNewEpisode = product.has_new_episode;
            item.iineCount = product.iineCount;
            item.date = product.bookPermitStart;

            item.periodicDescription = product.periodic_description;

            return item;
        }

        /**
         * volume and no both come from last_no; for example, 12 gives volume 12 and badge "12".
         * update_week_day is stored as the periodic description, so it appears in the description
         * lines under flags 2 and 4.
         */
        public static AdapterItem fromWebtoon(Webtoon webtoon) {
            AdapterItem item = new AdapterItem();

            item.type = ItemType.WEBTOONS;
            item.id = webtoon.id;
            item.thumbnail = webtoon.thumbnail;
            item.name = webtoon.title;
            item.volume = webtoon.last_no;
            item.no = String.valueOf(webtoon.last_no);
            item.date = webtoon.modifyDate;
            item.authorName = webtoon.author;

            item.isNew = webtoon.is_new;
            item.isRead = webtoon.is_read;
            item.hasNewEpisode = webtoon.has_new_episode;
            item.iineCount = webtoon.iineCount;

            item.periodicDescription = webtoon.update_week_day;

            return item;
        }

        /**
         * The article's no is stored as volume. For WEBTOON_DETAIL rows that value is compared
         * with selectedVolume to show the now-reading marker.
         */
        public static AdapterItem fromWebtoonArticle(WebtoonArticle article) {
            AdapterItem item = new AdapterItem();

            item.type = ItemType.WEBTOON_DETAIL;
            item.id = article.id;
            item.thumbnail = article.thumbnail;
            item.name = article.title;
            item.volume = article.no;
            item.no = String.valueOf(article.no);
            item.date = article.modifyDate;
            item.authorName = article.author;

            item.isNew = article.is_new;
            item.isRead = article.is_read;
            item.iineCount = article.iineCount;

            return item;
        }

        /**
         * No date is set. As with BOOK, an INDIES_BOOK row is matched against selectedItemId by id
         * when getView decides whether to show the now-reading marker.
         */
        public static AdapterItem fromIndiesBook(IndiesBook indiesBook) {
            AdapterItem item = new AdapterItem();

            item.type = ItemType.INDIES_BOOK;
            item.id = indiesBook.getId();
            item.thumbnail = indiesBook.getThumbnail();
            item.name = indiesBook.getName();
            item.volume = indiesBook.getVolume();
            item.no = String.valueOf(indiesBook.getVolume());
            item.authorName = indiesBook.getAuthorName();

            item.isNew = indiesBook.isNew();
            item.isRead = indiesBook.isRead();
            item.iineCount = indiesBook.getIineCount();

            return item;
        }

        /**
         * isNew is left false, so for these rows only hasNewEpisode can mark the row as new. The
         * date is the release date, and the badge shows the last volume.
         */
        public static AdapterItem fromIndiesProduct(IndiesProduct indiesProduct) {
            AdapterItem item = new AdapterItem();

            item.type = ItemType.INDIES_PRODUCT;
            item.id = indiesProduct.getId();
            item.thumbnail = indiesProduct.getThumbnail();
            item.name = indiesProduct.getName();
            item.volume = indiesProduct.getLastVolume();
            item.no = String.valueOf(indiesProduct.getLastVolume());
            item.authorName = indiesProduct.getAuthorName();

            item.hasNewEpisode = indiesProduct.isHasNewEpisode();
            item.iineCount = indiesProduct.getIineCount();
            item.date = indiesProduct.getReleaseDate();

            return item;
        }
        
    }

	/**
	 * Layout inflated for each new row. Views missing from it stay null in the ViewHolder and are
	 * skipped during binding.
	 */
	private int itemLayoutId;
	/**
	 * Bits tested in getView. 0x100 and 0x200 choose the thumbnail transformation, with 0x100
	 * winning if both are set. 2 and 4 choose the author and periodic lines for non-book rows.
	 */
	private int displayFlags;


    /**
     * Appends one item through ArrayAdapter.add. Book names are converted with the display name
     * (rawName false). A DTO type that has no case in this switch adds nothing.
     */
    public final void addFromDto(BookDTO dto){
        switch (dto.getType()) {
            case BOOK:
                add(AdapterItem.fromBook(dto.getBook(), false));
                break;
            case PRODUCT:
                add(AdapterItem.fromProduct(dto.getProduct()));
                break;
            case WEBTOONS:
                add(AdapterItem.fromWebtoon(dto.getWebtoon()));
                break;
            case WEBTOON_DETAIL:
                add(AdapterItem.fromWebtoonArticle(dto.getWebtoonDetail()));
                break;
            case INDIES_PRODUCT:
                add(AdapterItem.fromIndiesProduct(dto.getIndiesProduct()));
                break;
        }

    }
	/**
	 * A raw Comparator, so each argument is cast to AdapterItem, and any other element type throws
	 * ClassCastException. The result is the volume difference, negated when descending; for
	 * example, volumes 3 and 5 give -2 ascending, so 3 sorts first, and 2 descending, so 5 sorts
	 * first.
	 */
	public static class VolumeComparator implements Serializable, Comparator {
		private boolean descending = false;
		@Override
		public int compare(Object a, Object b) {
			AdapterItem aItem = (AdapterItem) a;
			AdapterItem bItem = (AdapterItem) b;
			if (this.descending) {
				return -1 * (aItem.volume - bItem.volume);
			} else {
				return 1 * (aItem.volume - bItem.volume);
			}
		}

		/**
		 * desc true sorts the highest volume first; false sorts the lowest first.
		 */
		public VolumeComparator(boolean desc) {
			this.descending = desc;
		}
	}
    /**
     * @param context Activity
     * @param itemLayoutId Layout Item Resource ID
     * @param displayFlags Bit flags selecting what is shown: 2, 4, 0x100, 0x200.
     *        Multiple flags can be choosen.
     */
    public ItemListAdapter(Context context, int itemLayoutId, int displayFlags) {
        // The resource id 0 passed to ArrayAdapter is never inflated, because getView is
        // overridden and inflates itemLayoutId itself.
        super(context, 0);

        this.itemLayoutId = itemLayoutId;
        this.displayFlags = displayFlags;
        // The date formats are taken from the context here, so they follow the settings in effect
        // when the adapter is created.
        primaryDateFormat = DateFormatUtils.getDateTimeFormat(context);
        secondaryDateFormat = DateFormatUtils.getDateFormat(context);

        // Each mask is created with its own drawable resource. getView fills in targetWidth and
        // targetHeight later, right before the mask is used for a load.
        bothEndsMask = new ImageMaskTransformation(getContext(),
                2130837884, 0, 0);
        firstItemMask = new ImageMaskTransformation(getContext(),
                2130837885, 0, 0);
        lastItemMask = new ImageMaskTransformation(getContext(),
                2130837883, 0, 0);
        defaultImageTransformation = new DefaultBookImageTransformation(getContext());
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        final AdapterItem item = getItem(position);
        boolean firstItem = (position == 0);
        // In a one-item list, position 0 is both first and last, and the backgrounds, masks and
        // new icon each have a separate case for that.
        boolean lastItem = (position == getCount() - 1);
        boolean isNew = item.isNew || item.hasNewEpisode;
        Resources res = getContext().getResources();
        ViewHolder holder;
        // A fresh row has its views looked up once and stored as the row's tag. Reused rows get
        // the holder back from the tag, which saves repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(itemLayoutId, parent, false);
            holder = new ViewHolder();
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
            holder.readMask = convertView.findViewById(R.id.read_mask);
            holder.deleteButton = convertView.findViewById(R.id.delete_button);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.thumbnailLayout = convertView.findViewById(R.id.thumbnail_layout);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
            holder.thumbnailProgress = convertView.findViewById(R.id.thumbnail_progress);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            if (holder.thumbnailProgress != null) {
                // The loading callback exists only when the layout has a progress view. The
                // thumbnail code uses it only under the same check.
                holder.loadingCallback = new PicassoLoadingViewHoldCallback(holder.thumbnailProgress);
            }
            holder.no = (TextView) convertView.findViewById(R.id.no);
            holder.noRightSpace = convertView.findViewById(R.id.no_right_space);
            holder.description = (TextView) convertView.findViewById(R.id.description);
            holder.descriptionEnd = (TextView) convertView.findViewById(R.id.description_end);
            holder.descriptionStart = (TextView) convertView.findViewById(R.id.description_start);
            holder.iineCount = (TextView) convertView.findViewById(R.id.iine_count);
            holder.newIcon = (ImageView) convertView.findViewById(R.id.is_new);
            holder.nowReading = convertView.findViewById(R.id.now_reading);
            holder.coin = (TextView) convertView.findViewById(R.id.coin);
            holder.bookDescription1 = (TextView) convertView.findViewById(R.id.book_description_1);
            holder.bookDescription2 = (TextView) convertView.findViewById(R.id.book_description_2);
            holder.bookDescriptionDivider = convertView.findViewById(R.id.book_description_divider);
            holder.bookDescriptionDividerForTablet = convertView.findViewById(R.id.book_description_divider_for_tablet);
            convertView.setTag(holder);
        } else {
            // A reused row still shows the previous item's state. This is why each block below
            // sets every visibility and colour it controls, in both branches.
            holder = (ViewHolder) convertView.getTag();
        }

        /********** CHANGE BACKGROUND **********/
        if (holder.layout != null) {
            // The background follows the row's position. A single row gets the both-ends
            // background, and the last row also hides its divider, so no divider is drawn below
            // the final row. The divider is assumed to be present whenever the layout view is.
            if (firstItem && lastItem) {
                holder.layout.setBackgroundResource(2130837645);
                holder.divider.setVisibility(View.GONE);
            } else if (firstItem) {
                holder.layout.setBackgroundResource(2130837648);
                holder.divider.setVisibility(View.VISIBLE);
            } else if (lastItem) {
                holder.layout.setBackgroundResource(2130837646);
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.layout.setBackgroundResource(2130837647);
                holder.divider.setVisibility(View.VISIBLE);
            }
        }

        /********** READ/UNREAD **********/
        if (holder.readMask != null) {
            if (item.isRead) {
                holder.readMask.setVisibility(View.VISIBLE);
            } else {
                holder.readMask.setVisibility(View.GONE);
            }
            if (holder.title != null) {
                if (item.isRead) {
                    holder.title.setTextColor(res.getColor(2131558437));
                } else {
                    holder.title.setTextColor(res.getColor(2131558436));
                }
            }
        }
        // True only when the layout has a read mask and the item is read. All later read-style
        // colours use this, so layouts without a mask always get the unread colours.
        boolean read = holder.readMask != null && item.isRead;


        /********** DELETE BUTTON **********/
        if (holder.deleteButton != null) {
            holder.deleteButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
            // The listener is replaced on each bind so that it captures the current position. It
            // forwards the tap as an item click on the parent. ListView positions include header
            // views, so the header count is added; for example, position 2 with one header becomes
            // 3.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int p = position;
                    int pos = (parent instanceof ListView) ? p + ((ListView) parent).getHeaderViewsCount() : p;
					((AdapterView)parent).performItemClick(view, pos, getItemId(position));
				}
			});
        }


        /********** THUMBNAIL **********/
        if (holder.thumbnailLayout != null) {
            // Every bind forces the thumbnail area back to full opacity. Below Honeycomb, an
            // AlphaAnimation from 1.0 to 1.0 with fillAfter holds that alpha because setAlpha is
            // unavailable.
            if (isPreHoneycomb) {
                AlphaAnimation animation = new AlphaAnimation(1.0f, 1.0f);
                animation.setDuration(0);
                animation.setFillAfter(true);
                holder.thumbnailLayout.startAnimation(animation);
            } else {
                holder.thumbnailLayout.setAlpha(1.0f);
            }
        }
        // Without a thumbnail URL no load is started, and the ImageView keeps whatever image it
        // already had.
        if (holder.thumbnail != null && item.thumbnail != null) {
            Picasso picasso = LineManga.getPicasso();
            Transformation transformation = null;
            // 0x100: mask by row position, 0x200: default book image transformation
            if ((displayFlags & 0x100) != 0) {
                if (firstItem && lastItem) {
                    transformation = bothEndsMask;
                } else if (firstItem) {
                    transformation = firstItemMask;
                } else if (lastItem) {
                    transformation = lastItemMask;
                }
            } else if ((displayFlags & 0x200) != 0) {
                transformation = defaultImageTransformation;
            }
            if (holder.thumbnailProgress != null) {
                holder.loadingCallback.showLoading();
                if (transformation != null) {
                    if (transformation instanceof ImageMaskTransformation) {
                        // Negative layout sizes such as MATCH_PARENT or WRAP_CONTENT become 0, and
                        // if either side is 0 both are zeroed. For example, width 120 with
                        // WRAP_CONTENT height gives 0 by 0. Because the mask is shared, these
                        // sizes are written immediately before this row's load.
                        int width = holder.thumbnail.getLayoutParams().width;
                        int height = holder.thumbnail.getLayoutParams().height;
                        if (width <= 0) {
                        	width = 0;
                        }
                        if (height <= 0) {
                        	height = 0;
                        }
                        if (width == 0 || height == 0) {
                        	width = 0;
                        	height = 0;
                        }
                        ImageMaskTransformation maskTransformation = (ImageMaskTransformation) transformation;
                        maskTransformation.targetWidth = width;
                        maskTransformation.targetHeight = height;
                    }
                    picasso
                            .load(item.thumbnail)
                            .transform(transformation)
                            .into(holder.thumbnail, holder.loadingCallback);
                } else {
                    picasso
                            .load(item.thumbnail)
                            .into(holder.thumbnail, holder.loadingCallback);
                }
            } else {
                // Without a progress view there is no loading callback, so null is passed to
                // into().
                if (transformation != null) {
                    picasso.load(item.thumbnail).transform(transformation).into(holder.thumbnail, null);
                } else {
                    picasso.load(item.thumbnail).into(holder.thumbnail, null);
                }
            }
        }

        /********** TITLE **********/
        if (holder.title != null) {
            holder.title.setText(item.name);
        }

        /********** NO **********/
        if (holder.no != null) {
            // The badge text comes from the episode_no string with item.no as its argument. The
            // spacer after the badge is shown or hidden together with the badge.
            if (TextUtils.isEmpty(item.no)) {
                holder.no.setVisibility(View.GONE);
                if (holder.noRightSpace != null) {
                    holder.noRightSpace.setVisibility(View.GONE);
                }
            } else {
                String format = getContext().getString(R.string.episode_no, item.no);
                holder.no.setText(format);
                // Colour precedence is new first, then read, then the default. A new item that has
                // been read still gets the new style.
                if (isNew) {
                    holder.no.setTextColor(res.getColor(2131558426));
                    holder.no.setBackgroundResource(2130837672);
                } else if (read) {
                    holder.no.setTextColor(res.getColor(2131558427));
                    holder.no.setBackgroundResource(2130837673);
                } else {
                    holder.no.setTextColor(res.getColor(2131558425));
                    holder.no.setBackgroundResource(2130837671);
                }
                holder.no.setVisibility(View.VISIBLE);
                if (holder.noRightSpace != null) {
                    holder.noRightSpace.setVisibility(View.VISIBLE);
                }
            }
        }

        /********** NEW **********/
        if (holder.newIcon != null) {
            if (isNew) {
                // The first row uses a different new-icon resource from the other rows.
                if (firstItem) {
                    holder.newIcon.setImageResource(2130837667);
                } else {
                    holder.newIcon.setImageResource(2130837668);
                }
                holder.newIcon.setVisibility(View.VISIBLE);
            } else {
                holder.newIcon.setVisibility(View.GONE);
            }
        }

        /********** RATING **********/
        if (holder.iineCount != null) {
            // This row's secondary lines are all coloured by read state and then hidden. The
            // description section below shows only the ones that apply, so text from a previously
            // bound item never stays visible.
            holder.iineCount.setText(Utils.formatNumber(item.iineCount));
            if (read) {
                holder.iineCount.setTextColor(res.getColor(2131558427));
            } else {
                holder.iineCount.setTextColor(res.getColor(2131558425));
            }
            holder.iineCount.setVisibility(View.GONE);
        }

        if (holder.description != null) {
            if (read) {
                holder.description.setTextColor(res.getColor(2131558427));
            } else {
                holder.description.setTextColor(res.getColor(2131558425));
            }
            holder.description.setVisibility(View.GONE);
        }

        /********** PRICE **********/
        if (holder.coin != null) {
            if (read) {
                holder.coin.setTextColor(res.getColor(2131558427));
            } else {
                holder.coin.setTextColor(res.getColor(2131558425));
            }
            holder.coin.setVisibility(View.GONE);
        }
        if (holder.descriptionEnd != null) {
            if (read) {
                holder.descriptionEnd.setTextColor(res.getColor(2131558427));
            } else {
                holder.descriptionEnd.setTextColor(res.getColor(2131558425));
            }
            holder.descriptionEnd.setVisibility(View.GONE);
        }

        if (holder.descriptionStart != null) {
            if (read) {
                holder.descriptionStart.setTextColor(res.getColor(2131558427));
            } else {
                holder.descriptionStart.setTextColor(res.getColor(2131558425));
            }
            holder.descriptionStart.setVisibility(View.GONE);
        }

        if (holder.bookDescription1 != null) {
            if (read) {
                holder.bookDescription1.setTextColor(res.getColor(2131558427));
            } else {
                holder.bookDescription1.setTextColor(res.getColor(2131558425));
            }
            holder.bookDescription1.setVisibility(View.GONE);
        }

        if (holder.bookDescription2 != null) {
            if (read) {
                holder.bookDescription2.setTextColor(res.getColor(2131558427));
            } else {
                holder.bookDescription2.setTextColor(res.getColor(2131558425));
            }
            holder.bookDescription2.setVisibility(View.GONE);
        }

        if (holder.bookDescriptionDivider != null) {
            holder.bookDescriptionDivider.setVisibility(View.GONE);
        }

        if (holder.bookDescriptionDividerForTablet != null) {
            holder.bookDescriptionDividerForTablet.setVisibility(View.GONE);
        }

        /********** DESCRIPTION **********/
        {
        	// Non-book rows always show the iine count and use display flags 2 and 4. Book rows
        	// choose their lines from the restriction, pay, distribution and date fields.
        	if (ItemType.BOOK.equals(item.type)) {
                if (!item.readingRestricted) { // 열람 제한이 없는 상태
                    // The paid reading term is shown only when payedFixedTerm is non-null.
                    // Otherwise this branch leaves every secondary line hidden, including the iine
                    // count. The term uses the new colour unless the row is read.
                    if ((item.isPayTarget && item.isPayed) || (!item.hasDistributed && item.isPayed)) { // 구매한 책은 열람 기한을 표시
                        if (holder.bookDescription1 != null && item.payedFixedTerm != null) {
                            String format = getContext().getString(2131165804, secondaryDateFormat.format(item.payedFixedTerm));
                            holder.bookDescription1.setText(format);
                            if (read) {
                                holder.bookDescription1.setTextColor(res.getColor(2131558427));
                            } else {
                                holder.bookDescription1.setTextColor(res.getColor(2131558426));
                            }
                            holder.bookDescription1.setVisibility(View.VISIBLE);
                        }
                    } else if (item.freeCloseDate == null) {
                        showIineCount(holder);
                    } else { // 무료 끝나는 날이 정해져 있다.
                        // The iine count is shown even when the description view is missing. The
                        // tablet divider appears only once the free-close date line is shown.
                        if (holder.iineCount != null) {
                            holder.iineCount.setVisibility(View.VISIBLE);
                        }
                        if (holder.description != null && item.freeCloseDate != null) {
                            String format = getContext().getString(2131165474, secondaryDateFormat.format(item.freeCloseDate));
                            holder.description.setText(format);
                            holder.description.setVisibility(View.VISIBLE);
                            if (read) {
                                holder.description.setTextColor(res.getColor(2131558427));
                            } else {
                                holder.description.setTextColor(res.getColor(2131558426));
                            }
                            if (holder.bookDescriptionDividerForTablet != null) {
                                holder.bookDescriptionDividerForTablet.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {// 열람 제한 상태
                    // The ahead check comes first, so a book that is both an ahead target and a
                    // pay target takes the ahead branch. daysUntil is turned into a string before
                    // being formatted into the message.
                    if (item.isAheadTarget) {//앞으로 공개예정인 책
                        if (holder.bookDescription1 != null && item.publicOpenDate != null) {
                            String format = getContext().getString(2131165250, String.valueOf(DateUtil.daysUntil(item.publicOpenDate)));
                            holder.bookDescription1.setText(format);
                            holder.bookDescription1.setVisibility(View.VISIBLE);
                        }
                        if (holder.bookDescription2 != null) {
                            String format = getContext().getString(2131165740);
                            holder.bookDescription2.setText(format);
                            holder.bookDescription2.setVisibility(View.VISIBLE);
                            if (holder.bookDescriptionDivider != null) {
                                holder.bookDescriptionDivider.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (item.isPayTarget && !item.isHanuke) { //하누케가 아닌 유료 책
                    	if (holder.bookDescription1 != null && item.publicOpenDate != null) {
                            String format = getContext().getString(2131165250, String.valueOf(DateUtil.daysUntil(item.publicOpenDate)));
                            holder.bookDescription1.setText(format);
                            holder.bookDescription1.setVisibility(View.VISIBLE);
                        }
                        if (holder.coin != null) {
                            String format = getContext().getString(2131165672, Utils.formatNumber(item.sellingPrice));
                            holder.coin.setText(format);
                            holder.coin.setVisibility(View.VISIBLE);
                            if (holder.bookDescriptionDivider != null) {
                                holder.bookDescriptionDivider.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (item.isPayTarget) {     //하누케 유료 책
                        if (holder.iineCount != null) {
                            holder.iineCount.setVisibility(View.VISIBLE);
                        }
                        if (holder.coin != null) {
                            String format = getContext().getString(2131165672, Utils.formatNumber(item.sellingPrice));
                            holder.coin.setText(format);
                            holder.coin.setVisibility(View.VISIBLE);
                            if (holder.bookDescriptionDivider != null) {
                                holder.bookDescriptionDivider.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {//무료 책
                        showIineCount(holder);
                    }
                }
            } else {
                if (holder.iineCount != null) {
                    holder.iineCount.setVisibility(View.VISIBLE);
                }
                // Flag 2 always puts the author in descriptionStart. It also shows the author
                // alone in description when there is no periodic description, or otherwise the
                // periodic description and the author in bookDescription1 and bookDescription2
                // with the divider between them.
                if ((displayFlags & 2) != 0) {
                    if (item.periodicDescription == null) {
                        if (holder.description != null) {
                            holder.description.setText(item.authorName);
                            holder.description.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (holder.bookDescription1 != null) {
                            holder.bookDescription1.setText(item.periodicDescription);
                            holder.bookDescription1.setVisibility(View.VISIBLE);
                        }
                        if (holder.bookDescriptionDivider != null) {
                            holder.bookDescriptionDivider.setVisibility(View.VISIBLE);
                        }
                        if (holder.bookDescription2 != null) {
                            holder.bookDescription2.setText(item.authorName);
                            holder.bookDescription2.setVisibility(View.VISIBLE);
                        }
                    }
                    if (holder.descriptionStart != null) {
                        holder.descriptionStart.setText(item.authorName);
                        holder.descriptionStart.setVisibility(View.VISIBLE);
                    }
                }
                if (holder.descriptionEnd != null) {
                    // Without flag 4, or without a periodic description, descriptionEnd stays
                    // hidden.
                    if ((displayFlags & 4) != 0) {
                        if (item.periodicDescription != null) {
                            holder.descriptionEnd.setText(item.periodicDescription);
                            holder.descriptionEnd.setVisibility(View.VISIBLE);
                        } else {
                            holder.descriptionEnd.setVisibility(View.GONE);
                        }
                    } else {
                        holder.descriptionEnd.setVisibility(View.GONE);
                    }
                }
            }
        }

        // ItemType에 따라 다른 방식으로 선택효과(reading effect)를 수행한다.
        // 선택 기준 값들을 처리했는지에 대한 체크로 빠른 분기를 시도한다.
        if (!TextUtils.isEmpty(selectedItemId) || selectedVolume >= 0) {
            if (holder.nowReading != null) {
                // When the selection block runs, INDIES_BOOK and BOOK rows match selectedItemId by
                // id, while WEBTOON_DETAIL rows match selectedVolume against the item's volume.
                // When neither selection value is set, this block is skipped and the marker keeps
                // its earlier visibility.
                if (ItemType.INDIES_BOOK.equals(item.type) || ItemType.BOOK.equals(item.type)) {
                    if (selectedItemId.equals(item.id)) {
                        holder.nowReading.setVisibility(View.VISIBLE);
                    } else {
                        holder.nowReading.setVisibility(View.GONE);
                    }
                } else if (ItemType.WEBTOON_DETAIL.equals(item.type)) {
                    if (selectedVolume == item.volume) {
                        holder.nowReading.setVisibility(View.VISIBLE);
                    } else {
                        holder.nowReading.setVisibility(View.GONE);
                    }
                } else {
                    // 그 밖의 타입은 선택효과를 표시하지 않는다.
                    holder.nowReading.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    /**
     * Shows the iine count if the layout has one. It is used by the book branches that show
     * nothing else.
     */
    private static void showIineCount(ViewHolder holder) {
        if (holder.iineCount != null) {
            holder.iineCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Views cached for one inflated row. A field is null whenever the row layout lacks that view,
     * and getView checks each one before use.
     */
    public static class ViewHolder {

        public RelativeLayout layout;
        public View readMask;
        public View deleteButton;
        public View divider;
        public View thumbnailLayout;
        public ImageView thumbnail;
        public View thumbnailProgress;
        /**
         * Non-null only when thumbnailProgress was found. It switches the progress view while
         * Picasso loads the thumbnail.
         */
        public PicassoLoadingViewHoldCallback loadingCallback;
        public TextView title;
        public TextView no;
        public View noRightSpace;
        public TextView description;
        public ImageView newIcon;
        public TextView iineCount;
        public View nowReading;
        public TextView coin;
        public TextView bookDescription1;
        public TextView bookDescription2;
        public TextView descriptionStart;
        public TextView descriptionEnd;
        public View bookDescriptionDivider;
        public View bookDescriptionDividerForTablet;

    }
}
