/*
 * Queues events together with their session and sends them to a stats endpoint from a background
 * worker thread, keeping the last ten events as history. The static entry points appStart, click,
 * sendEvents and getHistory all go through getInstance(), which refreshes an activity timestamp
 * and lazily builds the singleton. The worker polls checkActive(). Once 30 minutes pass without a
 * getInstance() call, or sending is off, it drops the singleton and ends, so the next call starts
 * a fresh collector and worker. appStart() should run first: it records the application context
 * and queues the initialize or update event and the launch event.
 */
package jp.quatenex.android.commons.nstat;

import android.content.Context;

import java.net.SocketTimeoutException;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import jp.quatenex.android.commons.AppConfig;
import jp.quatenex.android.commons.PrivateConst;
import jp.quatenex.android.commons.annotation.ThreadSafe;
import jp.quatenex.android.commons.lang.LogObject;
import jp.quatenex.android.commons.lang.Phase;
import jp.quatenex.android.commons.lang.StringUtils;
import jp.quatenex.android.commons.net.HeaderList;
import jp.quatenex.android.commons.net.NameValuePairList;
import jp.quatenex.android.commons.net.SimpleHttpClient;

import org.apache.http.Header;

/**
 * 各種イベント情報を蓄積するためのコレクタークラス.
 * 蓄積したイベント情報はバックグランドで別スレッドでサーバに送信される.
 */
@ThreadSafe
public final class EventCollector {

    private static final LogObject log = PrivateConst.COMMONS_CORE_LOG_OBJECT;

    private static final NStatLogObject nStatLog = new NStatLogObject();

    private static final Object lock = new Object();

    /**
     * Idle limit in milliseconds: 30 * 60 * 1000 = 1,800,000, i.e. 30 minutes without a
     * getInstance() call.
     */
    private static final long TIMEOUT = 30 * 60 * 1000;

    /**
     * Time of the last getInstance() call, guarded by lock and compared against TIMEOUT in
     * checkActive().
     */
    private static long timestamp;

    /**
     * Current collector, guarded by lock; checkActive() clears it when idle, so the next
     * getInstance() builds a new one.
     */
    private static EventCollector singleton;

    /**
     * Application context from the last appStart() call, guarded by lock. Handed to every
     * collector that getInstance() builds.
     */
    private static Context lastAppContext;

    /**
     * Items waiting to be sent; producers add from any thread while send() peeks and polls from
     * the head.
     */
    private final ConcurrentLinkedQueue<Item> itemQueue = new ConcurrentLinkedQueue<Item>();

    /**
     * Last ten events in arrival order, guarded by historyLock.
     */
    private final LinkedList<Event> history = new LinkedList<Event>();

    private final Object historyLock = new Object();

    private final Worker worker;

    /**
     * Context the worker uses to read the stored NNB cookie; it stays null if appStart() never
     * ran.
     */
    private Context appContext;

    private EventCollector() {
        // With sending disabled no thread is started and the worker stays null, which sendEvents()
        // checks.
        if (AppConfig.isNstatSendable()) {
            this.worker = new Worker();
            this.worker.start();
        } else {
            this.worker = null;
        }
    }

    /**
     * アプリが起動したイベントを送信する.
     * コレクターメカニズムが起動する.
     * @param context
     * @param session
     * @param eventFactory
     */
    public static void appStart(Context context, Session session, EventFactory eventFactory) {
        if (context == null || session == null || eventFactory == null) {
            log.warn("EventCollector.appStart() : context or session or eventFactory are null.");
            return;
        }

        if (AppConfig.isDebug()) {
            nStatLog.verbose("EventCollector.appStart() : nstatSendable = " + AppConfig.isNstatSendable()
                    + ", nstatPhase = " + AppConfig.getNstatPhase());
        }

        Context appContext = context.getApplicationContext();
        synchronized (lock) {
            lastAppContext = appContext;
        }
        // Set directly as well because the current collector may predate this appStart() call and
        // hold an older or null context.
        getInstance().appContext = appContext;

        // init or update
        NstatDB.AppStatus appStatus = NstatDB.getAppStatus(appContext, session);
        // Queues at most one of initialize or update before launch, based on the stored app
        // version; NORMAL queues nothing.
        switch (appStatus) {
        case INITIALIZED:
            getInstance().put(session, eventFactory.newEvent(InitializeEvent.INITIALIZE_AREA_CODE, InitializeEvent.INITIALIZE_ITEM_CODE));
            break;
        case UPDATED:
            getInstance().put(session, eventFactory.newEvent(InitializeEvent.INITIALIZE_AREA_CODE, "update"));
            break;
        default:
            break; // do nothing
        }

        // launch
        Event e = eventFactory.newEvent(LaunchEvent.LAUNCH_AREA_CODE, LaunchEvent.LAUNCH_ITEM_CODE);
        // The launch event is both queued for the worker and sent right away as a separate hit
        // below.
        getInstance().put(session, e);

        // send to LCS
        LCSSender.sendLCS(context, session, e);
    }

