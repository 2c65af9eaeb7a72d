/*
 * Maps a Thumbnails object and a size choice to one image URL, and classifies a thumbnail URL by
 * its host. Null input gives null or OTHER instead of an error.
 */
package jp.quatenex.linemanga.android.data.utils;

import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.data.Thumbnails;

public class ThumbnailsUtil {

    /**
     * イメージサイズの定義<br>
     * これはthumbnailsオブジェクトからサムネイルを取得するときに使用する
     */
    public enum ImageSizeType {

        XXLARGE("xxlarge"),

        XLARGE("xlarge"),

        LARGE("large"),

        MIDDLE("middle"),

        SMALL("small"),

        SQUARE("square");

        private String mImageSizeType;

        private ImageSizeType(String sizeType) {
            mImageSizeType = sizeType;
        }
    }

    /**
     * A null size means MIDDLE. Each size reads only its own entry and returns null when that
     * entry is missing; it never falls back to another size.
     */
    @Nullable
    public static String getThumbnail(Thumbnails thumbnails, ImageSizeType imageType) {
        if (thumbnails == null) {
            return null;
        }

        if (imageType == null) {
            imageType = ImageSizeType.MIDDLE;
        }

        switch (imageType) {
            case XXLARGE:
                return thumbnails.getXxlarge() != null ? thumbnails.getXxlarge().getUrl() : null;
            case XLARGE:
                return thumbnails.getXlarge() != null ? thumbnails.getXlarge().getUrl() : null;
            case LARGE:
                return thumbnails.getLarge() != null ? thumbnails.getLarge().getUrl() : null;
            case MIDDLE:
                return thumbnails.getMiddle() != null ? thumbnails.getMiddle().getUrl() : null;
            case SMALL:
                return thumbnails.getSmall() != null ? thumbnails.getSmall().getUrl() : null;
            case SQUARE:
                return thumbnails.getSquare() != null ? thumbnails.getSquare().getUrl() : null;
            default:
                return null;
        }
    }

    public enum StorageType { OBS, STF, OTHER }

    /** The storage a thumbnail URL is served from, read from its host name. */
    public static StorageType getThumbnailStorageType(@Nullable String url) {
        // A null URL, or one without a host, yields OTHER. The host is matched by substring, with
        // obs checked before stf, so a host containing both is OBS.
        String host = url == null ? null : android.net.Uri.parse(url).getHost();
        if (host == null) return StorageType.OTHER;
        if (host.contains("obs")) return StorageType.OBS;
        if (host.contains("stf")) return StorageType.STF;
        return StorageType.OTHER;
    }
}
