package com.naver.gfpsdk;

/**
 * Object for Ad Qoe
 */
public class GfpVideoAdQoeInfo {}
