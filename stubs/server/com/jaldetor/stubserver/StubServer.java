// Stand-in for the app's backend (not available): in-process HTTP/HTTPS listeners answering from an in-memory Store.
package com.jaldetor.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** Answers one endpoint; the returned object is written as JSON. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** Answers a whole exchange itself (e.g. by its Host header) before routing by name; false passes it on. */
    public interface RawHandler {
        boolean serve(HttpExchange ex) throws Exception;
    }

    /** Fixed hosts the app names (mapped to IP by the JVM hosts file): portal/verify/firmware.example. */
    public static final int HTTPS_PORT = 443;
    /** This machine's loopback address the hosts file maps them to (one per checkout, so test runs can overlap). */
    public static final String IP = System.getProperty("stub.ip", "127.0.0.1");
    /** api.example, seal.example, electronicseal.example ... */
    public static final int HTTPS_API_PORT = 8109;
    /** agent.example, iot.sealservice.example (http). */
    public static final int HTTP_AGENT_PORT = 46070;
    public static final String KEYSTORE_PASSWORD = "changeit";
    /** System property holding the running server's stop action, shared by every sandbox's copy of this class. */
    private static final String RUNNING = "stub.server.running";

    static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private final List<HttpServer> servers = new ArrayList<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<RawHandler> rawHandlers = new ArrayList<>();
    private final Map<Class<?>, Object> areas = new HashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private Store store;
    private int port;

    /** Starts the BASEURL listener on a free port of IP and the fixed-host listeners that can bind. */
    public static StubServer start() {
        try {
            // The fixed ports are the JVM's: a server left by a test in another Robolectric sandbox
            // (another copy of this class) would keep them, so it is stopped first.
            Object previous = System.getProperties().get(RUNNING);
            if (previous instanceof Runnable) {
                ((Runnable) previous).run();
            }
            StubServer s = new StubServer();
            System.getProperties().put(RUNNING, (Runnable) s::stop);
            HttpServer main = HttpServer.create(new InetSocketAddress(IP, 0), 0);
            s.port = main.getAddress().getPort();
            s.store = new Store("http://" + IP + ":" + s.port, s.baseUrl());
            AccountApi.register(s);
            HomeApi.register(s);
            SealApi.register(s);
            OrgApi.register(s);
            MineApi.register(s);
            PayApi.register(s);
            WifiApi.register(s);
            AgentApi.register(s);
            EsealApi.register(s);
            ContractApi.register(s);
            StampApi.register(s);
            OssApi.register(s);
            PelionApi.register(s);
            s.listen(main);
            SSLContext ssl;
            try {
                ssl = s.sslContext();
            } catch (Exception e) {
                ssl = null; // no usable key store: the https hosts stay unreachable
            }
            if (ssl != null) {
                s.listenOn(HTTPS_PORT, ssl);
                s.listenOn(HTTPS_API_PORT, ssl);
            }
            s.listenOn(HTTP_AGENT_PORT, null);
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public String baseUrl() {
        return "http://" + IP + ":" + port + "/api";
    }

    public int port() {
        return port;
    }

    public Store store() {
        return store;
    }

    /** The records of one area of the app, kept in an object of that area's own class (made once, by its no-argument constructor). */
    public synchronized <T> T area(Class<T> type) {
        try {
            if (!areas.containsKey(type)) {
                areas.put(type, type.getDeclaredConstructor().newInstance());
            }
            return type.cast(areas.get(type));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds or replaces the handler for /.../name/ on every listener. */
    public void route(String name, Handler handler) {
        routes.put(name, handler);
    }

    /** The handler for /.../name/, or null (lets an area extend another's route). */
    public Handler route(String name) {
        return routes.get(name);
    }

    /** Thrown by a handler to answer with an HTTP error status (which the app takes as a failed request). */
    public static class HttpError extends Exception {
        final int status;
        final Object reply;

        public HttpError(int status, Object reply) {
            this.status = status;
            this.reply = reply;
        }
    }

    /** Adds a handler that sees every exchange before the routing by name. */
    public void raw(RawHandler handler) {
        rawHandlers.add(handler);
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
        executor.shutdownNow();
    }

    public static Map<String, Object> ok(String info) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rspcode", 0);
        m.put("rspinfo", info);
        return m;
    }

    public static Map<String, Object> fail(int code, String info) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rspcode", code);
        m.put("rspinfo", info);
        return m;
    }

    public static Map<String, Object> expired() {
        return fail(2, "登录已过期，请重新登录");
    }

    private void listenOn(int fixedPort, SSLContext ssl) {
        try {
            InetSocketAddress address = new InetSocketAddress(IP, fixedPort);
            if (ssl == null) {
                listen(HttpServer.create(address, 0));
            } else {
                HttpsServer server = HttpsServer.create(address, 0);
                server.setHttpsConfigurator(new HttpsConfigurator(ssl));
                listen(server);
            }
        } catch (IOException e) {
            // port taken (another instance) or not allowed: this host stays unreachable
        }
    }

    private void listen(HttpServer server) {
        server.createContext("/", this::exchange);
        server.setExecutor(executor);
        server.start();
        servers.add(server);
    }

    // target/stub.p12 made by the build (also given to the JVM as its trust store)
    private SSLContext sslContext() throws Exception {
        String path = System.getProperty("stub.keystore", System.getProperty("javax.net.ssl.trustStore", "target/stub.p12"));
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            for (RawHandler raw : rawHandlers) {
                if (raw.serve(ex)) {
                    return;
                }
            }
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                Store.StoredFile file;
                synchronized (store) {
                    file = store.files.get(path.substring("/files/".length()));
                }
                if (file == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, file.contentType, file.bytes);
                }
                return;
            }
            String[] parts = path.split("/");
            Handler handler = parts.length == 0 ? null : routes.get(parts[parts.length - 1]);
            if (handler == null) {
                sendJson(ex, 404, fail(404, "接口不存在"));
                return;
            }
            Req req = new Req(ex);
            Object reply;
            synchronized (store) {
                reply = handler.handle(req);
            }
            sendJson(ex, 200, reply);
        } catch (HttpError e) {
            sendJson(ex, e.status, e.reply);
        } catch (Exception e) {
            sendJson(ex, 500, fail(500, "服务器内部错误"));
        } finally {
            ex.close();
        }
    }

    private static void sendJson(HttpExchange ex, int status, Object reply) throws IOException {
        // pretty printing writes "key": value with one space, the text the app matches; the line
        // breaks are dropped so the reply is one line, as HomeFragment's cache reads it back
        String json = GSON.toJson(reply).replaceAll("\n *", "");
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || bytes.length == 0 ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
