/*
 * Sends one form-encoded POST per asyncHttp call on a new background thread and parses the code
 * and msg fields of the JSON reply. It then hands code, message and raw body to the registered
 * NetCallBack on the main thread. Any failure while sending, reading or parsing leaves NET_FAULT
 * with whatever was read so far, instead of throwing. The callback field is read only when the
 * result is delivered, so it must be set by then.
 */
package com.weldavel.game321sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * NGames接口：参数POST到BASE_URL + 方法名，结果在UI线程交给NetCallBack
 */
public class NetWork {

	public final static String BASE_URL = "https://p3.service.example/ngames/";
	public final static String RECHARGE_URL = "https://p3.service.example/ngames/recharge.html";

	/** 无法连接服务器 */
	public static final int NET_FAULT = 11111;

	private NetCallBack mNetCallBack;

	public void setNetCallBack(NetCallBack netCallBack) {
		mNetCallBack = netCallBack;
	}

	public void asyncHttp(Context context, final String method, final Map<String, String> params) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// These defaults stand if any step throws: a timeout gives (NET_FAULT, "", ""),
				// while a reply that is not JSON gives (NET_FAULT, "", body).
				int code = NET_FAULT;
				String msg = "";
				String body = "";
				try {
					StringBuilder data = new StringBuilder();
					for (Map.Entry<String, String> entry : params.entrySet()) {
						// Pairs are joined as key=value with &, and only values are URL-encoded;
						// for example, a map of a to "1 b" and c to "x" becomes a=1+b&c=x, in the
						// map's iteration order.
						if (data.length() > 0) {
							data.append('&');
						}
						data.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "utf-8"));
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(BASE_URL + method).openConnection();
					// Both timeouts are in milliseconds: 3 s to connect and 10 s for each read.
					connection.setConnectTimeout(3000);
					connection.setReadTimeout(10000);
					connection.setDoOutput(true);
					connection.setRequestMethod("POST");
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = connection.getOutputStream();
					out.write(data.toString().getBytes("utf-8"));
					out.close();
					// getInputStream throws for HTTP error statuses such as 404, which ends in the
					// catch with code still NET_FAULT.
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int len;
					while ((len = in.read(buffer)) != -1) {
						bytes.write(buffer, 0, len);
					}
					in.close();
					body = bytes.toString("utf-8");
					JSONObject json = new JSONObject(body);
					code = json.getInt("code");
					// optString gives "" when msg is absent, so only a missing or non-numeric code
					// turns the result into a fault.
					msg = json.optString("msg");
				} catch (Exception e) {
					e.printStackTrace();
				}
				final int resultCode = code;
				final String resultMsg = msg;
				final String result = body;
				// The result is posted to the main looper so the callback can touch views.
				handler.post(new Runnable() {
					@Override
					public void run() {
						mNetCallBack.onResult(resultCode, resultMsg, result);
					}
				});
			}
		}).start();
	}
}
