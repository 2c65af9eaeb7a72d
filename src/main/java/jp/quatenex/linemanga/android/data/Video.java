/*
 * Describes one video through public width, height, size, duration and url fields, plus
 * replaceIndex read from the replace_index key. equals, hashCode and toString are value-based over
 * all six fields.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class Video implements Serializable {
    private static final long serialVersionUID = -7207698562892038104L;

    public int width;
    public int height;
    public int size;
    public int duration;
    public String url;

    /**
     * The unannotated fields above use their own names as JSON keys; only this one is renamed.
     */
    @SerializedName("replace_index")
    public int replaceIndex;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses a getClass check, so only exact Video instances compare equal; all six fields,
        // including url, must match.
        if (o == null || getClass() != o.getClass()) return false;
        Video video = (Video) o;
        return width == video.width &&
               height == video.height &&
               size == video.size &&
               duration == video.duration &&
               replaceIndex == video.replaceIndex &&
               Objects.equals(url, video.url);
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        return Objects.hash(width, height, size, duration, url, replaceIndex);
    }

    @Override
    public String toString() {
        return "Video{" +
               "width=" + width +
               ", height=" + height +
               ", size=" + size +
               ", duration=" + duration +
               ", url='" + url + '\'' +
               ", replaceIndex=" + replaceIndex +
               '}';
    }
}
