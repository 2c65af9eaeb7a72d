/*
 * Serializable holder for a marked character range or bookmark, with its color, text, comment,
 * date and id, all exposed through plain getters and setters that check nothing.
 */
package jp.co.sydatra.base.ebook.data;

import java.io.Serializable;
import java.util.Date;

public class Annotation implements Serializable {
	
	private static final long serialVersionUID = 1437841950724987988L;

	private boolean	mIsBookmark;
	/**
	 * Start and end are independent longs, and nothing here keeps start at or below end.
	 */
	private long	mStartIndex;
	private long	mEndIndex;
	private int		mMarkColor;
	private String	mBody;
	private String	mComment;
	private Date	mDate;
	/**
	 * The id stays -1 until setId is called, unlike BookAnnotation and BookMark, whose ids start
	 * at 0.
	 */
	private int		mId = -1;
	
	public int getId() {
		return mId;
	}
	public void setId(int id) {
		mId = id;
	}
	public boolean isBookmark() {
		return mIsBookmark;
	}
	public void setBookmark(boolean isBookmark) {
		mIsBookmark = isBookmark;
	}
	public long getStartIndex() {
		return mStartIndex;
	}
	public void setStartIndex(long startIndex) {
		mStartIndex = startIndex;
	}
	public long getEndIndex() {
		return mEndIndex;
	}
	public void setEndIndex(long endIndex) {
		mEndIndex = endIndex;
	}
	public int getMarkColor() {
		return mMarkColor;
	}
	public void setMarkColor(int markColor) {
		mMarkColor = markColor;
	}
	public String getBody() {
		return mBody;
	}
	public void setBody(String body) {
		mBody = body;
	}
	public String getComment() {
		return mComment;
	}
	public void setComment(String comment) {
		mComment = comment;
	}
	public Date getDate() {
		return mDate;
	}
	public void setDate(Date date) {
		mDate = date;
	}
}
