/*
 * Converts objects to byte arrays with ObjectOutputStream and back with ObjectInputStream.
 * TipsDataSource and VenueListFragment use it for SQLite blobs and intent extras. An object that
 * is not Serializable fails with NotSerializableException, wrapped like any other IOException.
 */
package com.garbevan.urexplorer.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java serialization to and from bytes. Failures are thrown on as unchecked exceptions.
 */
public class Serializer {
    public static byte[] serialize(Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            // Closing flushes the stream's buffered block data; reading toByteArray before that
            // could return truncated bytes.
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static Object deserialize(byte[] data) {
        try {
            // The caller must cast the result. A class that cannot be found ends as a wrapped
            // ClassNotFoundException.
            return new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
