/*
 * One int kind chooses among many Bundle-to-m7_2 factories, two mu calculations on a ju, and four
 * ways of acting on a pf.a_2. The other interface methods ignore kind and forward to ef, o7, fw
 * and m8. The static helpers handle Parcel lists: one writes a list's size and then returns its
 * iterator so the caller can write the elements, and two each read one item into a list and
 * advance a counter.
 */
package app.callback;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.naver.ads.internal.video.dp;
import com.naver.ads.internal.video.e90;
import com.naver.ads.internal.video.ef;
import com.naver.ads.internal.video.f00;
import com.naver.ads.internal.video.f90;
import com.naver.ads.internal.video.fw;
import com.naver.ads.internal.video.g00;
import com.naver.ads.internal.video.he;
import com.naver.ads.internal.video.hk;
import com.naver.ads.internal.video.j90;
import com.naver.ads.internal.video.jb;
import com.naver.ads.internal.video.ju;
import com.naver.ads.internal.video.k90;
import com.naver.ads.internal.video.la;
import com.naver.ads.internal.video.m5_2;
import com.naver.ads.internal.video.m7_2;
import com.naver.ads.internal.video.m8;
import com.naver.ads.internal.video.m80;
import com.naver.ads.internal.video.m90;
import com.naver.ads.internal.video.mc0;
import com.naver.ads.internal.video.md;
import com.naver.ads.internal.video.mu;
import com.naver.ads.internal.video.mz;
import com.naver.ads.internal.video.nc;
import com.naver.ads.internal.video.o60;
import com.naver.ads.internal.video.o7;
import com.naver.ads.internal.video.o90;
import com.naver.ads.internal.video.pe;
import com.naver.ads.internal.video.pf;
import com.naver.ads.internal.video.s9;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ParcelFactory implements m7_2.a_2, m90.a_2, dp.a_2, m8, jb, mu.g, s9.a_2 {
    // Selects which branch a(Bundle), a_6(Object) and a(Object) take.
    public final int kind;

    /**
     * Reads one item with the creator, appends it, and returns n + increment so the caller's loop
     * can advance. For example, n 2 with increment 1 gives 3. The creator has to match the data at
     * the parcel's current read position.
     */
    public static int readCreatorInto(Parcelable.Creator creator, Parcel parcel, ArrayList list, int n, int increment) {
        Object item = creator.createFromParcel(parcel);
        list.add(item);
        return n + increment;
    }

    /**
     * Unmarshals one Parcelable using the given class's loader. A null read from the parcel is
     * still appended, and the counter advances either way.
     */
    public static int readParcelableInto(Class clazz, Parcel parcel, ArrayList list, int n, int increment) {
        ClassLoader classLoader = clazz.getClassLoader();
        Parcelable item = parcel.readParcelable(classLoader);
        list.add(item);
        return n + increment;
    }

    /**
     * Writes the size before returning the iterator, so the caller must then write exactly that
     * many elements for a reader that reads the count first.
     */
    public static Iterator writeSizeAndIterate(List list, Parcel parcel) {
        int n = list.size();
        parcel.writeInt(n);
        Iterator iterator = list.iterator();
        return iterator;
    }

    public ParcelFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final int a_6(Object object) {
        // The cast happens before the kind check, so a non-ju argument throws ClassCastException
        // whatever the kind. Kind 21 uses mu.a and every other kind uses mu.b.
        ju parcelled = (ju)object;
        switch (this.kind) {
            default: {
                return mu.b(parcelled);
            }
            case 21: 
        }
        return mu.a(parcelled);
    }

    @Override
    public final void b() {
        ef.d();
    }

    @Override
    public final m7_2 a(Bundle bundle) {
        // Each listed kind has its own factory, and any unlisted kind, such as 1, 4 or 10, uses
        // pe.a. For example, kind 26 calls o90.a(bundle), while 27 calls the nested
        // o90.a_2.a(bundle).
        switch (this.kind) {
            default: {
                return pe.a(bundle);
            }
            case 0: {
                return e90.a(bundle);
            }
            case 27: {
                return o90.a_2.a(bundle);
            }
            case 2: {
                return f00.c.a(bundle);
            }
            case 6: {
                return he.f.a(bundle);
            }
            case 26: {
                return o90.a(bundle);
            }
            case 12: {
                return la.a(bundle);
            }
            case 7: {
                return hk.a(bundle);
            }
            case 8: {
                return j90.a(bundle);
            }
            case 16: {
                return mc0.a(bundle);
            }
            case 5: {
                return he.d.b(bundle);
            }
            case 13: {
                return m5_2.a(bundle);
            }
            case 9: {
                return k90.a(bundle);
            }
            case 15: {
                return m80.b(bundle);
            }
            case 23: {
                return mz.b(bundle);
            }
            case 24: {
                return o60.b(bundle);
            }
            case 3: {
                return ((f00.k)null).a(bundle);
            }
        }
    }

    @Override
    public final s9 a(int n, hk format, boolean flag, List list, f90 metadata, g00 output) {
        // Passes the six arguments to o7.a without using kind.
        return o7.a(n, format, flag, list, metadata, output);
    }

    @Override
    public final boolean a(int arg0, int arg1, int arg2, int arg3, int arg4) {
        // Forwards the five ints in order to fw.a and returns its result.
        return fw.a(arg0, arg1, arg2, arg3, arg4);
    }

    @Override
    public final String a(nc kind) {
        return m8.b(kind);
    }

    @Override
    public final void a(Object object) {
        // Kinds 17 to 19 each have their own branch, and all other kinds call a(). The argument
        // must be a pf.a_2 in every case. Kind 17 passes it to md.a with a fixed first argument of
        // 3.
        switch (this.kind) {
            default: {
                ((pf.a_2)object).a();
                return;
            }
            case 19: {
                ((pf.a_2)object).b();
                return;
            }
            case 18: {
                ((pf.a_2)object).c();
                return;
            }
            case 17: {
                md.a(3, (pf.a_2)object);
            }
        }
    }
}
