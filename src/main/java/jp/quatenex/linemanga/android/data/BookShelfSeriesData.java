/*
 * Legacy bookshelf grouping of books into one series. It holds the series' shared display fields
 * plus the newest entry and the full list of BookShelfData. fromBookShelfData seeds a series from
 * one book. The two book references are left for the caller to set afterwards.
 */
package jp.quatenex.linemanga.android.data;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class BookShelfSeriesData implements Serializable {
    private static final long serialVersionUID = 8531245739641224444L;
    public String thumbnail_path;
    public String thumbnail_url;
    public String author_name;
    public String product_id;
    public String product_name;
    public String series_id;
    public String series_name;
    public int series_row;
    /**
     * Set to 0 by fromBookShelfData. Any real maximum volume must be filled in later.
     */
    public int max_volume;
    public boolean hasdownloadBook;
    private BookShelfData mLatestBookShelfData;
    private List<BookShelfData> mAllBookShelfData;

    public BookShelfData getLatestBookShelfData() {
        return mLatestBookShelfData;
    }

    public void setLatestBookShelfDatal(BookShelfData data) {
        this.mLatestBookShelfData = data;
    }

    public List<BookShelfData> getAllBookShelfData() {
        return mAllBookShelfData;
    }

    public void setAllBookShelfData(List<BookShelfData> bookShelfData) {
        this.mAllBookShelfData = bookShelfData;
    }

    /**
     * data must be non-null. Only product, author, thumbnail and series fields are copied.
     * max_volume and hasdownloadBook are reset to 0 and false. The latest and all-books references
     * stay null.
     */
    static public BookShelfSeriesData fromBookShelfData(BookShelfData data) {
        BookShelfSeriesData seriesData = new BookShelfSeriesData();
        seriesData.product_name = data.product_name;
        seriesData.author_name = data.author_name;
        seriesData.product_id = data.product_id;
        seriesData.thumbnail_url = data.thumbnail_url;
        seriesData.thumbnail_path = data.thumbnail_path;
        seriesData.max_volume = 0;
        seriesData.hasdownloadBook = false;
        seriesData.series_id = data.series_id;
        seriesData.series_name = data.series_name;
        seriesData.series_row = data.series_row;

        return seriesData;
    }
}
