package jp.co.sydatra.ebook.core.common.data;

/**
 * An annotation the renderer draws: the text range it covers and how it is marked.
 */
public interface HBAnnotation {
    long getStartIndex();

    long getEndIndex();

    int getDrawColor();

    boolean isUnderLine();
}
