package jp.quatenex.android.commons.util;

import android.content.Context;

import jp.quatenex.android.commons.PrivateConst;
import jp.quatenex.android.commons.lang.Phase;

/**
 * <pre>
 * 오류 정보를 수집할 때 사용하는 클래스.
 * 
 * ex.
 * ErrorReporter.setFilterAtCurrentReporter(new ErrorReportFilter() {
 *   public ErrorReportData doFilter(ErrorReportData data) {
 *     return data;
 *   }
 * });
 * </pre>
 */
public final class ErrorReporter implements Thread.UncaughtExceptionHandler {
  /**
   * The handler to forward to after reporting. It is null when none was installed.
   */
  private final Thread.UncaughtExceptionHandler originalHandler;
  private final Context context;
  private final String projectId;
  private final Phase phase;
  private final ErrorReportMaker reportMaker;
  private volatile ErrorReportFilter filter;

  /**
   * <pre>
   * Caution!!!!!
   * 
   * This constructor is internal use.
   * you must use setup(...) method.
   * </pre>
   */
  public ErrorReporter(Context context, String projectId) {
    this(context, projectId, null, null, null);
  }
  
  /**
   * <pre>
   * Caution!!!!!
   * 
   * This constructor is internal use.
   * you must use setup(...) method.
   * </pre>
   */
  public ErrorReporter(Context context, String projectId, Phase phase) {
    this(context, projectId, phase, null, null);
  }
  
  /**
   * <pre>
   * Caution!!!!!
   * 
   * This constructor is internal use.
   * you must use setup(...) method.
   * </pre>
   */
  public ErrorReporter(Context context, String projectId, Phase phase, Thread.UncaughtExceptionHandler originalHandler, ErrorReportMaker maker) {
    // context must not be null. The application context is kept because this handler is installed
    // process-wide and must not retain an Activity.
    this.context = context.getApplicationContext();
    this.projectId = projectId;
    this.phase = phase;
    this.originalHandler = originalHandler;
    // A null maker falls back to the shared default maker.
    this.reportMaker = (maker == null ? DefaultErrorReportMaker.getInstance() : maker);
  }

  /**
   * @deprecated Use {@link #setup(Context, String)}
   */
  @Deprecated
  public static void setup(Context context) {
    // This passes a null project id, which ErrorReportData replaces with "app-report".
    setup(context, null, null);
  }

  /**
   * <pre>
   * Caution!!!!!
   * 
   * You have only to call once on a application life cycle.
   * If you duplicated called in application, you will get a 2 copies of a error report.
   * This method must be called from main thread.
   * </pre>
   * 
   * @param context current context.
   * @param projectId A name of a project. it is used for searching a specific error dev-report method.
   */
  public static void setup(Context context, String projectId) {
    setup(context, projectId, null);
  }

  /**
   * <pre>
   * Caution!!!!!
   * 
   * You have only to call once on a application life cycle.
   * If you duplicated called in application, you will get a 2 copies of a error report.
   * This method must be called from main thread.
   * </pre>
   * 
   * @param context current context.
   * @param projectId A name of a project. it is used for searching a specific error dev-report method.
   * @param phase A phase of a project(Release or Beta)
   */
  public static void setup(Context context, String projectId, Phase phase) {
    Thread.UncaughtExceptionHandler currentHandler;
    synchronized (ErrorReporter.class) {
      currentHandler = Thread.getDefaultUncaughtExceptionHandler();
    }
    // An existing ErrorReporter is replaced rather than chained, so a repeated setup does not send
    // each report twice. The new reporter then forwards to the replaced reporter's previous handler.
    setup(context, projectId, phase,
        (currentHandler instanceof ErrorReporter ? ((ErrorReporter) currentHandler).originalHandler : currentHandler), // 이중 setup() 막기
        null);
  }

