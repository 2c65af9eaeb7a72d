/*
 * Debug timing log. When AppConfig.logEpubRecords is on, each call logs its label, the
 * milliseconds since the previous call and the current time.
 */
package jp.quatenex.linemanga.android.epub;

import jp.quatenex.linemanga.android.setting.AppConfig;

import timber.log.Timber;

public class EpubRecord
{
      /**
       * Shared by all callers without locking. A value of 0 means no earlier mark exists.
       */
      public static long lastTimeMillis = 0;

      public static void logRecord(String label, boolean isReset)
    {
          
          // Returns without logging unless AppConfig.logEpubRecords is set.
          if (!AppConfig.logEpubRecords) 
          {
  		   return;
  		}
          
          // A reset makes this call log 0 ms and start a new interval. For example, calls at 1000
          // and then 1250 log 250 ms.
          if (isReset)
              lastTimeMillis = 0;
          StringBuffer sb = new StringBuffer();
          sb.append("-----EPUB RECORD-----  ").append(label).append("  :  ");

          long currTime = System.currentTimeMillis();
          if (lastTimeMillis == 0)
              sb.append("0 ms");
          else
              sb.append(currTime - lastTimeMillis).append(" ms");
          sb.append(" : " + currTime);

          lastTimeMillis = currTime;

          Timber.d(sb.toString(), new Object[0]);
      }
}
