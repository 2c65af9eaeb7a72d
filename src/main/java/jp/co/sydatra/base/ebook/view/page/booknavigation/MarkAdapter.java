/*
 * Renders annotations as rows using the platform two-line list item, with the annotated body text
 * above its comment. The activity reads a tapped annotation's start index and id through getItem
 * when navigating or deleting.
 */
package jp.co.sydatra.base.ebook.view.page.booknavigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.co.sydatra.base.ebook.data.BookAnnotation;

class MarkAdapter extends ArrayAdapter<BookAnnotation> {
    
    final BookNavigationActivity activity;
    
    public MarkAdapter(BookNavigationActivity activity, Context context, List<BookAnnotation> objects) {
        super(context, 0, objects);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Uses the platform's two-line layout, so the text views are looked up with android.R
            // ids rather than the app's own.
            convertView = View.inflate(getContext(), android.R.layout.simple_list_item_2, null);
        }

        final BookAnnotation item = getItem(position);
        final TextView text1 = (TextView) convertView.findViewById(android.R.id.text1);
        final TextView text2 = (TextView) convertView.findViewById(android.R.id.text2);
        
        text1.setText(item.getBody());
        // The comment is written even when the annotation has none, so a recycled row does not
        // keep a previous annotation's comment.
        text2.setText(item.getComment());
        
        return convertView;
    }
    
}
