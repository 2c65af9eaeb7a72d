// Stand-in for an internal class of the FiveAd SDK (renamed package com.elvovia.ad), which is not in this tree: only the members the app's dispatchers call; they do nothing.
package com.elvovia.ad.internal.movie.exoplayer;

import com.elvovia.ad.internal.s;

public class a_2 {
    public void a(s error) {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }

    public void g() {
    }

    public void h() {
    }

    public void i() {
    }

    public void j() {
    }

    public void a(int index) {
    }

    public void b(int index) {
    }

    public void c(int index) {
    }

    public void d(int index) {
    }

    public void e(int index) {
    }
}
