// Stand-in records of the Aliyun OSS service: the STS credentials handed out by /queryosstoken/ and
// the objects put into each bucket.
package com.jaldetor.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class OssData {

    /** Temporary credentials (OSSAccessBean.ossinfo). */
    public static class Credential {
        public String AccessKeyId;
        public String AccessKeySecret;
        public String SecurityToken;
        public String Expiration;
        public transient String strUserid;
        public transient long expiresAt;
    }

    public static class StoredObject {
        public final String contentType;
        public final byte[] bytes;
        public final String etag;

        public StoredObject(String contentType, byte[] bytes, String etag) {
            this.contentType = contentType;
            this.bytes = bytes;
            this.etag = etag;
        }
    }

    /** AccessKeyId -> credential. */
    public final Map<String, Credential> credentials = new LinkedHashMap<>();
    /** "bucket/key" -> object. */
    public final Map<String, StoredObject> objects = new LinkedHashMap<>();

    /** The object an https://bucket.oss-....aliyuncs.com/key url names, or null. */
    public synchronized StoredObject object(String url) {
        java.net.URI uri = java.net.URI.create(url);
        String host = uri.getHost();
        return objects.get(host.substring(0, host.indexOf('.')) + uri.getPath());
    }
}
