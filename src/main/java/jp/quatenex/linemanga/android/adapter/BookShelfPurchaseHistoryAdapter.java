/*
 * Binds bookshelf book rows from a Realm result set to list rows. When alphabetical order is on, a
 * position map built from the results shows the rows in Japanese reading order, and the map is
 * rebuilt whenever the results change. Each row gets a title, an action button and a thumbnail
 * taken from a local file or a remote address. The button's text and clickability depend on
 * selection, archive and display-order flags looked up through BookShelfManager. The first row can
 * also show an add-all header that counts selected books. Every clickable part passes its tap to
 * the hosting AdapterView as an item click, so the host reacts through its normal item listener.
 */
package jp.quatenex.linemanga.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.squareup.picasso.RequestCreator;

import io.realm.OrderedRealmCollection;
import io.realm.RealmBaseAdapter;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.fragment.BaseBookShelfFragment;
import jp.quatenex.linemanga.android.realm.BookShelfManager;
import jp.quatenex.linemanga.android.realm.object.BookShelfData;
import jp.quatenex.linemanga.android.realm.object.BookShelfIndexData;
import jp.quatenex.linemanga.android.utils.Consts;
import jp.quatenex.linemanga.android.utils.ImageDownloader;
import jp.quatenex.linemanga.android.utils.PicassoLoadingViewHoldCallback;
import jp.quatenex.linemanga.android.utils.PrefUtils;

/**
 * Wraps RealmBaseAdapter so getItem and getView go through getDataAt, which applies the optional
 * sorted position map.
 */
public class BookShelfPurchaseHistoryAdapter extends RealmBaseAdapter
{

    private BookShelfIndexData indexData;
    private Context context;
    private BaseBookShelfFragment.BookShelfMode mode;
    /**
     * True when PrefUtils reports isOldBookShelfMode as false. It switches the counting and button
     * rules throughout getView.
     */
    private boolean notLoggedIn;
    private Consts.BookPurchaseHistoryType historyType;
    private LayoutInflater inflater = null;
    /**
     * Orders product readings by Japanese-locale collation rules instead of raw character codes.
     */
    private Collator collator = Collator.getInstance(Locale.JAPANESE);
    /**
     * Each pair holds a copy of one result's reading and volume plus that result's index. It is
     * only built when alphabeticalSort is set.
     */
    private List<Pair<BookShelfData, Integer>> sortedPairs;
    private boolean alphabeticalSort;

    public BookShelfPurchaseHistoryAdapter(Context context, RealmResults<BookShelfData> results, BookShelfIndexData indexData, BaseBookShelfFragment.BookShelfMode mode, Consts.BookPurchaseHistoryType historyType)
    {
        super(context, results);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mode = mode;
        // Read once here, so a later preference change only takes effect in a new adapter.
        notLoggedIn = !PrefUtils.getInstance(this.context).isOldBookShelfMode();
        this.historyType = historyType;
        this.indexData = indexData;
        // Fixed for the adapter's life: true only outside Books mode with the NEW_ALPHABETICAL
        // history type.
        alphabeticalSort = !BaseBookShelfFragment.BookShelfMode.Books.equals(this.mode) && Consts.BookPurchaseHistoryType.NEW_ALPHABETICAL.equals(this.historyType);

        if (alphabeticalSort) {
            buildSortedList(results);
        }
    }

    @Override
    public final void updateData(OrderedRealmCollection results) {
        // The mapping is rebuilt for every new results collection.
        if (alphabeticalSort) {
            // The map is rebuilt before the base class takes the new collection, so positions
            // never point into the old results.
            buildSortedList((RealmResults<BookShelfData>) results);
        }
        super.updateData(results);
    }

