// Stand-in for okhttputils 2.6.x (not served): builds a GET request, parameters going into the query string.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        return new RequestCall(new RequestCall.RequestFactory() {
            @Override
            public Request create() {
                HttpUrl parsed = HttpUrl.get(url);
                HttpUrl.Builder urlBuilder = parsed.newBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
                return new Request.Builder().url(urlBuilder.build()).tag(tag).get().build();
            }
        });
    }
}
