/*
 * Describes a slice of an EPUB download running from fromIndex to toIndex, carrying its block
 * number, a link, a mutable priority and a tag string.
 */
package jp.quatenex.linemanga.android.data.epub;

import androidx.annotation.Nullable;

public class EpubFileBlock {
    public EpubFileBlock(int fromIndex, int toIndex, int blockIndex, String dlLink) {
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.blockIndex = blockIndex;
        this.dlLink = dlLink;
    }

    /**
     * Two blocks are equal when their index ranges match, whatever their block number, link,
     * priority or tag; any other type falls through to Object identity, which is false here.
     */
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof EpubFileBlock) {
            return fromIndex == ((EpubFileBlock) obj).fromIndex
                    && toIndex == ((EpubFileBlock) obj).toIndex;
        }
        return super.equals(obj);
    }

    public int getBlockIndex() {
        return blockIndex;
    }

    public int getFromIndex() {
        return fromIndex;
    }

    public int getPriority() {
        return priority;
    }

    public String getTag() {
        return tag;
    }

    public int getToIndex() {
        return toIndex;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    private int blockIndex;
    private String dlLink;
    private int fromIndex;
    /**
     * Priority and tag keep these defaults until setPriority or setTag change them.
     */
    private int priority = 5;
    private String tag = "nor";
    private int toIndex;
}
