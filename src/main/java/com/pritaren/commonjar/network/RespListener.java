package com.pritaren.commonjar.network;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Receives the JSON reply of a PostRequest/GetRequest in getResp; a failed request (network
 * error, or a reply that is not JSON) goes to doFailed, which by default says so in a toast.
 */
public abstract class RespListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    protected Context context;

    public RespListener(Context context) {
        this.context = context;
    }

    public abstract void getResp(JSONObject obj);

    public void doFailed() {
        Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(JSONObject response) {
        getResp(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        doFailed();
    }
}
