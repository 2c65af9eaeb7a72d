/*
 * Holds one table-of-contents entry with its label, target page index, page URL and play order,
 * and can be passed between Android components as a Parcelable.
 */
package jp.quatenex.linemanga.android.data.epub;

import android.os.Parcel;
import android.os.Parcelable;

public class EpubTocInfo extends EpubPathInfo implements Parcelable {
    public EpubTocInfo() {
    }

    public EpubTocInfo(int pageIndex, String label, String pageUrl, int playOrder) {
        this.pageIndex = pageIndex;
        this.label = label;
        this.pageUrl = pageUrl;
        this.playOrder = playOrder;
    }

    /**
     * Zero signals that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getLabel() {
        return this.label;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public String getPageUrl() {
        return this.pageUrl;
    }

    public int getPlayOrder() {
        return this.playOrder;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setPlayOrder(int playOrder) {
        this.playOrder = playOrder;
    }

    @Override
    public String toString() {
        return "EpubTocInfo{" +
                "playOrder=" + playOrder +
                ", label='" + label + '\'' +
                ", pageIndex=" + pageIndex +
                ", pageUrl='" + pageUrl + '\'' +
                "} " + super.toString();
    }

    /**
     * Writes the four fields in a fixed order that createFromParcel reads back through the
     * constructor's argument order, so a new field needs a write and a read at the same position.
     * The inherited path and anchor are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeInt(this.pageIndex);
        dest.writeString(this.label);
        dest.writeString(this.pageUrl);
        dest.writeInt(this.playOrder);
    }

    private static final long serialVersionUID = 496478643998004357L;
    public static final Creator<EpubTocInfo> CREATOR = new Creator<EpubTocInfo>() {
        // Java evaluates arguments left to right, so the two ints and two strings are read in the
        // order they were written.
        public EpubTocInfo createFromParcel(Parcel source) {
            return new EpubTocInfo(source.readInt(), source.readString(), source.readString(), source.readInt());
        }

        public EpubTocInfo[] newArray(int size) {
            return new EpubTocInfo[size];
        }
    };
    private String label;
    private int pageIndex;
    private String pageUrl;
    private int playOrder;
}
