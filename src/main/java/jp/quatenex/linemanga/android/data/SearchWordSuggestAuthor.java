/*
 * An author suggestion read from the JSON field "keyword" and typed SUGGEST_AUTHOR. A null word
 * becomes "" for the superclass and for getKeyword, while getValue returns it raw. searchWordType
 * is only stored; no method here reads it.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import timber.log.Timber;

public class SearchWordSuggestAuthor extends SearchItem.SuggestAuthor implements Serializable {

    private static final long serialVersionUID = 7642679830917419987L;

    @SerializedName("keyword")
    public String word;

    public int searchWordType;

    /**
     * Leaves word null and passes "" upward, so getKeyword gives "" until word is set.
     */
    public SearchWordSuggestAuthor() {
        super("");
    }

    public SearchWordSuggestAuthor(String word) {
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
        return SearchItemType.SUGGEST_AUTHOR;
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
