package com.naver.gfpsdk;

/**
 * Listener type with no callbacks declared, so subclasses add nothing required.
 */
public class AdEventListener {}
