/*
 * Plain holder for the sixteen configuration strings that Util.loadInitParams reads, with one
 * getter and one setter per field and no validation or derived values.
 */
package com.brinevia.sdk.pojo;

/**
 * 初始化参数，由assets中的配置文件加载
 */
public class InitParam {
	/**
	 * Each field holds the property of the same name exactly as it was read, so a key absent from
	 * the file leaves the field null.
	 */
	private String appId;
	private String passportKey;
	private String passportSecret;
	private String payKey;
	private String paySecret;
	private String pbChannel;
	private String prChannel;
	private String prPayKind;
	private String dwSecret;
	private String dwProject;
	private String dwSource;
	private String dwChannelId;
	private String channelAppKey;
	private String channelPayKey;
	private String channelMerchantId;
	/**
	 * Kept as a raw string; no parsing or format check of the key happens here.
	 */
	private String channelRsaPublic;

	public String getAppId() {
		return appId;
	}

	/**
	 * Setters accept null and overwrite without checks; loadInitParams calls every setter once per
	 * load, so a second load replaces all sixteen values.
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getPassportKey() {
		return passportKey;
	}

	public void setPassportKey(String passportKey) {
		this.passportKey = passportKey;
	}

	public String getPassportSecret() {
		return passportSecret;
	}

	public void setPassportSecret(String passportSecret) {
		this.passportSecret = passportSecret;
	}

	public String getPayKey() {
		return payKey;
	}

	public void setPayKey(String payKey) {
		this.payKey = payKey;
	}

	public String getPaySecret() {
		return paySecret;
	}

	public void setPaySecret(String paySecret) {
		this.paySecret = paySecret;
	}

	public String getPbChannel() {
		return pbChannel;
	}

	public void setPbChannel(String pbChannel) {
		this.pbChannel = pbChannel;
	}

	public String getPrChannel() {
		return prChannel;
	}

	public void setPrChannel(String prChannel) {
		this.prChannel = prChannel;
	}

	public String getPrPayKind() {
		return prPayKind;
	}

	public void setPrPayKind(String prPayKind) {
		this.prPayKind = prPayKind;
	}

	public String getDwSecret() {
		return dwSecret;
	}

	public void setDwSecret(String dwSecret) {
		this.dwSecret = dwSecret;
	}

	public String getDwProject() {
		return dwProject;
	}

	public void setDwProject(String dwProject) {
		this.dwProject = dwProject;
	}

	public String getDwSource() {
		return dwSource;
	}

	public void setDwSource(String dwSource) {
		this.dwSource = dwSource;
	}

	public String getDwChannelId() {
		return dwChannelId;
	}

	public void setDwChannelId(String dwChannelId) {
		this.dwChannelId = dwChannelId;
	}

	public String getChannelAppKey() {
		return channelAppKey;
	}

	public void setChannelAppKey(String channelAppKey) {
		this.channelAppKey = channelAppKey;
	}

	public String getChannelPayKey() {
		return channelPayKey;
	}

	public void setChannelPayKey(String channelPayKey) {
		this.channelPayKey = channelPayKey;
	}

	public String getChannelMerchantId() {
		return channelMerchantId;
	}

	public void setChannelMerchantId(String channelMerchantId) {
		this.channelMerchantId = channelMerchantId;
	}

	public String getChannelRsaPublic() {
		return channelRsaPublic;
	}

	public void setChannelRsaPublic(String channelRsaPublic) {
		this.channelRsaPublic = channelRsaPublic;
	}

}
