/*
 * Builds OkHttp JSON request bodies; a null JSONObject is sent as an empty object "{}".
 */
package com.jaldetor.mybase.http.retrofiturlmanager;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RetrofitUtils {

    /**
     * Parsed once and shared by every body.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * JSON请求体
     */
    public static RequestBody getRequestBody(JSONObject jsonObject) {
        return RequestBody.create(JSON, jsonObject == null ? "{}" : jsonObject.toString());
    }
}
