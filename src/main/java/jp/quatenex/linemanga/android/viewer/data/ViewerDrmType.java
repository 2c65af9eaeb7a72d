/*
 * Enumerates viewer DRM types with integer codes; fromCode scans the constants and returns UNKNOWN
 * for a code none carries, such as 5.
 */
package jp.quatenex.linemanga.android.viewer.data;

public enum ViewerDrmType {

    // ビューアのDRMタイプを表す。
    UNKNOWN(-1),
    @Deprecated
    INFOCITY(0),
    UNIZON(1);

    public int code;

    ViewerDrmType(int code) {
        this.code = code;
    }

    public static ViewerDrmType fromCode(int code) {
        for (ViewerDrmType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
