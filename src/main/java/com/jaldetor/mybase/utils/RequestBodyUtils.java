package com.jaldetor.mybase.utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 构建Retrofit @PartMap 的multipart参数
 */
public class RequestBodyUtils {

    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private final Map<String, RequestBody> mParams = new LinkedHashMap<>();

        /**
         * A text part; null is sent as "".
         */
        public Builder add(String key, String value) {
            mParams.put(key, RequestBody.create(TEXT, value == null ? "" : value));
            return this;
        }

        /**
         * A file part. The key carries the file name, URL-encoded (OkHttp takes only ASCII in a
         * header), so Retrofit writes Content-Disposition: form-data; name="key"; filename="name".
         */
        public Builder add(String key, File file) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = type == null ? OCTET_STREAM : MediaType.parse(type);
            try {
                mParams.put(key + "\"; filename=\"" + URLEncoder.encode(file.getName(), "UTF-8"), RequestBody.create(mediaType, file));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        public Map<String, RequestBody> build() {
            return mParams;
        }
    }
}
