/*
 * Base of GetRequest and PostRequest: the one listener is both Volley's error listener and the
 * receiver of the reply parsed into a JSONObject.
 */
package com.pritaren.commonjar.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * A request whose reply body, read as a JSON object, goes to a RespListener (GetRequest,
 * PostRequest).
 */
abstract class RespRequest extends Request<JSONObject> {
    private final RespListener listener;

    RespRequest(int method, String url, RespListener listener) {
        super(method, url, listener);
        this.listener = listener;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, or UTF-8 when none is given; the
            // cache headers are kept for Volley's cache.
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(new JSONObject(text), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            // A reply that is not a JSON object becomes a ParseError, which reaches the listener's
            // onErrorResponse.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
