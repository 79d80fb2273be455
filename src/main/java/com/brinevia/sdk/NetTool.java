/*
 * Builds, signs and posts form requests to a passport service and a payment service, then passes
 * the response text to a caller callback on the UI thread. A caller gets the shared instance and
 * calls init once. It then either fills a map from productParams and calls one endpoint method, or
 * calls recharge, which builds its own map from productPayParams. Endpoint methods add device
 * fields to the map and route through productSignAndRequest or productPaySignAndRequest. Signing
 * sorts the parameters, percent-encodes a base string built from a secret, the method and the URL,
 * and appends its MD5 hex as oauth_signature. submitPostData checks connectivity, shows a progress
 * dialog, posts on a worker thread and reports failures as toasts through the handler.
 */
package com.brinevia.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.brinevia.sdk.pojo.InitParam;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONException;
import org.json.JSONObject;

public class NetTool {

	/**
	 * Endpoint methods append a path, and sometimes a channel segment, to this base, and that
	 * exact URL string also goes into the signed base string.
	 */
	public final static String BASE_URL = "https://p1.service.example/service/sdk";
	public final static String PAY_URL = "https://p2.service.example/payment";
	public final static String USER_PROTOCOL_URL = "http://p1.service.example/policies_terms.html";
	
	/**
	 * Pay credentials read by productPayParams and productPaySignAndRequest; init replaces these
	 * defaults from InitParam.
	 */
	String PAYSECRET = "secrettest";
	String PAYKEY = "keytest";


	/**
	 * Passport credentials read by productParams and productSignAndRequest; init overwrites both.
	 */
	String SECRET = "secret";
	String KEY = "key";
	
	String APPID = "appid";
	
	
	/**
	 * Used only inside the signature base string; submitPostData sets POST on the connection by
	 * itself.
	 */
	String method = "POST";
	
	private InitParam initParam;

	private static NetTool netTool = null;

	private Context context;

	public interface Callback {
		void doBack(String result);
	}

	/**
	 * The first call constructs the instance and with it the handler field, whose no-argument
	 * Handler binds to the calling thread's Looper, so this first call belongs on a thread that
	 * has one, such as the main thread.
	 */
	public static NetTool getInstance() {
		if (netTool == null) {
			netTool = new NetTool();
		}
		return netTool;
	}

	/**
	 * Must run before any request method, because every request reads context and initParam, and
	 * the key, secret and app id fields keep their defaults until this copies them. The context is
	 * later cast to Activity to deliver callbacks, so it needs to be an Activity.
	 */
	public void init(Context context, InitParam initParam) {
		this.context = context;
		this.initParam = initParam;
		KEY = this.initParam.getPassportKey();
		SECRET = this.initParam.getPassportSecret();
		PAYKEY = this.initParam.getPayKey();
		PAYSECRET = this.initParam.getPaySecret();
		APPID = this.initParam.getAppId();
	}

