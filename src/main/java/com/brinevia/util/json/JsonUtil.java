/*
 * Turns a JSON string into an instance of the given class through one Gson held by each JsonUtil.
 */
package com.brinevia.util.json;

import com.google.gson.Gson;

public class JsonUtil {
	private final Gson gson = new Gson();

	public <T> T parserJson(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}
}
