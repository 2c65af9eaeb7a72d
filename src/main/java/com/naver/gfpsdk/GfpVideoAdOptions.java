/*
 * Options type for video ads that holds no settings.
 */
package com.naver.gfpsdk;

public class GfpVideoAdOptions {}
