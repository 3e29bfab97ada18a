package com.calbevex.assistivetouch.pink.bean;

import java.io.Serializable;

/**
 * Tag of a custom panel slot view; only its type is read.
 */
public class PanelTag implements Serializable {

	public int type;
}
