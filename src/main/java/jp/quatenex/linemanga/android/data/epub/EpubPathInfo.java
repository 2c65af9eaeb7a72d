/*
 * Base class for EPUB entries addressed by a path; it splits an optional '#' fragment into
 * anchorTag and compares entries by path plus anchor.
 */
package jp.quatenex.linemanga.android.data.epub;

import java.io.Serializable;

public abstract class EpubPathInfo implements Serializable {
    public String anchorTag;
    private String path;

    @Override
    public boolean equals(Object obj) {
        // An entry without a path never equals anything, itself included; otherwise the paths must
        // match and the anchors must both be null or be equal.
        if (this.path == null || !(obj instanceof EpubPathInfo)) {
            return false;
        }

        if (this.path.equals(((EpubPathInfo) obj).path)) {
            if ((this.anchorTag == null && ((EpubPathInfo) obj).anchorTag == null) ||
                    (this.anchorTag != null && this.anchorTag.equals(((EpubPathInfo) obj).anchorTag))) {
                return true;
            }
        }

        return false;
    }

    public String getAnchorTag() {
        return this.anchorTag;
    }

    public String getPath() {
        return this.path;
    }

    /**
     * Splits at the first '#': "p1.xhtml#top" gives path "p1.xhtml" and anchor "top". A trailing
     * '#' leaves the anchor as it was, and a null argument is ignored.
     */
    public void setPath(String path) {
        if (path == null) {
            return;
        }

        int poundIndex = path.indexOf('#');
        if (poundIndex >= 0) {
            if (path.length() > poundIndex + 1) {
                this.anchorTag = path.substring(poundIndex + 1);
            }

            this.path = path.substring(0, poundIndex);
        } else {
            this.path = path;
        }
    }

    @Override
    public String toString() {
        return "EpubPathInfo{" +
                "path='" + path + '\'' +
                ", anchorTag='" + anchorTag + '\'' +
                '}';
    }

    private static final long serialVersionUID = 6711485473735838030L;
}
