/*
 * A free-text search keyword, read from the JSON field "keyword", that reports itself as KEYWORD.
 * getValue returns the raw word, which may be null, while getKeyword and the superclass
 * constructor receive "" in its place.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import timber.log.Timber;

public class SearchFreeKeyword extends SearchItem.Keyword implements Serializable {

    private static final long serialVersionUID = 2986042864414598025L;

    @SerializedName("keyword")
    public String word;

    /**
     * Leaves word null and gives the superclass "", so getKeyword yields "" until word is set.
     */
    public SearchFreeKeyword() {
        super("");
    }

    public SearchFreeKeyword(String word) {
        super(word == null ? "" : word);
        this.word = word;
    }

    @Override
    public String getId() {
        // Returns null for every instance after a debug log, so no caller can use it as a key.
        Timber.d("Dont use method", new Object[0]);
        return null;
    }

    @Override
    public final SearchItemType getItemType() {
        return SearchItemType.KEYWORD;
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
