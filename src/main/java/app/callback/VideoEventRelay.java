/*
 * Relays ad events from two listener interfaces to static n1 methods, always passing the stored
 * owner and f0_2.c listener ahead of the event.
 */
package app.callback;

import com.naver.ads.internal.video.b1_2;
import com.naver.ads.internal.video.f0_2;
import com.naver.ads.internal.video.n1;
import com.naver.ads.video.VideoAdEventType;
import com.naver.ads.video.player.UiElementViewGroup;
import com.naver.ads.video.player.VastEventProvider;

public final class VideoEventRelay
implements b1_2.a_2,
UiElementViewGroup.EventListener {
    public final n1 owner;
    public final f0_2.c listener;
    public final int kind;

    @Override
    public final void a(VideoAdEventType adEvent) {
        // Ignores kind: every VideoAdEventType goes to n1.a.
        n1.a(this.owner, this.listener, adEvent);
    }

    @Override
    public final void onEvent(VastEventProvider vastEventProvider) {
        // Kind 1 sends the provider to n1.b and any other kind sends it to n1.a, which is a
        // different overload from the one that takes VideoAdEventType.
        switch (this.kind) {
            default: {
                n1.a(this.owner, this.listener, vastEventProvider);
                break;
            }
            case 1: {
                n1.b(this.owner, this.listener, vastEventProvider);
            }
        }
    }

    public VideoEventRelay(n1 owner, f0_2.c listener, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.listener = listener;
    }
}
