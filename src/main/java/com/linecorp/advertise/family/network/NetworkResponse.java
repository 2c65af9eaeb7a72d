package com.linecorp.advertise.family.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.advertise.family.api.ResultCode;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps an HTTP response and decodes gzip or deflate bodies as they are read. The error
 * constructor represents a failure with no body.
 */
public class NetworkResponse {

	/**
	 * The header lookup is case-sensitive, so the map must use this lowercase key for decoding to
	 * happen.
	 */
	static final String CONTENT_ENCODING = "content-encoding";
	static final String GZIP = "gzip";
	static final String DEFLATE = "deflate";
	static final String IDENTITY = "identity";

	private static final int CLOSE_DONE = 0;
	private static final int CLOSE_AUTO = 1;
	private static final int CLOSE_MANUAL = 2;
	private static final String TAG = "Advertise.network";

	private final NetworkRequest networkRequest;
	private final Map<String, String> headerFields;
	private final int statusCode;
	private String cachedBodyString;
	private InputStream bodyInputStream;
	private int shouldClose;
	private ResultCode resultCode = null;

	/**
	 * Counts the entries of the JSON "ads" array. A null body, malformed JSON or a missing array
	 * all count as 0.
	 */
	private int checkAdvertiseSize(String response) {
		int result = 0;
		try {
			if (null != response) {
				final JSONObject object = new JSONObject(response);
				final JSONArray array = object.getJSONArray("ads");
				result = array.length();
			}
		} catch (final JSONException e) {
			// SKIP
		}
		return result;
	}

	public NetworkResponse(
		final NetworkRequest networkRequest,
		int statusCode,
		final Map<String, String> headerFields,
		final InputStream bodyInputStream) throws IOException
	{
		this.networkRequest = networkRequest;
		this.statusCode = statusCode;
		this.headerFields = headerFields;
		this.bodyInputStream = bodyInputStream;
		shouldClose = CLOSE_AUTO;
		resultCode = null;

		if (headerFields != null && headerFields.containsKey(CONTENT_ENCODING)) {
			final String contentEncoding = headerFields.get(CONTENT_ENCODING);
			// Encodings other than gzip and deflate leave the stream and the header untouched.
			switch (contentEncoding) {
			case GZIP:
				// GZIPInputStream reads the gzip header here, which is why the constructor throws
				// IOException.
				this.bodyInputStream = new GZIPInputStream(bodyInputStream);
				headerFields.remove(CONTENT_ENCODING);
				// Rewritten to identity so later consumers do not decode the body again.
				// headerFields must be mutable.
				headerFields.put(CONTENT_ENCODING, IDENTITY);
				break;
			case DEFLATE:
				this.bodyInputStream = new InflaterInputStream(bodyInputStream);
				headerFields.remove(CONTENT_ENCODING);
				headerFields.put(CONTENT_ENCODING, IDENTITY);
				break;
			}
		}
	}

	public NetworkResponse( // Create with error
		final NetworkRequest networkRequest,
		@NonNull final ResultCode resultCode)
	{
		this.networkRequest = networkRequest;
		this.statusCode = 0;
		this.headerFields = null;
		this.bodyInputStream = null;
		shouldClose = CLOSE_DONE;
		this.resultCode = resultCode;

	}

	public void close() {
		if (bodyInputStream != null) {
			IOUtils.closeQuietly(bodyInputStream);
		}
		shouldClose = CLOSE_DONE;
	}

	@NonNull
	public String getBodyAsString() {
		// The stream can be read only once, so the string is cached for isSuccess and later
		// callers. A read failure caches an empty body and sets resultCode to FAIL_1002.
		if (cachedBodyString != null) {
			return cachedBodyString;
		}
		if (bodyInputStream != null) {
			try {
				cachedBodyString = IOUtils.toString(bodyInputStream, "UTF-8");
			} catch (Exception e) {
				cachedBodyString = "";
				resultCode = ResultCode.FAIL_1002;
			}
		}
		return cachedBodyString;
	}

	@Nullable
	public Map<String, String> getHeaderFields() {
		return headerFields;
	}

	public ResultCode getResultCode() {
		return resultCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public boolean isAutoClose() {
		return shouldClose == CLOSE_AUTO;
	}

	/**
	 * 2xx with at least one ad gives SUCCESS, 2xx with no ads gives FAIL_1004, and any other
	 * status or a body read failure gives FAIL_1002. A resultCode that is already set, from the
	 * error constructor or an earlier call, is kept and gives true only when it is SUCCESS.
	 */
	public boolean isSuccess() {
		if (resultCode == null) {
			if (200 <= statusCode && statusCode < 300) {
				final int adSize = checkAdvertiseSize(getBodyAsString());
				if (resultCode != null) {
					return false;
				}
				if (0 < adSize) {
					resultCode = ResultCode.SUCCESS;
					return true;
				}
				resultCode = ResultCode.FAIL_1004;
				return false;
			}
			resultCode = ResultCode.FAIL_1002;
			return false;
		}
		return ResultCode.SUCCESS.equals(resultCode);
	}

	/**
	 * Set by AsyncNetworkClient so the stream outlives the I/O callback. close() resets it to
	 * done.
	 */
	public void setManualClose() {
		shouldClose = CLOSE_MANUAL;
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
