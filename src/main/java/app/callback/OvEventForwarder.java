/*
 * Implements sv by passing each ov event received in a straight to ef.a.
 */
package app.callback;

import com.naver.ads.internal.video.ef;
import com.naver.ads.internal.video.ov;
import com.naver.ads.internal.video.sv;

public final class OvEventForwarder implements sv {
    @Override
    public final void a(ov event) {
        ef.a(event);
    }
}
