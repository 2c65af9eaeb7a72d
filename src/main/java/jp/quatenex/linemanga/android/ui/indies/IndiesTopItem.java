/*
 * Plain mutable holder with public fields and no logic. enabled starts false and the object fields
 * start null until they are set. contents is a raw ArrayList, so its element type is unchecked.
 */
package jp.quatenex.linemanga.android.ui.indies;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.ui_core.data.CustomItemContentsType;
import jp.quatenex.linemanga.android.ui_core.data.CustomItemViewType;

public class IndiesTopItem {
    public CustomItemViewType viewType;
    public CustomItemContentsType contentsType;
    public String name;
    public ArrayList contents;
    public boolean enabled;
    public String subtitle;
    public String description;
}
