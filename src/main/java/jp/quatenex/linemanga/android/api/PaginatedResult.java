/*
 * Holds the page number, next-page flag and row count for paged results.
 */
package jp.quatenex.linemanga.android.api;

import lombok.Data;

@Data
public class PaginatedResult {

    private int page;
    private boolean hasNext;
    private int rows;
}
