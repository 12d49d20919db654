/*
 * Picks the adapter for each write from the value's runtime class. a holds the Gson used to look
 * up adapters, b holds the adapter for the declared type and c holds the declared type. Whichever
 * side holds a non-reflective adapter, that adapter is preferred over a reflective one.
 */
package com.google.gson.internal.bind;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Writes with the runtime class's adapter when the value's class differs from the declared type,
 * so subclass fields are included. Reading always goes through the delegate.
 */
final class TypeAdapterRuntimeTypeWrapper<T> extends TypeAdapter<T> {
    private final Gson a;
    private final TypeAdapter<T> b;
    private final Type c;

    TypeAdapterRuntimeTypeWrapper(Gson gson, TypeAdapter<T> delegate, Type declaredType) {
        this.a = gson;
        this.b = delegate;
        this.c = declaredType;
    }

    // Uses the value's class when the declared type is Object, a type variable or a class.
    private Type getRuntimeTypeIfMoreSpecific(Type type, Object value) {
        // The instanceof Class test already covers Object.class. Parameterized types such as
        // List<String> keep the declared type. When the value's class equals the declared class,
        // the same Class object comes back, so write keeps b.
        return value != null && (type == Object.class || type instanceof TypeVariable || type instanceof Class)?value.getClass():type;
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        TypeAdapter chosen = this.b;
        // A null value keeps the declared type, so the delegate writes it.
        Type runtimeType = this.getRuntimeTypeIfMoreSpecific(this.c, value);
        if(runtimeType != this.c) {
            // Example: a declared type of Object with a String value looks up the String adapter,
            // which is not reflective, so that adapter is used.
            TypeAdapter runtimeTypeAdapter = this.a.getAdapter(TypeToken.get(runtimeType));
            // The delegate is kept only when the runtime adapter is reflective and the delegate is not.
            // Every other case uses the runtime adapter.
            if(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter && !(this.b instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                chosen = this.b;
            } else {
                chosen = runtimeTypeAdapter;
            }
        }

        chosen.write(out, value);
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return this.b.read(in);
    }
}
