/*
 * A search term that can be sent through Java serialization or Gson, tagged with one of the three
 * SEARCH_WORD_TYPE constants.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchWord implements Serializable {

    public static final int SEARCH_WORD_TYPE_FREE_KEYWORD = 0;
    public static final int SEARCH_WORD_TYPE_SUGGEST_PRODUCT = 1;
    public static final int SEARCH_WORD_TYPE_SUGGEST_AUTHOR = 2;

    private static final long serialVersionUID = 8531245537641223313L;

    /**
     * Gson reads and writes this field under the JSON key keyword.
     */
    @SerializedName(value = "keyword")
    public String word;
    /**
     * Both constructors leave this at 0, which is SEARCH_WORD_TYPE_FREE_KEYWORD.
     */
    public int searchWordType;

    public SearchWord() {
    }

    public SearchWord(String word) {
        this.word = word;
    }
}