    // Maps display positions to result positions, ordered by reading and then by descending volume.
    private void buildSortedList(RealmResults<BookShelfData> results) {
        sortedPairs = new ArrayList<>();
        for (int i = 0; i <= results.size() - 1; i++) {
            // Detached copies carry only the sort keys, so sorting never touches the live Realm
            // objects.
            BookShelfData data = new BookShelfData();
            String s = results.get(i).getProductReading();
            // A null or empty reading becomes a single space, so every copy has a non-empty string
            // for the collator.
            if (TextUtils.isEmpty(s)) {
                s = " ";
            }
            data.setProductReading(s);
            data.setVolume(results.get(i).getVolume());
            // The second value keeps the original result index, which getDataAt uses to reach the
            // live object.
            sortedPairs.add(new Pair<>(data, i));
        }
        Collections.sort(sortedPairs, new Comparator<Pair<BookShelfData, Integer>>() {
            @Override
            public int compare(Pair<BookShelfData, Integer> t1, Pair<BookShelfData, Integer> t2) {
                int compare = collator.compare(t1.first.getProductReading(), t2.first.getProductReading());
                if (compare == 0) {
                    // Equal readings fall back to higher volume first: volumes 3 and 5 give 5 - 3
                    // = 2, so volume 5 sorts ahead of volume 3.
                    return t2.first.getVolume() - t1.first.getVolume();
                }
                return compare;
            }
        });
    }

    private BookShelfData getDataAt(int position) {
        if (alphabeticalSort) {
            // Display position is translated through the sorted map: if result 4 sorted first,
            // position 0 returns result 4.
            return (BookShelfData) super.getItem(sortedPairs.get(position).second);
        } else {
            return (BookShelfData) super.getItem(position);
        }
    }

    @Override
    public final RealmObject getItem(int pos)
    {
        return getDataAt(pos);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        if (convertView == null)
        {
            convertView = inflater.inflate(2130903071, null);
            viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.infoView = (TextView) convertView.findViewById(R.id.info);
            viewHolder.downloadButton = (Button) convertView.findViewById(R.id.download_btn);
            viewHolder.itemImage = (ImageView) convertView.findViewById(R.id.item_image);
            viewHolder.mainLayout = convertView.findViewById(R.id.main_layout);
            viewHolder.addAllLayout = convertView.findViewById(R.id.add_all_layout);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        // The row data comes through the same position mapping as getItem, so the view and any
        // item click refer to one object.
        final BookShelfData data = getDataAt(position);
        final View.OnClickListener clickListener = new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                int miniIndex = position;
                AdapterView<?> adapterView = (AdapterView<?>) parent;
                Adapter adapter = adapterView.getAdapter();
                // Only a ListView whose adapter is a wrapper gets its header count added, e.g. 2
                // headers turn position 3 into 5.
                if (adapterView instanceof ListView && adapter instanceof WrapperListAdapter)
                {
                    // Re-base position when inside header of list-view.
                    miniIndex = position + ((ListView) adapterView).getHeaderViewsCount();
                }
                long id = getItemId(miniIndex);
                adapterView.performItemClick(v, miniIndex, id);
            }
        };
        // The add-all header can only appear on the first row, and never for the NEW_SEARCH
        // history type.
        if (position == 0
                && !Consts.BookPurchaseHistoryType.NEW_SEARCH.equals(historyType))
        {
            if (notLoggedIn || BaseBookShelfFragment.BookShelfMode.Books.equals(mode))
            {
                View headerView = viewHolder.addAllLayout;

                // In Books mode the total counts only shelf items indexed under this row's product
                // key. Otherwise it is every shelf item.
                int booksSize = 0;
                List<BookShelfData> bookShelfData = null;
                if (BaseBookShelfFragment.BookShelfMode.Books.equals(mode))
                {
                    booksSize = indexData.getShelfItems().where().equalTo("bookShelfIndexId", data.getProductKey()).findAll().size();
                    bookShelfData = BookShelfManager.getInstance().getBooksByIndexId(context,
                            data.getProductKey());
                } else
                {
                    booksSize = indexData.getShelfItems().size();
                    bookShelfData = BookShelfManager.getInstance().getAllBooks(context, false, null);
                }

                int selectedSize = 0;
                boolean hasArchived = false;
                // Without login every book BookShelfManager returns counts as selected. With login
                // only selected ones count.
                if (notLoggedIn)
                {
                    selectedSize = bookShelfData.size();
                } else
                {
                    // A size mismatch, or any unselected, unarchived book with display order 0,
                    // marks that some books can still be added.
                    hasArchived = booksSize != bookShelfData.size();
                    for (BookShelfData bookShelf : bookShelfData)
                    {
                        if (!bookShelf.isSelected())
                        {
                            if (!bookShelf.isArchived() && bookShelf.getDisplayOrder() == 0)
                            {
                                hasArchived = true;
                            }
                        } else
                        {
                            selectedSize++;
                        }
                    }
                }

                // Example: 10 books with 7 selected lets add-all show when not logged in, or when
                // logged in and hasArchived is set.
                boolean canAddAll = booksSize != selectedSize
                        && (notLoggedIn || hasArchived);

                TextView headerTextView = (TextView) headerView.findViewById(R.id.header_status_text);
                int unselectedText = notLoggedIn ? 2131165226 : 2131165402;
                int selectedText = notLoggedIn ? 2131165242 : 2131165243;
                if (canAddAll)
                {
                    headerTextView.setTextColor(context.getResources().getColor(
                            2131558423));
                    headerTextView.setText(unselectedText);
                    headerTextView.setCompoundDrawablesWithIntrinsicBounds(2130837538, 0, 0, 0);
                    // Only the enabled header text is tappable. The disabled branch clears the
                    // listener, because recycled rows keep old ones.
                    headerTextView.setOnClickListener(clickListener);
                } else
                {
                    headerTextView.setTextColor(context.getResources().getColor(
                            2131558424));
                    // Partial selection without an add option gets its own message, distinct from
                    // the fully selected one.
                    headerTextView.setText(selectedSize != booksSize ? 2131165409 : selectedText);

                    headerTextView.setCompoundDrawablesWithIntrinsicBounds(2130837537, 0, 0, 0);
                    headerTextView.setOnClickListener(null);
                }
                headerView.setOnClickListener(null);

                TextView headerSubText = (TextView) headerView.findViewById(R.id.header_sub_text);
                // The sub text shows the total when all books are selected. Otherwise it shows the
                // remainder, e.g. 10 - 7 = 3.
                if (booksSize == selectedSize)
                {
                    headerSubText.setText(context.getString(2131165592, booksSize));
                } else
                {
                    headerSubText.setText(context.getString(2131165694, booksSize - selectedSize));
                }
                headerView.setVisibility(View.VISIBLE);
            } else
            {
                // Hidden explicitly because a recycled row view may still show the header from an
                // earlier first row.
                viewHolder.addAllLayout.setVisibility(View.GONE);
            }

        } else
        {
            viewHolder.addAllLayout.setVisibility(View.GONE);
        }

