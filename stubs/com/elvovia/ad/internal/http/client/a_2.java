// Stand-in for an internal class of the FiveAd SDK (renamed package com.elvovia.ad), which is not in this tree: only the members the app's dispatchers call; they do nothing.
package com.elvovia.ad.internal.http.client;

public class a_2 {

    public void b() {}

    public void d() {}

    public void g() {}
}
