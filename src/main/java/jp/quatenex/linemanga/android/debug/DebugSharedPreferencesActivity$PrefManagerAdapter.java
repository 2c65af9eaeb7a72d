/*
 * Renders each row of a debug list whose items are string resource ids. Each row shows the current
 * state of one or more stored preference flags and wires the row's action view to reset them. Both
 * preference helpers are fetched once in the constructor, and bindView reads them each time a row
 * is bound. Every click handler writes the reset values and then calls notifyDataSetChanged, so
 * the list rebinds and the row text shows the new state. An id that matches no case gets only its
 * title and hidden size field.
 */
package jp.quatenex.linemanga.android.debug;

import android.content.Context;
import android.view.View;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.utils.PrefUtils;

class DebugSharedPreferencesActivity$PrefManagerAdapter extends DebugItemAdapter<Integer> {
    final DebugSharedPreferencesActivity activity;

    /**
     * Two helpers share the simple name PrefUtils, so the second one is written with its full
     * package name to tell them apart.
     */
    PrefUtils prefUtils;
    jp.quatenex.linemanga.android.data.utils.PrefUtils appPrefUtils;

    public DebugSharedPreferencesActivity$PrefManagerAdapter(DebugSharedPreferencesActivity debugsharedpreferencesactivity, Context context, List list) {
        super(context, list);
        activity = debugsharedpreferencesactivity;
        // Fetched once here and then shared by every row and every click handler the adapter
        // creates.
        prefUtils = PrefUtils.getInstance(context);
        appPrefUtils = jp.quatenex.linemanga.android.data.utils.PrefUtils.getInstance(context);
    }

    @Override
    protected final void bindView(int i, DebugItemAdapter.ViewHolder viewholder) {
        Integer integer = getItem(i);
        // Preference rows have no size, so the size field is hidden whatever the item is.
        viewholder.sizeText.setVisibility(View.GONE);
        // The item is the string resource id itself, so the same int gives the row title and picks
        // the switch case.
        viewholder.title.setText(integer.intValue());
        switch(integer.intValue()) {
            default:
                break;

            case R.string.tab_reading_notice:
                // Produces text such as "Read notice id : a b ", with a space after each id, or
                // "Read notice id : none" when the stored set is empty.
                StringBuilder stringbuilder = new StringBuilder();
                stringbuilder.append("Read notice id : ");
                Set<String> set = prefUtils.getReadNoticeIds();
                if (set.isEmpty()) {
                    stringbuilder.append("none");
                } else {
                    String s;
                    // The loop's update clause appends each id and a space after the body reads
                    // it, so ids appear in the set's iteration order.
                    for (Iterator<String> iterator = set.iterator(); iterator.hasNext(); stringbuilder.append(s).append(" ")) {
                        s = iterator.next();
                    }

                }
                viewholder.expireText.setText(stringbuilder);
                viewholder.actionView.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        // Clears the stored ids, then rebinds the list so this row's text is
                        // rebuilt from the cleared set.
                        prefUtils.clearReadNoticeIds();
                        notifyDataSetChanged();
                    }

                });
                break;

            case R.string.tab_line_oa_dialog: 
                // Appending the boolean to the StringBuilder prints it as "true" or "false".
                viewholder.expireText.setText((new StringBuilder()).append("OA Dialog showed : ").append(appPrefUtils.hasLineOfficialAccountPopupShown()).toString());
                viewholder.actionView.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        appPrefUtils.putHasLineOfficialAccountPopupShown(false);
                        notifyDataSetChanged();
                    }

                });
                break;

            case R.string.tab_google_store_reviewd: 
                // This flag is read and reset through the literal key "googleStoreReviewShown", so
                // the display and the reset below must use the same string.
                viewholder.expireText.setText((new StringBuilder()).append("Google Review showed : ").append(appPrefUtils.getBoolean("googleStoreReviewShown")).toString());
                viewholder.actionView.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        appPrefUtils.putBoolean("googleStoreReviewShown", false);
                        notifyDataSetChanged();
                    }

                });
                break;

            case R.string.tab_tutorial: 
                // Four flags, one per line joined by "\n": three from the data helper and the
                // bookshelf flag from the other helper.
                StringBuilder stringbuilder1 = (new StringBuilder()).append("First install showed : ").append(appPrefUtils.isFirstInstallTutorialShowed()).append("\n").append("Free book tutorial showed : ").append(appPrefUtils.hasFreeBookTutorialShown()).append("\n").append("Paid book tutorial showed : ").append(appPrefUtils.hasPaidBookTutorialShown()).append("\n").append("Bookshelf tutorial showed : ").append(prefUtils.isBookshelfTutorialShown());
                viewholder.expireText.setText(new StringBuilder(stringbuilder1.toString()));
                viewholder.actionView.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        // Clears all four flags shown above, across both helpers, before a single
                        // rebind.
                        appPrefUtils.putFirstInstallTutorialShowed(false);
                        appPrefUtils.putFreeBookTutorialShown(false);
                        appPrefUtils.putPaidBookTutorialShown(false);
                        prefUtils.setBookshelfTutorialShown(false);
                        notifyDataSetChanged();
                    }

                });
                break;

            case R.string.tab_periodic_product_list_first_tip: 
                viewholder.expireText.setText((new StringBuilder()).append("Periodic product list first tip showed : ").append(appPrefUtils.hasPeriodicProductItemListPopupShown()).toString());
                viewholder.actionView.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        // Resets the tip flag to false; the rebind then shows "false" in this row.
                        appPrefUtils.putPeriodicProductItemListPopupShown(false);
                        notifyDataSetChanged();
                    }

                });
                break;
        }
    }

}
