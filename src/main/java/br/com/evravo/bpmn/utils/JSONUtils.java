/*
 * Small helpers over json-lib values and maps.
 */
package br.com.evravo.bpmn.utils;

import java.util.Map;

import net.sf.json.JSONArray;

public final class JSONUtils {

	public static final Boolean isArray(Object valuesObj) {
		return valuesObj instanceof JSONArray;
	}

	public static final Long getLong(Map map, String key) {
		// The value must be a String: another type throws ClassCastException, and null throws
		// NumberFormatException.
		return Long.parseLong((String) map.get(key));
	}
}
