/*
 * One int kind picks which static factory turns a Bundle into an m7_2 and which rd constructor a_6
 * returns. The remaining interface methods ignore kind and forward straight to wu, xu, yu, r50 and
 * qf.b. The static methods need no instance. Most of them are compare-and-set loops over
 * AtomicReferenceFieldUpdater fields of coroutine channel and list structures, and one closes a
 * Compose replace group and opens the next before checking a fragment instance.
 */
package app.callback;

import android.net.Uri;
import android.os.Bundle;

import androidx.compose.runtime.Composer;

import com.naver.ads.internal.video.ao;
import com.naver.ads.internal.video.f90;
import com.naver.ads.internal.video.fo;
import com.naver.ads.internal.video.g00;
import com.naver.ads.internal.video.hk;
import com.naver.ads.internal.video.jb;
import com.naver.ads.internal.video.m7_2;
import com.naver.ads.internal.video.mi;
import com.naver.ads.internal.video.qf;
import com.naver.ads.internal.video.r10;
import com.naver.ads.internal.video.r50;
import com.naver.ads.internal.video.rd;
import com.naver.ads.internal.video.s3;
import com.naver.ads.internal.video.s80;
import com.naver.ads.internal.video.s9;
import com.naver.ads.internal.video.su;
import com.naver.ads.internal.video.u80;
import com.naver.ads.internal.video.uu;
import com.naver.ads.internal.video.vn;
import com.naver.ads.internal.video.wu;
import com.naver.ads.internal.video.x00;
import com.naver.ads.internal.video.xu;
import com.naver.ads.internal.video.yu;
import com.naver.ads.internal.video.zb;
import com.naver.ads.internal.video.zh;
import com.naver.ads.internal.video.zz;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.ChannelSegment;
import kotlinx.coroutines.internal.ConcurrentLinkedListNode;
import kotlinx.coroutines.internal.DispatchedContinuationKt;
import kotlinx.coroutines.internal.Segment;
import kotlinx.coroutines.internal.Symbol;

public final class ExtractorFactory implements qf.b, m7_2.a_2, ao, rd.a_2.a_3, s9.a_2, x00.a_2, jb {
    // Selects which factory branch is used by a(Bundle) and a_6().
    public final int kind;

    /**
     * Ends the current replace group before starting the next one with the given key, which keeps
     * begin and end calls balanced. It then reports whether the fragment is a different instance
     * from the one recorded in that group's slot, so the check must come after startReplaceGroup.
     */
    public static boolean replaceGroupChanged(Composer composer, int key, ProductDetailFragment value) {
        composer.endReplaceGroup();
        composer.startReplaceGroup(key);
        return composer.changedInstance(value);
    }

    // The CAS helpers below retry while the field still holds the expected value.
    public static boolean casValue(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, Object object, Throwable throwable) {
        // The expected value is always the shared DispatchedContinuationKt.b symbol. The throwable
        // is stored only while the field still holds that marker, and any other content makes the
        // call return false.
        Symbol symbol = DispatchedContinuationKt.b;
        while (true) {
            if (atomicReferenceFieldUpdater.compareAndSet(object, symbol, throwable)) {
                return true;
            }
            Object current = atomicReferenceFieldUpdater.get(object);
            if (current != symbol) {
                return false;
            }
        }
    }

    /**
     * Installs the function only into a null field. Once any function is present, the call returns
     * false and leaves the field untouched, so the first successful caller wins.
     */
    public static boolean casFunction(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, BufferedChannel bufferedChannel, Function1 function1) {
        while (true) {
            if (atomicReferenceFieldUpdater.compareAndSet(bufferedChannel, null, function1)) {
                return true;
            }
            Object object = atomicReferenceFieldUpdater.get(bufferedChannel);
            if (object != null) {
                return false;
            }
        }
    }

    /**
     * Swaps the channel's field from the given Segment to a ChannelSegment. The expected value is
     * typed as Segment, so any segment instance can be matched by identity.
     */
    public static boolean casSegmentChannel(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, BufferedChannel bufferedChannel, Segment segment, ChannelSegment channelSegment) {
        while (true) {
            if (atomicReferenceFieldUpdater.compareAndSet(bufferedChannel, segment, channelSegment)) {
                return true;
            }
            Object object = atomicReferenceFieldUpdater.get(bufferedChannel);
            if (object != segment) {
                return false;
            }
        }
    }

