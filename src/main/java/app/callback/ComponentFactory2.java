/*
 * Returns a new rz instance, typed as jc, on each call to a.
 */
package app.callback;

import com.naver.ads.internal.video.jc;
import com.naver.ads.internal.video.rz;

public final class ComponentFactory2
implements jc.a_2 {
    @Override
    public final jc a() {
        return new rz();
    }
}
