/*
 * List adapter for the font popup that shows one row for each font family name and marks the row
 * at the selected index. Fonts whose family name is null get no row. The chosen row gets selected
 * text and a visible check image. Every row except the last shows a divider line.
 */
package jp.quatenex.linemanga.android.viewer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.co.sydatra.ebook.core.common.config.HBFont;
import jp.quatenex.linemanga.android.R;

class LineMangaViewerOverlayManager$FontListAdapter extends ArrayAdapter<String> {
    private int selectedIndex;

    public LineMangaViewerOverlayManager$FontListAdapter(Context context, List<HBFont> items,
                           int selectedIndex) {
        // Resource 0 is passed because getView is overridden and inflates its own row layout.
        super(context, 0);
        this.selectedIndex = selectedIndex;

        // Each name is added in list order, so a row's position is its index among the fonts that
        // have a non-null name.
        for (HBFont item : items) {
            if (item.getFamilyName() != null) {
                add(item.getFamilyName());
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view to reuse.
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.viewer_font_list_item, parent, false);
        }

        String item = getItem(position);

        ((TextView) convertView.findViewById(R.id.text1))
                .setText(item);

        ((TextView) convertView.findViewById(R.id.text1))
                .setSelected((position == selectedIndex));

        // Visibility is set in both directions because a recycled row keeps the check and
        // selection state of the position it showed before.
        convertView.findViewById(R.id.checkImage).setVisibility(
                (position == selectedIndex) ? View.VISIBLE : View.GONE);

        // The last row has no divider. With 3 rows, position 2 is >= 2, so its line is GONE, while
        // positions 0 and 1 keep theirs.
        convertView.findViewById(R.id.line).setVisibility(
                (position >= (getCount() - 1)) ? View.GONE : View.VISIBLE);

        return convertView;
    }
}
