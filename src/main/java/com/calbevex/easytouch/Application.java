package com.calbevex.easytouch;

/**
 * The manifest's application class. It keeps the running instance for code that has no context
 * (ThemeManager's static fields).
 */
public class Application extends android.app.Application {
	private static Application instance;

	public static Application getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
