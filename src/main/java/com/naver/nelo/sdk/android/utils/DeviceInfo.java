/*
 * Builds a plain-text device report for crash logs: build properties, process and system memory,
 * internal disk space, displays and an optional stack trace. buildDeviceInfo prints each line into
 * an in-memory PrintStream. It hands the disk line to printDiskInfo and the display section to
 * DisplayUtil.describeDisplays, then decodes the collected bytes as UTF-8. A null context skips
 * the package, system-memory and display output instead of failing. An exception stops output
 * where it happens, but whatever was already written is still returned.
 */
package com.naver.nelo.sdk.android.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

public class DeviceInfo {
    public static String buildDeviceInfo(Context context, Throwable throwable) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream pw = new PrintStream(baos);

        try {
            pw.println("Product: " + Build.PRODUCT);
            pw.println("CPU_ABI: " + Build.CPU_ABI);
            pw.println("TAGS: " + Build.TAGS);
            pw.println("VERSION_CODES.BASE: 1");
            pw.println("MODEL: " + Build.MODEL);
            pw.println("SDK: " + Build.VERSION.SDK_INT);
            pw.println("VERSION.RELEASE: " + Build.VERSION.RELEASE);
            pw.println("DEVICE: " + Build.DEVICE);
            pw.println("DISPLAY: " + Build.DISPLAY);
            pw.println("BRAND: " + Build.BRAND);
            pw.println("BOARD: " + Build.BOARD);
            pw.println("FINGERPRINT: " + Build.FINGERPRINT);
            if (context != null) {
                String packageName = context.getPackageName();
                // The package line is printed only when the name is non-null and non-empty.
                boolean emptyPackageName = packageName == null || packageName.length() == 0;
                if (!emptyPackageName) {
                    pw.println("PACKAGE: " + context.getPackageName());
                }
            }
            pw.println("ID: " + Build.ID);
            pw.println("MANUFACTURER: " + Build.MANUFACTURER);
            pw.println("USER: " + Build.USER);

            // Bytes become kB by integer division, truncating; for example, 8,388,608 total bytes
            // print as 8192kB. Each getRuntime call reads current values, so used may differ
            // slightly from total minus free.
            int mem_total = (int) (Runtime.getRuntime().totalMemory() / 1024);
            int mem_free = (int) (Runtime.getRuntime().freeMemory() / 1024);
            int mem_used = (int) ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024);
            pw.println("[Runtime memory] total: " + mem_total + "kB, used: " + mem_used + "kB, free: " + mem_free
                    + "kB");

            if (context != null) {
                // A missing ActivityManager prints the same "No Information" line as a null
                // context.
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                    am.getMemoryInfo(mi);
                    // availMem is in bytes and is converted to kB like the runtime figures.
                    pw.println("[MemoryInfo] availMem: " + (int) (mi.availMem / 1024) + "kB, lowMemory: " + mi.lowMemory);
                } else {
                    pw.println("[MemoryInfo] No Information");
                }
            } else {
                pw.println("[MemoryInfo] No Information");
            }

            // Debug.MemoryInfo fields are already in kB, so they are printed without conversion.
            Debug.MemoryInfo dmi = new Debug.MemoryInfo();
            Debug.getMemoryInfo(dmi);

            pw.println("[Debug.MemoryInfo] " + "dalvikPss: " + dmi.dalvikPss + "kB, " + "dalvikPrivateDirty: "
                    + dmi.dalvikPrivateDirty + "kB, " + "dalvikSharedDirty: " + dmi.dalvikSharedDirty + "kB, "
                    + "nativePss: " + dmi.nativePss + "kB, " + "nativePrivateDirty: " + dmi.nativePrivateDirty + "kB, "
                    + "nativeSharedDirty: " + dmi.nativeSharedDirty + "kB, " + "otherPss: " + dmi.otherPss + "kB, "
                    + "otherPrivateDirty: " + dmi.otherPrivateDirty + "kB, " + "otherSharedDirty: " + dmi.otherSharedDirty + "kB"
            );

            printDiskInfo(pw, Environment.getDataDirectory());

            if (context != null) {
                pw.print("[Display] " + DisplayUtil.describeDisplays(context));
            }
            // The stack trace is written last, after the display section.
            if (throwable != null) {
                throwable.printStackTrace(pw);
            }
        } catch (Exception e) {
            RuntimeUtils.logger.warn("[DeviceInfo] getDeviceInformationString error occur", e);
        }
        // Closing flushes the PrintStream, so the byte array holds all the output.
        pw.close();
        return new String(baos.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Prints one disk line: block counts times block size, shown in kB. With a 4096-byte block,
     * 1000 blocks and 250 available, it prints total 4000kB, used 3000kB and free 1000kB. A null
     * directory or any StatFs failure prints a "No information" line instead.
     */
    public static void printDiskInfo(PrintStream pw, File directory) {
        try {
            if (directory != null) {
                StatFs statFs = new StatFs(directory.getPath());
                long blockSize = statFs.getBlockSize();
                long totalBlocks = statFs.getBlockCount();
                long availableBlocks = statFs.getAvailableBlocks();
                // Operands are long, so large disks do not overflow as they would in int.
                long total = totalBlocks * blockSize;
                long available = availableBlocks * blockSize;
                long used = (totalBlocks - availableBlocks) * blockSize;
                pw.println("[DiskInfo.Internal Disk] total: " + total / 1024 + "kB, used: " + used / 1024 + "kB, free: " + available / 1024 + "kB");
            } else {
                pw.println("[DiskInfo.Internal Disk] No information");
            }
        } catch (Exception e) {
            pw.println("[DiskInfo] Internal Disk No information");
        }
    }
}
