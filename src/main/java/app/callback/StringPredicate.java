/*
 * Implements the m00 boolean test b with behavior picked by a kind code fixed at construction.
 * Kind 0 casts the argument to String and returns vo.a of it.
 */
package app.callback;

import com.naver.ads.internal.video.m00;
import com.naver.ads.internal.video.vo;
import com.naver.ads.internal.video.wd;

import java.util.Map;

public final class StringPredicate implements m00 {

    public final int kind;

    public StringPredicate(int i) {
        this.kind = i;
    }

    @Override
    public final boolean b(Object obj) {
        return switch (this.kind) {
            case 0 -> vo.a((String) obj);
            // called on a null wd.c reference
            case 1 -> ((wd.c) null).a((String) obj);
            default -> ((wd.c) null).a((Map.Entry) obj);
        };
    }
}
