package jp.quatenex.linemanga.android.data.api.response;

import java.util.Objects;

/**
 * Paging fields shared by the list results: the page number, whether a further page exists, and the
 * rows per page.
 */
public abstract class BasePagingResult {
    private int page;

    private boolean hasNext;

    private int rows;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BasePagingResult)) return false;
        BasePagingResult that = (BasePagingResult) o;
        return page == that.page && hasNext == that.hasNext && rows == that.rows;
    }

    @Override
    public int hashCode() {
        return Objects.hash(page, hasNext, rows);
    }
}
