/*
 * Wraps one of two background tasks in a single Callable chosen by an integer kind. Four untyped
 * arguments are stored at construction and cast to the chosen task's parameter types only when
 * call runs. Kind 0 passes an RTB provider configuration, a context, a countdown latch and a
 * synchronized bundle to Providers.populateBundle. Any other kind passes a VAST parser, request
 * source, parser options and listener to the parser's static resolve method.
 */
package com.naver.gfpsdk.internal.mediation;

import android.content.Context;

import com.naver.ads.internal.video.VastParserImpl;
import com.naver.ads.util.SynchronizedBundle;
import com.naver.ads.video.VastRequestSource;
import com.naver.ads.video.VideoAdLoadError;
import com.naver.ads.video.vast.VastParserListener;
import com.naver.ads.video.vast.VastParserOptions;
import com.naver.gfpsdk.mediation.RtbProviderConfiguration;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public final class MediationLoadCallable implements Callable {

    // 0 runs the provider task, any other value runs the VAST parser task.
    public final int kind;

    /**
     * The four arguments must be given in the order the chosen task takes them; a wrong order or
     * type throws ClassCastException only inside call.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public MediationLoadCallable(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Whatever the chosen task returns, or the VideoAdLoadError it throws, passes straight out to
     * the caller.
     */
    @Override
    public final Object call() throws VideoAdLoadError {
        switch (this.kind) {
            case 0:
                return Providers.populateBundle(
                        (RtbProviderConfiguration) this.first,
                        (Context) this.second,
                        (CountDownLatch) this.third,
                        (SynchronizedBundle) this.fourth
                );
            default:
                return VastParserImpl.resolveSourceStatic(
                        (VastParserImpl) this.first,
                        (VastRequestSource) this.second,
                        (VastParserOptions) this.third,
                        (VastParserListener) this.fourth
                );
        }
    }
}
