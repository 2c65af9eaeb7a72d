/*
 * Orders books by series_row ascending, then by volume within the same row; example: rows 1 and 2
 * sort by row alone, two books in row 1 with volumes 3 and 1 sort as 1, 3.
 */
package jp.quatenex.linemanga.android.utils;

import java.io.Serializable;
import java.util.Comparator;

import jp.quatenex.linemanga.android.data.Book;

public class BookVolumeComparator implements Serializable, Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        Book b1 = (Book) o1;
        Book b2 = (Book) o2;

        int result = 0;
        int rowSort = b1.series_row - b2.series_row;
        if (rowSort == 0) {
            result = b1.volume - b2.volume;
        } else {
            result = rowSort;
        }

        return result;
    }
}
