/*
 * Holds four corner points and a page number, built directly or decoded by read. Each read
 * consumes exactly 36 bytes, so quads can be read back to back from one stream.
 */
package jp.welvimex.android.mars.core.selection;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class QuadWithPage {
    @NonNull
    public final PointF topLeft;
    @NonNull
    public final PointF topRight;
    @NonNull
    public final PointF bottomRight;
    @NonNull
    public final PointF bottomLeft;
    public final int page;

    public QuadWithPage(@NonNull PointF topLeft, @NonNull PointF topRight,
                        @NonNull PointF bottomRight, @NonNull PointF bottomLeft, int page) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
        this.page = page;
    }

    /**
     * Eight big-endian floats, x then y for each corner in the order shown, are followed by an int
     * page; arguments evaluate left to right. A short stream throws EOFException.
     */
    @NonNull
    public static QuadWithPage read(@NonNull ByteArrayInputStream stream) throws IOException {
        DataInputStream dstream = new DataInputStream(stream);
        return new QuadWithPage(
            /*topLeft*/ new PointF(dstream.readFloat(), dstream.readFloat()),
            /*topRight*/ new PointF(dstream.readFloat(), dstream.readFloat()),
            /*bottomRight*/ new PointF(dstream.readFloat(), dstream.readFloat()),
            /*bottomLeft*/ new PointF(dstream.readFloat(), dstream.readFloat()),
            dstream.readInt());
    }
}
