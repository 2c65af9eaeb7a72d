/*
 * Feeds a RecyclerView of home-screen sections: an optional header view, then one row per entry in
 * items, then an optional footer view. getItemCount and getItemViewType shift positions by one
 * when headerView is set, and onBindViewHolder applies the same shift before reading items.
 * onCreateViewHolder records the parent's inner width in contentWidth and inflates a layout per
 * section type. onBindViewHolder then dispatches on the item's type to a bind method that fills a
 * title, a "show all" link and an inner grid backed by a new PeriodicTopHomeTabListAdapter sized
 * with contentWidth. Clicks go to each item's own listener, tagged with the section type and
 * sometimes a sub-category.
 */
package jp.quatenex.linemanga.android.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.PeriodicTopHome;
import jp.quatenex.linemanga.android.fragment.PeriodicRankingFragment;
import jp.quatenex.linemanga.android.ui.AspectRatioLayout;
import jp.quatenex.linemanga.android.ui.HeaderFooterGridView;
import jp.quatenex.linemanga.android.utils.PicassoLoadingViewHoldCallback;
import jp.quatenex.linemanga.android.utils.Utils;

/**
 * Row adapter whose positions are header (if set), then items in order, then footer (if set);
 * section rows are bound here, while header and footer views are handed in ready-made and never
 * rebound.
 */
