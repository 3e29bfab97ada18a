package com.calbevex.assistivetouch.pink.bean;

/**
 * Result of a server call: status, message and the coin count.
 */
public class ApiResult {

	private ResultStatus status;
	private String message;
	private int coins;

	public void setStatus(ResultStatus status) {
		this.status = status;
	}

	public ResultStatus getCode() {
		return status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public int getCoins() {
		return coins;
	}
}
