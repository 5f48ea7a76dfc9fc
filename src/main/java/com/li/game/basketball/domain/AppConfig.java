package com.li.game.basketball.domain;

/**
 * One game of the server's game list
 * **/
public class AppConfig {

	//game name
	private String appName;
	//game address
	private String appUrl;
	//game group, shown in the pinned header
	private String appType;

	//constructor
	public AppConfig(String appName, String appUrl, String appType) {
		this.appName = appName;
		this.appUrl = appUrl;
		this.appType = appType;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public String getAppType() {
		return appType;
	}
}
