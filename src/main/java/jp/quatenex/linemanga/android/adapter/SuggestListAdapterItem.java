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
}
