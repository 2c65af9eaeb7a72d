/*
 * Reads /proc/cpuinfo and returns true only when the first line containing "ARMv" has a digit of 7
 * or more right after it. Any exception while reading or parsing yields false.
 */
package com.talbeza.android.nflifebrowser.webkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ArchitectureCheck {
    public static boolean canRunJavaScript() {
        boolean result = false;
        final File infoFile = new File("/proc/cpuinfo");
        BufferedReader reader = null;
        
        // 命令セット情報からCPUを比較する
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(infoFile)));
            String line = null;

            // Reading stops at the first line containing "ARMv". If none is found, line is null at
            // end of file and the check below is skipped.
            while ((line = reader.readLine()) != null) {
                if(line.contains("ARMv")){
                    break;
                }
            }
            
            if (line !=null && line.contains("ARMv")){
                // ARMv以下の文字列からバージョン情報のあるindexを算出
                int cpuInfoVersionIndex = line.indexOf("ARMv", 0) + 4;
                // ARMvの直後の数字を変換
                int cpuInfoVersion = ((line.charAt(cpuInfoVersionIndex)) - '0');

                // Only the single character after "ARMv" is read, so "ARMv7" gives true and
                // "ARMv6" gives false. If "ARMv" ends the line, charAt throws and the catch
                // returns false.
                if(cpuInfoVersion >= 7){
                    result = true;
                }
            }
        } catch (Exception e) {
            // 読み取れなければfalseとする
            result = false;
        } finally {
            // Errors while closing are ignored and do not change the result.
            if (reader != null){
                try {
                    reader.close();                    
                }
                catch (Exception e) {}
            }
        }
        return result;
    }
}