    private static boolean checkActive() {
        synchronized (lock) {
            // Inactive when sending is turned off or the last getInstance() call was 30 minutes or
            // more ago; e.g. a call at t = 0 keeps it active through t = 1,799,999 ms.
            boolean active = AppConfig.isNstatSendable() && System.currentTimeMillis() - timestamp < TIMEOUT;
            if (!active) {
                // Dropping the singleton ends this worker's loop; this collector's queued items
                // and history are not carried over to the next one.
                singleton = null;
            }
            return active;
        }
    }

    public static Queue<Event> getHistory() {
        EventCollector ec = getInstance();
        synchronized (ec.historyLock) {
            // Returns a copy taken under the lock, so callers may iterate it while events keep
            // arriving; calling this also refreshes the activity timestamp.
            return (Queue<Event>) ec.history.clone();
        }
    }

    private static EventCollector getInstance() {
        synchronized (lock) {
            // Every access counts as activity, which is what keeps the worker running.
            timestamp = System.currentTimeMillis();
            if (singleton == null) {
                singleton = new EventCollector();
                singleton.appContext = lastAppContext;
            }
            return singleton;
        }
    }

    private void put(Session session, Event event) {
        if (session == null || event == null) {
            log.warn("EventCollector.put() : session or event are null.");
            return;
        }
        // Events are queued for sending only when sending is on, but recorded in the history
        // either way.
        if (AppConfig.isNstatSendable()) {
            itemQueue.add(new Item(session, event));
        }
        record(event);
        if (AppConfig.isDebug()) {
            log.verbose("# EventCollector.put()\n "
                    + session + "\n "
                    + event);
            nStatLog.nstatRegistered(event);
        }
    }

    /**
     * イベント履歴を記録する.
     * @param event
     */
    private void record(Event event) {
        synchronized (historyLock) {
            this.history.add(event);
            // Keeps at most ten entries: the eleventh add drops the oldest.
            if (10 < history.size()) {
                this.history.poll();
            }
        }
    }

    public static void sendEvents() {
        // Sends on the caller's thread; workerLock keeps this from overlapping the worker's own
        // periodic send.
        Worker worker = getInstance().worker;
        if (worker != null) {
            worker.send();
        }
    }

    /**
     * イベントを登録する.
     * @param session
     * @param event
     */
    public static void click(Session session, Event event) {
        getInstance().put(session, event);
    }

    /**
     * アプリケーションの初期化時に呼び出す.
     * @param session not be null
     * @param event not be null
     * @see {@link EventCollector#appStart(Context, Session, EventFactory)}
     */
    @Deprecated
    public static void initialize(Session session, InitializeEvent event) {
        getInstance().put(session, event);
    }

    /**
     * アプリケーション起動時に呼び出す.
     * @param session not be null
     * @param event not be null
     * @see {@link EventCollector#appStart(Context, Session, EventFactory)}
     */
    @Deprecated
    public static void launch(Session session, LaunchEvent event) {
        getInstance().put(session, event);
    }

    /**
     * 蓄積アイテム. イベント情報とセッション情報のペア.
     */
    public static class Item {

        private final Session session;

        private final Event event;

        /**
         * Failed send attempts; the item is dropped once this reaches 3.
         */
        private int errorCount;

        private Item(Session session, Event event) {
            this.session = session;
            this.event = event;
        }

        @Override
        public String toString() {
            return new StringBuilder(300)
                .append(getClass().getSimpleName())
                .append("{session").append('=').append(this.session)
                .append("\n ,event").append('=').append(this.event)
                .append("\n ,errorCount").append('=').append(this.errorCount)
                .append('}')
                .toString();
        }
    }

    /**
     * イベント送信用スレッド.
     */
    public class Worker extends Thread {

        private final Object workerLock = new Object();

        /**
         * Host name, also sent as the Host header.
         */
        private final String host;

