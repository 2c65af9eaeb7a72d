/*
 * Holds a highlighted span of book text between a start and an end character index, together with
 * its text, color, underline flag, comment, date, seek index and id. Equality, hash and ordering
 * use only the start index, so two spans starting at the same index count as duplicates in sets
 * and sort together. combine widens a span to cover another one and joins their texts through
 * removeOverlap.
 */
package jp.co.sydatra.base.ebook.data;

import java.io.Serializable;
import java.util.Date;

import jp.co.sydatra.ebook.core.common.data.HBAnnotation;

public class BookAnnotation implements Serializable, Comparable<BookAnnotation>, HBAnnotation {

	private static final long serialVersionUID = -4990243472794324546L;

	private long	mStartIndex		= 0;
	private long	mEndIndex		= 0;
	private int		mDrawColor		= 0x40FFFF00;	// 黄色
	private String	mBody			= "";
	private Date	mDate;
	private int		mSeekIndex		= 0;
	private boolean mIsUnderline 	= false;
	private String	mComment		= "";
	private int		mAnnotationId	= 0;
	
	public BookAnnotation(){}

	public int getId() {
		return mAnnotationId;
	}
	public void setId(int id) {
		this.mAnnotationId = id;
	}

	public int getSeekIndex() {
		return mSeekIndex;
	}
	public void setSeekIndex(int seekIndex) {
		this.mSeekIndex = seekIndex;
	}
	
	public String getComment() {
		return mComment;
	}
	public void setComment(String comment) {
		this.mComment = comment;
	}
	
	public Date getDate() {
		return mDate;
	}
	public void setDate(Date date) {
		this.mDate = date;
	}
	
	@Override
	public long getStartIndex() {
		return mStartIndex;
	}
	public void setStartIndex(long startIndex) {
		this.mStartIndex = startIndex;
	}
	@Override
	public long getEndIndex() {
		return this.mEndIndex;
	}
	public void setEndIndex(long endIndex) {
		this.mEndIndex = endIndex;
	}

	public String getBody() {
		return mBody;
	}
	public void setBody(String body) {
		this.mBody = body;
	}

	@Override
	public int getDrawColor() {
		return mDrawColor;
	}
	public void setDrawColor(int markColor) {
		this.mDrawColor = markColor;
	}
	
	@Override
	public boolean isUnderLine() {
		return mIsUnderline;
	}

	public void setUnderLine(boolean isUnderLine) {
		this.mIsUnderline = isUnderLine;
	}
	
	@Override
	public int compareTo(BookAnnotation another) {
		return Long.valueOf(mStartIndex).compareTo(another.getStartIndex());
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj == null){
			return false;
		}
		if(obj instanceof BookAnnotation){
			BookAnnotation bookAnnotation = (BookAnnotation)obj;
			if(bookAnnotation.getStartIndex() == mStartIndex){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Same formula as Long.hashCode, so it agrees with equals on the start index.
		return (int)(mStartIndex ^ (mStartIndex >>> 32));
	}
	
	public void combine(BookAnnotation src){
		// If src reaches past this span on both sides, src's range and text replace this span's
		// entirely, and a src lying inside this span changes nothing. Otherwise at most one of the
		// two branches below runs.
		if(src.getStartIndex() < this.mStartIndex && src.getEndIndex() > this.mEndIndex){
			this.mStartIndex = src.getStartIndex();
			this.mEndIndex = src.getEndIndex();
			this.mBody = src.getBody();
			return;
		}
		if(src.getStartIndex() < this.mStartIndex){
			this.mStartIndex = src.getStartIndex();
			// src's text goes first because src begins earlier.
			this.mBody = removeOverlap(src.getBody(), this.mBody);
		}
		if(src.getEndIndex() > this.mEndIndex){
			this.mEndIndex = src.getEndIndex();
			this.mBody = removeOverlap(this.mBody, src.getBody());
		}
	}
	
	/**
	 * Appends str2 to str1 after dropping str2's leading overlap. It walks str2 from the front
	 * while each character occurs somewhere in str1. On reaching a character equal to str1's last
	 * one, it drops everything up to and including that character. A character not found in str1
	 * ends the walk with nothing dropped. Example with "abc" and "bcd": 'b' occurs in "abc" but is
	 * not its last character, 'c' is, so only "d" is kept and the result is "abcd". An empty str1
	 * returns str2 unchanged.
	 */
	public static String removeOverlap(String str1, String str2){
		String result = new String(str2);
	    for(int i=0; i<str2.length(); i++){
	    	boolean start = false;
	    	boolean all = false;
	    	String checkChar = str2.substring(i, i+1);
	    	for(int j=str1.length()-1; j>=0 && j!=-1; j--){
	    		if(str1.substring(j, j+1).equals(checkChar)){
	    			if(j==str1.length()-1){
	    				all = true;
	    				result = str2.substring(i+1);
	    			}
	    			start = true;
	    		} else {
	    			if(start){
	    				break;
	    			}
	    		}
	    	}
	    	if(start&&!all){
	    		continue;
	    	}
	    	break;
	    }
	    return str1+result;
	}

}
