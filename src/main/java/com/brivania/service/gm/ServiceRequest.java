/*
 * Holds a request code, key, text and parameter map; the no-argument constructor uses code -1,
 * empty text and a new map.
 */
package com.brivania.service.gm;

import com.brivania.core.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ServiceRequest {
	
	private int code;
	private String key;
	private String text;
	private Map params;
	
	public ServiceRequest() {
		this(-1, "", new HashMap());
	}

	public ServiceRequest(int code, String text, Map source) {
		this.code = code;
		this.text = StringUtils.nullToEmpty(text);
		// A non-null map is kept by reference, not copied.
		this.params = ((source == null) ? new HashMap() : source);
	}

	public String getKey() {
		return StringUtils.nullToEmpty(key);
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setText(String text) {
		this.text = text;
	}
}
