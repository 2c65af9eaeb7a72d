package jp.quatenex.android.commons.util;

import jp.quatenex.android.commons.AppConfig;
import jp.quatenex.android.commons.Constants;
import jp.quatenex.android.commons.PrivateConst;
import jp.quatenex.android.commons.annotation.ThreadSafe;
import jp.quatenex.android.commons.lang.LogObject;
import jp.quatenex.android.commons.lang.Phase;
import jp.quatenex.android.commons.net.NameValuePairList;
import jp.quatenex.android.commons.net.SimpleHttpClient;

/**
 * <pre>
 * {@link #send(String, Phase, String) send}를 이용하면 누구나 제보 전송이 가능하다.
 * 
 * ex.
 * ErrorReportSender.INSTANCE.send("projectId", Phase.RELEASE, "오류리포트"); 
 * </pre>
 */
@ThreadSafe
public enum ErrorReportSender {

  INSTANCE;
  
  public void send(String projectId, String report) {
    send(projectId, null, null, report);
  }

  public void send(String projectId, Phase phase, String report) {
    send(projectId, phase, null, report);
  }

  public void send(String projectId, Phase phase, ErrorReportLevel level, String report) {
    send(new ErrorReportData(projectId, phase, level, report));
  }
  
  public Thread send(ErrorReportData data) {
    // Each report is sent on its own new thread, so the caller returns immediately; the thread is
    // returned for a caller that must wait for it. There is no ordering or retry, and a failure
    // is only logged.
    Thread sender = new SenderThread(data);
    sender.start();
    return sender;
  }

  public static final class SenderThread extends Thread {
    private static final String SERVER_URL = "http://appreport.example/creport.nhn";
    private final ErrorReportData data;

    private SenderThread(ErrorReportData data) {
      this.data = data;
    }

    private NameValuePairList paramList() {
      // The capacity 8 matches the eight parameters added below.
      NameValuePairList params = new NameValuePairList(8);
      
      params.add("instanceId", data.projectId);
      // phase and level are always non-null here because ErrorReportData fills in defaults.
      params.add("phase", data.phase.lowerCaseName);
      params.add("level", data.level.lowerCaseName);
      params.add("version", data.version);
      params.add("device", data.device);
      params.add("model", data.model);
      params.add("is_oom", data.isOOM);
      params.add("m", data.report);
      return params;
    }

    @Override
    public void run() {
      final LogObject log = PrivateConst.COMMONS_CORE_LOG_OBJECT;
      log.verbose("[SenderThread]");
      log.verbose(data);
      SimpleHttpClient client = new SimpleHttpClient(Constants.NULL_STR, false, true);
      try {
        client.getAndConsume(SERVER_URL, paramList());
      } catch (Exception e) {
        // Debug builds log only the exception text; other builds log the full exception at warn
        // level.
        if (AppConfig.isDebug()) {
          PrivateConst.COMMONS_CORE_LOG_OBJECT.info("failed to send a report : " + e);
        } else {
          PrivateConst.COMMONS_CORE_LOG_OBJECT.warn("failed to send a report.", e);
        }
      } finally {
        // The client is closed whether or not the request succeeded.
        client.close();
      }
    }
  }
}
