// Stand-in for an internal class of the NAVER ads video SDK, which is not in this tree: only the members the app's dispatcher calls; they do nothing.
package com.naver.ads.internal.video;

public class bd {
    public static void a(l4_2.b listener, ov value, l4_2 event) {
    }

    public void a(f00 value, l4_2 event, zj info) {
    }

    public static void a(l4_2.b listener, boolean value, l4_2 event) {
    }

    public static void a(l4_2.b listener, Exception value, l4_2 event) {
    }

    public static void b(l4_2.b listener, boolean value, l4_2 event) {
    }

    public static void b(l4_2.b listener, Exception value, l4_2 event) {
    }

    public static void c(l4_2.b listener, boolean value, l4_2 event) {
    }

    public static void c(l4_2.b listener, Exception value, l4_2 event) {
    }

    public static void d(l4_2.b listener, boolean value, l4_2 event) {
    }

    public static void d(l4_2.b listener, Exception value, l4_2 event) {
    }

    public static void a(l4_2.b listener, l4_2 event) {
    }

    public static void b(l4_2.b listener, l4_2 event) {
    }

    public static void c(l4_2.b listener, l4_2 event) {
    }

    public static void d(l4_2.b listener, l4_2 event) {
    }

    public static void e(l4_2.b listener, l4_2 event) {
    }

    public static void f(l4_2.b listener, l4_2 event) {
    }

    public static void g(l4_2.b listener, l4_2 event) {
    }

    public static void a(l4_2.b listener, boolean flag, int value, l4_2 event) {
    }

    public static void a(l4_2.b listener, int index, long position, long end, l4_2 event) {
    }

    public static void a(l4_2.b listener, String value, l4_2 event) {
    }

    public static void a(l4_2.b listener, hk format, yc value, l4_2 event) {
    }

    public static void a(l4_2.b listener, zz value, l4_2 event) {
    }

    public static void a(l4_2.b listener, uu value, l4_2 event) {
    }

    public static void a(l4_2.b listener, tu value, l4_2 event) {
    }

    public static void b(l4_2.b listener, boolean flag, int value, l4_2 event) {
    }

    public static void b(l4_2.b listener, int index, long position, long end, l4_2 event) {
    }

    public static void b(l4_2.b listener, String value, l4_2 event) {
    }

    public static void b(l4_2.b listener, hk format, yc value, l4_2 event) {
    }

    public static void b(l4_2.b listener, zz value, l4_2 event) {
    }

    public static void b(l4_2.b listener, uu value, l4_2 event) {
    }

    public static void b(l4_2.b listener, tu value, l4_2 event) {
    }

    public static void a(l4_2.b listener, ys source, tu extra, l4_2 event) {
    }

    public static void b(l4_2.b listener, ys source, tu extra, l4_2 event) {
    }

    public static void c(l4_2.b listener, ys source, tu extra, l4_2 event) {
    }

    public static void a(l4_2.b listener, int value, boolean flag, l4_2 event) {
    }

    public static void a(l4_2.b listener, long value, int index, l4_2 event) {
    }

    public static void a(l4_2.b listener, int index, long value, l4_2 event) {
    }
}
