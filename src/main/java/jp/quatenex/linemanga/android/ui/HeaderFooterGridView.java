package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with full-width header rows above the items and footer rows below them, like the
 * header and footer views of a ListView. Each header or footer takes one whole row: its view sits
 * in the first cell, stretched to the grid width, and the other cells of the row are empty
 * placeholders of the same height. Item click positions count each header as one position, so
 * item n is reported at getHeaderViewCount() + n.
 */
public class HeaderFooterGridView extends GridView {

    private final List<FixedView> headers = new ArrayList<>();
    private final List<FixedView> footers = new ArrayList<>();
    private int columns;
    private RowAdapter rowAdapter;

    public HeaderFooterGridView(Context context) {
        super(context);
    }

    public HeaderFooterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderFooterGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A plain grid scrolls by itself; ExpandableHeightGridView grows to its content instead. */
    public void setExpanded(boolean expanded) {
    }

    public void addHeaderView(View view) {
        addHeaderView(view, true);
    }

    public void addHeaderView(View view, boolean isSelectable) {
        headers.add(new FixedView(view, isSelectable));
        notifyRowsChanged();
    }

    public void addFooterView(View view) {
        addFooterView(view, true);
    }

    public void addFooterView(View view, boolean isSelectable) {
        footers.add(new FixedView(view, isSelectable));
        notifyRowsChanged();
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    public int getFooterViewCount() {
        return footers.size();
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        columns = Math.max(1, numColumns);
        notifyRowsChanged();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (rowAdapter != null) {
            rowAdapter.release();
        }
        rowAdapter = adapter == null ? null : new RowAdapter(adapter);
        super.setAdapter(rowAdapter);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener((parent, view, position, id) -> {
            int logical = rowAdapter == null ? position : rowAdapter.logicalPosition(position);
            if (logical >= 0) {
                listener.onItemClick(parent, view, logical, id);
            }
        });
    }

    private void notifyRowsChanged() {
        if (rowAdapter != null) {
            rowAdapter.notifyDataSetChanged();
        }
    }

    private static final class FixedView {
        final View view;
        final boolean selectable;
        FullWidthFrame frame;

        FixedView(View view, boolean selectable) {
            this.view = view;
            this.selectable = selectable;
        }
    }

    /** Holds a header or footer view and measures it across the whole grid width. */
    private final class FullWidthFrame extends FrameLayout {
        FullWidthFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = HeaderFooterGridView.this.getMeasuredWidth()
                    - HeaderFooterGridView.this.getPaddingLeft() - HeaderFooterGridView.this.getPaddingRight();
            if (width <= 0) {
                width = MeasureSpec.getSize(widthMeasureSpec);
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /** Empty cell beside a header or footer; as tall as the view of its row. */
    private static final class RowFiller extends View {
        View rowView;

        RowFiller(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = rowView == null ? 0 : rowView.getMeasuredHeight();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    /**
     * Lays out headers, items and footers in grid cells: headers take rows first, the items follow,
     * the last item row is padded with empty cells, then the footers take rows.
     */
    private final class RowAdapter extends android.widget.BaseAdapter implements WrapperListAdapter {
        private static final int TYPE_FILLER = 0;

        private final ListAdapter adapter;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        RowAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(observer);
        }

        void release() {
            adapter.unregisterDataSetObserver(observer);
        }

        private int headerCells() {
            return headers.size() * columns;
        }

        private int itemCells() {
            int count = adapter.getCount();
            int rest = count % columns;
            return rest == 0 ? count : count + columns - rest;
        }

        /** Header index, header count + item index, or -1 for a filler cell; footers follow items. */
        int logicalPosition(int position) {
            int headerCells = headerCells();
            if (position < headerCells) {
                return position % columns == 0 ? position / columns : -1;
            }
            int itemIndex = position - headerCells;
            if (itemIndex < itemCells()) {
                return itemIndex < adapter.getCount() ? headers.size() + itemIndex : -1;
            }
            int footerCell = itemIndex - itemCells();
            return footerCell % columns == 0 ? headers.size() + adapter.getCount() + footerCell / columns : -1;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return headerCells() + itemCells() + footers.size() * columns;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            FixedView fixed = fixedAt(position);
            if (fixed != null) {
                return fixed.selectable;
            }
            int itemIndex = position - headerCells();
            if (itemIndex >= 0 && itemIndex < adapter.getCount()) {
                return adapter.isEnabled(itemIndex);
            }
            return false;
        }

        /** The header or footer whose view sits in this cell, or null. */
        private FixedView fixedAt(int position) {
            FixedView row = rowAt(position);
            return row != null && position % columns == 0 ? row : null;
        }

        /** The header or footer that owns this cell's row, or null for item rows. */
        private FixedView rowAt(int position) {
            int headerCells = headerCells();
            if (position < headerCells) {
                return headers.get(position / columns);
            }
            int footerCell = position - headerCells - itemCells();
            if (footerCell >= 0) {
                return footers.get(footerCell / columns);
            }
            return null;
        }

        @Override
        public Object getItem(int position) {
            int itemIndex = position - headerCells();
            if (rowAt(position) == null && itemIndex < adapter.getCount()) {
                return adapter.getItem(itemIndex);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            int itemIndex = position - headerCells();
            if (rowAt(position) == null && itemIndex < adapter.getCount()) {
                return adapter.getItemId(itemIndex);
            }
            return -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            FixedView row = rowAt(position);
            if (row != null) {
                // A header view has one parent, so its cell is never recycled into another one.
                return position % columns == 0 ? AdapterView.ITEM_VIEW_TYPE_IGNORE : TYPE_FILLER;
            }
            int itemIndex = position - headerCells();
            if (itemIndex >= adapter.getCount()) {
                return TYPE_FILLER;
            }
            int type = adapter.getItemViewType(itemIndex);
            return type < 0 ? type : type + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FixedView row = rowAt(position);
            if (row != null && position % columns == 0) {
                if (row.frame == null) {
                    row.frame = new FullWidthFrame(parent.getContext());
                }
                if (row.view.getParent() != row.frame) {
                    if (row.view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) row.view.getParent()).removeView(row.view);
                    }
                    row.frame.addView(row.view);
                }
                return row.frame;
            }
            int itemIndex = position - headerCells();
            if (row != null || itemIndex >= adapter.getCount()) {
                RowFiller filler = convertView instanceof RowFiller
                        ? (RowFiller) convertView : new RowFiller(parent.getContext());
                if (row != null) {
                    filler.rowView = row.frame;
                } else {
                    // Padding after the last item takes the height of that row's first cell.
                    int rowStart = position - position % columns;
                    filler.rowView = getChildAt(rowStart - getFirstVisiblePosition());
                }
                filler.setVisibility(INVISIBLE);
                return filler;
            }
            return adapter.getView(itemIndex, convertView, parent);
        }
    }
}
