package com.naver.gfpsdk;

/** Root type of Ad Object */
public interface GfpAd {

  /**
   * <p> This method is to get the ad provider name.</p>
   *
   * @return Ad Provider name
   */
  String getAdProviderName();
}
