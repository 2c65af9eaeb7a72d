package com.linecorp.trackingservice.android.util;

/**
 * Exponential backoff counter.
 */
public class ExponentialBackoffCounter {
  public long delay;
}
