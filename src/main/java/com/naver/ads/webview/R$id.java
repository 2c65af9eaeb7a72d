/*
 * Integer Android resource ID constants that identify views, for lookup in inflated layouts.
 */
package com.naver.ads.webview;

public final class R$id {

    public static final int close_button = 2131362124;
    public static final int content_container = 2131362168;
}
