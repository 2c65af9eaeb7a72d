/*
 * Callback pair reporting whether a thumbnail finished or failed.
 */
package jp.co.sydatra.ebook.core.common.data;

public interface HBPageThumbnail$HBPageThumbnailListener {
    void onPageThumbnailComplete(HBPageThumbnail thumbnail);

    void onPageThumbnailFailed();
}
