/*
 * Sends one error text to the logging server on an AsyncTask background thread, using
 * ErrorLogAPIImpl.sendFailLog with the URL from ApiHelper.
 */
package jp.quatenex.common.android.notice.log;

import android.os.AsyncTask;

import jp.quatenex.common.android.notice.api.ApiHelper;
import jp.quatenex.common.android.notice.commons.LogObject;

/**
 * 에러 로그를 로깅 서버에 전송하는 Worker 클래스.
 */
public class LoggingAsynTask extends AsyncTask<Void, Void, Void> {
	
	private static LogObject log = new LogObject("LAN-LOG");
	String errorLog;
	
	public LoggingAsynTask(String errorlog) {		
		this.errorLog = errorlog;		
	}
	

	@Override
	public Void doInBackground(Void... params) {
		
		// The send result is only logged; the task returns null.
		boolean resultCode = ErrorLogAPIImpl.sendFailLog(ApiHelper.getErrorLogUrl(), errorLog);
		log.debug("LoggingAsynTask result:" + resultCode);
		

		return null;
	}

	@Override
	public void onPostExecute(Void result) {
		super.onPostExecute(result);
	}

}
