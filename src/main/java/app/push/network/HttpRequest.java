package app.push.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request to the SDK's server. {@link #execute()} runs it on a new background thread and
 * reports to {@link #callback} on that thread, never on the caller's.
 */
public class HttpRequest {
    public static final int POST = 0;
    public static final int GET = 1;
    /**
     * Applies to the connect and to each read separately, so one request can take longer than 15 s
     * in all.
     */
    public static final int TIMEOUT_MS = 15000;

    public final String url;
    /** 0 = POST, 1 = GET. */
    public final int method;
    public final byte[] body;
    public final HashMap<String, String> headers;
    public final String name;
    /** May be null: the request is then sent and its answer dropped. */
    public HttpCallback callback;

    public HttpRequest(String url, int method, String body, HashMap<String, String> headers, String name) {
        // A null body stays null; text is sent as UTF-8 bytes.
        this(url, method, body == null ? null : body.getBytes(StandardCharsets.UTF_8), headers, name);
    }

    public HttpRequest(String url, int method, byte[] body, HashMap<String, String> headers, String name) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.headers = headers;
        this.name = name;
    }

    /**
     * Starts the request on a new thread. On a 2xx answer the callback gets
     * onResponse(body) then onSuccess(body); on another status onFailResponse(code, body) then
     * onResponse(code, body); on an exception onError(e) then onFailure(e); onFinish() always last.
     */
    public void execute() {
        // Each call starts its own thread, so calling twice sends the request twice.
        Thread thread = new Thread(this::run, "HttpRequest-" + name);
        thread.start();
    }

    void run() {
        // -1 means no status was received; it is only delivered together with an error.
        int code = -1;
        String response = null;
        Exception error = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Any method value other than GET is sent as POST.
            connection.setRequestMethod(method == GET ? "GET" : "POST");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // Entries with a null key or value are skipped rather than passed to
                    // setRequestProperty.
                    if (header.getKey() != null && header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            if (method != GET) {
                // A Content-Type the caller set wins; otherwise the body is labelled as JSON.
                if (connection.getRequestProperty("Content-Type") == null) {
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                }
                // With no body an empty POST of length 0 is sent.
                byte[] bytes = body == null ? new byte[0] : body;
                connection.setDoOutput(true);
                // Fixed-length mode sends the exact byte count up front instead of buffering the
                // whole body.
                connection.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            code = connection.getResponseCode();
            boolean ok = code >= 200 && code < 300;
            // Non-2xx answers are read from the error stream, since getInputStream throws for
            // them.
            response = readAll(ok ? connection.getInputStream() : connection.getErrorStream());
        } catch (Exception e) {
            error = e;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Called after the connection is closed, so callback exceptions are never taken as request
        // errors.
        deliver(code, response, error);
    }

    /** Hands the outcome to the callback; a callback that throws does not stop onFinish. */
    void deliver(int code, String response, Exception error) {
        // Read once so that a callback replaced meanwhile is not mixed across the calls.
        final HttpCallback cb = callback;
        if (cb == null) {
            return;
        }
        try {
            if (error != null) {
                safely(() -> cb.onError(error));
                safely(() -> cb.onFailure(error));
            } else if (code >= 200 && code < 300) {
                safely(() -> cb.onResponse(response));
                safely(() -> cb.onSuccess(response));
            } else {
                final int status = code;
                safely(() -> cb.onFailResponse(status, response));
                safely(() -> cb.onResponse(status, response));
            }
        } finally {
            // In finally, so onFinish still runs if an Error escapes the calls above.
            safely(cb::onFinish);
        }
    }

    static void safely(Runnable call) {
        try {
            call.run();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** The whole stream as UTF-8 text; "" when there is no stream. */
    static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        // try-with-resources closes the stream even when reading fails.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * What a request reports. Implementers override only the methods they need.
     */
    public interface HttpCallback {
        /** 2xx answer, first call. */
        default void onResponse(String response) {
        }

        /** Non-2xx answer, first call. */
        default void onFailResponse(int responseCode, String response) {
        }

        /** Exception (no answer), first call. */
        default void onError(Exception exception) {
        }

        /** Not called by HttpRequest today; kept for implementers. */
        default void onCancel() {
        }

        /** Non-2xx answer, second call. */
        default void onResponse(int responseCode, String response) {
        }

        /** 2xx answer, second call. */
        default void onSuccess(String response) {
        }

        /** Exception (no answer), second call. */
        default void onFailure(Exception exception) {
        }

        /** Always last, whatever happened. */
        default void onFinish() {
        }
    }
}
