/*
 * Sends one reserved custom event through the log uploader and checks that the server started by
 * the test receives it on its custom event log route. The event must arrive once, as a JSON array
 * carrying the event id and its payload.
 */
package com.naver.webtoon.loguploader.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.naver.webtoon.loguploader.initializer.DefaultLogger;
import com.naver.webtoon.loguploader.initializer.LogUploaderOptions;
import com.naver.webtoon.loguploader.initializer.LogUploaderSetting;

import java.util.List;

import jp.quatenex.backend.BackendServer;
import jp.quatenex.linemanga.android.data.webtoon.WebtoonLogData;
import jp.quatenex.linemanga.android.data.webtoon.WebtoonLogDataImplKt;
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonLogConfigImp;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LogSenderTest {

    @Test
    public void aReservedEventReachesTheLogEndpointOfTheServer() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            LogUploaderSetting.INSTANCE.initialize(app, new LogUploaderOptions(new OkHttpClient(), new DefaultLogger(), true, false));
            WebtoonLogConfigImp config = new WebtoonLogConfigImp(app, server.baseUrl(), "test-agent");

            LogSender.Companion.send(WebtoonLogDataImplKt.parseable(new WebtoonLogData(config, "viewer_open", "{\"book\":\"20001001\"}", "u1")), true);

            List<String> logs = server.logs("ldf/app/custom_event_log");
            // Delivery is asynchronous, so the loop polls for up to 10 seconds and idles the
            // Robolectric main looper between checks so posted work can run; on timeout logs stays
            // empty and the size check fails.
            for (long end = System.currentTimeMillis() + 10_000; logs.isEmpty() && System.currentTimeMillis() < end; logs = server.logs("ldf/app/custom_event_log")) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // Requiring exactly 1 catches a duplicated upload as well as a missing one.
            assertEquals(1, logs.size());
            assertTrue(logs.get(0), logs.get(0).startsWith("[") && logs.get(0).contains("\"eventId\":\"viewer_open\""));
            assertTrue(logs.get(0), logs.get(0).contains("20001001"));
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop();
        }
    }
}
