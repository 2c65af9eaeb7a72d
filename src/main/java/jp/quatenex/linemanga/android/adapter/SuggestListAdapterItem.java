package jp.quatenex.linemanga.android.adapter;

import android.text.Spanned;

import jp.quatenex.linemanga.android.data.SearchItemType;

/**
 * Plain mutable holder. highlightedTitle is kept as a Spanned alongside the plain title.
 */
public class SuggestListAdapterItem {

    public Spanned highlightedTitle;
    public boolean isEnabled;
    public boolean isHighlighted;
    public SearchItemType itemType;
    public String keyword;
    public String title;

    /** Section title row (the list's header rows); isHeader is the same flag. */
    public boolean isTitle;
    public boolean isHeader;
    /** Text shown on a suggestion row. */
    public CharSequence label;
    /** The last row of a section has a divider without side margins. */
    public boolean fullWidthDivider;
    /** The suggested word; searchWordType is 1 for a product, 2 for an author. */
    public String word;
    public int searchWordType;
    public boolean isRestricted18;

    public static SuggestListAdapterItem createHeader(String title) {
        SuggestListAdapterItem item = new SuggestListAdapterItem();
        item.isTitle = true;
        item.isHeader = true;
        item.title = title;
        return item;
    }

    public static SuggestListAdapterItem createItem(String word, CharSequence label, int searchWordType, boolean isRestricted18, boolean fullWidthDivider) {
        SuggestListAdapterItem item = new SuggestListAdapterItem();
        item.word = word;
        item.keyword = word;
        item.title = word;
        item.label = label;
        if (label instanceof Spanned) {
            item.highlightedTitle = (Spanned) label;
        }
        item.searchWordType = searchWordType;
        item.itemType = searchWordType == 2 ? SearchItemType.SUGGEST_AUTHOR : SearchItemType.SUGGEST_PRODUCT;
        item.isRestricted18 = isRestricted18;
        item.fullWidthDivider = fullWidthDivider;
        item.isEnabled = true;
        return item;
    }
}
