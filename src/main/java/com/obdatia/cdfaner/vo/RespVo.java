/*
 * Reads the status fields into this object while the payload stays in the raw JSONObject; getData
 * and getListData pull it out with Gson as one object or as a list of the given class.
 */
package com.obdatia.cdfaner.vo;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class RespVo<T> extends BaseVo {
    private int error_code;
    private String message;
    private int newprompt;

    public boolean isSucceed() {
        return error_code == 0;
    }

    public boolean isLogin() {
        return error_code == 10;
    }

    /** The reply's "data" object, read as cls. */
    public <E> E getData(JSONObject json, Class<E> cls) {
        JSONObject data = json.optJSONObject("data");
        // optJSONObject gives null when data is missing or not an object, so callers get null
        // rather than an exception.
        return data == null ? null : new Gson().fromJson(data.toString(), cls);
    }

    /** The reply's "data" array, each item read as cls; empty when there is none. */
    public <E> List<E> getListData(JSONObject json, Class<E> cls) {
        List<E> list = new ArrayList<>();
        JSONArray data = json.optJSONArray("data");
        if (data != null) {
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optString turns each object item into its JSON text, which Gson then parses into
                // cls.
                list.add(gson.fromJson(data.optString(i), cls));
            }
        }
        return list;
    }

    public String getMessage() {
        return message;
    }

    public int getNewprompt() {
        return newprompt;
    }
}
