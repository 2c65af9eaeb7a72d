/*
 * Empty options class for interstitial ads that declares no properties or methods.
 */
package com.naver.gfpsdk

class GfpInterstitialAdOptions
