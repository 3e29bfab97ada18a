/*
 * Serializable holder pairing a name with a map from integer keys to strings; both are kept as
 * passed in, and getValues hands back that same map object.
 */
package com.calbevex.assistivetouch.pink.bean;

import java.io.Serializable;
import java.util.HashMap;

public final class NamedValues implements Serializable {

	private String name;
	private HashMap<Integer, String> values;

	public NamedValues(String name, HashMap<Integer, String> values){
		this.name = name;
		this.values = values;
	}

	public String getName() {
		return name;
	}

	public HashMap<Integer, String> getValues() {
		return values;
	}
}