public class PeriodicTopHomeRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    /**
     * Parent width minus horizontal padding, refreshed on every onCreateViewHolder call and passed
     * to each inner grid adapter when a section is bound, so binds use the width seen at the
     * latest holder creation.
     */
    private int contentWidth;

    /**
     * Public and held by reference, so the caller can change it; each entry carries its section
     * type, title, data payload and click listener.
     */
    public ArrayList<PeriodicTopHomeRecycleAdapterItem> items;

    private LayoutInflater inflater;

    /**
     * Set from outside; a non-null value adds one row at the start (header) or end (footer) and
     * shifts every item position.
     */
    public View headerView;
    public View footerView;

    /**
     * Keeps the caller's list itself, so later changes to it show up once the adapter is notified.
     */
    public PeriodicTopHomeRecycleAdapter(Context context, ArrayList<PeriodicTopHomeRecycleAdapterItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;

        this.items = items;
    }

    /**
     * Wraps the externally supplied headerView; onBindViewHolder skips it because it is not a
     * ViewHolder.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Used both for footerView and for the inflated FOOTER_SPACE row; like the header it is never
     * bound.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Chooses a holder by the type id from getItemViewType; section types get a ViewHolder with an
     * inflated layout, header and footer reuse the single stored views.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Width is read here rather than at construction because the parent's size is only known
        // once it is laid out; a parent that has not been measured yet gives 0.
        if (viewGroup != null) {
            contentWidth = viewGroup.getWidth() - viewGroup.getPaddingLeft() - viewGroup.getPaddingRight();
        }

        // Header and footer only produce a holder when their view is set; otherwise control falls
        // through to the final return.
        if (viewType == PeriodicTopHomeTabItemType.HEADER.typeId) {
            if (headerView != null) {
                return new HeaderViewHolder(headerView);
            }
        } else if (viewType == PeriodicTopHomeTabItemType.FOOTER.typeId) {
            if (footerView != null) {
                return new FooterViewHolder(footerView);
            }
        } else if (viewType == PeriodicTopHomeTabItemType.FOOTER_SPACE.typeId) {
            // inflate with attachToRoot false so RecyclerView itself adds the row to the parent.
            return new FooterViewHolder(inflater.inflate(2130903108, viewGroup, false));
        } else if (viewType == PeriodicTopHomeTabItemType.BANNER.typeId) {
            // NEW_PERIODIC, READ_HISTORY, RANKING and RECOMMEND share one layout, while BANNER and
            // CUSTOM_TAG each use their own.
            return new ViewHolder(inflater.inflate(2130903174, viewGroup, false));
        } else if (viewType == PeriodicTopHomeTabItemType.NEW_PERIODIC.typeId) {
            return new ViewHolder(inflater.inflate(2130903178, viewGroup, false));
        } else if (viewType == PeriodicTopHomeTabItemType.READ_HISTORY.typeId) {
            return new ViewHolder(inflater.inflate(2130903178, viewGroup, false));
        } else if (viewType == PeriodicTopHomeTabItemType.CUSTOM_TAG.typeId) {
            return new ViewHolder(inflater.inflate(2130903179, viewGroup, false));
        } else if (viewType == PeriodicTopHomeTabItemType.RANKING.typeId) {
            return new ViewHolder(inflater.inflate(2130903178, viewGroup, false));
        } else if (viewType == PeriodicTopHomeTabItemType.RECOMMEND.typeId) {
            return new ViewHolder(inflater.inflate(2130903178, viewGroup, false));
        }

        // Reached for a header or footer type whose view is null, or for the -1 type that
        // getItemViewType returns when a position lies past the items.
        return null;
    }

    /**
     * Binds section rows only; the adapter position is turned into an items index, checked against
     * the list, and the row is routed by its type to the matching bind method.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // Undo the header offset: with a header, adapter position 1 maps to items index 0.
            if (headerView != null) {
                position--;
            }

            // Guards against a null list, an index past the end and null entries, so such rows are
            // left unbound instead of throwing.
            if (items != null && items.size() > position && items.get(position) != null) {
                if (items.get(position).type == PeriodicTopHomeTabItemType.BANNER) {
                    ViewHolder vh = (ViewHolder)holder;
                    final PeriodicTopHomeRecycleAdapterItem item = items.get(position);

                    // The payload must be a Banner; any other data leaves the row untouched.
                    if (item != null && item.data instanceof PeriodicTopHome.Banner) {
                        final PeriodicTopHome.Banner banner = (PeriodicTopHome.Banner)item.data;
                        View v = vh.itemView;
                        ImageView thumbnail = (ImageView) v.findViewById(R.id.thumbnail);

                        // The listener is read at click time, so a listener set on the item after
                        // binding is still used.
                        thumbnail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (item.listener != null) {
                                    item.listener.onBannerClick(banner);
                                }
                            }
                        });

                        // Sets the thumbnail's aspect ratio from a float resource, so its height
                        // follows the width it is given.
                        AspectRatioLayout thumbnailLayout = (AspectRatioLayout) v.findViewById(R.id.thumbnail_layout);
                        TypedValue typedValue = new TypedValue();
                        context.getResources().getValue(2131231003, typedValue, true);
                        thumbnailLayout.setAspectRatio(typedValue.getFloat());

                        // Background colour falls back to white "#FFFFFF" when the banner has
                        // none.
                        LineManga.getImageLoader().a(banner.getImageUrl()).a(thumbnail,
                            new PicassoLoadingViewHoldCallback(banner.getBackgroundColor() == null ? "#FFFFFF" : banner.getBackgroundColor(), thumbnail));
                    }
                } else if (items.get(position).type == PeriodicTopHomeTabItemType.NEW_PERIODIC) {
                    bindNewPeriodic((ViewHolder)holder, items.get(position));
                } else if (items.get(position).type == PeriodicTopHomeTabItemType.READ_HISTORY) {
                    bindReadHistory((ViewHolder)holder, items.get(position));
                } else if (items.get(position).type == PeriodicTopHomeTabItemType.CUSTOM_TAG) {
                    bindCustomTag((ViewHolder)holder, items.get(position));
                } else if (items.get(position).type == PeriodicTopHomeTabItemType.RANKING) {
                    bindRanking((ViewHolder)holder, items.get(position));
                } else if (items.get(position).type == PeriodicTopHomeTabItemType.RECOMMEND) {
                    bindRecommend((ViewHolder)holder, items.get(position));
                }
            }
        }
    }

    /**
     * Builds the newest-releases section: only a Recent payload with at least one book is bound,
     * into a grid whose column count comes from an integer resource, padded to full rows with
     * spacer cells.
     */
    private void bindNewPeriodic(ViewHolder vh, final PeriodicTopHomeRecycleAdapterItem item) {
        if (item != null && item.data instanceof PeriodicTopHome.Recent) {
            PeriodicTopHome.Recent data = (PeriodicTopHome.Recent)item.data;

            if (!CollectionUtils.isEmpty(data.getItems())) {
                View v = vh.itemView;
                HeaderFooterGridView grid = (HeaderFooterGridView) v.findViewById(R.id.grid);
                // Expanded mode is set before the adapter so the grid can size to all its rows
                // inside the scrolling list.
                grid.setExpanded(true);
                grid.setNumColumns(context.getResources().getInteger(2131361792));
                TextView titleTextView = (TextView) v.findViewById(R.id.title);
                TextView showAllTextView = (TextView) v.findViewById(R.id.show_all);
                showAllTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.listener != null) {
                            // "Show all" reports only the section type; there is no id or category
                            // for this section.
                            item.listener.onTabClick(PeriodicTopHomeTabItemType.NEW_PERIODIC, null, null);
                        }
                    }
                });

                titleTextView.setText(item.title);

                // Each cell click looks up the tapped AdapterItem and passes its kind and source
                // object to the listener.
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        if (item.listener != null) {
                            PeriodicTopHomeTabListAdapter.AdapterItem tag = (PeriodicTopHomeTabListAdapter.AdapterItem)adapterView.getItemAtPosition(position);
                            item.listener.onTabItemClick(PeriodicTopHomeTabItemType.NEW_PERIODIC, null, null, tag.itemKind, tag.source);
                        }
                    }
                });

                // A fresh inner adapter on every bind, so a recycled row never shows the previous
                // section's books.
                PeriodicTopHomeTabListAdapter adapter = new PeriodicTopHomeTabListAdapter(context, contentWidth, PeriodicTopHomeTabItemType.NEW_PERIODIC);

                for (BookDTO book : data.getItems()) {
                    adapter.addBook(book);
                }

                int columnSize = context.getResources().getInteger(2131361792);
                int totalSize = adapter.getCount();
                // Counts the cells in the last row, minus one: for 7 books in 3 columns, (7+2)%3 =
                // 0, so the loop below adds 3-1-0 = 2 spacers for 9 cells; for 6 books, (6+2)%3 =
                // 2 and none are added.
                int total = (totalSize + columnSize - 1) % columnSize;

                // fill up the last grid row with empty cells
                for (int i = 0; i < columnSize - 1 - total; i++) {
                    // Spacer cells fill the last grid row so it lines up with the full rows above
                    // it.
                    adapter.add(PeriodicTopHomeTabListAdapter.AdapterItem.fromSpacer());
                }

                grid.setAdapter(adapter);
            }
        }
    }

    /**
     * Builds the reading-history section; unlike bindNewPeriodic it sets up the title, links and
     * grid even when the payload is not a List or is empty, leaving the grid with an empty
     * adapter.
     */
    private void bindReadHistory(ViewHolder vh, final PeriodicTopHomeRecycleAdapterItem item) {
        View v = vh.itemView;
        HeaderFooterGridView grid = (HeaderFooterGridView) v.findViewById(R.id.grid);

        // This column count comes from a different integer resource than bindNewPeriodic's and is
        // also used for the padding below.
        int columnSize = context.getResources().getInteger(2131361793);
        grid.setExpanded(true);
        grid.setNumColumns(columnSize);
        TextView titleTextView = (TextView) v.findViewById(R.id.title);
        titleTextView.setText(item.title);
        TextView showAllTextView = (TextView) v.findViewById(R.id.show_all);
        showAllTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.listener != null) {
                    item.listener.onTabClick(PeriodicTopHomeTabItemType.READ_HISTORY, null, null);
                }
            }
        });

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (item.listener != null) {
                    PeriodicTopHomeTabListAdapter.AdapterItem tag = (PeriodicTopHomeTabListAdapter.AdapterItem)adapterView.getItemAtPosition(position);
                    item.listener.onTabItemClick(PeriodicTopHomeTabItemType.READ_HISTORY, null, null, tag.itemKind, tag.source);
                }
            }
        });

        PeriodicTopHomeTabListAdapter adapter = new PeriodicTopHomeTabListAdapter(context, contentWidth, PeriodicTopHomeTabItemType.READ_HISTORY);

        // The payload is taken as a list of BookDTO; the generic cast is unchecked, so an element
        // of another type would fail when read in the loop.
        if (item.data instanceof List) {
            List<BookDTO> books = (List<BookDTO>)item.data;

            for (BookDTO book : books) {
                adapter.addBook(book);
            }

            int totalSize = adapter.getCount();
            // Same padding rule as bindNewPeriodic: with 4 columns and 5 books, (5+3)%4 = 0, so 3
            // filler cells bring the grid to 8; an empty list gives (0+3)%4 = 3 and no filler.
            int total = (totalSize + columnSize - 1) % columnSize;

            // fill up the last grid row with empty cells
            for (int i = 0; i < columnSize - 1 - total; i++) {
                // Here the filler cells are footer items instead of the spacers bindNewPeriodic
                // uses.
                adapter.add(PeriodicTopHomeTabListAdapter.AdapterItem.fromFooter());
            }
        }

        grid.setAdapter(adapter);
    }

    /**
     * Builds a tag section from a Tag payload: the first book becomes a large banner image and up
     * to three more books fill a one-column grid.
     */
    private void bindCustomTag(ViewHolder vh, final PeriodicTopHomeRecycleAdapterItem item) {
        if (item != null && item.data instanceof PeriodicTopHome.Tag) {
            final PeriodicTopHome.Tag data = (PeriodicTopHome.Tag)item.data;

            View v = vh.itemView;
            HeaderFooterGridView grid = (HeaderFooterGridView) v.findViewById(R.id.grid);
            grid.setExpanded(true);
            // One column, so the grid lists its books vertically beside or under the banner.
            grid.setNumColumns(1);
            TextView titleTextView = (TextView) v.findViewById(R.id.title);
            titleTextView.setText(item.title);
            TextView showAllTextView = (TextView) v.findViewById(R.id.show_all);
            showAllTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.listener != null) {
                        // "Show all" passes the tag's id and name so the listener can open that
                        // tag's list.
                        item.listener.onTabClick(PeriodicTopHomeTabItemType.CUSTOM_TAG, data.getId(), data.getName());
                    }
                }
            });

            // Two banner spots exist in the layout; which one is shown depends on whether the
            // device is a tablet.
            final ImageView bannerImageViewLeft = (ImageView) v.findViewById(R.id.banner_left);
            final ImageView bannerImageViewTop = (ImageView) v.findViewById(R.id.banner_top);
            final AspectRatioLayout bannerTopLayout = (AspectRatioLayout) v.findViewById(R.id.banner_top_layout);
            View centerView = v.findViewById(R.id.center_view);

            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if (item.listener != null) {
                        PeriodicTopHomeTabListAdapter.AdapterItem tag = (PeriodicTopHomeTabListAdapter.AdapterItem)adapterView.getItemAtPosition(position);
                        // Grid clicks pass the tag name as the category but no id, unlike the
                        // "show all" link.
                        item.listener.onTabItemClick(PeriodicTopHomeTabItemType.CUSTOM_TAG, null, data.getName(), tag.itemKind, tag.source);
                    }
                }
            });

            PeriodicTopHomeTabListAdapter adapter = new PeriodicTopHomeTabListAdapter(context, contentWidth, PeriodicTopHomeTabItemType.CUSTOM_TAG);

            if (!CollectionUtils.isEmpty(data.getItems())) {

                // At most 4 books are used: index 0 for the banner and indexes 1 to 3 for the
                // grid, so a tag with 10 books shows 1 banner and 3 rows.
                int size = Math.min(data.getItems().size(), 4);

                for (int i = 0; i < size; i++) {
                    final BookDTO book = data.getItems().get(i);

                    if (i == 0) {
                        // Tablets show the left banner and hide the top one; other devices hide
                        // the left banner and the center view and show the top banner instead.
                        if (Utils.isTablet(context)) {
                            bannerTopLayout.setVisibility(View.GONE);
                            bannerImageViewLeft.setVisibility(View.VISIBLE);
                            // The banner image always comes from book.getProduct(), even when the
                            // book's type is webtoons.
                            LineManga.getImageLoader().a(book.getProduct().thumbnail).a(bannerImageViewLeft,
                                new PicassoLoadingViewHoldCallback(book.getProduct().backgroundColor == null ? "#FFFFFF" : book.getProduct().backgroundColor, bannerImageViewLeft));

                            bannerImageViewLeft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Rebuilds an AdapterItem from the book's type so the click
                                    // reports the same kind and source as a grid cell; a type
                                    // other than PRODUCT or WEBTOONS sends no click.
                                    PeriodicTopHomeTabListAdapter.AdapterItem clicked = null;

                                    if (book.getType() == ItemType.PRODUCT) {
                                        clicked = PeriodicTopHomeTabListAdapter.AdapterItem.fromProduct(book.getProduct());
                                    } else if (book.getType() == ItemType.WEBTOONS) {
                                        clicked = PeriodicTopHomeTabListAdapter.AdapterItem.fromWebtoon(book.getWebtoon());
                                    }

                                    if (clicked != null) {
                                        if (item.listener != null) {
                                            item.listener.onTabItemClick(PeriodicTopHomeTabItemType.CUSTOM_TAG, null, data.getName(), clicked.itemKind, clicked.source);
                                        }
                                    }
                                }
                            });
                        } else {
                            centerView.setVisibility(View.GONE);
                            bannerImageViewLeft.setVisibility(View.GONE);
                            bannerTopLayout.setVisibility(View.VISIBLE);
                            // On phones the click listener sits on the whole top banner layout
                            // instead of the image view.
                            bannerTopLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    PeriodicTopHomeTabListAdapter.AdapterItem clicked = null;

                                    if (book.getType() == ItemType.PRODUCT) {
                                        clicked = PeriodicTopHomeTabListAdapter.AdapterItem.fromProduct(book.getProduct());
                                    } else if (book.getType() == ItemType.WEBTOONS) {
                                        clicked = PeriodicTopHomeTabListAdapter.AdapterItem.fromWebtoon(book.getWebtoon());
                                    }

                                    if (clicked != null) {
                                        if (item.listener != null) {
                                            item.listener.onTabItemClick(PeriodicTopHomeTabItemType.CUSTOM_TAG, null, data.getName(), clicked.itemKind, clicked.source);
                                        }
                                    }
                                }
                            });

                            LineManga.getImageLoader().a(book.getProduct().thumbnail).a(bannerImageViewTop,
                                new PicassoLoadingViewHoldCallback(book.getProduct().backgroundColor == null ? "#FFFFFF" : book.getProduct().backgroundColor, bannerImageViewTop));
                        }
                    } else {
                        // Books after the first go straight into the one-column grid, with no
                        // filler cells.
                        adapter.addBook(book);
                    }
                }
            }

            // The adapter is set even when the tag has no books, so the grid is then empty.
            grid.setAdapter(adapter);
        }
    }

    /**
     * Builds a ranking section from a non-empty list of books; the section's title decides whether
     * it is the all, male or female ranking when clicks are reported.
     */
    private void bindRanking(ViewHolder vh, final PeriodicTopHomeRecycleAdapterItem item) {
        // Empty or non-list payloads leave the row unbound, so a recycled row keeps what was drawn
        // in it before.
        if (item != null && item.data instanceof List && !CollectionUtils.isEmpty((List)item.data)) {
            List<BookDTO> books = (List<BookDTO>)item.data;

            View v = vh.itemView;
            HeaderFooterGridView grid = (HeaderFooterGridView) v.findViewById(R.id.grid);
            grid.setExpanded(true);
            grid.setNumColumns(context.getResources().getInteger(2131361793));
            TextView titleTextView = (TextView) v.findViewById(R.id.title);
            titleTextView.setText(item.title);
            TextView showAllTextView = (TextView) v.findViewById(R.id.show_all);
            showAllTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.listener != null) {
                        // The title is compared with three string resources to pick the ranking
                        // tab name; a title that matches none of them makes "show all" do nothing.
                        if (context.getString(2131165779).equals(item.title)) {
                            item.listener.onTabClick(PeriodicTopHomeTabItemType.RANKING, PeriodicRankingFragment.PeriodicRankingTabType.ALL.name(), null);
                        } else if (context.getString(2131165548).equals(item.title)) {
                            item.listener.onTabClick(PeriodicTopHomeTabItemType.RANKING, PeriodicRankingFragment.PeriodicRankingTabType.MALE.name(), null);
                        } else if (context.getString(2131165461).equals(item.title)) {
                            item.listener.onTabClick(PeriodicTopHomeTabItemType.RANKING, PeriodicRankingFragment.PeriodicRankingTabType.FEMALE.name(), null);
                        }
                    }
                }
            });

            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The same title check runs on every cell click; with no match the click is
                    // not reported, and the listener check happens only after a match.
                    if (context.getString(2131165779).equals(item.title)) {
                        if (item.listener != null) {
                            PeriodicTopHomeTabListAdapter.AdapterItem tag = (PeriodicTopHomeTabListAdapter.AdapterItem)adapterView.getItemAtPosition(position);
                            item.listener.onTabItemClick(PeriodicTopHomeTabItemType.RANKING, PeriodicRankingFragment.PeriodicRankingTabType.ALL.name(), null, tag.itemKind, tag.source);
                        }
                    } else if (context.getString(2131165548).equals(item.title)) {
                        if (item.listener != null) {
                            PeriodicTopHomeTabListAdapter.AdapterItem tag = (PeriodicTopHomeTabListAdapter.AdapterItem)adapterView.getItemAtPosition(position);
                            item.listener.onTabItemClick(PeriodicTopHomeTabItemType.RANKING, PeriodicRankingFragment.PeriodicRankingTabType.MALE.name(), null, tag.itemKind, tag.source);
                        }
                    } else if (context.getString(2131165461).equals(item.title)) {
                        if (item.listener != null) {
                            PeriodicTopHomeTabListAdapter.AdapterItem tag = (PeriodicTopHomeTabListAdapter.AdapterItem)adapterView.getItemAtPosition(position);
                            item.listener.onTabItemClick(PeriodicTopHomeTabItemType.RANKING, PeriodicRankingFragment.PeriodicRankingTabType.FEMALE.name(), null, tag.itemKind, tag.source);
                        }
                    }
                }
            });

            PeriodicTopHomeTabListAdapter adapter = new PeriodicTopHomeTabListAdapter(context, contentWidth, PeriodicTopHomeTabItemType.RANKING);
            // Set before the books are added, so the inner adapter knows these cells are ranking
            // entries.
            adapter.showRanking = true;

            if (item.data instanceof List) {
                for (BookDTO book : books) {
                    adapter.addBook(book);
                }
            }

            grid.setAdapter(adapter);
        }
    }

    /**
     * Builds the recommendations section in the same way as bindReadHistory: title, "show all",
     * and a grid padded with footer cells to full rows, using the same column resource.
     */
    private void bindRecommend(ViewHolder vh, final PeriodicTopHomeRecycleAdapterItem item) {
        View v = vh.itemView;
        HeaderFooterGridView grid = (HeaderFooterGridView) v.findViewById(R.id.grid);

        int columnSize = context.getResources().getInteger(2131361793);
        grid.setExpanded(true);
        grid.setNumColumns(columnSize);
        TextView titleTextView = (TextView) v.findViewById(R.id.title);
        titleTextView.setText(item.title);
        TextView showAllTextView = (TextView) v.findViewById(R.id.show_all);
        showAllTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.listener != null) {
                    item.listener.onTabClick(PeriodicTopHomeTabItemType.RECOMMEND, null, null);
                }
            }
        });

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (item.listener != null) {
                    PeriodicTopHomeTabListAdapter.AdapterItem tag = (PeriodicTopHomeTabListAdapter.AdapterItem)adapterView.getItemAtPosition(position);
                    item.listener.onTabItemClick(PeriodicTopHomeTabItemType.RECOMMEND, null, null, tag.itemKind, tag.source);
                }
            }
        });

        PeriodicTopHomeTabListAdapter adapter = new PeriodicTopHomeTabListAdapter(context, contentWidth, PeriodicTopHomeTabItemType.RECOMMEND);

        if (item.data instanceof List) {
            List<BookDTO> books = (List<BookDTO>)item.data;

            for (BookDTO book : books) {
                adapter.addBook(book);
            }

            int totalSize = adapter.getCount();
            // With 3 columns and 4 books, (4+2)%3 = 0, so two footer cells are added for a 6-cell
            // grid.
            int total = (totalSize + columnSize - 1) % columnSize;

            // fill up the last grid row with empty cells
            for (int i = 0; i < columnSize - 1 - total; i++) {
                adapter.add(PeriodicTopHomeTabListAdapter.AdapterItem.fromFooter());
            }
        }

        grid.setAdapter(adapter);
    }

    /**
     * Holder for every section row; textView is looked up once here and is null when the inflated
     * layout has no view with that id.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text);
        }
    }

    /**
     * Item count plus one row each for a non-null header and footer; a null list still yields the
     * header and footer rows.
     */
    @Override
    public int getItemCount() {
        int headerSize = 0;
        int footerSize = 0;

        if (headerView != null) {
            headerSize = 1;
        }

        if (footerView != null) {
            footerSize = 1;
        }

        // For example, 5 items with both header and footer give 7 rows.
        return items != null ? items.size() + headerSize + footerSize : headerSize + footerSize;
    }

    /**
     * Maps a position to a section type id: header first, footer last, and any other position
     * shifted back by one when a header exists before items are read.
     */
    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return PeriodicTopHomeTabItemType.HEADER.typeId;
        } else if (footerView != null && position == getItemCount() - 1) {
            return PeriodicTopHomeTabItemType.FOOTER.typeId;
        } else {
            if (headerView != null) {
                position--;
            }

            // Positions past the list, or a null list, give -1, which matches no type in
            // onCreateViewHolder.
            return items != null && position < items.size() ? items.get(position).type.typeId : -1;
        }
    }

    /**
     * Row kinds of the outer list; typeId is the value returned from getItemViewType and compared
     * in onCreateViewHolder, so each typeId must stay distinct.
     */
    public enum PeriodicTopHomeTabItemType{

        HEADER(0, -1),
        FOOTER(1, -1),
        FOOTER_SPACE(2, -1),
        BANNER(3, -1),
        NEW_PERIODIC(4, 2130903180),
        READ_HISTORY(5, 2130903182),
        CUSTOM_TAG(6, 2130903182),
        RANKING(7, 2130903182),
        RECOMMEND(8, 2130903182);

        int typeId;
        int layoutRes;

        PeriodicTopHomeTabItemType(int typeId, int layoutRes) {
            this.typeId = typeId;
            this.layoutRes = layoutRes;
        }
    }

    /**
     * Implemented by the screen that owns this adapter: onBannerClick for banner taps, onTabClick
     * for a section's "show all" link, and onTabItemClick for a tapped book with its kind and
     * source object; itemId and category are null where a section has none.
     */
    public interface OnItemClickListener {
        void onBannerClick(PeriodicTopHome.Banner banner);
        void onTabClick(PeriodicTopHomeTabItemType tabType, String itemId, String category);
        void onTabItemClick(PeriodicTopHomeTabItemType tabType, String itemId, String category, ItemType itemKind, Object item);
    }
}
