/*
 * A serializable record of a book's last reading state: font size, a resume bookmark and a last
 * bookmark, a date-time string, page-turning mode and view mode. The int fields default to 0,
 * which is TURNING_ORIGINAL and VIEWMODE_UNSPECIFIED. The setters do not check their values
 * against these constants.
 */
package jp.co.sydatra.base.ebook.data;

import java.io.Serializable;

public class Reading implements Serializable {
	
	private static final long serialVersionUID = -1907945712644353737L;
	
	public static final int TURNING_ORIGINAL = 0;
	public static final int TURNING_VERTICAL = 1;
	public static final int TURNING_HORIZONTAL = 2;
	
	public static final int VIEWMODE_UNSPECIFIED = 0;
	public static final int VIEWMODE_PAGE = 1;
	public static final int VIEWMODE_TRACEZOOM = 2;
	public static final int VIEWMODE_ONETHIRD = 3;
	public static final int VIEWMODE_ONEFOURTH = 4;

	private double		mFontSize = 1.0;
	/**
	 * Both bookmarks are serialized with this object because BookMark is Serializable, and either
	 * may be null, which is its default.
	 */
	private BookMark	mResumeBookmark;
	private BookMark	mLastBookmark;
	/**
	 * Kept as text, and this class imposes no format on it.
	 */
	private String		mLastDateTime;
	private int			mLastTurning = 0;
	private int			mLastViewMode = 0;

	public double getFontSize() {
		return mFontSize;
	}
	public void setFontSize(double fontSize) {
		this.mFontSize = fontSize;
	}
	
	public BookMark getResumeBookmark() {
		return mResumeBookmark;
	}
	public void setResumeBookmark(BookMark resumeBookmark) {
		this.mResumeBookmark = resumeBookmark;
	}
	public BookMark getLastBookmark() {
		return mLastBookmark;
	}
	public void setLastBookmark(BookMark lastBookmark) {
		this.mLastBookmark = lastBookmark;
	}
	public String getLastDateTime() {
		return mLastDateTime;
	}
	public void setLastDateTime(String dateTime) {
		this.mLastDateTime = dateTime;
	}
	public int getLastTurning() {
		return mLastTurning;
	}
	public void setLastTurning(int turning) {
		this.mLastTurning = turning;
	}
	public int getLastViewMode() {
		return mLastViewMode;
	}
	public void setLastViewMode(int viewmode) {
		this.mLastViewMode = viewmode;
	}
}
