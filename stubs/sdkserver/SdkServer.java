// Stands in for the SDK's back-end server, for runs and tests: a small local HTTP server that
// records each request and answers from what the run gave it.
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

/**
 * Local HTTP server on 127.0.0.1 and a free port. Use: {@code SdkServer s = SdkServer.start();},
 * point the SDK at {@link #url()}, then {@link #await} the requests and {@link #stop()} it.
 */
public class SdkServer {

    /** One recorded request. Header names are case-insensitive; body is gunzipped when gzip. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> headers;
        public final String body;

        Request(String method, String path, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + body;
        }
    }

    /** Every answered request, in arrival order; iterate inside synchronized (requests). */
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    private final List<Request> awaited = new ArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<String, String> dialogs = new HashMap<>();
    private final List<JSONObject> pendingPushes = new ArrayList<>();
    private volatile String status = "active";
    private volatile long[] results = new long[8];
    private volatile String configId = "config-1";
    private volatile String banner = "{}";
    private volatile String lastId;
    private int failCode;
    private String failBody;
    private HttpServer server;
    private ExecutorService executor;

    /** Creates a server and starts it. */
    public static SdkServer start() throws IOException {
        SdkServer s = new SdkServer();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "SdkServer");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** "http://127.0.0.1:PORT/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void setStatus(String status) { this.status = status; }
    public void setResults(long... results) { this.results = results.clone(); }
    public void setConfigId(String configId) { this.configId = configId; }
    public void setBanner(String body) { this.banner = body; }
    public synchronized void setDialogHtml(String pushId, String html) { dialogs.put(pushId, html); }
    /** The id the last getCheshmakID call issued; null before any. */
    public String lastId() { return lastId; }

    /** Queues one push message's data; the next saveEvents/availability answer hands it out. */
    public synchronized void queuePush(JSONObject data) { pendingPushes.add(data); }

    /** The next request (any path) gets this status code and body instead of its usual answer. */
    public synchronized void failNext(int code, String body) {
        failCode = code;
        failBody = body;
    }

    /**
     * Waits for the earliest request whose path ends with pathSuffix that no earlier await has
     * returned (requests that came before the call count). Null on timeout.
     */
    public Request await(String pathSuffix, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (awaited) {
            while (true) {
                synchronized (requests) {
                    for (Request r : requests) {
                        if (r.path.endsWith(pathSuffix) && !awaited.contains(r)) {
                            awaited.add(r);
                            return r;
                        }
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                awaited.wait(left);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k, String.join(",", v)));
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        if ("gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(raw))) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException notGzip) {
                // Kept raw.
            }
        }
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(exchange.getRequestMethod(), path, headers, body);
        try {
            String[] answer = answer(path);
            byte[] bytes = answer[1].getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", answer[2]);
            exchange.sendResponseHeaders(Integer.parseInt(answer[0]), bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
            requests.add(request);
            synchronized (awaited) {
                awaited.notifyAll();
            }
        }
    }

    /** {status code, body, content type} for a path. */
    private synchronized String[] answer(String path) {
        String json = "application/json; charset=utf-8";
        if (failCode != 0) {
            String[] failed = {String.valueOf(failCode), failBody == null ? "" : failBody, json};
            failCode = 0;
            failBody = null;
            return failed;
        }
        try {
            if (path.endsWith("/getCheshmakID")) {
                lastId = String.valueOf(nextId.getAndIncrement());
                return new String[]{"200", new JSONObject().put("id", lastId).toString(), json};
            }
            if (path.endsWith("/saveEvents") || path.endsWith("/availability")) {
                JSONObject o = new JSONObject().put("statuses", new JSONArray().put(status));
                JSONArray res = new JSONArray();
                for (long r : results) {
                    res.put(r);
                }
                o.put("results", res);
                if (!pendingPushes.isEmpty()) {
                    o.put("pushData", new JSONArray(pendingPushes));
                    pendingPushes.clear();
                }
                return new String[]{"200", o.toString(), json};
            }
            if (path.endsWith("/config")) {
                JSONObject listener = new JSONObject().put("name", "config").put("id", configId);
                return new String[]{"200", new JSONObject().put("listeners", new JSONArray().put(listener)).toString(), json};
            }
            int dialog = path.lastIndexOf("/pushdialog/");
            if (dialog >= 0) {
                String html = dialogs.get(path.substring(dialog + "/pushdialog/".length()));
                return html == null ? new String[]{"404", "", "text/plain"}
                        : new String[]{"200", html, "text/html; charset=utf-8"};
            }
            if (path.endsWith("/banner")) {
                return new String[]{"200", banner, json};
            }
            return new String[]{"200", new JSONObject().put("statuses", new JSONArray().put(status)).toString(), json};
        } catch (Exception e) {
            return new String[]{"500", String.valueOf(e), "text/plain"};
        }
    }
}
