/*
 * Holds only product-type book entries and renders each as a row with cover image, title and
 * author, plus a delete button that appears in edit mode. The add and both addAll overloads all
 * pass through addIfProduct, which drops null and non-product items before storing them. getView
 * recycles rows through a ViewHolder kept in the view's tag and loads thumbnails asynchronously
 * with a per-row callback. setEditMode sets the shared editMode flag and redraws the list; while
 * it is on, rows are disabled and the delete button forwards its tap to the parent AdapterView as
 * an item click.
 */
package jp.quatenex.linemanga.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.utils.PicassoLoadingViewHoldCallback;

public class WishListAdapter extends ArrayAdapter<BookDTO> {
	/**
	 * Set from the context's system service in the constructor; getView needs it to create new
	 * rows.
	 */
	private LayoutInflater inflater = null;

    @Override
	public void add(BookDTO object) {
		// Single adds go through the same product-only filter as bulk adds.
		addIfProduct(object);
	}

    @Override
	public void addAll(BookDTO... items) {
		// Varargs are wrapped as a list and handed to the collection overload, so each item is
		// filtered individually.
		addAll(Arrays.asList(items));
	}

	public WishListAdapter(Context context) {
		// Resource id 0 is passed because getView is overridden and inflates rows itself; the
		// backing list starts empty.
		super(context, 0, new ArrayList<BookDTO>());
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private void addIfProduct(BookDTO dto) {
		// Null entries and any type other than PRODUCT are silently dropped, so items added
		// through add or addAll are always products.
		boolean isProduct = dto != null && dto.getType() == ItemType.PRODUCT;
		if (isProduct) {
			super.add(dto);
		}
	}

	@Override
	public void addAll(Collection<? extends BookDTO> collection) {
		// A null collection throws NullPointerException here; null elements inside it are skipped
		// by the filter.
		for (BookDTO book : collection) {
			addIfProduct(book);
		}
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		// New rows cache their child views and image callback in a holder, so recycled rows skip
		// the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(2130903273, null);
			holder = new ViewHolder();
			holder.bookImage = (ImageView) convertView.findViewById(R.id.book_img);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.author = (TextView) convertView.findViewById(R.id.author);
			holder.deleteButton = convertView.findViewById(R.id.delete_button);
			// One callback per row, bound to that row's image view and reused each time the row is
			// rebound.
			holder.imageCallback = new PicassoLoadingViewHoldCallback(holder.bookImage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BookDTO item = getItem(position);
		ItemType type = item.getType();
		switch (type) {
		case PRODUCT:
			Product product = item.getProduct();
			holder.title.setText(product.name);
			holder.author.setText(product.author_name);
			// Three image cases: the no-image flag shows the placeholder drawable, a null or empty
			// thumbnail URL hides the image, and otherwise the loading state is shown before the
			// asynchronous load starts.
			if (product.isNoImage) {
				holder.bookImage.setVisibility(View.VISIBLE);
				holder.bookImage.setImageResource(R.drawable.book_noimage);
			} else if (TextUtils.isEmpty(product.thumbnail)) {
                holder.bookImage.setVisibility(View.GONE);
			} else {
				holder.bookImage.setVisibility(View.VISIBLE);
				holder.imageCallback.showLoading();
				LineManga.getImageLoader().load(product.thumbnail).into(holder.bookImage, holder.imageCallback);
			}
			break;
		// Non-product entries, which the add methods filter out, would be shown as a blank row
		// with no image.
		default:
			holder.bookImage.setVisibility(View.GONE);
			holder.title.setText("");
			holder.author.setText("");
			break;
		}

		// editMode is read at bind time, which is why setEditMode must call notifyDataSetChanged
		// for the change to show.
		if (editMode) {
			holder.deleteButton.setVisibility(View.VISIBLE);
			// The listener is recreated on every bind so it captures this row's current position
			// and parent.
			holder.deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int realPosition = position;
					final AdapterView<?> av = (AdapterView<?>) parent;
					Adapter adapter = av.getAdapter();
					// A wrapped ListView adapter counts header views in its positions
					if (av instanceof ListView && adapter instanceof WrapperListAdapter) {
						// For example, with two header views, adapter position 3 is reported to
						// the list as position 5.
						realPosition = realPosition + ((ListView) av).getHeaderViewsCount();
					}
					// Item click listeners on the parent receive the delete tap this way, because
					// isEnabled blocks ordinary row clicks while editing.
					av.performItemClick(view, realPosition, getItemId(realPosition));
				}
			});
		} else {
			holder.deleteButton.setVisibility(View.GONE);
		}

		return convertView;
	}

	public static class ViewHolder {
		public ImageView bookImage;
		public TextView title;
		public TextView author;
		public View deleteButton;
		public PicassoLoadingViewHoldCallback imageCallback;
	}

	/**
	 * Change it through setEditMode so visible rows are rebound.
	 */
	public boolean editMode;

	public final void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	@Override
	public boolean isEnabled(int position) {
		// In edit mode every row reports disabled, so ordinary taps are ignored and the delete
		// button is the only way to trigger an item click.
		return editMode ? false : super.isEnabled(position);
	}
}
