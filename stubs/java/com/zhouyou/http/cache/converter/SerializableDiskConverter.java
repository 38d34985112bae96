// Stand-in for RxEasyHttp's SerializableDiskConverter (the library can't be had here): writes and
// reads cached results with Java serialization, so cached beans must be Serializable.
package com.zhouyou.http.cache.converter;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializableDiskConverter {

    /** Returns false when the value can't be serialized. */
    public boolean writer(OutputStream sink, Object data) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(sink);
            out.writeObject(data);
            out.flush();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Returns null when nothing readable is stored. */
    public Object load(InputStream source) {
        try {
            return new ObjectInputStream(source).readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
