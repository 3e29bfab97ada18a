/*
 * Holds one push message: a method string, an English and a Chinese title and body, an icon URL
 * and extra data. The constructor parses the extra data string into a map. getTitle and getMessage
 * choose the Chinese or English text from the default locale's language on every call, so a locale
 * change shows up on the next call.
 */
package com.calbevex.assistivetouch.pink.bean;

import java.util.HashMap;
import java.util.Locale;

public final class PushMessage {

	private int id;
	private String method;
	private String titleEN;
	private String messageEN;
	private String titleCN;
	private String messageCN;
	private String icon;
	private HashMap<String, String> datas;

	public PushMessage(int id, String method, String titleEN,
			String messageEN, String titleCN, String messageCN, String iconUrl,
			String datas) {
		this.id = id;
		this.method = method;
		this.titleEN = titleEN;
		this.messageEN = messageEN;
		this.titleCN = titleCN;
		this.messageCN = messageCN;
		this.icon = iconUrl;
		// datas holds key=value pairs separated by ";;"
		if(datas == null || datas.isEmpty()){
			return;
		}
		// The map is created only for non-empty input, so getDatas returns null when the data
		// string was null or empty.
		this.datas = new HashMap<String, String>();
		String split = ";;";
		String[] splits = datas.split(split);
		if(splits == null || splits.length <=0){
			return;
		}
		
		// Only the first "=" splits: a value may hold more, and an entry without one has an
		// empty value.
		for (String item : splits) {
			// Example: "a=1;;b=x=y;;c" yields a→1, b→x=y and c→"". A key that appears twice keeps
			// the value from its last entry.
			String[] keyValue = item.split("=", 2);
			this.datas.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
		}
	}

	public int getId() {
		return id;
	}

	public String getMethod() {
		return method;
	}

	public String getTitle() {
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		// Only the language code is compared, so every "zh" locale (zh_CN, zh_TW and so on) gets
		// the Chinese text and every other language gets the English one.
		if (language.equalsIgnoreCase("zh")) {
			return titleCN;
		} else {
			return titleEN;
		}
	}

	public String getMessage() {
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		if (language.equalsIgnoreCase("zh")) {
			return messageCN;
		} else {
			return messageEN;
		}
	}

	public String getIcon() {
		return icon;
	}

	public HashMap<String, String> getDatas() {
		return datas;
	}

	@Override
	public String toString() {
		return "PushMessage [id=" + id + ", method=" + method + ", titleEN="
				+ titleEN + ", messageEN=" + messageEN + ", titleCN="
				+ titleCN + ", messageCN=" + messageCN + ", icon=" + icon
				+ ", datas=" + datas + "]";
	}
	
}
