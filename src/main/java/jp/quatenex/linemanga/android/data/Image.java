/*
 * Describes one viewer page image: its address, pixel size, byte size, neighbour URLs, page
 * position and an optional video. When a tall image is cut into slices, splitIndex marks the slice
 * and splitHeightStartPosition gives its top, and getRect turns these into the area of the source
 * image to draw.
 */
package jp.quatenex.linemanga.android.data;

import android.graphics.Rect;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Image extends ViewerPageItem implements Serializable {

    private static final long serialVersionUID = 7036762038976019773L;
    public static final int NO_SPLIT_INDEX = -1;
    public String url = "";

    @SerializedName("cdn_url")
    public String cdnUrl;

    public int width;
    public int height;
    public int size;

    public String nextUrl;
    public String previousUrl;

    public int splitIndex = NO_SPLIT_INDEX;
    public int splitHeightStartPosition;
    public ArrayList<Link> links;

    public Video video;

    @SerializedName("page_number")
    public int pageNumber;

    @SerializedName("page_index")
    public int pageIndex;

    public Image() {
    }

    public Image(String url, int width, int height, int size) {
        this.url = url != null ? url : "";
        this.width = width;
        this.height = height;
        this.size = size;
    }

    public Rect getRect() {
        // For example, width 800, height 600 and start 1200 give Rect(0, 1200, 800, 1800);
        // unsplit, the same image gives Rect(0, 0, 800, 600).
        if (splitIndex == NO_SPLIT_INDEX) {
            return new Rect(0, 0, width, height);
        } else {
            return new Rect(0, splitHeightStartPosition, width, splitHeightStartPosition + height);
        }
    }

    public boolean hasVideo() {
        return video != null && !TextUtils.isEmpty(video.getUrl());
    }
}
