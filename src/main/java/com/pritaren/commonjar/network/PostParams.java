package com.pritaren.commonjar.network;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields of a PostRequest: text fields, and files (sent as multipart/form-data).
 */
public class PostParams {
    private final Map<String, String> stringParams = new LinkedHashMap<>();
    private final List<Map.Entry<String, File>> fileParams = new ArrayList<>();

    public void put(String key, String value) {
        stringParams.put(key, value);
    }

    public void put(String key, File file) {
        putPicFile(key, file);
    }

    /**
     * Adds a file; one key may carry several files.
     */
    public void putPicFile(String key, File file) {
        fileParams.add(new AbstractMap.SimpleEntry<>(key, file));
    }

    public Map<String, String> getStringParams() {
        return stringParams;
    }

    public List<Map.Entry<String, File>> getFileParams() {
        return fileParams;
    }
}
