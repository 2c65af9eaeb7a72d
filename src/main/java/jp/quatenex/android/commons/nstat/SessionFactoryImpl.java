/*
 * Hands out one shared session and replaces it once more than thirty minutes pass between calls.
 * getSession asks the current session whether it is still live, which also refreshes its
 * timestamp, and builds a new inner-class session when it is not. That subclass takes its app id,
 * version number and timeout from the factory.
 */
package jp.quatenex.android.commons.nstat;

import android.content.Context;

import jp.quatenex.android.commons.annotation.ThreadSafe;

@ThreadSafe
public class SessionFactoryImpl implements SessionFactory {
  /**
   * Thirty minutes in milliseconds: 30 × 60 × 1000 = 1,800,000.
   */
  public static final long TIMEOUT = 30 * 60 * 1000;
  public static final int DEFAULT_NSTAT_VER = 1;
  
  public final Context context;
  public final String appId;
  public final int nStatVer;
  public volatile TimeoutSession session;
  
  public SessionFactoryImpl(Context context, String appId, int nStatVer) {
    this.context = context.getApplicationContext();
    this.appId = appId;
    this.nStatVer = nStatVer;
  }
  
  public SessionFactoryImpl(Context context, String appId) {
    this(context, appId, DEFAULT_NSTAT_VER);
  }
  
  @Override
  public synchronized Session getSession() {
    if (session == null || !session.checkAndUpdate()) {
      session = new TimeoutSessionImpl();
    }
    return session;
  }
  
  public class TimeoutSessionImpl extends TimeoutSession {
    
    public TimeoutSessionImpl() {
      super(SessionFactoryImpl.this.context);
    }
    
    @Override
    public String appId(Context context) {
      return SessionFactoryImpl.this.appId;
    }
    
    @Override
    public int nstatVersion(Context context) {
      return SessionFactoryImpl.this.nStatVer;
    }
    
    @Override
    public long timeout() {
      return TIMEOUT;
    }
  }
}
