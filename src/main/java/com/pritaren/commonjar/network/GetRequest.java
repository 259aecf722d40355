package com.pritaren.commonjar.network;

import android.content.Context;

/**
 * A GET whose JSON reply goes to the RespListener.
 */
public class GetRequest extends RespRequest {

    public GetRequest(Context context, String url, RespListener listener) {
        super(Method.GET, url, listener);
    }
}
