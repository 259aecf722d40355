package com.pritaren.commonjar.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;

import java.util.List;

/**
 * JSON text to objects with Gson.
 */
public class GsonTools {
    private static final Gson GSON = new Gson();

    public static <T> T getVo(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /**
     * @return the array's items as cls, or null for a null array
     */
    public static <T> List<T> getList(JSONArray array, Class<T> cls) {
        if (array == null) {
            return null;
        }
        return GSON.fromJson(array.toString(), TypeToken.getParameterized(List.class, cls).getType());
    }
}
