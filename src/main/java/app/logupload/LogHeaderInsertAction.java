package app.logupload;

import com.naver.webtoon.loguploader.data.db.LogHeader;
import com.naver.webtoon.loguploader.data.db.LogQueueDao;
import com.naver.webtoon.loguploader.data.db.LogQueueDao_Impl;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Wraps one loadLogData call (user id, header) as a suspend block whose only argument is its continuation.
 */
public final class LogHeaderInsertAction implements Function1 {
    public final LogQueueDao_Impl dao;
    public final String queue;
    public final LogHeader header;

    public LogHeaderInsertAction(LogQueueDao_Impl dao, String queue, LogHeader header) {
        this.dao = dao;
        this.queue = queue;
        this.header = header;
    }

    @Override
    public Object invoke(Object continuation) {
        // May return the coroutine suspension marker instead of a result; the caller must pass it
        // on unchanged.
        return LogQueueDao.DefaultImpls.loadLogData(dao, queue, header, (Continuation) continuation);
    }
}
