/*
 * Legacy bookshelf entry for one downloaded or downloadable book. It has public fields plus
 * helpers for the thumbnail source, download progress and fixed-term status. Its static pair
 * writes a following Book as a JSON string and reads such a string back into a Book through
 * Book.setFromJSON.
 */
package jp.quatenex.linemanga.android.data;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

import jp.quatenex.linemanga.android.setting.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class BookShelfData implements Serializable
{
    private static final long serialVersionUID = 8531245739641224444L;
    public String thumbnail_path;
    public String thumbnail_url;
    public String author_name;
    public String product_id;
    public String product_name;
    public String series_id;
    public String series_name;
    public int series_row;
    public String contentId;
    public String book_unique_id;
    public String explanation;
    public String filepath;
    public long target_book_size;
    public String id;
    public int volume;
    public String name;

    public String fixed_term;
    public String next_book_json;

    public String genre_id;
	public boolean downloaded;
    public int selling_price;
    public int bonus_coin;

    /**
     * Percentage 0 to 100. Only setCurrentProgress and calculateAndSetProgess change it.
     */
    private int currentProgress;

    /**
     * True only when a path is set and the file exists on disk right now.
     */
    public boolean hasLocalThumbnail() {
        return !TextUtils.isEmpty(this.thumbnail_path) && new File(this.thumbnail_path).exists();
    }

    public String getThumbnailUrl()
    {
        return hasLocalThumbnail() ? "file://" + this.thumbnail_path : this.thumbnail_url;
    }

    /**
     * Returns null for a null or empty string and for any exception while parsing or filling the
     * Book. The stack trace is printed only in debug builds.
     */
    static public Book getNextBook(String nextBookString) {
        if(!TextUtils.isEmpty(nextBookString)) {
            try {
                JSONObject jsonObject = new JSONObject(nextBookString);
                Book book = new Book();
                book.setFromJSON(jsonObject);
                return book;
            } catch(Exception e) {
                if (AppConfig.isDebug) e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Writes a fixed set of the Book's fields under snake_case keys. It returns null for a null
     * book or when JSONObject.put throws.
     */
    static public String getNextBookJsonString(Book nextBook) {
        String nextBookString = null;
        if(nextBook != null) {
            try {
                JSONObject bookjson = new JSONObject();
                bookjson.put("id", nextBook.id);
                bookjson.put("product_name", nextBook.productName);
                bookjson.put("book_name", nextBook.name);
                bookjson.put("author_name", nextBook.authorName);
                bookjson.put("thumbnail", nextBook.thumbnail);
                bookjson.put("fin_of_purchase", nextBook.finOfPurchase);
                bookjson.put("is_passed_fixed_term", nextBook.isPassedFixedTerm);
                bookjson.put("book_unique_id", nextBook.book_unique_id);
                bookjson.put("enable_buy", nextBook.enableBuy);
                bookjson.put("is_no_image", nextBook.isNoImage);
                // episode_volume is written only when present, so readers must treat that key as
                // optional.
                if (nextBook.episodeVolume != null) {
                    bookjson.put("episode_volume", nextBook.episodeVolume);
                }

                nextBookString = bookjson.toString();
            } catch (JSONException e) {
                if (AppConfig.isDebug) e.printStackTrace();
            }
        }
        return nextBookString;
    }

    /**
     * Joins the product name and volume name with one space, for example "Title" and "Vol 3" give
     * "Title Vol 3". A null name gives just the product name.
     */
    public String getDisplayName()
    {
        if ( name != null )
            return product_name + " " + name;
        else
            return product_name;
    }

    /**
     * 0-100を示す値です。
     */
    public int getCurrentProgress() {
        return currentProgress;
    }

    /**
     *
     * @param value 0-100を示す値を設定してください。
     */
    public void setCurrentProgress(int value) {
        currentProgress = value;
    }

    /**
     * 進捗率を計算し設定します。
     */
    public void calculateAndSetProgess() {
        // Download progress is the file's current size over target_book_size. For example, 512 of
        // 2048 bytes gives 25, and 2047 of 2048 truncates to 99.
        try {
            long currentFilesize = getFileSize(filepath);
            long totalFileSize = target_book_size;

            // When either size is 0, for example the file is not created yet or the target is
            // unknown, the previous progress value is kept.
            if (currentFilesize > 0 && totalFileSize > 0) {
                currentProgress = (int)((currentFilesize * 100.0f) / totalFileSize);
            }
        } catch (Exception e) {
            if (AppConfig.isDebug) e.printStackTrace();
        }
    }

    /**
     * Returns 0 for an empty path or a missing file, which calculateAndSetProgess treats as no
     * progress.
     */
    private long getFileSize(String filepath)
    {
        long ret = 0;
        if( !TextUtils.isEmpty(filepath) ) {
            File file = new File(filepath);
            if(file.exists()) {
                ret = file.length();
            }
        }
        return ret;
    }

    /**
     * Any non-empty fixed_term string counts as fixed-term. Its content is not parsed.
     */
    public boolean isFixedTermBook() {
        return !TextUtils.isEmpty(fixed_term);
    }
}
