package com.google.b.b.a;

import com.google.b.TypeAdapter;
import com.google.b.d.JsonReader;
import com.google.b.d.JsonToken;
import com.google.b.d.JsonWriter;

import java.io.IOException;

/**
 * Handles java.lang.Class by accepting only JSON null in either direction. Any other value throws
 * UnsupportedOperationException, which hints that an adapter should be registered.
 */
final class z extends TypeAdapter {
    public Class a(JsonReader in) {
        if(in.f() != JsonToken.NULL) {
            throw new UnsupportedOperationException("Attempted to deserialize a java.lang.Class. Forgot to register a type adapter?");
        } else {
            in.j();
            return null;
        }
    }

    public void a(JsonWriter out, Class value) throws IOException {
        if(value != null) {
            throw new UnsupportedOperationException("Attempted to serialize java.lang.Class: " + value.getName() + ". Forgot to register a type adapter?");
        } else {
            out.f();
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        this.a(out, (Class)value);
    }

    @Override
    public Object read(JsonReader in) {
        return this.a(in);
    }
}
