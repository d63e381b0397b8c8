// Stand-in for the push (redpush, "gaas-pns") server, which can't be had: a small working
// replacement on this machine. HTTP side on 127.0.0.1:8091 (time, ip list, register, short poll),
// WebSocket side on 127.0.0.1:8092 (one socket per device), at the addresses redpush.properties names.
// Tests and the start command push texts to devices and can make a device's socket upgrade be
// refused with HTTP 406, after which the app polls over HTTP.
package com.dornetia.standin;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.exceptions.InvalidHandshakeException;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.HandshakeBuilder;
import org.java_websocket.handshake.Handshakedata;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class PushServer {

    public static final String HOST = "127.0.0.1";
    public static final int HTTP_PORT = 8091;
    public static final int WS_PORT = 8092;

    static final String API = "/gaas-pns/v1/";
    static final String SOCKET_PATH = "/gaas-pns-connection/v1/websocket/";

    private static HttpServer http;
    private static Sockets sockets;

    /** deviceId -> the form fields it registered with. */
    private static final Map<String, Map<String, String>> registrations =
            new ConcurrentHashMap<String, Map<String, String>>();
    /** deviceId -> its open socket. */
    private static final Map<String, WebSocket> connections = new ConcurrentHashMap<String, WebSocket>();
    /** deviceId -> texts kept for its next poll; guarded by itself. */
    private static final Map<String, List<String>> kept = new LinkedHashMap<String, List<String>>();
    private static final Set<String> refused = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /** Upgrade requests answered with 406, so their (library-side) opening is undone. */
    private static final Set<ClientHandshake> refusedHandshakes =
            Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<ClientHandshake, Boolean>()));

    private PushServer() {
    }

    /**
     * Starts both sides once (per class loader); later calls do nothing. Returns when both are
     * listening.
     */
    public static synchronized void start() {
        if (http != null) {
            return;
        }
        Sockets s = new Sockets(new InetSocketAddress(HOST, WS_PORT));
        s.setReuseAddr(true);
        s.setDaemon(true);
        s.setConnectionLostTimeout(0);
        s.start();
        try {
            if (!s.listening.await(10, TimeUnit.SECONDS) || s.failure != null) {
                throw new IllegalStateException("push server could not listen on " + HOST + ":" + WS_PORT,
                        s.failure);
            }
            HttpServer h = HttpServer.create(new InetSocketAddress(HOST, HTTP_PORT), 50);
            h.createContext(API, new HttpHandler() {
                public void handle(HttpExchange exchange) throws IOException {
                    try {
                        serve(exchange);
                    } finally {
                        exchange.close();
                    }
                }
            });
            h.setExecutor(GameServer.daemons("push-server"));
            h.start();
            http = h;
            sockets = s;
            System.out.println("[push-server] listening on http://" + HOST + ":" + HTTP_PORT
                    + " and ws://" + HOST + ":" + WS_PORT);
        } catch (IOException e) {
            stopQuietly(s);
            throw new IllegalStateException("push server could not start on " + HOST + ":" + HTTP_PORT, e);
        } catch (InterruptedException e) {
            stopQuietly(s);
            Thread.currentThread().interrupt();
            throw new IllegalStateException("interrupted while the push server started", e);
        } catch (RuntimeException e) {
            stopQuietly(s);
            throw e;
        }
    }

    private static void stopQuietly(Sockets s) {
        try {
            s.stop(1000);
        } catch (Throwable e) {
        }
    }

    /**
     * Sends text to the device on its open socket; when it has none, keeps the text for its next
     * poll. True when it went out on a socket.
     */
    public static boolean push(String deviceId, String text) {
        WebSocket conn = connections.get(deviceId);
        if (conn != null && conn.isOpen()) {
            try {
                conn.send(text);
                return true;
            } catch (WebsocketNotConnectedException e) {
                // closed meanwhile: keep it
            }
        }
        synchronized (kept) {
            List<String> texts = kept.get(deviceId);
            if (texts == null) {
                texts = new ArrayList<String>();
                kept.put(deviceId, texts);
            }
            texts.add(text);
        }
        return false;
    }

    /** While on, the device's socket upgrades are answered with HTTP 406 Not Acceptable. */
    public static void refuse(String deviceId, boolean refuse) {
        if (refuse) {
            refused.add(deviceId);
        } else {
            refused.remove(deviceId);
        }
    }

    /** The form fields the device registered with (userId, channel, version, deviceId), or null. */
    public static Map<String, String> registered(String deviceId) {
        return registrations.get(deviceId);
    }

    /** Whether the device has an open socket. */
    public static boolean isConnected(String deviceId) {
        WebSocket conn = connections.get(deviceId);
        return conn != null && conn.isOpen();
    }

    /** Forgets registrations, kept texts and refusals; open sockets stay open. */
    public static void reset() {
        registrations.clear();
        synchronized (kept) {
            kept.clear();
        }
        refused.clear();
    }

    // ---- HTTP side

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = GameServer.readAll(ex.getRequestBody());
        if (path.equals(API + "time")) {
            GameServer.send(ex, 200, "text/plain; charset=UTF-8", String.valueOf(System.currentTimeMillis()));
        } else if (path.equals(API + "iplist")) {
            InetSocketAddress address = sockets.getAddress();
            String own = address.getAddress().getHostAddress() + ":" + sockets.getPort();
            GameServer.send(ex, 200, "application/json; charset=UTF-8", "[" + GameServer.quote(own) + "]");
        } else if (path.equals(API + "register")) {
            Map<String, String> fields = GameServer.parseForm(new String(body, "UTF-8"));
            String deviceId = fields.get("deviceId");
            if (deviceId == null || deviceId.length() == 0) {
                GameServer.send(ex, 400, "text/plain; charset=UTF-8", "deviceId missing");
                return;
            }
            registrations.put(deviceId, fields);
            GameServer.send(ex, 200, "application/json; charset=UTF-8", "{\"result\":\"ok\"}");
        } else if (path.startsWith(API + "poll/") && path.length() > (API + "poll/").length()) {
            String deviceId = path.substring((API + "poll/").length());
            List<String> texts;
            synchronized (kept) {
                texts = kept.remove(deviceId);
            }
            StringBuilder sb = new StringBuilder("[");
            if (texts != null) {
                for (int i = 0; i < texts.size(); i++) {
                    if (i > 0) {
                        sb.append(',');
                    }
                    sb.append(GameServer.quote(texts.get(i)));
                }
            }
            GameServer.send(ex, 200, "application/json; charset=UTF-8", sb.append(']').toString());
        } else {
            GameServer.send(ex, 404, "text/plain; charset=UTF-8", "not found");
        }
    }

    // ---- WebSocket side

    /** The device id in /gaas-pns-connection/v1/websocket/<deviceId>, or null for other paths. */
    static String deviceIdOf(String resource) {
        if (resource == null) {
            return null;
        }
        int query = resource.indexOf('?');
        String path = query < 0 ? resource : resource.substring(0, query);
        if (!path.startsWith(SOCKET_PATH)) {
            return null;
        }
        String id = path.substring(SOCKET_PATH.length());
        return id.length() == 0 || id.indexOf('/') >= 0 ? null : id;
    }

    /**
     * Draft that answers a refused device's upgrade with 406 Not Acceptable. Java-WebSocket
     * always writes "HTTP/1.1 101" for a server answer, whatever its status, so the answer's
     * bytes are written here.
     */
    static final class RefusingDraft extends Draft_6455 {

        @Override
        public Draft copyInstance() {
            // each connection works on a copy; keep this class
            return new RefusingDraft();
        }

        @Override
        public HandshakeBuilder postProcessHandshakeResponseAsServer(ClientHandshake request,
                ServerHandshakeBuilder response) throws InvalidHandshakeException {
            HandshakeBuilder built = super.postProcessHandshakeResponseAsServer(request, response);
            String deviceId = deviceIdOf(request.getResourceDescriptor());
            if (deviceId != null && refused.contains(deviceId)) {
                response.setHttpStatus((short) 406);
                response.setHttpStatusMessage("Not Acceptable");
                refusedHandshakes.add(request);
            }
            return built;
        }

        @Override
        public List<ByteBuffer> createHandshake(Handshakedata handshake, boolean withcontent) {
            if (handshake instanceof ServerHandshake && ((ServerHandshake) handshake).getHttpStatus() == 406) {
                String answer = "HTTP/1.1 406 " + ((ServerHandshake) handshake).getHttpStatusMessage() + "\r\n"
                        + "Content-Length: 0\r\n"
                        + "Connection: close\r\n"
                        + "\r\n";
                try {
                    return Collections.singletonList(ByteBuffer.wrap(answer.getBytes("US-ASCII")));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
            return super.createHandshake(handshake, withcontent);
        }
    }

    static final class Sockets extends WebSocketServer {

        final CountDownLatch listening = new CountDownLatch(1);
        volatile Exception failure;

        Sockets(InetSocketAddress address) {
            super(address, Collections.<Draft>singletonList(new RefusingDraft()));
        }

        @Override
        public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft,
                ClientHandshake request) throws InvalidDataException {
            if (deviceIdOf(request.getResourceDescriptor()) == null) {
                // answered with 404 by the library
                throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "no such socket");
            }
            return super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            if (refusedHandshakes.remove(handshake)) {
                // the 406 answer went out: close once it is written, without a close frame
                if (conn instanceof WebSocketImpl) {
                    ((WebSocketImpl) conn).flushAndClose(CloseFrame.REFUSE, "refused", false);
                } else {
                    conn.close(CloseFrame.REFUSE, "refused");
                }
                return;
            }
            String deviceId = deviceIdOf(handshake.getResourceDescriptor());
            conn.setAttachment(deviceId);
            WebSocket previous = connections.put(deviceId, conn);
            if (previous != null && previous != conn) {
                previous.close(CloseFrame.NORMAL, "replaced by a newer connection");
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            String deviceId = conn.<String>getAttachment();
            if (deviceId != null) {
                connections.remove(deviceId, conn);
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            // devices only listen
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                // the server itself failed, e.g. the port is taken
                failure = ex;
                listening.countDown();
            }
        }

        @Override
        public void onStart() {
            listening.countDown();
        }
    }
}
