// Stand-in for the game server (not rebuilt): a plain HTTP server on 127.0.0.1:80 serving the
// pages, resources, version answers and report endpoints that config.properties points at, and
// recording what reached it.
package com.dornetia.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class GameServer {

    public static final String HOST = "127.0.0.1";
    public static final int PORT = 80;

    private static HttpServer server;

    private static final List<String> requests = new CopyOnWriteArrayList<String>();
    private static final List<String> syncBodies = new CopyOnWriteArrayList<String>();
    private static final List<Map<String, String>> reports = new CopyOnWriteArrayList<Map<String, String>>();
    private static final List<Map<String, String>> trackings = new CopyOnWriteArrayList<Map<String, String>>();
    private static final Set<String> removed = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    private static final Map<String, String> pageVersion = defaultPageVersion();
    private static volatile boolean pageVersionAvailable = true;
    private static volatile String updateVersion;
    private static volatile String updateType;
    private static volatile byte[] updateApk;
    private static volatile boolean truncateDownload;
    private static volatile boolean refuseSync;

    private GameServer() {
    }

    /** Starts the server once (per class loader); later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(HOST, PORT), 50);
            s.createContext("/", new HttpHandler() {
                public void handle(HttpExchange exchange) throws IOException {
                    serve(exchange);
                }
            });
            s.setExecutor(daemons("game-server"));
            s.start();
            server = s;
            System.out.println("[game-server] listening on http://" + HOST + ":" + PORT);
        } catch (IOException e) {
            throw new IllegalStateException("game server could not start on " + HOST + ":" + PORT, e);
        }
    }

    /** Four daemon threads for a stand-in's requests, so that they never keep a run alive. */
    static ExecutorService daemons(final String name) {
        return Executors.newFixedThreadPool(4, new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name);
                t.setDaemon(true);
                return t;
            }
        });
    }

    /** Back to the default answers, with nothing recorded; the server keeps running. */
    public static void reset() {
        requests.clear();
        syncBodies.clear();
        reports.clear();
        trackings.clear();
        removed.clear();
        pageVersionAvailable = true;
        setUpdate(null, null, null);
        truncateDownload = false;
        refuseSync = false;
    }

    public static void setPageVersionAvailable(boolean available) {
        pageVersionAvailable = available;
    }

    public static synchronized void setUpdate(String version, String type, byte[] apk) {
        updateApk = apk;
        updateType = type;
        updateVersion = version;
    }

    public static void setTruncateDownload(boolean truncate) {
        truncateDownload = truncate;
    }

    public static void setRefuseSync(boolean refuse) {
        refuseSync = refuse;
    }

    /** A removed path (e.g. "/mojo/mobile/home") answers 404 until reset(). */
    public static void removeResource(String path) {
        removed.add(path);
    }

    /** Request paths (with query) in the order they arrived. */
    public static List<String> requests() {
        return new ArrayList<String>(requests);
    }

    public static List<String> syncBodies() {
        return new ArrayList<String>(syncBodies);
    }

    public static List<Map<String, String>> reports() {
        return new ArrayList<Map<String, String>>(reports);
    }

    public static List<Map<String, String>> trackings() {
        return new ArrayList<Map<String, String>>(trackings);
    }

    private static Map<String, String> defaultPageVersion() {
        Map<String, String> m = new LinkedHashMap<String, String>();
        m.put("mainCss", "3");
        m.put("gameJs", "5");
        m.put("home", "2");
        return Collections.unmodifiableMap(m);
    }

    private static void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        String full = query == null ? path : path + "?" + query;
        requests.add(full);
        String outcome;
        IOException failure = null;
        try {
            byte[] body = readAll(ex.getRequestBody());
            outcome = String.valueOf(answer(ex, method, path, query, full, body));
        } catch (IOException e) {
            failure = e;
            outcome = "aborted: " + e.getMessage();
        } catch (RuntimeException e) {
            failure = new IOException("handler failed: " + e, e);
            outcome = "aborted: " + e;
        }
        System.out.println("[game-server] " + method + " " + full + " -> " + outcome);
        if (failure != null) {
            // Thrown out of the handler, the server drops the connection.
            throw failure;
        }
        ex.close();
    }

    private static int answer(HttpExchange ex, String method, String path, String query,
            String full, byte[] body) throws IOException {
        if (removed.contains(path) || removed.contains(full)) {
            return send(ex, 404, "text/plain; charset=utf-8", "removed: " + path);
        }
        boolean get = "GET".equals(method);
        boolean post = "POST".equals(method);
        if (get && path.startsWith("/mojo/mobile/")) {
            String page = path.substring("/mojo/mobile/".length());
            return send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><title>"
                    + page + "</title></head><body><h1>page " + page + "</h1></body></html>");
        }
        if (get && path.startsWith("/mojo/min/serve/g/")) {
            String[] parts = path.substring("/mojo/min/serve/g/".length()).split("/");
            if (parts.length == 3 && "lm".equals(parts[1])) {
                String key = parts[0];
                String version = parts[2];
                if (key.endsWith("Css")) {
                    return send(ex, 200, "text/css", "/* " + key + " version " + version + " */\n"
                            + "body { color: black; }\n");
                }
                if (key.endsWith("Js")) {
                    return send(ex, 200, "application/x-javascript", "/* " + key + " version "
                            + version + " */\nvar " + key + "Version = \"" + version + "\";\n");
                }
            }
            return send(ex, 404, "text/plain; charset=utf-8", "no resource " + path);
        }
        if (get && path.equals("/mojo/page/version")) {
            if (!pageVersionAvailable) {
                return send(ex, 503, "text/plain; charset=utf-8", "page version unavailable");
            }
            return send(ex, 200, "application/json; charset=utf-8", toJson(pageVersion));
        }
        if (get && path.equals("/mojo/client/version")) {
            return send(ex, 200, "application/json; charset=utf-8", versionAnswer(query));
        }
        if (get && path.startsWith("/mojo/client/download/")) {
            return download(ex);
        }
        if (post && path.equals("/mojo/device/sync")) {
            syncBodies.add(new String(body, "UTF-8"));
            if (refuseSync) {
                return send(ex, 500, "text/plain; charset=utf-8", "sync refused");
            }
            return send(ex, 200, "application/json; charset=utf-8", "{}");
        }
        if (post && path.equals("/mojo/device/bind")) {
            reports.add(parseForm(new String(body, "UTF-8")));
            return send(ex, 200, "application/json; charset=utf-8", "{}");
        }
        if (post && (path.equals("/track/") || path.equals("/track"))) {
            trackings.add(parseForm(new String(body, "UTF-8")));
            return send(ex, 200, "text/plain; charset=utf-8", "ok");
        }
        return send(ex, 404, "text/plain; charset=utf-8", "not found: " + method + " " + path);
    }

    private static String versionAnswer(String query) throws UnsupportedEncodingException {
        String asked = parseForm(query == null ? "" : query).get("version");
        String version;
        String type;
        synchronized (GameServer.class) {
            version = updateVersion;
            type = updateType;
        }
        if (version == null || version.equals(asked)) {
            return "{}";
        }
        Map<String, String> m = new LinkedHashMap<String, String>();
        m.put("version", version);
        m.put("type", type);
        m.put("downloadUrl", "http://127.0.0.1/mojo/client/download/app-" + version + ".apk");
        return toJson(m);
    }

    private static int download(HttpExchange ex) throws IOException {
        byte[] apk = updateApk;
        if (apk == null) {
            return send(ex, 404, "text/plain; charset=utf-8", "no update apk");
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        if (!truncateDownload || apk.length < 2) {
            ex.sendResponseHeaders(200, apk.length == 0 ? -1 : apk.length);
            OutputStream out = ex.getResponseBody();
            out.write(apk);
            out.close();
            return 200;
        }
        // Announce the full length, send half, then give up: thrown out of the handler, the
        // exception makes the server drop the connection, so the client gets a short file.
        ex.sendResponseHeaders(200, apk.length);
        OutputStream out = ex.getResponseBody();
        out.write(apk, 0, apk.length / 2);
        out.flush();
        throw new IOException("download truncated on purpose after " + (apk.length / 2)
                + " of " + apk.length + " bytes");
    }

    static int send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
        return status;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf.write(chunk, 0, n);
        }
        in.close();
        return buf.toByteArray();
    }

    static Map<String, String> parseForm(String text) throws UnsupportedEncodingException {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        String[] pairs = text.split("&");
        for (int i = 0; i < pairs.length; i++) {
            if (pairs[i].length() == 0) {
                continue;
            }
            int eq = pairs[i].indexOf('=');
            String name = eq < 0 ? pairs[i] : pairs[i].substring(0, eq);
            String value = eq < 0 ? "" : pairs[i].substring(eq + 1);
            fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return Collections.unmodifiableMap(fields);
    }

    private static String toJson(Map<String, String> map) {
        StringBuilder sb = new StringBuilder("{");
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> e = it.next();
            sb.append(quote(e.getKey())).append(':').append(quote(e.getValue()));
            if (it.hasNext()) {
                sb.append(',');
            }
        }
        return sb.append('}').toString();
    }

    static String quote(String s) {
        if (s == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", Integer.valueOf(c)));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
