/*
 * Serializes Integer values for Gson as JSON numbers, except that zero returns null, leaving Gson
 * to handle it as a null element.
 */
package com.garbevan.tracking;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

class IntegerSerializer implements JsonSerializer<Integer> {
	@Override
	public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
		if (src != 0) {
			return new JsonPrimitive(src);
		}

		return null;
	}
}
