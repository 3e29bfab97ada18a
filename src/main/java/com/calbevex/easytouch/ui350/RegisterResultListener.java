/*
 * Receives the result of theme registration. Only a non-null result whose code is SUCCEED is
 * handled; it builds a local success text that holds the coin count. A null result or any other
 * code does nothing.
 */
package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.pink.bean.ApiResult;
import com.calbevex.assistivetouch.pink.bean.ResultCode;
import com.calbevex.assistivetouch.pink.theme.ThemeRegisterCallback;

final class RegisterResultListener implements ThemeRegisterCallback {
	final MainSplashActivity activity;
	RegisterResultListener(MainSplashActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onRegisterResult(ApiResult result) {
		// The null check must come first, so getCode is never called on a null result.
		if(result != null && result.getCode() == ResultCode.SUCCEED)
        {
			String s = (new StringBuilder()).append((new StringBuilder()).toString()).append("注册成功，金币数：").append(result.getCoins()).toString();
        }	
	}
}