    /**
     * Uses the same loop as the ChannelSegment variant, but accepts any Segment as the
     * replacement. It returns true only if this call made the swap.
     */
    public static boolean casSegment(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, BufferedChannel bufferedChannel, Segment segment, Segment newSegment) {
        while (true) {
            if (atomicReferenceFieldUpdater.compareAndSet(bufferedChannel, segment, newSegment)) {
                return true;
            }
            Object object = atomicReferenceFieldUpdater.get(bufferedChannel);
            if (object != segment) {
                return false;
            }
        }
    }

    /**
     * Moves a channel field from one Symbol to another. Any other reference in the field, even an
     * equal but distinct object, gives false.
     */
    public static boolean casSymbol(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, BufferedChannel bufferedChannel, Symbol symbol, Symbol newSymbol) {
        while (true) {
            if (atomicReferenceFieldUpdater.compareAndSet(bufferedChannel, symbol, newSymbol)) {
                return true;
            }
            Object object = atomicReferenceFieldUpdater.get(bufferedChannel);
            if (object != symbol) {
                return false;
            }
        }
    }

    /**
     * The expected value is typed as Object rather than node, so this call can replace a non-node
     * value in the field with newNode.
     */
    public static boolean casListNode(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, ConcurrentLinkedListNode concurrentLinkedListNode, Object object, ConcurrentLinkedListNode newNode) {
        while (true) {
            if (atomicReferenceFieldUpdater.compareAndSet(concurrentLinkedListNode, object, newNode)) {
                return true;
            }
            Object current = atomicReferenceFieldUpdater.get(concurrentLinkedListNode);
            if (current != object) {
                return false;
            }
        }
    }

    /**
     * Sets the segment's field only while it is still null, so the first writer's segment stays in
     * place and later callers get false.
     */
    public static boolean casNullSegment(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, Segment segment, Segment newSegment) {
        while (true) {
            if (atomicReferenceFieldUpdater.compareAndSet(segment, null, newSegment)) {
                return true;
            }
            Object object = atomicReferenceFieldUpdater.get(segment);
            if (object != null) {
                return false;
            }
        }
    }

    /**
     * Kind is fixed at construction and affects only a(Bundle) and a_6. Instances that differ only
     * in kind behave alike in every other method.
     */
    public ExtractorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final void a() {
        // Delegates to the static qf.b.b without using kind or any instance state.
        qf.b.b();
    }

    @Override
    public final m7_2 a(Bundle bundle) {
        // Kinds 1, 5 to 15, 19 and 20 each have their own factory. Every other kind, such as 0, 2
        // to 4, or 16 to 18, falls through to new zz(bundle). For example, kind 9 returns
        // s80.d.a(bundle), while kind 16 builds a zz.
        switch (this.kind) {
            case 1: {
                return r10.a(bundle);
            }
            case 5: {
                return s3.a(bundle);
            }
            case 6: {
                return s3.b.a(bundle);
            }
            case 7: {
                return s80.a(bundle);
            }
            case 8: {
                return s80.b.a(bundle);
            }
            case 9: {
                return s80.d.a(bundle);
            }
            case 10: {
                return su.a(bundle);
            }
            case 11: {
                return su.d.a(bundle);
            }
            case 12: {
                return su.g.a(bundle);
            }
            case 13: {
                return su.j.a(bundle);
            }
            case 14: {
                return uu.a(bundle);
            }
            case 15: {
                return vn.b(bundle);
            }
            case 19: {
                return zb.a(bundle);
            }
            case 20: {
                return new zh(bundle);
            }
        }
        return new zz(bundle);
    }

    @Override
    public final Constructor a_6() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Kind 3 returns rd.c() and every other kind returns rd.d(). The declared reflection
        // exceptions pass straight to the caller.
        switch (this.kind) {
            default: {
                return rd.d();
            }
            case 3: 
        }
        return rd.c();
    }

    @Override
    public final s9 a(int n, hk format, boolean flag, List list, f90 metadata, g00 output) {
        // Ignores kind and passes all six arguments unchanged to wu.b.
        return wu.b(n, format, flag, list, metadata, output);
    }

    @Override
    public final x00 a(g00 output) {
        // Wraps the given g00 in a fresh xu on every call.
        return new xu(output);
    }

    @Override
    public final fo a(Uri uri, hk format, List list, u80 headers, Map map, mi input, g00 output) throws IOException {
        // Forwards every argument to yu.a; an IOException from it propagates unchanged.
        return yu.a(uri, format, list, headers, map, input, output);
    }

    @Override
    public final void a(Object object) {
        // Hands the object to r50.a with no cast or check.
        r50.a(object);
    }
}
