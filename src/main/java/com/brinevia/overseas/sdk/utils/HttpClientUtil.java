/*
 * Static helper that sends GET and POST requests through one shared AsyncHttpClient, building each
 * address by appending a path to a settable base URL. The caller's handler receives the response,
 * and the full address is logged first.
 */
package com.brinevia.overseas.sdk.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class HttpClientUtil {
	private static String BASE_URL = "https://203.0.113.10:8080/api.googlepay/";
	private static String RELATIVE_URL = "";
	private static AsyncHttpClient client = new AsyncHttpClient();
	
	public static void setBaseUrl(String baseurl) {
		BASE_URL = baseurl;
	}

	public static void setRelativeUrl(String relurl) {
		RELATIVE_URL = relurl;
	}

	public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.get(getAbsoluteUrl(url), params, responseHandler);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		// A configured relative URL overrides the one passed in
		String s = url;
		// Only POST checks this. GET always uses its own argument. Setting the relative URL back
		// to an empty string restores the passed-in path.
		if (RELATIVE_URL.compareTo("") != 0) {
			s = RELATIVE_URL;
		}
		client.post(getAbsoluteUrl(s), params, responseHandler);
	}
	
	/**
	 * Plain concatenation with no slash handling, so a base ending in "/" plus "pay" gives
	 * ".../pay".
	 */
	private static String getAbsoluteUrl(String relativeUrl) {
		LogUtil.log("---HttpClientUtil--URL---" + BASE_URL + relativeUrl);
		return BASE_URL + relativeUrl;
	}
}
