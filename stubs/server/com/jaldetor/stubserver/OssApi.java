// Stand-in for Aliyun OSS: /queryosstoken/ hands out STS credentials to a signed-in user, and the
// bucket hosts (<bucket>.oss-cn-beijing.aliyuncs.com, sent here by the hosts file) take PUT /<object>
// signed with them, storing each object and serving it back on GET.
package com.jaldetor.stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Registers two handlers that share the OssData area. The queryosstoken route checks the token and
 * its MD5 sign, then records a one-hour credential under its key id. The raw handler takes only
 * bucket-host requests. It checks PUT signatures against those credentials and keeps objects in
 * memory, keyed by bucket plus path.
 */
class OssApi {

    static final String OSS_DOMAIN = ".oss-cn-beijing.aliyuncs.com";
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer s) {
        Store st = s.store();
        OssData oss = s.area(OssData.class);
        s.route("queryosstoken", r -> {
            Store.User u = st.userByToken(r.get("token"));
            if (u == null) {
                return StubServer.expired();
            }
            if (!Store.md5(r.get("token") + r.get("ctime")).equals(r.get("sign"))) {
                return StubServer.fail(1, "签名错误");
            }
            OssData.Credential c = new OssData.Credential();
            c.AccessKeyId = "STS." + UUID.randomUUID().toString().replace("-", "");
            c.AccessKeySecret = random(30);
            c.SecurityToken = random(60);
            c.expiresAt = System.currentTimeMillis() + 3600_000L;
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            c.Expiration = iso.format(new Date(c.expiresAt));
            c.strUserid = u.strUserid;
            synchronized (oss) {
                oss.credentials.put(c.AccessKeyId, c);
            }
            Map<String, Object> m = StubServer.ok("获取成功");
            m.put("ossinfo", c);
            return m;
        });
        s.raw(ex -> serve(oss, ex));
    }

    private static String random(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** Answers requests to a bucket host; anything else is left to the routes. */
    private static boolean serve(OssData oss, HttpExchange ex) throws Exception {
        String host = ex.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
        if (!host.endsWith(OSS_DOMAIN) || host.length() == OSS_DOMAIN.length()) {
            return false;
        }
        String bucket = host.substring(0, host.length() - OSS_DOMAIN.length());
        String key = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        if ("PUT".equals(method)) {
            // The signed resource is only /bucket/key. Query sub-resources such as ?acl are left
            // out, whereas real OSS signs them and treats them as separate operations.
            String error = checkSignature(oss, ex, "/" + bucket + key);
            if (error != null) {
                send(ex, 403, "application/xml", error("AccessDenied", error));
                return true;
            }
            byte[] bytes = Req.readAll(ex.getRequestBody());
            String etag = Store.md5(new String(bytes, StandardCharsets.ISO_8859_1)).toUpperCase(Locale.ROOT);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            synchronized (oss) {
                oss.objects.put(bucket + key, new OssData.StoredObject(type == null ? "application/octet-stream" : type, bytes, etag));
            }
            ex.getResponseHeaders().set("ETag", "\"" + etag + "\"");
            send(ex, 200, null, new byte[0]);
            return true;
        }
        OssData.StoredObject object;
        synchronized (oss) {
            object = oss.objects.get(bucket + key);
        }
        // Any method other than PUT, GET or HEAD, DELETE included, gets 404 NoSuchKey and nothing
        // is removed; real OSS deletes the object on DELETE.
        if (object == null || !("GET".equals(method) || "HEAD".equals(method))) {
            send(ex, 404, "application/xml", error("NoSuchKey", "The specified key does not exist."));
        } else {
            ex.getResponseHeaders().set("ETag", "\"" + object.etag + "\"");
            send(ex, 200, object.contentType, object.bytes);
        }
        return true;
    }

    /** Checks the request's STS token and its V1 signature; the reason it is refused, or null. */
    private static String checkSignature(OssData oss, HttpExchange ex, String resource) throws Exception {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("OSS ") || !auth.contains(":")) {
            return "Missing or unsupported Authorization";
        }
        String keyId = auth.substring(4, auth.lastIndexOf(':'));
        OssData.Credential c;
        synchronized (oss) {
            c = oss.credentials.get(keyId);
        }
        // The Date header is signed but never compared to the clock; real OSS refuses a request
        // too far off with RequestTimeTooSkewed.
        if (c == null || c.expiresAt < System.currentTimeMillis()) {
            return "The OSS Access Key Id you provided does not exist or has expired.";
        }
        if (!c.SecurityToken.equals(ex.getRequestHeaders().getFirst("x-oss-security-token"))) {
            return "The security token you provided is invalid.";
        }
        List<String> ossHeaders = new ArrayList<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            String name = h.getKey().toLowerCase(Locale.ROOT);
            if (name.startsWith("x-oss-")) {
                ossHeaders.add(name + ":" + h.getValue().get(0).trim() + "\n");
            }
        }
        java.util.Collections.sort(ossHeaders);
        String toSign = ex.getRequestMethod() + "\n" + header(ex, "Content-MD5") + "\n" + header(ex, "Content-Type")
                + "\n" + header(ex, "Date") + "\n" + String.join("", ossHeaders) + resource;
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(c.AccessKeySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String expected = Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)));
        return expected.equals(auth.substring(auth.lastIndexOf(':') + 1)) ? null
                : "The request signature we calculated does not match the signature you provided.";
    }

    private static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    private static byte[] error(String code, String message) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId><HostId>stub</HostId></Error>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws Exception {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", ""));
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
