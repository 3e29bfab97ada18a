package com.calbevex.assistivetouch.pink.bean;

import java.util.List;

/**
 * A newer app version found by the update check, shown by UpdateDialog.
 */
public final class UpdateInfo {

	public final String verName;
	public final List<String> titles;
	public final String linkUrl;
	public final List<String> descriptions;

	public UpdateInfo(String pkgName, String appName, int verCode, String verName, String appId,
			List<String> titles, String icon, String linkUrl, String description,
			List<String> descriptions) {
		this.verName = verName;
		this.titles = titles;
		this.linkUrl = linkUrl;
		this.descriptions = descriptions;
	}
}
