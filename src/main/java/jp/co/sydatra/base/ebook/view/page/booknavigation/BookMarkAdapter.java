/*
 * Renders bookmarks as rows in the navigation screen's bookmark list. Each row shows a 1-based
 * page label formatted from the activity's string resource, and the second text line of the shared
 * row layout is hidden.
 */
package jp.co.sydatra.base.ebook.view.page.booknavigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.co.sydatra.base.ebook.data.BookMark;
import jp.co.sydatra.ebook.hybookviewer2sdk.R;

class BookMarkAdapter extends ArrayAdapter<BookMark> {
    
    /**
     * Used only to resolve the formatted page-label string for each row.
     */
    final BookNavigationActivity activity;
    
    public BookMarkAdapter(BookNavigationActivity activity, Context context, List<BookMark> objects) {
        // Passing 0 as the resource id is harmless because getView inflates its own layout rather
        // than relying on ArrayAdapter's default view.
        super(context, 0, objects);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one; a new row is inflated only when none is
        // available.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.page_booknavigation_list_item, null);
        }

        final BookMark item = getItem(position);
        final TextView text1 = (TextView) convertView.findViewById(R.id.text1);
        // The stored seek index is zero-based, so a bookmark with seek index 0 is shown as page 1
        // through the format string.
        text1.setText(activity.getString(R.string.page_booknavigation_bookmark_page, item.getSeekIndex() + 1));
        final TextView text2 = (TextView) convertView.findViewById(R.id.text2);
        // The row layout is shared with IndexAdapter, which uses this second line for a page
        // label; bookmarks have nothing to show there, so it is removed from layout.
        text2.setVisibility(View.GONE);
        
        return convertView;
    }
    
}
