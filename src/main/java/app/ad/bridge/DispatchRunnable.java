/*
 * Carries a kind and two untyped arguments and, when run, makes the single call that kind selects,
 * casting both arguments to the types that call expects. Kinds 0 to 3, 7 and 8 call into the
 * com.elvovia.ad classes. Kind 4 calls InMobiBanner and kinds 9 to 28 call com.inmobi.media
 * statics. Kind 5 delivers a Firebase Event to an EventHandler. Kind 6 runs a task on behalf of a
 * DelegatingFixedThreadExecutor and releases its active count. Nothing checks that kind and
 * arguments agree, so a wrong pairing surfaces as a ClassCastException inside run.
 */
package app.ad.bridge;

import android.app.ApplicationExitInfo;
import android.content.Context;
import android.view.WindowInsets;

import com.elvovia.ad.AdLoader;
import com.elvovia.ad.internal.C;
import com.elvovia.ad.internal.ad.o_2;
import com.elvovia.ad.internal.s;
import com.elvovia.ad.internal.view.L;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.inmobi.ads.InMobiAudio;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.media.Ba;
import com.inmobi.media.C0;
import com.inmobi.media.H5;
import com.inmobi.media.K8;
import com.inmobi.media.L4;
import com.inmobi.media.M0;
import com.inmobi.media.M5;
import com.inmobi.media.N1;
import com.inmobi.media.N5;
import com.inmobi.media.P1;
import com.inmobi.media.P6;
import com.inmobi.media.R5;
import com.inmobi.media.Sa;
import com.inmobi.media.T0;
import com.inmobi.media.T1;
import com.inmobi.media.Tc;
import com.inmobi.media.V9;
import com.inmobi.media.Va;
import com.inmobi.media.W9;
import com.inmobi.media.Y7;
import com.inmobi.media.Yb;
import com.inmobi.media.b8_2;
import com.inmobi.media.d1;
import com.inmobi.media.f2;
import com.inmobi.media.j8_2;
import com.inmobi.media.k7;
import com.inmobi.media.m6_2;
import com.inmobi.media.o1;
import com.inmobi.media.pc;
import com.inmobi.media.t3_2;

import java.util.LinkedHashMap;
import java.util.Map;

import jp.quatenex.linemanga.android.executors.DelegatingFixedThreadExecutor;
import jp.quatenex.linemanga.android.tracking.NeloUtil;
import jp.quatenex.linemanga.android.utils.ProcStatusKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import timber.log.Timber;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the call made by run. The values 0 to 28 have their own cases, and any other value
     * takes the default.
     */
    public final int kind;
    /**
     * Its real type is fixed by kind and is checked only by the cast in run. A null passes the
     * cast and reaches the callee as null.
     */
    public final Object arg1;
    public final Object arg2;

    public DispatchRunnable(int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        // Each case returns right after its one call, so exactly one call is made per run.
        switch (this.kind) {
            case 0:
                AdLoader.a((AdLoader.CollectSignalCallback) arg1, (s) arg2);
                return;
            case 1:
                ((com.elvovia.ad.f) arg1).a((com.elvovia.ad.internal.soundstate.a_2) arg2);
                return;
            case 2:
                ((C) arg1).a((com.elvovia.ad.internal.context.l) arg2);
                return;
            case 3:
                ((o_2) arg1).a((L) arg2);
                return;
            case 4:
                InMobiBanner.a((InMobiBanner) arg1, (Function0) arg2);
                return;
            case 5:
                // For kind 5, arg1 must be a Map.Entry whose key is an EventHandler. The entry's
                // value is not read, and arg2 is the Event handed to that handler.
                Object key = ((Map.Entry) arg1).getKey();
                ((EventHandler) key).handle((Event) arg2);
                return;
            case 6: {
                // For kind 6, arg1 is the task to execute and arg2 is the executor whose
                // getActiveCount() counter this run decrements, for example from 4 to 3, before
                // drainQueue is called.
                Runnable runnable = (Runnable) arg1;
                DelegatingFixedThreadExecutor delegatingFixedThreadExecutor = (DelegatingFixedThreadExecutor) arg2;
                // the slot is released and the next queued task started whether the task fails or not
                try {
                    runnable.run();
                } catch (Throwable th) {
                    try {
                        // The failure is logged at ERROR level through ProcStatusKt and then
                        // through Timber before it is rethrown.
                        ProcStatusKt.logWithProcStatus(NeloUtil.NeloDebugLevel.ERROR, th, "error in the task executed by DelegatingFixedThreadExecutor");
                        Timber.Forest.e(th);
                        // Rethrowing lets the Throwable escape run to the thread executing this
                        // Runnable. The finally below still runs first.
                        throw th;
                    } finally {
                        // On the failing path the decrement and drain sit in finally, so they
                        // happen even if one of the logging calls throws.
                        delegatingFixedThreadExecutor.getActiveCount().decrementAndGet();
                        delegatingFixedThreadExecutor.drainQueue();
                    }
                }
                // Reached only when the task returned normally, because the catch path always
                // rethrows. The counter is therefore decremented exactly once on either path.
                delegatingFixedThreadExecutor.getActiveCount().decrementAndGet();
                delegatingFixedThreadExecutor.drainQueue();
                return;
            }
            case 7:
                com.elvovia.ad.internal.adselector.a_2.c((com.elvovia.ad.internal.adselector.c) arg1, (s) arg2);
                return;
            case 8:
                com.elvovia.ad.internal.adselector.a_2.a((com.elvovia.ad.internal.adselector.c) arg1, (com.elvovia.ad.internal.context.l) arg2);
                return;
            case 9:
                Ba.a((Ba) arg1, (String) arg2);
                return;
            case 10:
                C0.a((Context) arg1, (C0) arg2);
                return;
            case 11:
                C0.a((C0) arg1, (JSONObject) arg2);
                return;
            case 12:
                C0.a((C0) arg1, (Yb) arg2);
                return;
            case 13:
                H5.a((H5) arg1, (j8_2) arg2);
                return;
            case 14:
                K8.a((Y7) arg1, (b8_2) arg2);
                return;
            case 15:
                M0.a((M0) arg1, (ApplicationExitInfo) arg2);
                return;
            case 16:
                M5.a((M5) arg1, (P1) arg2);
                return;
            case 17:
                P6.a((N1) arg1, (P6) arg2);
                return;
            case 18:
                R5.a((LinkedHashMap) arg1, (N5) arg2);
                return;
            case 19:
                Sa.a((Sa) arg1, (Va) arg2);
                return;
            case 20:
                T0.a((Context) arg1, (T0) arg2);
                return;
            case 21:
                W9.a((Function1) arg1, (V9) arg2);
                return;
            case 22:
                d1.b((com.inmobi.media.k) arg1, (String) arg2);
                return;
            case 23:
                f2.a((T1) arg1, (L4) arg2);
                return;
            case 24:
                k7.a((k7) arg1, (Tc) arg2);
                return;
            case 25:
                m6_2.a((m6_2) arg1, (Context) arg2);
                return;
            case 26:
                o1.a((o1) arg1, (InMobiAudio) arg2);
                return;
            case 27:
                // Kind 27 is the only case that passes arg2 on without a cast.
                pc.a((pc) arg1, arg2);
                return;
            case 28:
                t3_2.a((Integer) arg1, (Context) arg2);
                return;
            // The default takes kind 29 and every value outside 0 to 28. An unknown kind is not
            // rejected; it is cast to WindowInsets and Context, which throws ClassCastException
            // unless the arguments fit.
            default:
                t3_2.b((WindowInsets) arg1, (Context) arg2);
                return;
        }
    }
}
