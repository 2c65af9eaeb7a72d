/*
 * Holds one mutable view type, 0 unless a caller assigns another.
 */
package jp.quatenex.linemanga.android.data;

public class ViewerPageItem {
    public int viewType = 0;
}
