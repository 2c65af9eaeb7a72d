package jp.quatenex.common.android.notice.board.model;

import java.util.ArrayList;
import java.util.List;

/** One page of board documents; nextSeq is where the next page starts (0: no more). */
public class DocumentList {
    public long count;
    public long nextSeq;
    public List<DocumentContent> documents = new ArrayList<>();

    @Override
    public String toString() {
        return "DocumentList{count=" + count + ", nextSeq=" + nextSeq + ", documents=" + documents + "}";
    }
}
