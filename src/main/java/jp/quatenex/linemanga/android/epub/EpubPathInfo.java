/*
 * Holds an EPUB resource path split from its '#' fragment, so two entries are equal only when both
 * the path and the anchor agree.
 */
package jp.quatenex.linemanga.android.epub;

import java.io.Serializable;

abstract public class EpubPathInfo implements Serializable {

	private static final long serialVersionUID = 6711485473735838030L;

	private String path;
	String anchorTag;

	public String toString() {
		return "EpubPathInfo(path=" + getPath() + ", anchorTag=" + getAnchorTag() + ")";
	}

	public String getAnchorTag() {
		return anchorTag;
	}

	public String getPath() {
		return path;
	}

	/**
	 * For "text/ch1.xhtml#p3", path becomes "text/ch1.xhtml" and anchorTag becomes "p3". A
	 * trailing '#' sets only the path, and a null argument is ignored.
	 */
	public void setPath(String path) {
		if (path != null) {
			int idx = path.indexOf('#');
			if (idx >= 0) {
				if (path.length() > idx + 1) {
					anchorTag = path.substring(idx + 1);
				}
				this.path = path.substring(0, idx);
			} else {
				this.path = path;
			}
		}
	}

	public boolean equals(Object obj) {
		if (path == null || !(obj instanceof EpubPathInfo))
			return false;

		EpubPathInfo info = (EpubPathInfo) obj;

		return (path.equals(info.path) && ((anchorTag == null && info.anchorTag == null) || (anchorTag != null && anchorTag.equals(info.anchorTag))));
	}
}
