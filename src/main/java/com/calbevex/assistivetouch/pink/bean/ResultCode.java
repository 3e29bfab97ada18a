package com.calbevex.assistivetouch.pink.bean;

/**
 * Another name for the ResultStatus values, so ApiResult.getCode() compares with ==.
 */
public final class ResultCode {

	public static final ResultStatus SUCCEED = ResultStatus.SUCCEED;
}
