/*
 * Renders table-of-contents entries as rows showing each entry's title and a 1-based page label
 * followed by "p". It uses the same row layout as the bookmark list, and the activity reads the
 * tapped entry's character index through getItem.
 */
package jp.co.sydatra.base.ebook.view.page.booknavigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.co.sydatra.base.ebook.data.BookIndexInfo;
import jp.co.sydatra.ebook.hybookviewer2sdk.R;

class IndexAdapter extends ArrayAdapter<BookIndexInfo> {
    
    final BookNavigationActivity activity;
    
    public IndexAdapter(BookNavigationActivity activity, Context context, List<BookIndexInfo> objects) {
        // Passing 0 as the resource id is harmless because getView inflates the row layout itself.
        super(context, 0, objects);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is supplied; recycled rows are refilled below.
            convertView = View.inflate(getContext(), R.layout.page_booknavigation_list_item, null);
        }

        final BookIndexInfo item = getItem(position);
        final TextView text1 = (TextView) convertView.findViewById(R.id.text1);
        text1.setText(item.getTitle());
        final TextView text2 = (TextView) convertView.findViewById(R.id.text2);
        // The page index is zero-based, so an entry with page index 4 is labelled "5p".
        text2.setText((item.getPageIndex() + 1) + "p");
        
        return convertView;
    }
    
}
