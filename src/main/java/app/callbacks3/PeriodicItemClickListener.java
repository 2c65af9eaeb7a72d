/*
 * Item click handler for a periodic list. A BookDTO row is opened as a product and logged, using a
 * position shifted by an offset fixed when the listener was built.
 */
package app.callbacks3;

import android.view.View;
import android.widget.AdapterView;

import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.fragment.BasePeriodicListFragment;

public final class PeriodicItemClickListener implements AdapterView.OnItemClickListener {

    public final BasePeriodicListFragment fragment;
    /**
     * Added to the adapter position for logging, e.g. position 2 with an offset of 10 is logged as
     * 12.
     */
    public final int firstVisiblePosition;


    public PeriodicItemClickListener(BasePeriodicListFragment baseFragment, int firstVisiblePosition1){
        this.fragment = baseFragment;
        this.firstVisiblePosition = firstVisiblePosition1;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        BasePeriodicListFragment fragment = this.fragment;
        // Rows of any other type are ignored.
        if (adapterView.getAdapter().getItem(position) instanceof BookDTO) {
            BookDTO bookDTO = (BookDTO) adapterView.getAdapter().getItem(position);
            fragment.openBookDtoAsProduct(bookDTO);
            fragment.sendItemClickLog(bookDTO, position + firstVisiblePosition);
        }
    }
}
