package com.dornetia.mojodroid.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dornetia.mojodroid.LauncherHost;
import com.dornetia.mojodroid.sg.Launcher;
import com.dornetia.mojodroid.sg.R;
import com.dornetia.standin.GameServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ProxyTest {

    /**
     * Fixed because the redirect test expects the rewritten Location to name localhost:18080.
     */
    private static final int PORT = 18080;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ActivityController<Launcher> controller;
    private com.sun.net.httpserver.HttpServer up;
    private HttpServer proxy;
    /**
     * Copy-on-write because upstream handler threads add entries while the test thread reads them.
     */
    private final List<String> seen = new CopyOnWriteArrayList<String>();

    /** Upstream that records "METHOD uri body" and answers by path. */
    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, read back on the next line for the proxy and
        // the redirect target.
        up = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final int upPort = up.getAddress().getPort();
        up.createContext("/", ex -> {
            String uri = ex.getRequestURI().toString();
            boolean head = ex.getRequestMethod().equals("HEAD");
            // Each entry is "METHOD uri body", so a GET with no body reads e.g. "GET /s/a.css "
            // with a trailing space, the exact form the tests compare against.
            seen.add(ex.getRequestMethod() + " " + uri + " "
                    + new String(ex.getRequestBody().readAllBytes()));
            // Requests through the /px/ mapping arrive under /base/; their Host header is recorded
            // to check that the proxy replaced it with cdn.test.
            if (uri.startsWith("/base/")) {
                seen.add("Host " + ex.getRequestHeaders().getFirst("Host"));
            }
            // Every answer body is "up " plus the path, e.g. "up /s/a.css", so a test can tell an
            // upstream answer from a cached or fallback one.
            byte[] body = ("up " + uri).getBytes();
            int code = 200;
            // Only .css answers carry a content type; /r1 redirects back to this upstream's
            // /next?x=1, other /r paths to an outside host, and /gz is sent gzipped with its
            // encoding header.
            if (uri.endsWith(".css")) {
                ex.getResponseHeaders().set("Content-Type", "text/css");
            } else if (uri.startsWith("/r")) {
                code = 302;
                ex.getResponseHeaders().set("Location", uri.equals("/r1")
                        ? "http://127.0.0.1:" + upPort + "/next?x=1" : "http://example.com/next");
            } else if (uri.equals("/gz")) {
                ByteArrayOutputStream gz = new ByteArrayOutputStream();
                try (GZIPOutputStream z = new GZIPOutputStream(gz)) {
                    z.write(body);
                }
                body = gz.toByteArray();
                ex.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            ex.getResponseHeaders().set("X-Up", "1");
            // For HEAD, a length of -1 means no body is sent.
            ex.sendResponseHeaders(code, head ? -1 : body.length);
            if (!head) {
                ex.getResponseBody().write(body);
            }
            ex.close();
        });
        up.start();
        // Proxy on PORT towards the upstream port, with /px/ mapped to the /base/ URL under host
        // cdn.test and the temporary folder as its cache; the last three arguments are null here.
        proxy = new HttpServer(PORT, "127.0.0.1", upPort, "/px/",
                "http://127.0.0.1:" + upPort + "/base/", "cdn.test", tmp.getRoot(), null, null, null);
        proxy.start();
    }

    @After
    public void tearDown() {
        proxy.shutdown();
        up.stop(0);
        LauncherHost.finish(controller);
    }

    /** Writes each part (a pause between), half-closes if asked, reads the answer to EOF. */
    private static String send(int port, boolean halfClose, String... parts) throws Exception {
        // A 5 s read timeout makes a proxy that never closes fail the test instead of hanging it.
        try (Socket s = new Socket("127.0.0.1", port)) {
            s.setSoTimeout(5000);
            OutputStream out = s.getOutputStream();
            for (String part : parts) {
                out.write(part.getBytes());
                out.flush();
                // The pause makes each part likely to arrive as its own read, so the proxy must
                // join pieces of one request.
                Thread.sleep(200);
            }
            if (halfClose) {
                // Half-closing ends the request body for a POST without Content-Length.
                s.shutdownOutput();
            }
            // ISO-8859-1 maps each byte to one char, so the raw answer survives as text.
            return new String(s.getInputStream().readAllBytes(), "ISO-8859-1");
        }
    }

    private static String get(int port, String uri) throws Exception {
        return send(port, false, "GET " + uri + " HTTP/1.1\r\nHost: localhost\r\n\r\n");
    }

    private void write(String name, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(tmp.getRoot(), name))) {
            out.write(text.getBytes());
        }
    }

    @Test
    public void launcherProxyFetchesCachesAndFallsBackToAssets() throws Exception {
        controller = LauncherHost.startUntilLoaded();
        File cache = new File(controller.get().mExternalCachePath);

        String page = get(8080, "/mojo/mobile/home");
        assertTrue(page, page.startsWith("HTTP/1.1 200") && page.contains("<h1>page home</h1>"));
        assertFalse(new File(cache, ",mojo,mobile,home").exists());

        String js = "/mojo/min/serve/g/testJs/lm/7?v=0.1";
        assertTrue(get(8080, js).contains("var testJsVersion = \"7\";"));
        GameServer.removeResource("/mojo/min/serve/g/testJs/lm/7");
        String cached = get(8080, js);
        assertTrue(cached, cached.contains("Content-Type: application/x-javascript\r\n")
                && cached.contains("var testJsVersion = \"7\";"));

        String asset = get(8080, "/mojo/js/gap.js");
        assertTrue(asset, asset.contains("Mojo.gap = Mojo.gap || {};"));

        // A second server on 8080 while the launcher's holds it; constructing it, without start,
        // must show the pleaseExit alert.
        new HttpServer(8080, "127.0.0.1", 80, null, null, null, null, null, null, null);
        assertEquals(controller.get().getString(R.string.pleaseExit),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void getCachesListedTypesButAlwaysForwardsUserJsAndAuth() throws Exception {
        assertTrue(get(PORT, "/s/a.css").contains("up /s/a.css"));
        // The cache file name is the path with each slash replaced by a comma, e.g. /s/a.css gives
        // ,s,a.css; no .mime file is written beside it.
        assertTrue(new File(tmp.getRoot(), ",s,a.css").exists());
        assertFalse(new File(tmp.getRoot(), ",s,a.css.mime").exists());
        // The repeat, split mid-token, is served from cache with text/css, and upstream saw the
        // GET only once.
        String again = send(PORT, false, "GET /s/a.css HT", "TP/1.1\r\nHo", "st: x\r\n\r\n");
        assertTrue(again, again.contains("Content-Type: text/css\r\n") && again.contains("up /s/a.css"));
        assertEquals(1, Collections.frequency(seen, "GET /s/a.css "));

        // Stale files under the cache names of /userJs.js and /auth/x; the answers still come from
        // upstream, so these paths are always forwarded.
        write(",userJs.js", "stale");
        write(",auth,x", "stale");
        assertTrue(get(PORT, "/userJs.js").contains("up /userJs.js"));
        assertTrue(get(PORT, "/auth/x").contains("up /auth/x"));

        List<String> closed = new CopyOnWriteArrayList<String>();
        // The fallback gets the cache-style name ,f.js; its stream yields that name's bytes and
        // records the name on close, proving the proxy served it and closed it once.
        HttpServer withFallback = new HttpServer(PORT + 1, "127.0.0.1", 1, null, null, null,
                tmp.getRoot(), null, null, name -> new ByteArrayInputStream(name.getBytes()) {
                    @Override
                    public void close() {
                        closed.add(name);
                    }
                });
        withFallback.start();
        try {
            assertTrue(get(PORT + 1, "/f.js").contains(",f.js"));
        } finally {
            withFallback.shutdown();
        }
        assertEquals("[,f.js]", closed.toString());
    }

    @Test
    public void postAndHeadForwardedOtherMethodsAnsweredByNothing() throws Exception {
        // Content-Length 6 spans "ab" and "cdef" sent in separate parts; upstream must see abcdef.
        String post = send(PORT, false, "POST /f HTTP/1.1\r\nContent-Le",
                "ngth: 6\r\n\r\nab", "cdef");
        assertTrue(post, post.startsWith("HTTP/1.1 200") && post.contains("up /f"));
        // With no Content-Length, the body ghi ends at the half-close.
        send(PORT, true, "POST /n HTTP/1.1\r\n\r\n", "ghi");
        String head = send(PORT, false, "HEAD /h HTTP/1.1\r\n\r\n");
        // Compared in lower case, as the relayed header may change case.
        assertTrue(head, head.toLowerCase().contains("x-up: 1\r\n"));
        // PUT gets an empty answer, and the final list shows it never reached upstream.
        assertEquals("", send(PORT, false, "PUT /u HTTP/1.1\r\nContent-Length: 0\r\n\r\n"));
        assertEquals("[POST /f abcdef, POST /n ghi, HEAD /h ]", seen.toString());
    }

    @Test
    public void answersRelayedWithGzipUndoneAndBackendRedirectsPointedHere() throws Exception {
        String gz = get(PORT, "/gz");
        // The gzipped body arrives decoded, with Content-Encoding removed.
        assertTrue(gz, gz.contains("up /gz") && !gz.toLowerCase().contains("content-encoding"));
        // A redirect to the upstream is pointed at this proxy; the asserted header ends right
        // after /next, without the upstream's query x=1.
        assertTrue(get(PORT, "/r1").contains("Location: http://localhost:18080/next\r\n"));
        // A redirect to an outside host is relayed unchanged.
        assertTrue(get(PORT, "/r2").contains("Location: http://example.com/next\r\n"));

        // The /px/ prefix is replaced by the /base/ path, keeping the query.
        assertTrue(get(PORT, "/px/a.js?v=2").contains("up /base/a.js?v=2"));
        assertTrue(seen.toString(), seen.contains("GET /base/a.js?v=2 "));
        assertTrue(seen.toString(), seen.contains("Host cdn.test"));
    }

    @Test
    public void parserSplitsRequestLineAndHeaders() {
        byte[] b = "GET /a/b.js?x=1#top HTTP/1.0\r\nHost: h\r\nContent-Length: 3\r\n\r\nabc".getBytes();
        // The first 40 bytes are the 30-byte request line, the 9-byte Host line and one byte of
        // Content-Length, so the headers have not ended.
        assertFalse(RequestParser.parse(b, 40).complete);
        HttpMessage m = RequestParser.parse(b, b.length);
        assertTrue(m.complete);
        assertEquals(HttpMethod.GET, m.method);
        assertEquals("/a/b.js?x=1#top", m.request);
        // request keeps everything; requestUri drops the query and fragment, which are split out
        // below.
        assertEquals("/a/b.js", m.requestUri);
        assertEquals("x=1", m.queryString);
        assertEquals("top", m.fragment);
        assertEquals(1, m.versionMajor);
        assertEquals(0, m.versionMinor);
        assertEquals("h", m.headers.get("Host"));
        assertEquals(3, m.contentLength);
        // Only the head is consumed: 30 + 9 + 19 + 2 = 60 bytes of 63, leaving the 3-byte body.
        assertEquals(b.length - 3, m.bytesProcessed);

        byte[] brew = "BREW /pot HTTP/1.1\r\n\r\n".getBytes();
        // An unknown method parses as NONE instead of failing.
        assertEquals(HttpMethod.NONE, RequestParser.parse(brew, brew.length).method);
    }
}
