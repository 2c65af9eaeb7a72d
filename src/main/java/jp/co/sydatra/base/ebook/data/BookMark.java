/*
 * A serializable bookmark recording a character index in a book, together with a label, date, seek
 * index, viewport index and id. Ordering, equality and hash all use only the character index.
 * Sorting therefore puts bookmarks in ascending index order, and two bookmarks at the same index
 * are duplicates in sets and maps whatever their label or id.
 */
package jp.co.sydatra.base.ebook.data;

import java.io.Serializable;
import java.util.Date;

public class BookMark implements Serializable, Comparable<BookMark> {

	private static final long serialVersionUID = -499024347279432454L;

	private long	mCharIndex		= 0;
	private String	mLabel			= "";
	private Date	mDate;
	private int		mSeekIndex		= 0;
	private int		mBookMarkId		= 0;
	private int		mViewportIndex	= 0;

	public int getId() {
		return mBookMarkId;
	}
	public void setId(int id) {
		this.mBookMarkId = id;
	}

	public int getSeekIndex() {
		return mSeekIndex;
	}
	public void setSeekIndex(int seekIndex){
		this.mSeekIndex = seekIndex;
	}
	
	public long getCharacterIndex() {
		return mCharIndex;
	}
	public void setCharacterIndex(long charIndex){
		this.mCharIndex = charIndex;
	}
	
	public int getViewportIndex() {
		return mViewportIndex;
	}
	public void setViewportIndex(int mViewportIndex) {
		this.mViewportIndex = mViewportIndex;
	}
	
	public String getLabel() {
		return mLabel;
	}
	public void setLabel(String label) {
		this.mLabel = label;
	}
	
	public Date getDate() {
		return mDate;
	}
	public void setDate(Date date) {
		this.mDate = date;
	}
	
	@Override
	public int compareTo(BookMark another) {
		return Long.valueOf(this.mCharIndex).compareTo(another.getCharacterIndex());
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj == null){
			return false;
		}
		// instanceof also admits subclasses, and null already fails it, so the null check above
		// only returns early.
		if(obj instanceof BookMark){
			BookMark bookMark = (BookMark)obj;
			if(bookMark.getCharacterIndex() == mCharIndex){
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Same formula as Long.hashCode, which keeps it consistent with equals.
		return (int)(mCharIndex ^ (mCharIndex >>> 32));
	}
}
