package com.calbevex.assistivetouch.pink.theme;

import com.calbevex.assistivetouch.pink.bean.ApiResult;

/**
 * Gets the result of the device registration with the theme/coin server.
 */
public interface ThemeRegisterCallback {

	void onRegisterResult(ApiResult result);
}
