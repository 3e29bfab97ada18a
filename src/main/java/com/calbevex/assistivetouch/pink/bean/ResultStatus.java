package com.calbevex.assistivetouch.pink.bean;

/**
 * Outcome of an account/API call. ResultCode names the same values.
 */
public enum ResultStatus {
	SUCCEED, UNREGISTER, SERVER_ERROR, JSON_ERROR
}
