package com.calbevex.assistivetouch.pink.bean;

/**
 * The account API's result; an ApiResult.
 */
public final class AccountResult extends ApiResult {
}
