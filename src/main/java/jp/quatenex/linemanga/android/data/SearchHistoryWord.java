/*
 * A search-history entry of type HISTORY holding one private word. A null word becomes "" for the
 * superclass and for getKeyword, but getValue returns it unchanged.
 */
package jp.quatenex.linemanga.android.data;

import java.io.Serializable;

import timber.log.Timber;

public class SearchHistoryWord extends SearchItem.History implements Serializable {
    private static final long serialVersionUID = 8536089701458432622L;
    private String word;

    public SearchHistoryWord(String word) {
        super(word == null ? "" : word);
        this.word = word;
    }

    @Override
    public String getId() {
        // Returns null for every instance after a debug log.
        Timber.d("Dont use this method", new Object[0]);
        return null;
    }

    @Override
    public final SearchItemType getItemType() {
        return SearchItemType.HISTORY;
    }

    @Override
    public String getValue() {
        return this.word;
    }

    @Override
    public String getKeyword() {
        return this.word == null ? "" : this.word;
    }
}
