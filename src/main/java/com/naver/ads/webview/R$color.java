/*
 * Integer Android resource ID constant that identifies one color resource in this package.
 */
package com.naver.ads.webview;

public final class R$color {

    public static final int naver__ads__semitransparent = 2131100764;
}
