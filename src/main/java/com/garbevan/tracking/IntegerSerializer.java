package com.garbevan.tracking;

import com.google.b.JsonElement;
import com.google.b.JsonPrimitive;
import com.google.b.JsonSerializationContext;
import com.google.b.JsonSerializer;

import java.lang.reflect.Type;

class IntegerSerializer implements JsonSerializer<Integer> {
	@Override
	public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
		// Zero returns null, which Gson writes as JSON null. Other values pass through unchanged.
		if (src != 0) {
			return new JsonPrimitive(src);
		}

		return null;
	}
}
