package jp.quatenex.linemanga.android.data;

import java.io.Serializable;

/**
 * Which series a product belongs to and its position in that series, as listed in a book's
 * "products".
 */
public class BookSeriesInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String series_id;
    public int series_row;
}
