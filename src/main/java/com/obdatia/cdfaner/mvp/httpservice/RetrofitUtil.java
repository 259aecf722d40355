package com.obdatia.cdfaner.mvp.httpservice;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance behind ApiWrapper: OkHttp, Gson replies, RxJava 1 Observables.
 * Every APIService route names its full URL, so the base URL only completes relative ones.
 */
public class RetrofitUtil {
    private static final String BASE_URL = "https://www.foodapp.example/";
    private static APIService service;

    public APIService getService() {
        synchronized (RetrofitUtil.class) {
            if (service == null) {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .build();
                service = new Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build()
                        .create(APIService.class);
            }
            return service;
        }
    }

    /**
     * A request's parameters: getMap gives the multipart parts of a POST (one text part per key,
     * files under their key), getLogMap the text parameters for a GET query string.
     */
    public static class PostParams {
        private static final MediaType TEXT = MediaType.parse("text/plain; charset=UTF-8");
        private static final MediaType IMAGE = MediaType.parse("image/*");
        private final Map<String, RequestBody> map = new LinkedHashMap<>();
        private final Map<String, Object> logMap = new LinkedHashMap<>();

        /** A later value under the same key replaces the earlier one; null is sent empty. */
        public void put(String key, String value) {
            if (value == null) {
                value = "";
            }
            map.put(key, RequestBody.create(TEXT, value));
            logMap.put(key, value);
        }

        public void putPicFile(String key, File file) {
            map.put(key, RequestBody.create(IMAGE, file));
        }

        public Map<String, RequestBody> getMap() {
            return map;
        }

        public Map<String, Object> getLogMap() {
            return logMap;
        }
    }
}
