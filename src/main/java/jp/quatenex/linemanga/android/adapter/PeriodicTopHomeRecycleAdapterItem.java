/*
 * Plain holder for one home section: its title, subtitle, view and contents types, an untyped item
 * list and the click listener to attach; it has no behavior.
 */
package jp.quatenex.linemanga.android.adapter;

import java.util.List;

import jp.quatenex.linemanga.android.ui.CustomItemViewClickListener;
import jp.quatenex.linemanga.android.ui_core.data.CustomItemContentsType;
import jp.quatenex.linemanga.android.ui_core.data.CustomItemViewType;

public class PeriodicTopHomeRecycleAdapterItem {

    public CustomItemViewClickListener clickListener;
    public CustomItemContentsType contentsType;
    public List items;
    public String subtitle;
    public String title;
    public CustomItemViewType viewType;
}
