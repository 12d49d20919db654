/*
 * A Gson adapter for java.lang.Class that round-trips only null. Reading consumes a JSON null and
 * returns null, and writing a null Class emits null. As a raw TypeAdapter it receives Object, and
 * write casts that to Class. A value of another type therefore fails with ClassCastException
 * before the null check.
 */
package com.google.gson.internal.bind;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Handles java.lang.Class by accepting only JSON null in either direction. Any other value throws
 * UnsupportedOperationException, which hints that an adapter should be registered.
 */
final class ClassTypeAdapter extends TypeAdapter {
    public Class readClass(JsonReader in) throws IOException {
        if(in.peek() != JsonToken.NULL) {
            throw new UnsupportedOperationException("Attempted to deserialize a java.lang.Class. Forgot to register a type adapter?");
        } else {
            // The null token must be consumed here; otherwise the reader stays on it and the next
            // read sees the same token.
            in.nextNull();
            return null;
        }
    }

    public void writeClass(JsonWriter out, Class value) throws IOException {
        if(value != null) {
            throw new UnsupportedOperationException("Attempted to serialize java.lang.Class: " + value.getName() + ". Forgot to register a type adapter?");
        } else {
            out.nullValue();
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        this.writeClass(out, (Class)value);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return this.readClass(in);
    }
}
