/*
 * A Parcelable entry of a book's table of contents, pairing a title with a character index and a
 * page index. It is written to and rebuilt from a Parcel field by field.
 */
package jp.co.sydatra.base.ebook.data;

import android.os.Parcel;
import android.os.Parcelable;

public class BookIndexInfo implements Parcelable {
	
	// Parcelable CREATOR
	public static final Parcelable.Creator<BookIndexInfo> CREATOR = new Creator<BookIndexInfo>() {
		@Override
		public final BookIndexInfo createFromParcel(final Parcel parcel) {
			// Reads the long, int and string in the same order writeToParcel writes them. Changing
			// one order without the other corrupts every parcelled entry.
			return new BookIndexInfo(parcel.readLong(), parcel.readInt(), parcel.readString());
		}
		@Override
		public final BookIndexInfo[] newArray(final int size) {
			return new BookIndexInfo[size];
		}
	};
	
	private long	mCharacterIndex	= -1;
	private String 	mTitle			= null;
	private int 	mPageIndex		= -1;
	
	public BookIndexInfo(long charIndex, int pageIdx, String title){
		this.mCharacterIndex	= charIndex;
		this.mPageIndex			= pageIdx;
		this.mTitle				= title;
	}
	
	public long getCharacterIndex(){ return mCharacterIndex; }
	public int getPageIndex(){ return mPageIndex; }
	public String getTitle(){ return mTitle; };

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.mCharacterIndex);
		dest.writeInt(this.mPageIndex);
		dest.writeString(this.mTitle);
	}
	
	@Override
	public String toString() {
		// Page indexes are zero-based, so title "Intro" with page 4 prints "Intro - 5P", and a
		// negative page prints the title alone.
		return mPageIndex>=0?String.format("%s - %dP", mTitle, mPageIndex + 1):String.format("%s", mTitle, mPageIndex);
	}

}
