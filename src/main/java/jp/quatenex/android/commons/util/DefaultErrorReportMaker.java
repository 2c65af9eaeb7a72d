/*
 * Builds a plain-text crash report as tagged lines: package version, device build, Java heap,
 * system memory, per-area process memory, the event history from EventCollector, the message and,
 * last, the stack trace. Every line is appended to the StringWriter's own buffer, so the stack
 * trace printed through that writer comes after them.
 */
package jp.quatenex.android.commons.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Debug;

import java.io.PrintWriter;
import java.io.StringWriter;

import jp.quatenex.android.commons.annotation.ThreadSafe;
import jp.quatenex.android.commons.nstat.Event;
import jp.quatenex.android.commons.nstat.EventCollector;

@ThreadSafe
public class DefaultErrorReportMaker implements ErrorReportMaker {
  public static final String KB = "kB";
  /**
   * One shared instance is enough because makeReport keeps no state between calls.
   */
  public static final DefaultErrorReportMaker singleton = new DefaultErrorReportMaker();

  @Override
  public String makeReport(Context context, String message, Throwable t) {
    StringWriter sw = new StringWriter();
    StringBuffer sb = sw.getBuffer();
    // If the package lookup throws, the first line is just "[Unknown]" and the report continues.
    try { // package info
      PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      sb.append('[').append(pi.packageName).append("] versionName : ").append(pi.versionName).append(", versionCode : ").append(pi.versionCode).append('\n');
    } catch (Exception e) {
      sb.append("[Unknown]\n");
    }
    sb.append("[Build] ");
    sb.append("device : ").append(Build.DEVICE).append(", ");
    sb.append("model : ").append(Build.MODEL).append(", ");
    sb.append("version.sdk : ").append(Build.VERSION.SDK).append('\n');

    Runtime rt = Runtime.getRuntime(); // 사용하고 있었던 메모리 정보입니다.
    // Runtime reports bytes, and dividing by 1024 gives truncated kB. For example, a total of
    // 8,388,608 bytes with 2,097,152 free gives total 8192kB, used 6144kB, free 2048kB.
    long total = rt.totalMemory() / 1024;
    long free = rt.freeMemory() / 1024;
    sb.append("[Runtime memory] ");
    sb.append("total : ").append(total).append(KB).append(", ");
    sb.append("used : ").append(total - free).append(KB).append(", ");
    sb.append("free : ").append(free).append(KB).append('\n');
    
    // Any exception here, such as a failed service lookup, silently drops the whole [MemoryInfo]
    // line.
    try {
      // 디바이스의 전체 적재된 메모리 정보를 얻는 코드입니다.
      ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
      ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      activityManager.getMemoryInfo(mi);
      sb.append("[MemoryInfo] ");
      sb.append("availMem : ").append(mi.availMem / 1024).append(KB).append(", ");
      sb.append("lowMemory : ").append(mi.lowMemory).append('\n');
    } catch(Exception e) {}
    
    // Debug.MemoryInfo fields are already in kB, so they are printed without dividing.
    Debug.MemoryInfo mi = new Debug.MemoryInfo();
    Debug.getMemoryInfo(mi);
    sb.append("[Debug.MemoryInfo] ");
    sb.append("dalvikPss : ").append(mi.dalvikPss).append(KB).append(", ") // Heap memory resident in RAM
        .append("dalvikPrivateDirty : ").append(mi.dalvikPrivateDirty).append(KB).append(", "); // Heap memory resident in RAM only for this process
    sb.append("dalvikSharedDirty : ").append(mi.dalvikSharedDirty).append(KB).append(", "); // Heap memory shared with other processes
    sb.append("nativePss : ").append(mi.nativePss).append(KB).append(", ") // Native heap memory resident in RAM
        .append("nativePrivateDirty : ").append(mi.nativePrivateDirty).append(KB).append(", ") // Private native pages
        .append("nativeSharedDirty : ").append(mi.nativeSharedDirty).append(KB).append(", ") // Shared native pages
        .append("otherPss : ").append(mi.otherPss).append(KB).append(", ") // Other memory resident in RAM
        .append("otherPrivateDirty : ").append(mi.otherPrivateDirty).append(KB).append(", ") // Other private pages
        .append("otherSharedDirty : ").append(mi.otherSharedDirty).append(KB).append('\n'); // Other shared pages

    sb.append("[Click] ");
    // Each recorded event becomes area.item plus a comma, such as "bas.update, "; an empty history
    // leaves only the tag.
    for (Event event : EventCollector.getHistory()) {
      sb.append(event.areaCode).append('.').append(event.itemCode).append(", ");
    }
    sb.append('\n');

    // A null message falls back to the throwable's message, or to an empty string when there is no
    // throwable. An explicit message is kept even when t is given.
    if (message == null) {
      if (t != null) {
        message = t.getMessage();
      } else {
        message = "";
      }
    }
    sb.append("[Message] ").append(message).append('\n');
    if (t != null) {
      t.printStackTrace(new PrintWriter(sw)); // throwable
    }
    return sw.toString();
  }

  public static DefaultErrorReportMaker getInstance() {
    return singleton;
  }
}
