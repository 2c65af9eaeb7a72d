/*
 * Describes one table-of-contents entry (its page index, label, page URL and play order) and
 * carries it between Android components as a Parcelable.
 */
package jp.quatenex.linemanga.android.epub;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * epubの目次の１エントリーの情報
 */
public class EpubTocInfo extends EpubPathInfo implements Parcelable {

	int playOrder;
	public int pageIndex;
	public String label;
	public String pageUrl;

	public String toString() {
		return "EpubTocInfo(super=" + super.toString() + ", playOrder=" + playOrder + ", label=" + label + ", pageIndex=" + pageIndex + ", pageUrl=" + pageUrl +")";
	}

	public EpubTocInfo() {}

	public EpubTocInfo(int pageIndex, String label, String pageUrl, int playOrder) {
		this.pageIndex = pageIndex;
		this.label = label;
		this.pageUrl = pageUrl;
		this.playOrder = playOrder;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The field order here must match createFromParcel. The parent's path and anchorTag are not
	 * part of the parcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(pageIndex);
		dest.writeString(label);
		dest.writeString(pageUrl);
		dest.writeInt(playOrder);
	}

	public static final Parcelable.Creator<EpubTocInfo> CREATOR
		= new Parcelable.Creator<EpubTocInfo>() {

		@Override
		public EpubTocInfo[] newArray(int size) {
			return new EpubTocInfo[size];
		}

		@Override
		public EpubTocInfo createFromParcel(Parcel source) {
			// Reads the four fields back in the order they were written: int, string, string, int.
			EpubTocInfo toc = new EpubTocInfo();
			toc.pageIndex = source.readInt();
			toc.label = source.readString();
			toc.pageUrl = source.readString();
			toc.playOrder = source.readInt();
			return toc;
		}
	};
}