        // Label for books not yet selected; it differs between the logged-in and not-logged-in
        // cases.
        int unSelectedReadText = notLoggedIn ? 2131165483
                : R.string.download;
        if (BaseBookShelfFragment.BookShelfMode.Series.equals(mode))
        {
            viewHolder.titleView.setEllipsize(TextUtils.TruncateAt.END);
            // Falls back to the product name when either the series id or the series name is
            // missing.
            if (data.getSeriesId() == null || data.getSeriesName() == null)
            {
                viewHolder.titleView.setText(data.getProductName());
            } else
            {
                viewHolder.titleView.setText(data.getSeriesName());
            }

            // Shelf items under this series' product key give the series total shown in the info
            // text.
            RealmResults<BookShelfData> dataResults = indexData.getShelfItems().where().equalTo("bookShelfIndexId",
                    data.getProductKey()).findAll();
            List<BookShelfData> bookDatas = BookShelfManager.getInstance().getBooksByIndexId(context, data.getProductKey());

            viewHolder.infoView.setVisibility(View.VISIBLE);
            int seriesRead = 0;
            boolean needSync = false;
            boolean sameSize = false;
            if (notLoggedIn)
            {
                // Without login a matching count plus any unselected, archived book sets sameSize,
                // which turns the full-series button into the downloading state.
                if (bookDatas.size() == dataResults.size())
                {
                    for (BookShelfData bookData : bookDatas)
                    {
                        if (!bookData.isSelected() && bookData.isArchived())
                        {
                            sameSize = true;
                            break;
                        }
                    }
                }
                seriesRead = bookDatas.size();
            } else
            {
                // Logged in, the series needs a sync when counts differ or an unselected,
                // unarchived book has display order 0.
                needSync = bookDatas.size() != dataResults.size();
                for (BookShelfData bookData : bookDatas)
                {
                    if (!bookData.isSelected())
                    {
                        if (!bookData.isArchived() && bookData.getDisplayOrder() == 0)
                        {
                            needSync = true;
                        }
                    } else
                    {
                        seriesRead++;
                    }
                }
            }

            viewHolder.infoView.setText(context.getString(2131165230,
                    seriesRead, dataResults.size()));
            // Every book counted as read leads to either the clickable label or the downloading
            // state, depending on sameSize.
            if (seriesRead == dataResults.size())
            {
                if (!sameSize)
                {
                    viewHolder.downloadButton.setText(2131165229);

                    viewHolder.downloadButton.setOnClickListener(clickListener);
                } else
                {
                    viewHolder.downloadButton.setText(R.string.downloading);
                    viewHolder.downloadButton.setOnClickListener(null);
                }

            } else
            {
                // For a partly read series the button stays active only without login or when a
                // sync is needed.
                if (notLoggedIn || needSync)
                {
                    viewHolder.downloadButton.setText(unSelectedReadText);
                    viewHolder.downloadButton.setOnClickListener(clickListener);
                } else
                {
                    viewHolder.downloadButton.setText(R.string.downloading);
                    viewHolder.downloadButton.setOnClickListener(null);
                }

            }

        } else
        {
            // Single books use middle ellipsis and append the book name to the product name when
            // one exists.
            viewHolder.titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            viewHolder.titleView.setText(TextUtils.isEmpty(data.getName()) ? data.getProductName() : data.getProductName() + " " + data.getName());
            viewHolder.infoView.setVisibility(View.GONE);
            // A missing local record sends the row to the default unselected label with an active
            // button.
            BookShelfData bookData = BookShelfManager.getInstance().findBookByUniqueId(
                    context, data.getBookUniqueId());

            // Example: logged in, record found, unselected, display order 2, not archived passes
            // here and then shows the downloading state below.
            if (bookData != null
                    && (notLoggedIn
                            || data.isSelected()
                            || data.getDisplayOrder() != 0 || data
                            .isArchived()))
            {
                // Read is offered for selected books, or for unarchived books without login.
                if (!data.isSelected() && (data.isArchived() || !notLoggedIn))
                {
                    viewHolder.downloadButton.setText(R.string.downloading);
                    viewHolder.downloadButton.setOnClickListener(null);
                } else
                {
                    viewHolder.downloadButton.setText(R.string.read);
                    viewHolder.downloadButton.setOnClickListener(clickListener);
                }
            } else
            {
                viewHolder.downloadButton.setText(unSelectedReadText);
                viewHolder.downloadButton.setOnClickListener(clickListener);
            }
        }

