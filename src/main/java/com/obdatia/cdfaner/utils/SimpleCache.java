/*
 * get builds an instance over a SimpleCache folder, creating it if needed; put serializes a value
 * into a file named after the key's hash code and getAsObject reads it back, with getAsString and
 * getAsJSONArray narrowing the result. Read failures of any kind turn into null, while write
 * failures are only printed.
 */
package com.obdatia.cdfaner.utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Cache of strings and serializable objects, one file per key in the app's cache folder; it
 * outlives the process until the system clears the cache folder.
 */
public class SimpleCache {

    private final File dir;

    private SimpleCache(File dir) {
        this.dir = dir;
    }

    public static SimpleCache get(Context context) {
        File dir = new File(context.getCacheDir(), "SimpleCache");
        dir.mkdirs();
        return new SimpleCache(dir);
    }

    private File file(String key) {
        // Files are named by String.hashCode, so two keys with equal hashes share a file and the
        // later put overwrites the earlier; a null key throws.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        // The cast picks the Serializable overload; without it the call would resolve to this
        // method again and recurse forever.
        put(key, (Serializable) value);
    }

    public void put(String key, Serializable value) {
        ObjectOutputStream out = null;
        try {
            // FileOutputStream truncates, so each put replaces the key's whole previous value.
            out = new ObjectOutputStream(new FileOutputStream(file(key)));
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * @return the value put under key, or null when there is none
     */
    public Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(f));
            return in.readObject();
        } catch (Exception e) {
            // Corrupt files, changed classes and IO errors all read as absent.
            return null;
        } finally {
            close(in);
        }
    }

    public String getAsString(String key) {
        Object value = getAsObject(key);
        return value instanceof String ? (String) value : null;
    }

    public JSONArray getAsJSONArray(String key) {
        String value = getAsString(key);
        if (value == null) {
            return null;
        }
        try {
            return new JSONArray(value);
        } catch (JSONException e) {
            return null;
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
