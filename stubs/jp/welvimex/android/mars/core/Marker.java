// Stand-in for the reflowable novel engine's text marker, whose native core is not in this tree: holds what the app
// passes in.
package jp.welvimex.android.mars.core;

import jp.welvimex.android.mars.core.setting.ContentColor;

public class Marker {
    public final String id;
    public final String range;
    public final ContentColor color;

    public Marker(String id, String range, ContentColor color) {
        this.id = id;
        this.range = range;
        this.color = color;
    }

    public String start;
    public String end;
}