  /**
   * <pre>
   * Caution!!!!!
   * 
   * This method is internal use.
   * you must use setup(...) method.
   * </pre>
   */
  public static void setup(Context context, String projectId, Phase phase, Thread.UncaughtExceptionHandler originalHandler, ErrorReportMaker maker) {
    // This overload does not check originalHandler. Passing an ErrorReporter here chains both, and
    // every crash is reported twice.
    Thread.UncaughtExceptionHandler errorHandler = new ErrorReporter(context, projectId, phase, originalHandler, maker);
    try {
      Thread.setDefaultUncaughtExceptionHandler(errorHandler);
    } catch(Exception e) {
      // On failure, the previously installed handler stays in place.
      PrivateConst.COMMONS_CORE_LOG_OBJECT.warn("setup failded", e);
    }
  }

  /**
   * Set the report data filter.
   * 
   * @param filter If you set null, data filter will clear.
   */
  public void setFilter(ErrorReportFilter filter) {
    this.filter = filter;
  }

  /**
   * you can set the error report data filter to current thread exception handler.
   * the current thread's {@link java.lang.Thread#getDefaultUncaughtExceptionHandler()} is not 
   * instance of {@link jp.quatenex.android.commons.util.ErrorReporter}, nothing to do.
   * 
   * @param filter If you set null, data filter will clear.
   */
  public static void setFilterAtCurrentReporter(ErrorReportFilter filter) {
    // Only the process-wide default handler is considered. If it is not an ErrorReporter, the
    // filter is silently dropped.
    Thread.UncaughtExceptionHandler handler = null;
    
    synchronized (ErrorReporter.class) {
      handler = Thread.getDefaultUncaughtExceptionHandler();
    }
    
    if (handler instanceof ErrorReporter) {
      ((ErrorReporter) handler).setFilter(filter);
    }
  }
  
  @Override
  public void uncaughtException(Thread thread, Throwable t) {
    // Read once into a local so that a concurrent setFilter cannot change the filter between the
    // null check and its use.
    ErrorReportFilter filter = this.filter;
    // A null message makes the report use the throwable's own message.
    String report = reportMaker.makeReport(context, null, t);
    ErrorReportData data =
        new ErrorReportData(projectId, phase, ErrorReportLevel.WARN, report, t, context);
    if (filter != null) {
      // The filter may change or replace the data. Returning null suppresses the send, but the
      // previous handler still runs.
      data = filter.doFilter(data);
    }
    if (data != null) {
      try {
        ErrorReportSender.INSTANCE.send(data).join();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
    
    // 기존의 핸들러가 등록되어 있으면 넘겨준다.
    if (originalHandler != null) {
      // Runs after the send thread has finished, so a previous handler that ends the process
      // does not cut the report off, and it still sees every crash.
      originalHandler.uncaughtException(thread, t);
    }
  }
  
  /**
   * 에러 발생 시의 상황을 String 형태로 반환합니다.
   * 
   * @param context current context.
   * @param t An instance of {@link java.lang.Throwable}.
   * 
   * @deprecated Use {@link jp.quatenex.android.commons.util.ErrorReportMaker} and {@link jp.quatenex.android.commons.util.DefaultErrorReportMaker}
   */
  @Deprecated
  public static String makeReport(Context context, Throwable t) {
    return makeReport(context, t, null);
  }

  /**
   * 에러 발생 시의 상황을 String 형태로 반환합니다. 
   * 
   * @param context current context.
   * @param t An instance of {@link java.lang.Throwable}.
   * @param message An message of error.
   * 
   * @deprecated Use {@link jp.quatenex.android.commons.util.ErrorReportMaker} and {@link jp.quatenex.android.commons.util.DefaultErrorReportMaker}
   */
  @Deprecated
  public static String makeReport(Context context, Throwable t, String message) {
    // Kept only for compatibility; it forwards to the shared default maker.
    return DefaultErrorReportMaker.getInstance().makeReport(context, message, t);
  }
}
