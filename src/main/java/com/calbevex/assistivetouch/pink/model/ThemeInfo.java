package com.calbevex.assistivetouch.pink.model;

import java.io.Serializable;

/**
 * A theme offered by the theme server. It travels as the "theme" extra of the theme broadcasts.
 */
public final class ThemeInfo implements Serializable {

	public final int id;
	public final String packageName;
	public final int latestVersion;
	private final String name;
	public final String iconUrl;
	public final String zipUrl;
	public final int coin;
	/** Comma-separated versions that have a diff package. */
	public final String versions;
	public final String baseUrl;

	public ThemeInfo(int id, String packageName, int latestVersion, String name, String content,
			String iconUrl, String zipUrl, String coverUrl, int weight, int star, int coin,
			int discount, String angleUrl, String versions, String baseUrl, String download) {
		this.id = id;
		this.packageName = packageName;
		this.latestVersion = latestVersion;
		this.name = name;
		this.iconUrl = iconUrl;
		this.zipUrl = zipUrl;
		this.coin = coin;
		this.versions = versions;
		this.baseUrl = baseUrl;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "ThemeInfo [packageName=" + packageName + ", version=" + latestVersion + "]";
	}
}
