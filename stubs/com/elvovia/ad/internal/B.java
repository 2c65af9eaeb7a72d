// Stand-in for an internal class of the FiveAd SDK (renamed package com.elvovia.ad), which is not in this tree: only the members the app's dispatchers call; no ad is ever shown, so they do nothing.
package com.elvovia.ad.internal;

public class B {
    public void a() {}

    public void b() {}

    public void a(long timeMillis, double positionRatio) {}

    public void b(long timeMillis, double positionRatio) {}

    public void c(long timeMillis, double positionRatio) {}

    public void d(long timeMillis, double positionRatio) {}

    public void e(long timeMillis, double positionRatio) {}

    public void f(long timeMillis, double positionRatio) {}

    public void g(long timeMillis, double positionRatio) {}

    public void h(long timeMillis, double positionRatio) {}

    public void i(long timeMillis, double positionRatio) {}

    public void j(long timeMillis, double positionRatio) {}

    public void k(long timeMillis, double positionRatio) {}
}
