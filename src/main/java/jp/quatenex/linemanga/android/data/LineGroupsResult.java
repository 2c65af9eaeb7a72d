/*
 * Response listing groups along with start, count and total paging values. Lombok's Data supplies
 * the accessors, and isValid also requires a non-null groups list, which may still be empty.
 */
package jp.quatenex.linemanga.android.data;

import java.util.List;

import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.Data;

@Data
public class LineGroupsResult extends ApiResponse {
    private List<GroupData> groups;
    private int start;
    private int count;
    private int total;

    @Override
    public boolean isValid() {
        return super.isValid() && this.groups != null;
    }
}
