/*
 * Implements i80 by passing each cc event received in a straight to ef.a.
 */
package app.callback;

import com.naver.ads.internal.video.cc;
import com.naver.ads.internal.video.ef;
import com.naver.ads.internal.video.i80;

public final class CcEventForwarder implements i80 {
    @Override
    public final void a(cc event) {
        ef.a(event);
    }
}
