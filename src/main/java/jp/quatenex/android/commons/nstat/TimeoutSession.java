package jp.quatenex.android.commons.nstat;

import android.content.Context;

import jp.quatenex.android.commons.annotation.ThreadSafe;

/**
 * 일정시간이 경과하면 세션을 과거 세션으로 처리하기위해 만든 subclass.
 */
@ThreadSafe
public abstract class TimeoutSession extends Session {
  private long timestamp;
  private final long timeout;
  
  /**
   * context 를 사용하는 property 가 만들어질 수 있으므로 
   * 생성시점에 적절한 context 를 보내주십시요. 
   * @param context
   */
  public TimeoutSession(Context context) {
    super(context);
    this.timestamp = System.currentTimeMillis();
    // Read once during construction, so the value must be a constant that does not depend on
    // subclass fields. It stays fixed for the session's life.
    this.timeout = timeout();
  }
  
  /**
   * timestamp 를 비교해서 세션의 유효 여부를 반환합니다. 
   * false 를 반환할 경우 새 세션으로 간주하시면 됩니다.
   */
  public synchronized final boolean checkAndUpdate() {
    long now = System.currentTimeMillis();
    // This is a sliding window: each successful check resets the timestamp, so a session expires
    // only after timeout ms without a call. Once false is returned, the timestamp is no longer
    // updated and every later call also returns false.
    if (now - timestamp < timeout) {
      timestamp = now;
      return true;
    }
    return false;
  }
  
  public synchronized final long getTimestamp() {
    return timestamp;
  }
  
  /**
   * timeout 범위를 millisecond 기준으로 반환합니다.
   */
  public abstract long timeout();
  
  @Override
  public String toString() {
    return new StringBuilder(200)
        .append("TimeoutSession")
        .append('{')
        .append("super").append('=').append(super.toString()).append(',')
        .append("timestamp").append('=').append(timestamp)
        .append('}')
        .toString();
  }
}
