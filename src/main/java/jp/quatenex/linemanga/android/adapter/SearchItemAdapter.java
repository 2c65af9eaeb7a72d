/*
 * Chooses the row layout by whether the item is a Title, binds its text, and sets padding so items
 * form one column on normal screens or two on large screens. A Title of type 3 passes clicks on
 * its "more" button to the list's own item-click handling, so one listener handles both. INVALID
 * items are drawn blank and disabled through isEnabled.
 */
package jp.quatenex.linemanga.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.SearchItem;
import jp.quatenex.linemanga.android.data.SearchItemType;
import jp.quatenex.linemanga.android.utils.Utils;

/**
 * Search results list. A Title row has its own layout, and every other item shares the item
 * layout.
 */
public class SearchItemAdapter extends ArrayAdapter<SearchItem> {

    private LayoutInflater inflater = null;

    private boolean largeScreen;

    private int horizontalPadding;

    private int halfPadding;

    public SearchItemAdapter(Context context) {
        super(context, 0);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        largeScreen = Utils.isLargeScreen(context);
        horizontalPadding = context.getResources().getDimensionPixelSize(2131230815);
        // Integer division, so a padding of 15 px gives 7.
        halfPadding = horizontalPadding / 2;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof Title) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View view = convertView;
        // On large screens, items are counted two to a row: even positions are the left cell, odd
        // ones the right, and the last two positions form the last row. With 10 items, positions 8
        // and 9 are the last row and 8 is the left cell.
        boolean lastPaddingLeft = false;
        boolean lastRow = false;
        if (largeScreen) {
            lastRow = (position == getCount() - 1 || position == getCount() - 2);
            lastPaddingLeft = (position % 2) == 0;
        } else {
            lastRow = (position == getCount() - 1);
        }
        // Only inflates when there is no recycled view; a recycled view already has the holder for
        // its type. Inflating with a null root means layout params from the XML root are not
        // applied.
        if (view == null) {
            int type = getItemViewType(position);
            if (type == 0) {
                view = inflater.inflate(R.layout.search_item_title, null);
                TitleViewHolder holder = new TitleViewHolder();
                holder.title = (TextView)view.findViewById(R.id.title);
                holder.moreButton = view.findViewById(R.id.more);
                view.setTag(holder);
            } else if (type == 1) {
                view = inflater.inflate(R.layout.search_item, null);
                ItemViewHolder holder = new ItemViewHolder();
                holder.name = (TextView)view.findViewById(R.id.name);
                holder.container = view.findViewById(R.id.search_item_base);
                view.setTag(holder);
            }
        }

        // An INVALID (blank) item uses the item layout with the name hidden. isEnabled also makes
        // it unclickable. Keywords, genres and magazines show their name.
        SearchItem item = getItem(position);
        int type = getItemViewType(position);
        if (type == 1 && item.getItemType() == SearchItemType.INVALID) {
            ((ItemViewHolder)view.getTag()).name.setVisibility(View.GONE);
        } else if (type == 1) {
            ItemViewHolder holder = (ItemViewHolder)view.getTag();
            holder.name.setText(item.getValue());
            holder.name.setVisibility(View.VISIBLE);
        } else {
            Title title = (Title)item;
            TitleViewHolder holder = (TitleViewHolder)view.getTag();
            holder.title.setText(title.getTitle());
            if (title.getType() == 3) {
                // Every bind sets a fresh listener, replacing the one from the view's previous
                // item. It captures the final position and parent.
                holder.moreButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int forwardPosition = position;
                        AdapterView av = (AdapterView)parent;
                        Adapter adapter = av.getAdapter();
                        // Header views shift the position seen by the list's item click listener.
                        if (av instanceof ListView && adapter instanceof WrapperListAdapter) {
                            // With one header view, a title at adapter position 2 is reported as
                            // position 3, matching what the ListView's item-click listener
                            // expects.
                            forwardPosition = (forwardPosition + ((ListView)av).getHeaderViewsCount());
                        }
                        av.performItemClick(v, forwardPosition, getItemId(forwardPosition));
                    }
                });
                holder.moreButton.setVisibility(View.VISIBLE);
            } else {
                holder.moreButton.setVisibility(View.GONE);
            }
        }

        // Padding is set on every bind because recycled views keep old values. In the last row the
        // container padding is zero and the name carries the inset; in other rows the name padding
        // is zero and the container carries it. With horizontalPadding 16 on a large screen, the
        // left cell gets 16/8 and the right cell 8/16, so the gap between the columns is 8+8 = 16.
        if (type == 1) {
            ItemViewHolder holder = (ItemViewHolder)view.getTag();
            if (largeScreen) {
                if (lastRow) {
                    holder.container.setPadding(0, 0, 0, 0);
                    if (lastPaddingLeft) {
                        holder.name.setPadding(horizontalPadding, 0, 0, 0);
                    } else {
                        holder.name.setPadding(halfPadding, 0, 0, 0);
                    }
                } else {
                    holder.name.setPadding(0, 0, 0, 0);
                    if (lastPaddingLeft) {
                        holder.container.setPadding(horizontalPadding, 0, halfPadding, 0);
                    } else {
                        holder.container.setPadding(halfPadding, 0, horizontalPadding, 0);
                    }
                }
            } else {
                if (lastRow) {
                    holder.container.setPadding(0, 0, 0, 0);
                    holder.name.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                } else {
                    holder.name.setPadding(0, 0, 0, 0);
                    holder.container.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                }
            }
        }

        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Blank (INVALID) rows cannot be clicked; all other rows keep the default.
        if (getItem(position).getItemType() == SearchItemType.INVALID) {
            return false;
        }
        // Every other row falls back to ArrayAdapter's default.
        return super.isEnabled(position);
    }

    /** A section title row; a title of type 3 (the genre section) shows a "more" button. */
    public static class Title extends SearchItem.Keyword {
        /**
         * Read by getView; only the value 3 shows the "more" button.
         */
        private final int type;

        public Title(String title, int type) {
            super(title);
            this.type = type;
        }

        /**
         * The title is stored as the keyword of its Keyword superclass.
         */
        public String getTitle() {
            return getKeyword();
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Views of a title row, looked up once when it is inflated.
     */
    private static class TitleViewHolder {
        TextView title;

        View moreButton;
    }

    /**
     * Views of an item row; container carries padding except in the last row.
     */
    private static class ItemViewHolder {
        TextView name;

        View container;
    }
}
