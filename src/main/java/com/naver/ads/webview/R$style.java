/*
 * Integer Android resource ID constant that identifies one style resource in this package.
 */
package com.naver.ads.webview;

public final class R$style {

    public static final int naver__ads__mraid_expand_dialog = 2132018506;
}
