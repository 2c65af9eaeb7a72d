// Stand-in for an internal class of the NAVER ads video SDK, which is not in this tree: the app's dispatcher only passes it on.
package com.naver.ads.internal.video;

public class ys {
}
