/*
 * Binds only a target so that a later invoke can pass it, along with the received object cast to
 * l4_2, to one of seven bd methods chosen by kind.
 */
package app.callback;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.os;

public final class SingleEventAction
implements os.a_2 {
    public final l4_2.b target;
    public final int kind;

    @Override
    public final void invoke(Object object) {
        // Kind 0 maps to bd.g, 1 to bd.f, 2 to bd.b, 3 to bd.d, 4 to bd.e, 5 to bd.a, and both 6
        // and any unlisted kind to bd.c.
        switch (this.kind) {
            default: {
                bd.c(this.target, (l4_2)object);
                break;
            }
            case 5: {
                bd.a(this.target, (l4_2)object);
                break;
            }
            case 4: {
                bd.e(this.target, (l4_2)object);
                break;
            }
            case 6: {
                bd.c(this.target, (l4_2)object);
                break;
            }
            case 3: {
                bd.d(this.target, (l4_2)object);
                break;
            }
            case 2: {
                bd.b(this.target, (l4_2)object);
                break;
            }
            case 1: {
                bd.f(this.target, (l4_2)object);
                break;
            }
            case 0: {
                bd.g(this.target, (l4_2)object);
            }
        }
    }

    public SingleEventAction(l4_2.b handle, int kind) {
        this.kind = kind;
        this.target = handle;
    }
}
