/*
 * Turns the top-level members of a JSON object string into a HashMap of strings, which LoginTask
 * reads with casts. Nested objects and arrays become their JSON text, and numbers their decimal
 * text.
 */
package com.dradenix.camera.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a JSON object into a map of its values as text.
 */
public class JsonParser {
	/** Each value becomes its text; JSON null becomes null. */
	public static Map<String, Object> parseToMap(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		Map<String, Object> map = new HashMap<String, Object>();
		for (Iterator<String> keys = object.keys(); keys.hasNext();) {
			String key = keys.next();
			Object value = object.get(key);
			// {"a":1,"b":null} gives a → "1" and b → null, so a JSON null and a missing key both
			// read back as null.
			map.put(key, value == JSONObject.NULL ? null : value.toString());
		}
		return map;
	}
}
