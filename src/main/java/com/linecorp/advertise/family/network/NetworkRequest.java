/*
 * Describes one HTTP request: a host and optional path, a header map, and either form parameters
 * or a raw body. When postParams is set it is used instead of body. The body stream is built
 * lazily, and bodyLength stays 0 until that happens. doDeflating must run before
 * getBodyInputStream if compression is wanted. It replaces the stream with a deflated copy and
 * adds Content-Encoding: deflate to the caller's header map.
 */
package com.linecorp.advertise.family.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;

import org.apache.commons.io.IOUtils;

public class NetworkRequest {

	/**
	 * Copied into each new instance by the constructor, so a change made through the static setter
	 * affects only requests created after it.
	 */
	static int defaultMinimumDeflateSize = 1024;
	static final String CONTENT_ENCODING = "Content-Encoding";
	static final String DEFLATE = "deflate";

	private final Map<String, String> headerFields;
	private final String urlHost;
	@Nullable private final String urlPath;
	@Nullable private final Map<String, String> postParams;
	@Nullable private final byte[] body;
	private InputStream bodyInputStream; // Cache for making deflated body
	private long bodyLength;
	private long minimumDeflateSize;

	public NetworkRequest(
		@NonNull final String urlHost,
		@Nullable final String urlPath,
		@NonNull final Map<String, String> headerFields,
		@Nullable final Map<String, String> postParams,
		@Nullable final byte[] body)
	{
		this.urlHost = urlHost;
		this.urlPath = urlPath;
		this.headerFields = headerFields;
		this.postParams = postParams;
		this.body = body;
		minimumDeflateSize = defaultMinimumDeflateSize;
	}

	/**
	 * URL-encodes each key and value as UTF-8 and joins the pairs with "&". For example, {"a":"x
	 * y","b":"1"} gives "a=x+y&b=1", in the map's own iteration order.
	 */
	private String getPostDataString(Map<String, String> params) throws UnsupportedEncodingException {
		StringBuilder result = new StringBuilder();
		boolean first = true;
		for(Map.Entry<String, String> entry : params.entrySet()){
			if (first) {
				first = false;
			} else {
				result.append("&");
			}
			result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
			result.append("=");
			result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		return result.toString();
	}

	/**
	 * If postParams and body are both null, the stream stays null and the length stays 0, so
	 * getBodyInputStream can return null.
	 */
	private void makeBodyInputStream() throws IOException {
		if (postParams != null) {
			byte[] byteBody = getPostDataString(postParams).getBytes("UTF-8");
			bodyInputStream = new ByteArrayInputStream(byteBody);
			bodyLength = byteBody.length;
		} else if (body != null) {
			bodyInputStream = new ByteArrayInputStream(body);
			bodyLength = body.length;
		}
	}

	public static void setDefaultMinimumDeflateSize(int defaultMinimumDeflateSize) {
		NetworkRequest.defaultMinimumDeflateSize = defaultMinimumDeflateSize;
	}

	public void doDeflating() throws IOException {
		makeBodyInputStream();
		// A body shorter than the threshold is sent uncompressed, but the stream is still built
		// here. For example, 500 bytes against the default 1024 returns with bodyLength 500 and no
		// encoding header.
		if (bodyLength < minimumDeflateSize) return;

		InputStream in = bodyInputStream;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The second argument enables sync-flush mode. Closing the stream still writes the final
		// block, which is why the close comes before toByteArray.
		DeflaterOutputStream defout = new DeflaterOutputStream(baos, true);

		IOUtils.copy(in, defout);
		IOUtils.closeQuietly(defout);
		byte[] deflatedBody = baos.toByteArray();
		IOUtils.closeQuietly(baos);

		bodyInputStream = new ByteArrayInputStream(deflatedBody);
		bodyLength = deflatedBody.length;

		// Writes into the map passed to the constructor, so that map must be mutable.
		headerFields.put(CONTENT_ENCODING, DEFLATE);
	}

	@Nullable
	public byte[] getBody() {
		return body;
	}

	@NonNull
	public InputStream getBodyInputStream() throws IOException {
		// The stream is built only when none exists. After doDeflating, this returns the deflated
		// stream rather than rebuilding it from the body.
		if (bodyInputStream == null) {
			makeBodyInputStream();
		}
		return bodyInputStream;
	}

	public long getBodyLength() {
		return bodyLength;
	}

	@NonNull
	public Map<String, String> getHeaderFields() {
		return headerFields;
	}

	@Nullable
	public Map<String, String> getPostParams() {
		return postParams;
	}

	@NonNull
	public String getUrlHost() {
		return urlHost;
	}

	@Nullable
	public String getUrlPath() {
		return urlPath;
	}

	@NonNull
	public String getUrlString() {
		if (urlPath == null) {
			return urlHost;
		} else {
			return urlHost + urlPath;
		}
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
