/*
 * Implements the no.a_2 factory method: each call to a builds and returns a new vd from the given
 * source, handler and config.
 */
package app.callback;

import com.naver.ads.internal.video.mo;
import com.naver.ads.internal.video.no;
import com.naver.ads.internal.video.vd;
import com.naver.ads.internal.video.xs;
import com.naver.ads.internal.video.yn;

public final class PlayerFactory implements no.a_2 {
    @Override
    public final no a(yn source, xs handler, mo config) {
        return new vd(source, handler, config);
    }
}
