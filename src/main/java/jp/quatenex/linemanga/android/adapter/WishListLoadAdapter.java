/*
 * Backs a wish-list ListView with Item rows, each showing a product's title, author and cover.
 * getView reuses rows through a ViewHolder kept in the row's tag, fills it by item type, and
 * starts the image load for PRODUCT items. The editMode flag, changed through setEditMode, decides
 * both whether each row's check view shows and, through isEnabled, whether rows take normal
 * clicks.
 */
package jp.quatenex.linemanga.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.Item;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.utils.PicassoLoadingViewHoldCallback;

public class WishListLoadAdapter extends ArrayAdapter<Item> {

    /**
     * Setting this field directly skips the redraw that setEditMode triggers.
     */
    public boolean editMode;

    private LayoutInflater inflater = null;

    public WishListLoadAdapter(Context context) {
        // Resource id 0 is unused because getView inflates its own layout; the list starts empty
        // and is filled through the adapter's add methods.
        super(context, 0, new ArrayList<Item>());
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        if (v == null) {
            v = inflater.inflate(R.layout.listview_item_wishlist,null);

            holder = new ViewHolder();

            holder.thumbnail = (ImageView) v.findViewById(R.id.wishlist_thumbnail);
            holder.titleView = (TextView) v.findViewById(R.id.store_top_genre_item_title);
            holder.authorView = (TextView) v.findViewById(R.id.wishlist_title_author);
            holder.checkView = v.findViewById(R.id.check_box);
            holder.thumbnailContainer = v.findViewById(R.id.book_cover_container);
            // The callback is tied to the cover container so the loading state can be shown
            // before, and cleared after, each image load.
            holder.imageCallback = new PicassoLoadingViewHoldCallback(holder.thumbnailContainer);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }


        // Every branch rewrites the title, author and thumbnail state, so a recycled row never
        // keeps another item's data.
        switch (getItem(position).getItemType()) {
            case PRODUCT:
                Product book = (Product)getItem(position).getItem();
                holder.titleView.setText(book.name);
                holder.authorView.setText(book.author_name);

                // The no-image flag wins over any thumbnail URL: the placeholder drawable shows
                // and the cover container is hidden.
                if (book.isNoImage) {
                    holder.thumbnail.setVisibility(View.VISIBLE);
                    holder.thumbnail.setImageResource(R.drawable.book_noimage);
                    holder.thumbnailContainer.setVisibility(View.GONE);
                } else if (TextUtils.isEmpty(book.thumbnail)) {
                    holder.thumbnail.setVisibility(View.GONE);
                } else {
                    holder.thumbnail.setVisibility(View.VISIBLE);
                    // showLoading runs before load so the loading state is visible while the image
                    // loader fetches the URL.
                    holder.imageCallback.showLoading();
                    LineManga.getImageLoader().load(book.thumbnail)
                            .into(holder.thumbnail, holder.imageCallback);
                }
                break;
            default:
                holder.thumbnail.setVisibility(View.GONE);
                holder.titleView.setText("");
                holder.authorView.setText("");
        }


        if (editMode){
            holder.checkView.setVisibility(View.VISIBLE);
            // A new listener is set on every bind so the captured position matches the row now
            // shown, not the one the view was first built for.
            holder.checkView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The cast assumes this adapter is attached to a ListView; the check view's
                    // click is forwarded as an item click with id 0.
                    ListView parentListView = (ListView) parent;
                    parentListView.performItemClick(view, position, 0);
                }
            });
        }else{
            holder.checkView.setVisibility(View.GONE);
        }

        return v;
    }


    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // notifyDataSetChanged makes the list call getView again, so every visible row shows or
        // hides its check view at once.
        this.notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        // In edit mode every row reports disabled, so tapping the row itself is not a click, while
        // the check view still reaches the list through performItemClick.
        return !editMode && super.isEnabled(position);
    }

    /** The row's views, looked up once and kept in the row's tag. */
    static class ViewHolder {
        ImageView thumbnail;
        TextView titleView;
        TextView authorView;
        View checkView;
        View thumbnailContainer;
        PicassoLoadingViewHoldCallback imageCallback;
    }

}
