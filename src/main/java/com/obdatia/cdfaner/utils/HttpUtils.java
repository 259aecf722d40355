/*
 * Static helpers that each send one POST request through the Volley queue returned by
 * SingleRequestQueue for the activity. Every method passes the caller's params through
 * SimpleUtils.bindSidToken before building the PostRequest. The result reaches the caller only
 * through the given RespListener, so each call returns at once without a response. Some endpoints
 * are fixed, while the list and order queries take their URL from the caller.
 */
package com.obdatia.cdfaner.utils;

import com.android.volley.RequestQueue;
import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.network.PostParams;
import com.pritaren.commonjar.network.PostRequest;
import com.pritaren.commonjar.network.RespListener;
import com.pritaren.commonjar.network.SingleRequestQueue;

public class HttpUtils {
    /**
     * 享吃活动详情
     * @param activity
     * @param postParams
     * @param respListener
     */
    public static void queryActDetail(BaseActivity activity, PostParams postParams, RespListener respListener) {
        // The queue is fetched on every call rather than held in a field, so each helper adds to
        // whatever queue SingleRequestQueue returns for this activity.
        RequestQueue queue = SingleRequestQueue.getRequestQueue(activity);
        // Session id and token are bound into the params here, so callers pass only the request's
        // own fields.
        PostRequest request = new PostRequest(activity, SimpleUtils.bindSidToken(activity,postParams), "https://www.appserver.example/index.php?s=/Api/Activity/joinInfo.html", respListener);
        queue.add(request);
    }

    /**
     * 享吃活动列表
     * @param activity
     * @param postParams
     * @param respListener
     */
    public static void queryActList(BaseActivity activity, PostParams postParams,String url, RespListener respListener) {
        // The target URL comes from the caller, so the same helper serves whichever list endpoint
        // is passed.
        RequestQueue queue = SingleRequestQueue.getRequestQueue(activity);
        PostRequest request = new PostRequest(activity, SimpleUtils.bindSidToken(activity,postParams), url, respListener);
        queue.add(request);
    }

    /**
     * 享吃活动订单
     * @param activity
     * @param postParams
     * @param respListener
     */
    public static void queryActOrder(BaseActivity activity, PostParams postParams,String url, RespListener respListener) {
        // Same shape as queryActList; only the caller's URL decides which order endpoint is hit.
        RequestQueue queue = SingleRequestQueue.getRequestQueue(activity);
        PostRequest request = new PostRequest(activity, SimpleUtils.bindSidToken(activity,postParams), url, respListener);
        queue.add(request);
    }

    /**
     * 作者简介
     * @param activity
     * @param postParams
     * @param respListener
     */
    public static void queryAuthorInfo(BaseActivity activity, PostParams postParams, RespListener respListener) {
        RequestQueue queue = SingleRequestQueue.getRequestQueue(activity);
        PostRequest request = new PostRequest(activity, SimpleUtils.bindSidToken(activity,postParams), "https://www.appserver.example/api/author/index", respListener);
        queue.add(request);
    }

    /**
     * Follow and unfollow differ only in their endpoint; both send the same bound params.
     */
    public static void addFollow(BaseActivity activity, PostParams postParams, RespListener respListener) {
        RequestQueue queue = SingleRequestQueue.getRequestQueue(activity);
        PostRequest request = new PostRequest(activity, SimpleUtils.bindSidToken(activity,postParams), "https://www.appserver.example/api/author/follow", respListener);
        queue.add(request);
    }

    public static void cancelFollow(BaseActivity activity, PostParams postParams, RespListener respListener) {
        RequestQueue queue = SingleRequestQueue.getRequestQueue(activity);
        PostRequest request = new PostRequest(activity, SimpleUtils.bindSidToken(activity,postParams), "https://www.appserver.example/api/author/unfollow", respListener);
        queue.add(request);
    }
}