        private final String url;

        /**
         * Pause between send passes in milliseconds: 10,000 in the release phase, 1,000 otherwise.
         */
        private final int sleepInterval;

        /**
         * Built once from the first item sent and reused for every later item of this worker, so
         * the Cookie header reflects the stored NNB value at that moment.
         */
        private List<Header> headers;

        private Worker() {
            if (AppConfig.getNstatPhase() == Phase.RELEASE) {
                host = "cc.stats.example";
                sleepInterval = 10 * 1000;
            } else {
                host = "alpha-cc.stats.example";
                sleepInterval = 1 * 1000;
            }
            url = new StringBuilder(64)
                    .append("http://")
                    .append(host)
                    .append("/cc")
                    .toString();

            if (AppConfig.isDebug()) {
                nStatLog.verbose("EventCollector.Worker : url = " + url);
            }
        }

        private List<Header> headers(Item item) {
            if (headers != null) {
                return headers;
            }
            Session session = item.session;

            HeaderList headers = new HeaderList(4);
            headers.add("Referer", new StringBuilder(64)
                    .append("client://")
                    .append(session.appId)
                    .toString());
            headers.add("User-Agent", new StringBuilder(64)
                    .append(session.appId)
                    .append("/")
                    .append(session.appVer)
                    .toString());
            headers.add("Host", host);

            // The Cookie header is added only when a context is known and a non-empty NNB value is
            // stored.
            if (appContext != null) {
                String nnb = ValueStore.getNNB(appContext);
                if (StringUtils.isNotEmpty(nnb)) {
                    headers.add("Cookie", new StringBuilder(64)
                            .append("NNB=")
                            .append(nnb)
                            .append(';')
                            .toString());
                }
            }

            this.headers = headers;
            return headers;
        }

        private NameValuePairList params(Item item) {
            Event event = item.event;

            NameValuePairList params = new NameValuePairList(5);
            params.add("nsc", event.pageType);
            // Example: area bas and item launch give a = bas.launch.
            params.add("a", event.areaCode + "." + event.itemCode);
            params.add("m", "0");
            params.add("u", "about:blank");
            if (StringUtils.isNotEmpty(event.docId)) {
                params.add("i", event.docId);
            }

            return params;
        }

        private void send() {
            synchronized (workerLock) {

                if (itemQueue.isEmpty()) {
                    return;
                }

                SimpleHttpClient client = null;

                int i = 0;
                // A failed item stays at the head and is retried in the next pass of the loop; i
                // counts those kept failures, and the loop ends once i reaches the queue's current
                // size. Example: with three items and a head that keeps failing, attempts one and
                // two raise i to 2, and the third drops the item. That leaves two items and i = 2,
                // so the pass stops.
                while (i < itemQueue.size()) {

                    Item item = itemQueue.peek();

                    if (client == null) {
                        // Created lazily and rebuilt after a socket timeout; an empty queue
                        // returns earlier without creating one.
                        client = new SimpleHttpClient("", false, false);
                    }

                    try {
                        if (AppConfig.isDebug()) {
                            log.verbose("# Worker.send() :\n " + item);
                        }
                        client.getAndConsume(url, headers(item), params(item));
                        // Removed only after the request succeeds, so a thrown exception leaves
                        // the item at the head.
                        itemQueue.poll(); // remove item

                        if (AppConfig.isDebug()) {
                            nStatLog.nstatSended(item.event);
                            log.verbose("# Worker.send() sended :\n "
                                    + item);
                        }

                    } catch (Exception e) {
                        if (AppConfig.isDebug()) {
                            log.info("failed to send nStat event : " + e);
                        } else {
                            log.warn("failed to send nStat event.", e);
                        }
                        // A timed-out client is closed and discarded so the next attempt uses a
                        // new client.
                        if (e instanceof SocketTimeoutException) {
                            client.close();
                            client = null;
                        }
                        item.errorCount++;
                        if (3 <= item.errorCount) {
                            itemQueue.poll(); // remove item
                            // Skips i++ because the queue shrank by one.
                            continue;
                        }
                        i++;
                    }
                }

                if (client != null) {
                    client.close();
                }
            }
        }

        @Override
        public void run() {
            while (checkActive()) {
                try {
                    // Sleeping first means nothing is sent until one interval after start; an
                    // interrupt just cuts the wait short.
                    Thread.sleep(sleepInterval);
                } catch (Exception ignore) {
                }
                send();
            }
        }

    }

}
