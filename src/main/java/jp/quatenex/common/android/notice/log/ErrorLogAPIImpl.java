/*
 * Builds a JSON report that wraps an error text with app, device and locale details, and posts it
 * over HTTP to a logging URL. sendFailLog calls makeErrorLogJSonParam and encodes the JSON as
 * UTF-8 bytes. It streams them through a connection wrapped by Firebase Performance
 * instrumentation and reads the response code and message only to log them. It then returns
 * whether the exchange finished without an exception. Both methods are static and share only the
 * logger.
 */
package jp.quatenex.common.android.notice.log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;


import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.api.ApiHelper;
import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.util.DeviceUtil;
import jp.quatenex.common.android.notice.util.VersionUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorLogAPIImpl {
	
	private static LogObject log = new LogObject("LAN-ErrorLogAPIImpl");
	
	/**
	 * Used only as the connect timeout, in milliseconds; no read timeout is set, so waiting for
	 * the response is not bounded by this value.
	 */
	private static final int CONNECTION_TIME_OUT = 15000;
	
	/**
	 * If any put throws JSONException, the error is logged and the object comes back with only the
	 * keys added before the failure, so callers never receive null.
	 */
	private static JSONObject makeErrorLogJSonParam(String errorLog) {
		JSONObject jsonParam = new JSONObject();
		
		try {
			jsonParam.put("appId", LineNoticeConfig.getAppId());
			jsonParam.put("moduleVersion", DeviceUtil.getModuleVer());
			jsonParam.put("appVersion", VersionUtil.getNormalizedVersion(DeviceUtil.getAppVer(), 3));
			jsonParam.put("platform", "android");
			jsonParam.put("platformVersion",VersionUtil.getNormalizedVersion(DeviceUtil.getPlatformVer(), 3));
			jsonParam.put("device", DeviceUtil.getDevice());
			jsonParam.put("market", LineNoticeConfig.getMarketCode());
			jsonParam.put("language", LineNoticeConfig.getLanguage());
			jsonParam.put("country", LineNoticeConfig.getCountry());
			jsonParam.put("userHash", ApiHelper.makeUserHash());
			// The caller's text goes in as a single string value, so JSONObject escapes it rather
			// than parsing it.
			jsonParam.put("log", errorLog);
		}
		catch(JSONException ex) {
			log.error("makeErrorLogJSonParam", ex);
		}
		log.debug("makeErrorLogJSonParam : " + jsonParam.toString());
		return jsonParam;
	}
	
	/**
	 * Returns true once the response code and message have been read, whatever the status, so a
	 * 4xx or 5xx reply still counts as sent; any Exception (bad URL, I/O failure, failed cast)
	 * gives false, and an Error is rethrown after cleanup.
	 */
	public static boolean sendFailLog(String urlString, String failInfo) {
		log.debug("sendFailLog url : " + urlString);
		long beginTime = System.currentTimeMillis();
		java.net.HttpURLConnection connection = null;
		
		OutputStream os = null;
		boolean returnValue = false;
		try{        	
        	
        	URL url = new URL(urlString);
        	// The byte count, not the string length, is what the fixed-length mode below must
        	// match, because multi-byte characters make the two differ.
        	byte[] sendData = makeErrorLogJSonParam(failInfo).toString().getBytes("UTF8");

    		String protocol = url.getProtocol();
        	log.info("sendFailLog protocol:" + protocol);
        	log.info("sendFailLog content lenth:" + sendData.length);
        	
        	// The cast to HttpURLConnection holds only for http or https URLs; any other scheme
        	// throws ClassCastException, which the Exception handler turns into false.
        	connection = (java.net.HttpURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        	connection.setRequestMethod("POST");
        	connection.setDoOutput(true);
        	connection.setConnectTimeout(CONNECTION_TIME_OUT);
        	// Must be set before getOutputStream, and the body written must be exactly this many
        	// bytes.
        	connection.setFixedLengthStreamingMode(sendData.length);
        	connection.addRequestProperty("Content-Type", "text/plain");
        	connection.addRequestProperty("Accept-Charset", "UTF-8");
        	os = new BufferedOutputStream(connection.getOutputStream());
        	os.write(sendData);
        	os.flush();
        	
        	// Blocks until the server replies.
        	int retCode = connection.getResponseCode();
        	String retString = connection.getResponseMessage(); 
        	log.info("sendFailLog returnCode:" + retCode);
        	log.info("sendFailLog returnString:" + retString);
        	
        	returnValue = true;
        	
        	// Resources are released here on success; the catch blocks below repeat the same steps
        	// because there is no finally block.
        	if (os != null) {
        		try {
					os.close();
				} catch (IOException e) {
					// ignore
				}
        	}
        	
        	if (connection != null) {
        		connection.disconnect();
        	}
        	
        } catch (Exception e) {
        	e.toString();
        	returnValue = false;
        	
        	if (os != null) {
        		try {
					os.close();
				} catch (IOException e1) {
					// ignore
				}
        	}
        	
        	if (connection != null) {
        		connection.disconnect();
        	}
        	
        } catch (Error err) {
        	// release resources before propagating
        	if (os != null) {
        		try {
					os.close();
				} catch (IOException e1) {
					// ignore
				}
        	}
        	
        	if (connection != null) {
        		connection.disconnect();
        	}
        	// The Error propagates, so no value is returned and the timing log below is skipped.
        	throw err;
        }
		if(LineNoticeConfig.isDebug()) {
			log.info("sendFailLog time:"+ (System.currentTimeMillis() - beginTime));
		}
		return returnValue;
	}
	
	
}
