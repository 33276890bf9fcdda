// Stand-in for okhttputils 2.6.x (not served): common part of the request builders (url, tag, parameters).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected Object tag;
    protected final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    protected final T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    /** Set as the OkHttp request tag, so OkHttpUtils.cancelTag(tag) can cancel the call. */
    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /** A null value leaves the parameter out of the request. */
    public T addParams(String key, String value) {
        params.put(key, value);
        return self();
    }

    public abstract RequestCall build();
}
