/*
 * Abstract base for paged results, holding the page number, a hasNext flag and a rows value.
 */
package jp.quatenex.linemanga.android.api;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode
public abstract class BasePagingResult {
    private int page;

    private boolean hasNext;

    private int rows;
}