	/**
	 * Adds device fields to the caller's map in place: u1 is the encoded device UUID, u2 the
	 * encoded JSON object holding the Wi-Fi MAC, plus os and ch. An exception while adding them is
	 * only printed, so the request still goes out with whatever fields were added before it.
	 */
	public void bridging(String channel, Map<String, String> params, Callback callback) {
		String url = BASE_URL.concat("/bridging/").concat(channel);
		try {
			params.put("u1", passportEncodeUtf8(new DeviceUuidFactory(context).getDeviceUuid().toString()));
			params.put("os", "1");
			params.put("u2", passportEncodeUtf8(new JSONObject().put("mac", getLocalMacAddress(context)).toString()));
			params.put("ch", initParam.getDwChannelId());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		productSignAndRequest(params, url, callback);
	}


	/**
	 * Adds the same fields as bridging and posts them under the quicklog path.
	 */
	public void quicklog(String channel, Map<String, String> params, Callback callback) {
		String url = BASE_URL.concat("/quicklog/").concat(channel);
		try {
			params.put("u1", passportEncodeUtf8(new DeviceUuidFactory(context).getDeviceUuid().toString()));
			params.put("os", "1");
			params.put("u2", passportEncodeUtf8(new JSONObject().put("mac", getLocalMacAddress(context)).toString()));
			params.put("ch", initParam.getDwChannelId());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		productSignAndRequest(params, url, callback);
	}

	/**
	 * Unlike bridging, sends no os field and adds r=1.
	 */
	public void auth(String channel, Map<String, String> params, Callback callback) {
		String url = BASE_URL.concat("/auth/").concat(channel);
		try {
			params.put("u1", passportEncodeUtf8(new DeviceUuidFactory(context).getDeviceUuid().toString()));
			params.put("u2", passportEncodeUtf8(new JSONObject().put("mac", getLocalMacAddress(context)).toString()));
			params.put("ch", initParam.getDwChannelId());
			params.put("r", "1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		productSignAndRequest(params, url, callback);
	}

	/**
	 * Adds the same fields as auth plus l=1.
	 */
	public void register(String channel, Map<String, String> params, Callback callback) {
		String url = BASE_URL.concat("/register/").concat(channel);
		try {
			params.put("u1", passportEncodeUtf8(new DeviceUuidFactory(context).getDeviceUuid().toString()));
			params.put("u2", passportEncodeUtf8(new JSONObject().put("mac", getLocalMacAddress(context)).toString()));
			params.put("ch", initParam.getDwChannelId());
			params.put("l", "1");
			params.put("r", "1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		productSignAndRequest(params, url, callback);
	}

	/**
	 * The URL has no channel segment; the map gets only the encoded device UUID and pm from
	 * initParam.
	 */
	public void bindplatment(String channel, Map<String, String> params, Callback callback) {
		String url = BASE_URL.concat("/bindplatment");
		try {
			params.put("u1", passportEncodeUtf8(new DeviceUuidFactory(context).getDeviceUuid().toString()));
			params.put("pm", initParam.getPbChannel());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		productSignAndRequest(params, url, callback);

	}


	/**
	 * Posts to the payment URL but signs with the passport SECRET through productSignAndRequest;
	 * the device UUID goes under udid.
	 */
	public void notify(String channel, Map<String, String> params, Callback callback) {
		String url = PAY_URL.concat("/notify");
		try {
			params.put("udid", passportEncodeUtf8(new DeviceUuidFactory(context).getDeviceUuid().toString()));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		productSignAndRequest(params, url, callback);
	}
	
	/**
	 * Base passport map. The nonce is the MD5 hex of the current milliseconds and the timestamp is
	 * a second clock read, so the two can differ by a tick. pj carries the app id.
	 */
	public Map<String, String> productParams() {
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("oauth_consumer_key", KEY);
		params.put("oauth_nonce", encryptMd5(String.valueOf(System.currentTimeMillis())));
		params.put("oauth_signature_method", "MD5");
		params.put("oauth_timestamp", String.valueOf(System.currentTimeMillis()));
		params.put("oauth_version", "1.0");
		
		params.put("pj", APPID);
		
		return params;
	}

	/**
	 * Builds the whole payment map itself and signs it with the pay secret. Only udid, tl, e and
	 * e3 are percent-encoded here; other values enter the form body as given, so an & or = inside
	 * one would split it into extra fields.
	 */
	public void recharge(
		String token,
		String channel,
		String userId,
		String amount,
		String unit,
		String payKind,
		String productId,
		String productName,
		String serverId,
		String e,
		String e3,
		String c,
		String is,
		String ra,
		Callback callback

		) {

		String url = PAY_URL.concat("/recharge");
		Map<String, String> params = productPayParams();
		params.put("token", token);
		params.put("pj", APPID);
		
		params.put("p", channel);
		try {
			params.put("udid", passportEncodeUtf8(new DeviceUuidFactory(context).getDeviceUuid().toString()));
		} catch (UnsupportedEncodingException ue) {
			ue.printStackTrace();
		}
		params.put("pu", userId);

		params.put("a", amount);
		
		params.put("pt", payKind);
		
		params.put("pn", productId);
		
		params.put("ta", unit);
		try {
			params.put("tl", passportEncodeUtf8(productName));
			params.put("e", passportEncodeUtf8(e));
			params.put("e3", passportEncodeUtf8(e3));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		params.put("gs", serverId);
		params.put("c", c);
		params.put("is", is);
		
		params.put("ra", ra);
		
		params.put("os", "1");
		
		Util.log(url);
		
		productPaySignAndRequest(params, url, callback);
	}
	
	/**
	 * Same oauth fields as productParams but with PAYKEY and without pj; recharge adds pj itself.
	 */
	public Map<String, String> productPayParams() {
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("oauth_consumer_key", PAYKEY);
		params.put("oauth_nonce", encryptMd5(String.valueOf(System.currentTimeMillis())));
		params.put("oauth_signature_method", "MD5");
		params.put("oauth_timestamp", String.valueOf(System.currentTimeMillis()));
		params.put("oauth_version", "1.0");
		
		return params;
	}
	
	/**
	 * The base string is encode(PAYSECRET)&POST&encode(url)&encode(sorted params), and its MD5 hex
	 * is added as oauth_signature only after hashing, so the signature never covers itself.
	 * Example: params a=1 and b=2 sort to a=1&b=2, which appears in the base string as
	 * a%3D1%26b%3D2.
	 */
	public void productPaySignAndRequest(Map<String, String> params, String url, Callback callback) {
		try {
			String oauth_signature = "";
			String base_string = "";
			
			String urlincode = URLEncoder.encode(PAYSECRET, "utf-8") + "&" + 
					method + "&" +
					URLEncoder.encode(url, "utf-8") + "&" +
					URLEncoder.encode(sortParams(params), "utf-8");
			
			// URLEncoder writes spaces as + and leaves * unencoded while encoding ~; these three
			// lines switch to %20, %2A and a literal ~.
			base_string = urlincode.replace("+", "%20");
			base_string = base_string.replace("*", "%2A");
			base_string = base_string.replace("%7E", "~");
			
			oauth_signature = encryptMd5(base_string);
			
			params.put("oauth_signature", oauth_signature);
			
			Util.log("--recharge--【url】" + url + "【params】" + params.toString());
			
			submitPostData(url, params, callback);
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same base string and MD5 signing as productPaySignAndRequest, keyed with SECRET instead of
	 * PAYSECRET; any exception is printed and no request is sent.
	 */
	public void productSignAndRequest(Map<String, String> params, String url, Callback callback) {
		try {
			String oauth_signature = "";
			String base_string = "";
			
			String urlincode = URLEncoder.encode(SECRET, "utf-8") + "&" + 
					method + "&" +
					URLEncoder.encode(url, "utf-8") + "&" +
					URLEncoder.encode(sortParams(params), "utf-8");
			
			base_string = urlincode.replace("+", "%20");
			base_string = base_string.replace("*", "%2A");
			base_string = base_string.replace("%7E", "~");
			
			oauth_signature = encryptMd5(base_string);
			
			params.put("oauth_signature", oauth_signature);
			
			Util.log("--bridging--【url】" + url + "【params】" + params.toString());
			
			submitPostData(url, params, callback);
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取网络状态
	 */
	private int getNetStatus() {
		// -1 means no active network or one that is not available; otherwise it is the
		// ConnectivityManager type constant.
		int netType = -1;

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.isAvailable()) {
			Log.d("activity net work: ", ni.getTypeName());
			netType = ni.getType();

		}
		return netType;
	}

	/**
	 * 创建dialog
	 */
	private ProgressDialog createPD() {
		// Returns null when offline, after checkNetwork has already shown a toast; submitPostData
		// treats null as the signal to drop the request.
		if (!checkNetwork()) {
			return null;
		}
		ProgressDialog pd = new ProgressDialog(context);
		pd.setTitle("正在请求网络");
		pd.setMessage("请稍后……");
		return pd;
	}

	/**
	 * 检查网络
	 */
	private boolean checkNetwork() {
		if (getNetStatus() == -1) {
			Toast.makeText(context, "请检查是否开启网络", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/**
	 * The dialog is shown on the calling thread, so this belongs on the UI thread. When offline it
	 * returns before any callback. The callback runs only on HTTP 200, on the UI thread of the
	 * Activity held in context; any other status or exception ends in a toast and no callback.
	 */
	private void submitPostData(final String urlString,
			final Map<String, String> params, final Callback callback) {
		final ProgressDialog pd = createPD();
		if (pd == null) {
			return;
		}
		pd.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					URL url = new URL(urlString);
					// The body is the same sorted key=value string used for signing and is not
					// re-encoded here, so free-text values must already be percent-encoded;
					// getBytes uses the platform default charset.
					byte[] data = sortParams(params).toString().getBytes();
					HttpURLConnection httpURLConnection = (HttpURLConnection) url
							.openConnection();
					httpURLConnection.setConnectTimeout(3000);//设置连接超时时间
					httpURLConnection.setReadTimeout(10000);//设置读取超时时间
					httpURLConnection.setDoInput(true);//打开输入流，以便从服务器获取数据
					httpURLConnection.setDoOutput(true);//打开输出流，以便向服务器提交数据
					httpURLConnection.setRequestMethod("POST");//设置以Post方式提交数据
					httpURLConnection.setUseCaches(false);//使用Post方式不能使用缓存
					//设置请求头
					httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					// Content-Length is the byte count of data, not its character count.
					httpURLConnection.setRequestProperty("Content-Length",String.valueOf(data.length));
					//获得输出流，向服务器写入数据
					OutputStream outputStream = httpURLConnection.getOutputStream();
					outputStream.write(data);
					outputStream.close();
					
					int response = httpURLConnection.getResponseCode();
					Util.log("--http response code--" + String.valueOf(response));
					httpURLConnection.getResponseMessage();
					if (response == HttpURLConnection.HTTP_OK) {
						InputStream inputStream = httpURLConnection.getInputStream();
						final byte[] bytes = read(inputStream);
						Util.log("--passport response result--" +  new String(bytes));
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								callback.doBack(new String(bytes));
							} 
						});
					} else {
						showToast("服务器异常！" + response);
					}
					httpURLConnection.disconnect();
				} catch (ConnectTimeoutException e) {
					showToast("连接服务器超时！");
				}catch (HttpHostConnectException e) {
					showToast("连接服务器异常！");
				}catch (ConnectException e) {
					showToast("连接服务器异常！");
				}catch (SocketTimeoutException e) {
					showToast("连接服务器超时！");
				}catch (SocketException se) {
					showToast("连接服务器异常！");
					se.printStackTrace();
				}catch (UnknownHostException e) {
					showToast("服务器解析异常！");
					e.printStackTrace();
				} catch (Exception e) {
					showToast("未知错误！");
					e.printStackTrace();
				}finally {
					pd.dismiss();
				}
			}
		}).start();
	}
	
	/**
	 * Routes through the handler so the toast appears on the handler's thread even when called
	 * from the worker thread.
	 */
	public void showToast(String str) {
		Message msg = new Message();
		msg.obj = str;
		msg.what = 0x0111;
		handler.sendMessage(msg);
	}
	
	/**
	 * Handles only the message code that showToast sets, showing msg.obj as a short toast.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0x0111:
				Toast.makeText(
						context,
						msg.obj.toString(), 
						Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	/**
	 * Copies the whole stream in 1 KB chunks until read returns -1, then closes it.
	 */
	private static byte[] read(InputStream inputStream) throws IOException {
		ByteArrayOutputStream arrayBuffer = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			arrayBuffer.write(buffer, 0, len);
		}
		inputStream.close();
		arrayBuffer.close();
		return arrayBuffer.toByteArray();
	}

	/**
	 * Keys sort in String natural order, which is case-sensitive, so uppercase keys precede
	 * lowercase ones; a null value prints as null. Example: {pj=9, a=1} gives a=1&pj=9. An empty
	 * map leaves prestr empty, and substring(0, -1) then throws StringIndexOutOfBoundsException.
	 */
	private String sortParams(Map<String, String> params) {
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		String prestr = "";
		for (String key : keys) {
			String value = params.get(key);
			prestr = prestr + key + "=" + value + "&";
		}
		prestr = prestr.substring(0, prestr.length() - 1);
		return prestr;
	}

	/**
	 * Returns 32 lowercase hex characters, padding each byte to two, so 0x0A becomes 0a rather
	 * than a. A missing MD5 provider ends the process with exit code -1.
	 */
	private String encryptMd5(String s) {
		MessageDigest mdInst = null;
		try {
			// 获得MD5摘要算法的 MessageDigest 对象
			mdInst = MessageDigest.getInstance("MD5");
			mdInst.reset();
			// 使用指定的字节更新摘要
			mdInst.update(s.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException ex) {
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
		}
		byte[] byteArray = mdInst.digest();
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			} else {
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
			}
		}
		return md5StrBuff.toString();
	}

	/**
	 * Returns wifi when the active network is Wi-Fi, wwan when it is mobile, and null when there
	 * is no active network or it is of any other type.
	 */
	private String checkNetworkInfo(Context ctx) {
		String state = null;
		ConnectivityManager conMan = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State mobile = NetworkInfo.State.DISCONNECTED;
		NetworkInfo.State wifi = NetworkInfo.State.DISCONNECTED;

		if ((conMan.getActiveNetworkInfo() != null)
				&& (conMan.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE)) mobile=NetworkInfo.State.CONNECTED;

		if ((conMan.getActiveNetworkInfo() != null)
				&& (conMan.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI)) wifi=NetworkInfo.State.CONNECTED;

		if (mobile == NetworkInfo.State.CONNECTED) state = "wwan";
		if (wifi == NetworkInfo.State.CONNECTED) state = "wifi";

		return state;
	}
	
	/**
	 * Null or blank input encodes to an empty string, while other input keeps its surrounding
	 * whitespace. Example: "a b*~" comes out of URLEncoder as a+b*%7E and leaves here as
	 * a%20b%2A~.
	 */
	public static String passportEncodeUtf8(String param) throws UnsupportedEncodingException {
		if (param == null || "".equals(param.trim())) {
			param = "";
		}
		String paramEncoded = URLEncoder.encode(param, "utf-8");
		paramEncoded = paramEncoded.replace("+", "%20");
		paramEncoded = paramEncoded.replace("*", "%2A");
		paramEncoded = paramEncoded.replace("%7E", "~");
		return paramEncoded;
	}
	
	/**
	 * Reads the MAC reported for the current Wi-Fi connection, which the endpoint methods wrap in
	 * the u2 JSON.
	 */
	private String getLocalMacAddress(Context context) {  
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
        WifiInfo info = wifi.getConnectionInfo();  
        return info.getMacAddress();  
    }
	
}
