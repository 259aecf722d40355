/*
 * Usage events are stored as one JSON array string in a private SharedPreferences file. putEvent
 * appends to it, and updataEvent sends a snapshot of it. On a succeeded reply, forget drops only
 * the first count entries, so events added while the request was in flight stay for the next send.
 * Every read-modify-write of the array runs under the class lock.
 */
package com.obdatia.cdfaner.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.vo.DataMonitorResultVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.pritaren.commonjar.utils.SpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import rx.Subscriber;

/**
 * Usage events (keys of DataMonitorConstants) are kept on the device and sent in one batch to the
 * stats route by updataEvent: params data (a JSON array of {key, id, word, time, …map}), uid,
 * device_id and client. Events stay kept until the server has taken them.
 */
public class DataMonitorUtils {

    private static final String SP_NAME = "cdfaner_data_monitor";
    private static final String SP_EVENTS = "events";

    public static void putEvent(Context context, String key) {
        putEvent(context, key, null, null, null);
    }

    public static void putEvent(Context context, String key, String id) {
        putEvent(context, key, id, null, null);
    }

    public static void putEvent(Context context, String key, String id, String word) {
        putEvent(context, key, id, word, null);
    }

    /**
     * Locks DataMonitorUtils.class, so this read-append-write cannot interleave with another
     * putEvent or with forget.
     */
    public static synchronized void putEvent(Context context, String key, String id, String word, Map<String, String> map) {
        try {
            JSONObject event = new JSONObject();
            event.put("key", key);
            event.put("id", id == null ? "" : id);
            event.put("word", word == null ? "" : word);
            // Stored in seconds, e.g. 1700000000123 ms becomes 1700000000.
            event.put("time", System.currentTimeMillis() / 1000);
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    // Map entries go in after the fixed fields, so a map key "id", "word" or
                    // "time" overwrites that field.
                    event.put(entry.getKey(), entry.getValue());
                }
            }
            // The whole array is read and rewritten on each event, and it grows until the server
            // takes a batch.
            JSONArray events = read(context);
            events.put(event);
            sp(context).edit().putString(SP_EVENTS, events.toString()).apply();
        } catch (JSONException e) {
            // A JSONException loses only this event; the stored array is left as it was.
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Sends the kept events; those sent are forgotten once the server has taken them.
     */
    public static synchronized void updataEvent(final Context context) {
        JSONArray events = read(context);
        // Fixed now: events appended during the request sit at index count and after.
        final int count = events.length();
        if (count == 0) {
            return;
        }
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("data", events.toString());
        params.put("uid", new SpUtil(context, "cdfaner_sp").getStringValue("cdfaner_uid"));
        params.put("device_id", SimpleUtils.getDeviceId(context));
        params.put("client", "android");
        // The lock is released when updataEvent returns, not held while the request runs.
        ApiWrapper.getApiWrapper().updataDataMonitor(params).subscribe(new Subscriber<ResultVo<DataMonitorResultVo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure nothing is removed; the same events go out again with the next
                // updataEvent.
                LogUtil.e(e.getMessage());
            }

            @Override
            public void onNext(ResultVo<DataMonitorResultVo> resultVo) {
                if (resultVo.isSucceed()) {
                    // Removes only as many events as were in the batch sent.
                    forget(context, count);
                }
            }
        });
    }

    private static synchronized void forget(Context context, int count) {
        JSONArray events = read(context);
        JSONArray rest = new JSONArray();
        // E.g. 5 events sent and 2 added meanwhile gives 7 stored; indexes 5 and 6 are kept.
        for (int i = count; i < events.length(); i++) {
            rest.put(events.opt(i));
        }
        sp(context).edit().putString(SP_EVENTS, rest.toString()).apply();
    }

    private static JSONArray read(Context context) {
        try {
            // Nothing stored yet reads as "[]", an empty array.
            return new JSONArray(sp(context).getString(SP_EVENTS, "[]"));
        } catch (JSONException e) {
            // Text that does not parse counts as no events, and the next write replaces it.
            return new JSONArray();
        }
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
