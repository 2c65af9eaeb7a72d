/*
 * Holds one page of GroupData entries with four int counters, start, count, total and display,
 * each left at zero when not set. Accessors are plain, and the response counts as valid once the
 * base ApiResponse check passes and the groups list is non-null.
 */
package jp.quatenex.linemanga.android.api.response;

import java.util.List;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.GroupData;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public class LineGroupsResult extends ApiResponse {
    /**
     * Only this field is tested by isValid; the counters are not checked against its size.
     */
    private List<GroupData> groups;
    private int start;
    private int count;
    private int total;
    private int display;

    public int getCount() {
        return this.count;
    }

    public int getDisplay() {
        return this.display;
    }

    public List<GroupData> getGroups() {
        return this.groups;
    }

    public int getStart() {
        return this.start;
    }

    public int getTotal() {
        return this.total;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setGroups(List<GroupData> groups) {
        this.groups = groups;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LineGroupsResult)) {
            return false;
        } else {
            LineGroupsResult lineGroupsResult = (LineGroupsResult) o;
            // The ints are compared first with ==, then groups per Objects.equals, so two pages
            // that differ only in total are unequal.
            return start == lineGroupsResult.start
                    && count == lineGroupsResult.count
                    && total == lineGroupsResult.total
                    && display == lineGroupsResult.display
                    && Objects.equals(groups, lineGroupsResult.groups);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(groups, start, count, total, display);
    }

    @Override
    public String toString() {
        return "LineGroupsResult{" +
                "groups=" + groups +
                ", start=" + start +
                ", count=" + count +
                ", total=" + total +
                ", display=" + display +
                '}';
    }

    @Override
    public boolean isValid() {
        // An empty groups list passes, for example groups = [] with total 0 gives true; only a
        // null list fails.
        if (super.isValid()) {
            if (groups != null) {
                return true;
            }
        }
        return false;
    }
}
