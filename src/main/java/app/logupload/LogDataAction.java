/*
 * Binds a DAO and one LogData entry into a block whose only argument is a continuation. Operation
 * 0 removes the entry through removeLogData, and any other value saves it through saveLogData.
 */
package app.logupload;

import com.naver.webtoon.loguploader.data.db.LogData;
import com.naver.webtoon.loguploader.data.db.LogQueueDao;
import com.naver.webtoon.loguploader.data.db.LogQueueDao_Impl;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class LogDataAction implements Function1 {
    public final int operation;
    public final LogQueueDao_Impl dao;
    public final LogData logData;

    public LogDataAction(LogQueueDao_Impl dao, LogData logData, int operation) {
        this.operation = operation;
        this.dao = dao;
        this.logData = logData;
    }

    @Override
    public Object invoke(Object continuation) {
        switch (operation) {
            case 0:
                // The argument must be a Continuation; the DAO call's result is returned
                // unchanged.
                return LogQueueDao.DefaultImpls.removeLogData(dao, logData, (Continuation) continuation);
            default:
                return LogQueueDao.DefaultImpls.saveLogData(dao, logData, (Continuation) continuation);
        }
    }
}