        String thumbPath = data.getThumbnail();
        boolean isLocal = false;
        // The publisher field is used as a file path. If that file exists, the thumbnail loads
        // from it and no download is started.
        if (!TextUtils.isEmpty(data.getPublisher()) && new File(data.getPublisher()).exists())
        {
            thumbPath = "file://" + data.getPublisher();
            isLocal = true;
        }
        RequestCreator requestCreator = LineManga.getPicasso().a(thumbPath);
        requestCreator.c = true;
        requestCreator.a(viewHolder.itemImage, new PicassoLoadingViewHoldCallback(
                viewHolder.itemImage));
        if (!isLocal)
        {
            // Remote thumbnails are also handed to ImageDownloader under the book id.
            ImageDownloader.getInstance(context).download(data.getBookId(), data.getThumbnail());
        }
        // The whole row body forwards taps the same way as the buttons.
        viewHolder.mainLayout.setOnClickListener(clickListener);

        return convertView;
    }

    /**
     * Caches a row's child views once per inflated view, stored as its tag, so rebinding skips
     * view lookups.
     */
    public static class ViewHolder
    {
        public TextView titleView;
        public TextView infoView;
        public Button downloadButton;
        public ImageView itemImage;
        public View mainLayout;
        public View addAllLayout;
    }

}
