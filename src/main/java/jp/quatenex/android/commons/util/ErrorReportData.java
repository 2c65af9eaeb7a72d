/*
 * Holds one error report ready to send, with nulls replaced by defaults. The version, device,
 * model and out-of-memory flag are worked out once in the constructor. The two shorter
 * constructors pass null for the throwable and the context, which leaves the version empty and the
 * flag "n".
 */
package jp.quatenex.android.commons.util;

import android.content.Context;
import android.os.Build;

import jp.quatenex.android.commons.lang.Phase;

public final class ErrorReportData {
  public final String projectId;
  public final Phase phase;
  public final ErrorReportLevel level;
  public final String report;

  // 로그에 포함되어야 하는 데이터.
  public final Throwable error;
  public final String version;
  public final String device; // = Build.DEVICE
  public final String model; // = Build.MODEL
  public final String isOOM; // = y or n

  public ErrorReportData(String projectId, Phase phase, ErrorReportLevel level, String report) {
    this(projectId, phase, level, report, null, null);
  }
  
  public ErrorReportData(String projectId, Phase phase, ErrorReportLevel level, String report, Throwable error) {
    this(projectId, phase, level, report, error, null);
  }
  
  public ErrorReportData(String projectId, Phase phase, ErrorReportLevel level, String report, Throwable error, Context context) {
    // A null project id becomes "app-report"; an empty one is kept as given.
    this.projectId = (projectId == null ? "app-report" :  projectId); // 가급적 항상 들어와야 하지만 오류를 대비하여 기본값으로
    // Null maps to RELEASE, and any phase that is not RELEASE becomes BETA, so only these two
    // values are ever stored.
    this.phase = (phase == null || phase == Phase.RELEASE ? Phase.RELEASE : Phase.BETA);
    // A null level becomes WARN and a null report becomes an empty string, so the name() calls in
    // toString cannot fail on phase or level.
    this.level = (level == null ? ErrorReportLevel.WARN : level);
    this.report = (report == null ? "" : report);
    this.error = error;
    
    // 아래 필드는 context 를 사용하거나 시간이 소모되므로 미리 연산 해준다.
    this.version = checkVersion(context);
    this.device = checkDevice(context);
    this.model = checkModel(context);
    this.isOOM = checkIsOOM(error);
  }
  
  private String checkVersion(Context context) {
    // Without a context the version is an empty string; a package lookup that throws also yields
    // an empty string.
    if (context == null) {
      return "";
    }
    
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch(Exception e) {
      return "";
    }
  }
  
  private String checkDevice(Context context) {
    return Build.DEVICE;
  }
  
  private String checkModel(Context context) {
    return Build.MODEL;
  }
  
  private String checkIsOOM(Throwable error) {
    // Only OutOfMemoryError and its subclasses give "y"; null or any other throwable gives "n".
    if (error instanceof OutOfMemoryError) {
      return "y";
    }
    return "n";
  }
  
  public String getProjectId() {
    return projectId;
  }
  
  public Phase getPhase() {
    return phase;
  }
  
  public ErrorReportLevel getLevel() {
    return level;
  }
  
  public String getReport() {
    return report;
  }
  
  public Throwable getError() {
    return error;
  }
  
  public String getVersion() {
    return version;
  }
  
  public String getDevice() {
    return device;
  }
  
  public String getModel() {
    return model;
  }
  
  public String getIsOOM() {
    return isOOM;
  }
  
  @Override
  public String toString() {
    // The error is printed through its own toString, or as "null" when there is none. The report
    // sits on its own line at the end.
    return new StringBuilder(512)
        .append("ErrorReportData").append('{')
        .append('\n')
        .append("projectId").append('=').append(projectId).append(',')
        .append("phase").append('=').append(phase.name()).append(',')
        .append("level").append('=').append(level.name()).append(',')
        .append("version").append('=').append(version).append(',')
        .append("device").append('=').append(device).append(',')
        .append("model").append('=').append(model).append(',')
        .append("isOOM").append('=').append(isOOM).append(',')
        .append("error").append('=').append(error).append(',')
        .append('\n')
        .append("report").append('=').append(report)
        .append('\n')
        .append('}')
        .toString();
  }
}
