/*
 * Reads a properties file from the app's assets and copies each key into InitParam through one
 * setter per key. Extending LogUtil lets callers reach its static logging helpers through Util.
 */
package com.brinevia.sdk;

import android.content.Context;

import com.brinevia.overseas.sdk.utils.LogUtil;
import com.brinevia.sdk.pojo.InitParam;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Util extends LogUtil {

	public static final String CONFIG_FILE = "dragon_sdk.properties";

	/**
	 * 从assets中的配置文件加载初始化参数
	 */
	public static void loadInitParams(Context context, InitParam initParam) throws IOException {
		Properties p = new Properties();
		// open throws IOException when the file is absent, and it propagates before initParam is
		// touched.
		InputStream in = context.getAssets().open(CONFIG_FILE);
		try {
			p.load(in);
		} finally {
			// The stream is closed even when parsing fails; the setters below run only after a
			// complete load.
			in.close();
		}
		// A key missing from the file leaves its field null, because getProperty returns null and
		// no default is given.
		initParam.setAppId(p.getProperty("appId"));
		initParam.setPassportKey(p.getProperty("passportKey"));
		initParam.setPassportSecret(p.getProperty("passportSecret"));
		initParam.setPayKey(p.getProperty("payKey"));
		initParam.setPaySecret(p.getProperty("paySecret"));
		initParam.setPbChannel(p.getProperty("pbChannel"));
		initParam.setPrChannel(p.getProperty("prChannel"));
		initParam.setPrPayKind(p.getProperty("prPayKind"));
		initParam.setDwSecret(p.getProperty("dwSecret"));
		initParam.setDwProject(p.getProperty("dwProject"));
		initParam.setDwSource(p.getProperty("dwSource"));
		initParam.setDwChannelId(p.getProperty("dwChannelId"));
		initParam.setChannelAppKey(p.getProperty("channelAppKey"));
		initParam.setChannelPayKey(p.getProperty("channelPayKey"));
		initParam.setChannelMerchantId(p.getProperty("channelMerchantId"));
		initParam.setChannelRsaPublic(p.getProperty("channelRsaPublic"));
	}
}
