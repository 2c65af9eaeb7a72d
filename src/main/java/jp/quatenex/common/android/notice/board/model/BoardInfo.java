package jp.quatenex.common.android.notice.board.model;

/** Settings of one board category (notice, terms, help). */
public class BoardInfo {
    public String category;
    /** Documents per page. */
    public long listSize = 20;
    public boolean includeBody;
    /** Days a document counts as new (0: the server's default). */
    public int newMarkTerm;
    public String headerTitle;
    /** Drawable id of the header background (0: none). */
    public int headerResId;
    /** Show the PC layout of the help pages. */
    public boolean pcView;

    public BoardInfo() {
    }

    public BoardInfo(String category) {
        this.category = category;
    }

    @Override
    public String toString() {
        return "BoardInfo{category=" + category + ", listSize=" + listSize + ", includeBody=" + includeBody
                + ", newMarkTerm=" + newMarkTerm + ", headerTitle=" + headerTitle + "}";
    }
}
