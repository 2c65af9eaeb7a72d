package jp.quatenex.linemanga.android.debug;

import android.content.Context;
import android.view.View;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jp.quatenex.linemanga.android.utils.PrefUtils;

/**
 * Binds each string resource id to its stored preference state and makes the row's action view
 * reset that state.
 */
class DebugSharedPreferencesActivity$PrefManagerAdapter extends DebugItemAdapter<Integer> {
    final DebugSharedPreferencesActivity activity;

    PrefUtils prefUtils;

    public DebugSharedPreferencesActivity$PrefManagerAdapter(DebugSharedPreferencesActivity debugsharedpreferencesactivity, Context context, List list) {
        super(context, list);
        activity = debugsharedpreferencesactivity;
        prefUtils = PrefUtils.getInstance(context);
    }

    @Override
    protected final void bindView(int i, DebugItemAdapter$ViewHolder viewholder) {
        Integer integer = getItem(i);
        // The size column is not used on this screen.
        viewholder.sizeText.setVisibility(View.GONE);
        // The item is itself a string resource id, so it serves directly as the title.
        viewholder.title.setText(integer.intValue());
        switch(integer.intValue()) {
            default:
                break;

            case 2131165882:
                StringBuilder stringbuilder = new StringBuilder();
                stringbuilder.append("Read notice id : ");
                Set<String> set = prefUtils.getReadNoticeIds();
                // An empty set is shown as "none" so the row never ends on a bare label.
                if (set.isEmpty()) {
                    stringbuilder.append("none");
                } else {
                    String s;
                    // Ids are joined in set iteration order, each followed by a space, including
                    // the last.
                    for (Iterator<String> iterator = set.iterator(); iterator.hasNext(); stringbuilder.append(s).append(" ")) {
                        s = iterator.next();
                    }

                }
                viewholder.expireText.setText(stringbuilder);
                viewholder.actionView.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        prefUtils.clearReadNoticeIds();
                        // Rebinding after the reset makes the row show the cleared value at once.
                        notifyDataSetChanged();
                    }

                });
                break;

            case 2131165877: 
                viewholder.expireText.setText((new StringBuilder()).append("OA Dialog showed : ").append(prefUtils.isOaDialogShown()).toString());
                viewholder.actionView.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        prefUtils.setOaDialogShown(false);
                        notifyDataSetChanged();
                    }

                });
                break;

            case 2131165876: 
                viewholder.expireText.setText((new StringBuilder()).append("Google Review showed : ").append(prefUtils.getFlag("googleStoreReviewShown")).toString());
                viewholder.actionView.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        prefUtils.setFlag("googleStoreReviewShown", false);
                        notifyDataSetChanged();
                    }

                });
                break;

            case 2131165899: 
                // Four tutorial flags are shown one per line and all reset by the same tap.
                StringBuilder stringbuilder1 = (new StringBuilder()).append("First install showed : ").append(prefUtils.isFirstInstallShown()).append("\n").append("Free book tutorial showed : ").append(prefUtils.isFreeBookTutorialShown()).append("\n").append("Paid book tutorial showed : ").append(prefUtils.isPaidBookTutorialShown()).append("\n").append("Bookshelf tutorial showed : ").append(prefUtils.isBookshelfTutorialShown());
                viewholder.expireText.setText(new StringBuilder(stringbuilder1.toString()));
                viewholder.actionView.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        // All four flags go back to false together, so every tutorial counts as
                        // unseen again.
                        prefUtils.setFirstInstallShown(false);
                        prefUtils.setFreeBookTutorialShown(false);
                        prefUtils.setPaidBookTutorialShown(false);
                        prefUtils.setBookshelfTutorialShown(false);
                        notifyDataSetChanged();
                    }

                });
                break;

            case 2131165884: 
                viewholder.expireText.setText((new StringBuilder()).append("Periodic product list first tip showed : ").append(prefUtils.isPeriodicProductListFirstTipShown()).toString());
                viewholder.actionView.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        prefUtils.setPeriodicProductListFirstTipShown(false);
                        notifyDataSetChanged();
                    }

                });
                break;
        }
    }

}
