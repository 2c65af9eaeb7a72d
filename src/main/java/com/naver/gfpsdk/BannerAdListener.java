package com.naver.gfpsdk;

/**
 * Listener type with no callbacks declared here.
 */
public class BannerAdListener {}
