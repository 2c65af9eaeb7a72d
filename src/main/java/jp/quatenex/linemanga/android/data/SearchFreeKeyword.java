package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import timber.log.Timber;

/**
 * The word maps to the JSON key "keyword". The no-arg constructor leaves it null.
 */
public class SearchFreeKeyword implements Serializable, SearchItem {

    private static final long serialVersionUID = 2986042864414598025L;

    @SerializedName("keyword")
    public String word;

    public SearchFreeKeyword() {
    }

    public SearchFreeKeyword(String word) {
        this.word = word;
    }

    /**
     * Always logs and returns null. Use getValue for the word.
     */
    @Override
    public String getId() {
        Timber.d("Dont use method", new Object[0]);
        return null;
    }

    @Override
    public final SearchItemType getItemType() {
        return CategoryObserver.typeOf(this);
    }

    @Override
    public String getValue() {
        return this.word;
    }
}
