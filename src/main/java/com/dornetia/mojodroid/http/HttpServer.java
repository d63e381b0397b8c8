/*
 * Loopback HTTP proxy that answers each request from a local file store when it can and otherwise
 * forwards it to a remote host, relaying the reply as a chunked stream and sometimes storing it.
 * run accepts sockets and hands each one to a small thread pool. handleConnection reads the
 * request into the thread's buffer, uses the PathMapper and CacheStrategy to choose a resource
 * name and mode, and then either streams a file from openResource or calls forwardRequest.
 * forwardRequest rewrites headers, copies any POST body, re-frames the upstream body as chunks,
 * and writes storable GET replies to a temporary file that is renamed over the target. Content
 * types of stored files come from the static extension maps or from a .mime file written beside
 * them.
 */
package com.dornetia.mojodroid.http;

import android.app.AlertDialog;

import com.dornetia.mojodroid.sg.Launcher;
import com.dornetia.mojodroid.sg.R;
import com.dornetia.mojodroid.util.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

public class HttpServer extends Thread {

    /**
     * Maps an extension to a content type. It labels locally served files and decides whether a
     * stored file needs a .mime sidecar; keys are matched case-sensitively.
     */
    public static Map mimeTypes = new ConcurrentHashMap();
    /**
     * Maps a content type to an extension. A forwarded GET reply is stored only if its media type
     * is a key here, so text/html replies, for example, are never stored.
     */
    public static Map mimeExtensions = new ConcurrentHashMap();
    /**
     * Line ending written around every chunk-size line and chunk body.
     */
    public static byte[] crlf = "\r\n".getBytes();
    static final ThreadLocal buffers = new BufferLocal();
    /**
     * Set by shutdown from another thread and read by the accept loop, hence volatile.
     */
    volatile boolean stopped = false;
    /**
     * One core thread, at most four, idle extras dropped after 60 s, and a queue of one. Once four
     * handlers run and one waits, CallerRunsPolicy runs the next handler on the accept thread
     * itself, which accepts nothing until that handler finishes.
     */
    ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 4, 60000L,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue(1),
            new java.util.concurrent.ThreadPoolExecutor.CallerRunsPolicy());
    int localPort;
    String remoteHost;
    int remotePort;
    /**
     * Requests that start with proxyPrefix go to proxyBaseUrl instead of remoteHost, with
     * proxyHost sent as their Host header; this applies only when both proxyPrefix and
     * proxyBaseUrl are set.
     */
    String proxyPrefix;
    String proxyBaseUrl;
    String proxyHost;
    /**
     * Base directory for stored files. Null turns off local files, and with the default strategy
     * it also turns off all storing.
     */
    File rootDir;
    PathMapper pathMapper;
    CacheStrategy cacheStrategy;
    FallbackSource fallbackSource;
    ServerSocket serverSocket;

    public HttpServer(int localPort, String remoteHost, int remotePort,
            String proxyPrefix, String proxyBaseUrl, String proxyHost,
            File rootDir, PathMapper pathMapper, CacheStrategy cacheStrategy,
            FallbackSource fallbackSource) {
        this.localPort = localPort;
        this.remoteHost = remoteHost;
        this.remotePort = remotePort;
        this.proxyPrefix = proxyPrefix;
        this.proxyBaseUrl = proxyBaseUrl;
        this.proxyHost = proxyHost;

        this.rootDir = rootDir;
        this.pathMapper = pathMapper;
        this.cacheStrategy = cacheStrategy;
        this.fallbackSource = fallbackSource;

        // Null collaborators fall back to defaults bound to this server, so later code never
        // checks them for null.
        if (this.pathMapper == null) {
            this.pathMapper = new DefaultPathMapper(this);
        }
        if (this.cacheStrategy == null) {
            this.cacheStrategy = new DefaultCacheStrategy(this);
        }

        try {
            // Binds to the loopback address only, since getByName(null) returns it; a backlog of 0
            // means the platform default.
            serverSocket = new ServerSocket(localPort, 0,
                    InetAddress.getByName(null));
            serverSocket.setReuseAddress(true);
        } catch (Throwable t) {
            // A bind failure, for example a port already in use, shows a dialog whose button exits
            // the process, and serverSocket stays null.
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    Launcher.instance);
            builder.setMessage(R.string.pleaseExit);
            builder.setNeutralButton("OK", new ExitOnClickListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Forwards msg upstream and writes the reply to out as an HTTP/1.1 response with a chunked
     * body. It returns the upstream status, or -1 for an unsupported method, a malformed URL or no
     * readable status. buffer holds x bytes from the client; the first msg.bytesProcessed of these
     * are the parsed request head, and any rest begin a POST body. A non-null cacheFile lets a 200
     * GET reply with a known media type be stored there.
     */
    protected int forwardRequest(HttpMessage msg, byte[] buffer, int x, InputStream in, OutputStream out, File cacheFile)
            throws IOException {
        if (msg.method == HttpMethod.GET || msg.method == HttpMethod.POST
                || msg.method == HttpMethod.HEAD) {
            URL url;
            try {
                // Example: with proxyPrefix "/ext", a request for "/ext/a.js" goes to proxyBaseUrl
                // followed by "/a.js". Any other request goes to remoteHost:remotePort with its
                // path unchanged.
                if (proxyPrefix == null || proxyBaseUrl == null
                        || !msg.request.startsWith(proxyPrefix)) {
                    url = new URL("http", remoteHost, remotePort, msg.request);
                } else {
                    url = new URL(proxyBaseUrl
                            + msg.request.substring(proxyPrefix.length()));
                }
            } catch (MalformedURLException e) {
                DebugLog.logError(e.getMessage());
                return -1;
            }
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            // Every upstream request carries Launcher.channel as a Channel header, and paths
            // containing /ajax/ also get a URL-encoded signature header.
            connection.setRequestProperty("Channel", Launcher.channel);
            if (msg.request.contains("/ajax/")) {
                String signature = "";
                if (signature != null) {
                    connection.setRequestProperty("signature",
                            URLEncoder.encode(signature));
                }
            }
            // Redirects are passed back to the client, with Location rewritten below, rather than
            // followed here.
            connection.setInstanceFollowRedirects(false);
            connection.setDoOutput(msg.method == HttpMethod.POST);
            connection.setRequestMethod(msg.method.name());

            for (Iterator it = msg.headers.entrySet().iterator(); it.hasNext();) {
                Map.Entry en = (Map.Entry) it.next();
                String key = (String) en.getKey();
                String loc = (String) en.getValue();
                // Connection is forced to close, and Host is replaced to match whichever upstream
                // was chosen above; other client headers are copied unchanged.
                if (key.equalsIgnoreCase("Connection")) {
                    loc = "close";
                } else if (key.equalsIgnoreCase("Host")) {
                    loc = proxyPrefix == null || proxyBaseUrl == null
                            || !msg.request.startsWith(proxyPrefix) ? remoteHost
                            : proxyHost;
                }
                connection.addRequestProperty(key, loc);
            }
            if (msg.method == HttpMethod.POST) {
                OutputStream os = connection.getOutputStream();
                // Body bytes that arrived together with the head sit in buffer between
                // bytesProcessed and x, and they are sent first.
                if (x > msg.bytesProcessed) {
                    os.write(buffer, msg.bytesProcessed,
                            x - msg.bytesProcessed);
                }

                String cl = (String) msg.headers.get("Content-Length");
                int remaining = -1;
                try {
                    if (cl != null) {
                        remaining = Integer.parseInt(cl);
                    }
                } catch (NumberFormatException e) {
                }

                // Without a usable Content-Length, the body is copied until the client stream
                // ends.
                if (remaining == -1) {
                    int i;
                    while ((i = in.read(buffer)) > 0) {
                        os.write(buffer, 0, i);
                    }
                } else {
                    // Example: Content-Length 1000, a 300-byte head and x = 800 mean 500 body
                    // bytes were already sent, so 500 more are read. Reading reuses buffer,
                    // because the head has already been parsed out of it.
                    remaining -= x - msg.bytesProcessed;
                    while (remaining > 0) {
                        int i = in.read(buffer);
                        if (i <= 0) {
                            break;
                        }
                        os.write(buffer, 0, i);
                        remaining -= i;
                    }
                }
                os.close();
            }
            int respCode = -1;
            try {
                // HttpURLConnection reports -1 when the reply has no valid status line, and that
                // value is returned as it is.
                respCode = connection.getResponseCode();
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println(connection.getResponseCode());
            }
            if (respCode < 0) {
                return respCode;
            }
            InputStream responseStream = null;
            try {
                // getInputStream throws for error statuses, which leaves responseStream null so
                // only the headers are relayed. A gzip body is decompressed here, and that is why
                // Content-Encoding and Content-Length are dropped below.
                responseStream = connection.getInputStream();
                String contentEncoding = connection.getContentEncoding();
                if ("gzip".equals(contentEncoding)) {
                    responseStream = new GZIPInputStream(responseStream);
                }
            } catch (IOException e) {
            }
            String contentType = null;
            boolean cacheable = false;
            String cacheControl = null;

            StringBuilder respBuilder = new StringBuilder();
            // The reason phrase is the fixed text OK, whatever the code.
            respBuilder.append("HTTP/1.1 " + respCode + " OK" + "\r\n");

            // Field 0 is the status line, whose key is null, so copying starts at 1 in that case;
            // the loop ends at the first null key.
            for (int i = connection.getHeaderFieldKey(0) == null ? 1 : 0;; i++) {
                String key = connection.getHeaderFieldKey(i);
                if (key == null) {
                    break;
                }
                String value = connection.getHeaderField(i);

                // Length, content encoding and transfer framing would no longer match a
                // decompressed, re-chunked body, so they are dropped. Cache-Control is held back
                // and written after the loop.
                if ("Content-Encoding".equalsIgnoreCase(key) || "Content-Length".equalsIgnoreCase(key)) {
                    continue;
                } else if ("Transfer-Encoding".equalsIgnoreCase(key)) {
                    continue;
                } else if ("Cache-Control".equalsIgnoreCase(key)) {
                    cacheControl = value;
                    continue;
                } else if ("Server".equalsIgnoreCase(key)) {
                    continue;
                } else if ("Accept-Ranges".equalsIgnoreCase(key)) {
                    continue;
                } else if ("Content-Type".equalsIgnoreCase(key)) {
                    // Only a 200 GET with a target file is checked, and the media type before any
                    // ';' must be a key of mimeExtensions. Example: "text/css; charset=UTF-8"
                    // yields "text/css", so the reply is stored and its full Content-Type is kept;
                    // the header is still copied to the client.
                    if (msg.method == HttpMethod.GET && respCode == 200
                            && cacheFile != null && value != null) {
                        String contentTypeType = value;
                        int sem = value.indexOf(';');
                        if (sem > 0) {
                            contentTypeType = value.substring(0, sem);
                        }

                        if (mimeExtensions.get(contentTypeType) != null) {
                            cacheable = true;
                            contentType = value;
                        }
                    }
                } else if ("Location".equalsIgnoreCase(key)) {
                    try {
                        // A redirect to the same remote host and port is rewritten to this
                        // server's local port, keeping only the path; a missing port counts as
                        // remotePort. Other redirects are logged and passed on unchanged.
                        URL location = new URL(value);
                        int port = location.getPort();
                        if (port == -1) {
                            port = remotePort;
                        }
                        if (!"http".equals(location.getProtocol())
                                || !remoteHost.equals(location.getHost())
                                || remotePort != port) {
                            DebugLog.logError("Redirection mismatch:");
                            DebugLog.logError("   " + location.getProtocol());
                            DebugLog.logError("   " + location.getHost());
                            DebugLog.logError("   " + location.getPort());
                        } else {
                            value = "http://localhost:" + localPort
                                    + location.getPath();
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }

                respBuilder.append(key).append(": ").append(value).append("\r\n");
            }
            // The body below is always written in chunks, which matches this header.
            respBuilder.append("Transfer-Encoding: chunked").append("\r\n");
            // A stored reply, or one without an upstream Cache-Control, is marked no-store for the
            // client; otherwise the upstream value is passed on.
            if (cacheable || cacheControl == null) {
                respBuilder.append("Cache-Control: no-store, no-cache, max-age=0").append("\r\n");
            } else {
                respBuilder.append("Cache-Control: ").append(cacheControl).append("\r\n");
            }
            out.write(respBuilder.append("\r\n").toString().getBytes());
            if (responseStream != null) {
                FileOutputStream fos = null;
                File tmpFile = null;

                if (cacheable) {
                    // The reply is written to a sibling temp file named from cacheFile plus a
                    // time-based suffix. It is renamed to cacheFile only after a full copy, so a
                    // failed copy never leaves a partial file at that path.
                    tmpFile = new File(cacheFile.getParent(), cacheFile.getName() + "." + (System.currentTimeMillis() - 1335461650000L));
                    try {
                        fos = new FileOutputStream(tmpFile);
                    } catch (IOException e) {
                        // If the file cannot be opened, parent directories are created and opening
                        // is tried once more. If mkdirs creates nothing, or the retry fails, the
                        // reply is just relayed without storing.
                        if (tmpFile.getParentFile().mkdirs()) {
                            try {
                                fos = new FileOutputStream(tmpFile);
                            } catch (IOException e2) {
                                e.printStackTrace();
                                fos = null;
                            }
                        }
                    }
                }

                try {
                    for (x = 0;;) {
                        x = responseStream.read(buffer);
                        if (x <= 0) {
                            break;
                        }

                        // chunk size in hex, without leading zeros
                        boolean nonZeroByte = false;
                        // Writes x in uppercase hex, one nibble per step from the top, and j == 0
                        // forces a final digit. Example: x = 8192 is 0x00002000, so the four
                        // leading zeros are skipped and "2000" is written.
                        for (int i = 0xF0000000, j = 28; j >= 0; i >>= 4, j -= 4) {
                            int val = (x & i) >> j & 0xF;
                            if (val != 0 || nonZeroByte || j == 0) {
                                out.write(val < 10 ? '0' + val : 'A' + val - 10);
                                nonZeroByte = true;
                            }
                        }
                        out.write(crlf);
                        out.write(buffer, 0, x);
                        out.write(crlf);

                        if (fos != null) {
                            fos.write(buffer, 0, x);
                        }
                    }

                    // A zero-size chunk followed by an empty line ends the chunked body.
                    out.write('0');
                    out.write(crlf);
                    out.write(crlf);
                } catch (Throwable t) {
                    // On any failure, the temp file is closed and deleted, both streams are
                    // released, and the error is rethrown to the connection handler.
                    if (fos != null) {
                        fos.close();
                    }
                    if (tmpFile != null) {
                        tmpFile.delete();
                    }
                    responseStream.close();
                    connection.disconnect();
                    throw t;
                }

                if (fos != null) {
                    fos.close();
                }
                if (tmpFile != null) {
                    if (cacheFile != null) {
                        // Renaming makes the complete copy appear under the name cacheFile.
                        tmpFile.renameTo(cacheFile);
                    } else {
                        tmpFile.delete();
                    }

                    if (contentType != null) {
                        try {
                            String fileName = cacheFile.getName();
                            int i = fileName.lastIndexOf('.');
                            String ext = null;
                            if (i > 0) {
                                ext = fileName.substring(i + 1);
                            }

                            // When the stored file's name has no extension, or one missing from
                            // mimeTypes, the full Content-Type goes into a sibling .mime file that
                            // handleConnection reads back. Example: ",a,b.png" needs none, while
                            // ",a,icon" gets ",a,icon.mime".
                            if (ext == null || mimeTypes.get(ext) == null) {
                                File mimeFile = new File(cacheFile.getParent(), cacheFile.getName() + ".mime");
                                FileOutputStream fos2 = new FileOutputStream(mimeFile);
                                fos2.write(contentType.getBytes());
                                fos2.close();
                            }

                        } catch (IOException e) {
                        }
                    }
                }
                responseStream.close();
            }
            connection.disconnect();
            return respCode;
        } else {
            DebugLog.logError("Unsupported HTTP method: " + msg.method);
        }
        return -1;
    }

    /**
     * Maps a resource name to a file under rootDir without checking that it exists. It returns
     * null when there is no root directory, which disables local files and storing.
     */
    protected File resolveFile(String resourceName) {
        if (rootDir == null) {
            return null;
        }
        return new File(rootDir, resourceName);
    }

    public void shutdown() {
        // stopped is set before the socket is closed, so the accept exception this causes ends the
        // run loop without a printout.
        stopped = true;
        try {
            serverSocket.close();
        } catch (Exception e) {
        }
    }

    /**
     * Reads one request into buffer, dispatches it by method, and writes the whole response to
     * out. A GET may be answered from a local resource or forwarded and stored, while POST and
     * HEAD are always forwarded without storing.
     */
    protected void handleConnection(Socket socket, byte[] buffer)
            throws IOException {
        InputStream in = socket.getInputStream();
        OutputStream out = socket.getOutputStream();

        int x = 0;
        HttpMessage msg = null;

        int read;
        // Reads until RequestParser reports a complete message, the peer stops sending, or buffer
        // fills. At x == buffer.length the read asks for zero bytes and returns 0, so a request
        // head must fit in 8192 bytes.
        do {
            read = in.read(buffer, x, buffer.length - x);
            if (read > 0) {
                x += read;
                msg = RequestParser.parse(buffer, x);
            }
        } while (read > 0 && msg != null && !msg.complete);

        if (x <= 0) {
            DebugLog.logError("socket closed (request)");
        } else {
            if (msg.method == HttpMethod.POST) {
                forwardRequest(msg, buffer, x, in, out, null);
            } else if (msg.method == HttpMethod.GET) {
                // Example with the default mapper: "/a/b.png" becomes ",a,b.png", which resolves
                // to that file directly under rootDir.
                String resourceName = pathMapper.mapPath(msg.requestUri);
                File cacheFile = resolveFile(resourceName);
                int resp = -1;

                int cacheMode = cacheStrategy.getCacheMode(msg.requestUri,
                        resourceName);

                // URIs containing userJs or auth are always fetched fresh and never stored,
                // whatever the strategy says.
                if (msg.requestUri.contains("userJs") || msg.requestUri.contains("auth")) {
                    cacheMode = CacheStrategy.NO_CACHE;
                }


                if (cacheMode == CacheStrategy.NO_CACHE) {
                    resp = forwardRequest(msg, buffer, x, in, out, null);
                } else {
                    InputStream is = null;
                    // WRITE_CACHE skips any local copy, so the request is forwarded and the reply
                    // stored.
                    if (cacheMode != CacheStrategy.WRITE_CACHE) {
                        is = openResource(resourceName);
                    }
                    String contentType = null;
                    if (is != null) {
                        // The content type comes from the extension after the last '/' and '.', so
                        // "x/y.css" gives css. Failing that, it comes from the .mime sidecar, of
                        // which at most 64 bytes are read.
                        int i = resourceName.lastIndexOf("/");
                        String name = resourceName;
                        if (i > 0) {
                            name = resourceName.substring(i);
                        }
                        i = name.lastIndexOf('.');
                        String ext = null;
                        if (i > 0) {
                            ext = name.substring(i + 1);
                        }
                        if (ext != null) {
                            contentType = (String) mimeTypes.get(ext);
                        }
                        if (contentType == null && cacheFile != null) {
                            File metaFile = new File(cacheFile.getParent(), cacheFile.getName() + ".mime");
                            FileInputStream fis;
                            try {
                                fis = new FileInputStream(metaFile);
                                byte[] buf = new byte[64];
                                i = fis.read(buf);
                                if (i > 0) {
                                    contentType = new String(buf, 0, i);
                                }
                                fis.close();
                            } catch (IOException e) {
                                DebugLog.logError("MIME information not available for : " + resourceName);
                            }
                        }

                        // Local answers are always 200, no-store and chunked, and they close the
                        // connection.
                        StringBuilder respBuilder = new StringBuilder();
                        respBuilder.append("HTTP/1.1 200 OK\r\n");
                        if (contentType != null) {
                            respBuilder.append("Content-Type: ").append(contentType).append("\r\n");
                        }
                        out.write(respBuilder.append("Connection: close").append("\r\n").
                                append("Cache-Control: no-store, no-cache, max-age=0").append("\r\n").
                                append("Transfer-Encoding: chunked").append("\r\n").
                                append("\r\n").toString().getBytes());
                        // Uses the same hex chunk framing as forwardRequest, with x reused as the
                        // chunk length.
                        while ((x = is.read(buffer)) > 0) {
                            // chunk size in hex, without leading zeros
                            boolean nonZeroByte = false;
                            for (int i2 = 0xF0000000, j = 28; j >= 0; i2 >>= 4, j -= 4) {
                                int val = (x & i2) >> j & 0xF;
                                if (val != 0 || nonZeroByte || j == 0) {
                                    out.write(val < 10 ? '0' + val : 'A' + val - 10);
                                    nonZeroByte = true;
                                }
                            }
                            out.write(crlf);
                            out.write(buffer, 0, x);
                            out.write(crlf);
                        }
                        out.write('0');
                        out.write(crlf);
                        out.write(crlf);
                        is.close();
                    } else {
                        // With no local copy, the request is forwarded with cacheFile so a
                        // suitable reply is stored. A 200 under WRITE_CACHE is then reported to
                        // the strategy.
                        resp = forwardRequest(msg, buffer, x, in, out, cacheFile);
                        if (resp == 200 && cacheMode == CacheStrategy.WRITE_CACHE) {
                            cacheStrategy.markCached(msg.requestUri);
                        }
                    }
                }
                // Only the GET branch closes the streams here; for POST and HEAD,
                // ConnectionHandler closes the socket afterwards.
                out.close();
                in.close();
            } else if (msg.method == HttpMethod.HEAD) {
                forwardRequest(msg, buffer, x, in, out, null);
            } else {
                DebugLog.logError("Unknown HTTP request: " + msg.toString());
            }
        }
    }

    /**
     * Opens the file under rootDir if it exists, and otherwise asks fallbackSource. It returns
     * null when neither gives a stream, and the GET is then forwarded; a fallback IOException is
     * only logged.
     */
    protected InputStream openResource(String resourceName) {
        File f = resolveFile(resourceName);
        if (f != null && f.exists()) {
            try {
                return new FileInputStream(f);
            } catch (IOException e) {
            }
        }

        if (fallbackSource != null) {
            try {
                return fallbackSource.open(resourceName);
            } catch (IOException e) {
                DebugLog.logDebug(e.getMessage());
            }
        }
        return null;
    }

    @Override
    public void run() {
        // Each accepted socket becomes a ConnectionHandler task, and errors raised after shutdown
        // are expected and not printed.
        while (!stopped) {
            try {
                Socket socket = serverSocket.accept();
                ConnectionHandler handler = new ConnectionHandler(this, socket);
                executor.execute(handler);
            } catch (Exception e) {
                if (!stopped) {
                    e.printStackTrace();
                }
            }
        }
    }

    static {
        // Only these types are recognised. mimeExtensions has no text/html entry, and
        // application/octet-stream maps back to ttf.
        mimeTypes.put("gif", "image/gif");
        mimeTypes.put("png", "image/png");
        mimeTypes.put("jpg", "image/jpeg");
        mimeTypes.put("jpeg", "image/jpeg");
        mimeTypes.put("js", "application/x-javascript");
        mimeTypes.put("css", "text/css");
        mimeTypes.put("html", "text/html");
        mimeTypes.put("ttf", "application/octet-stream");
        mimeTypes.put("OTF", "application/octet-stream");
        mimeExtensions.put("image/gif", "gif");
        mimeExtensions.put("image/png", "png");
        mimeExtensions.put("image/jpeg", "jpg");
        mimeExtensions.put("application/x-javascript", "js");
        mimeExtensions.put("text/css", "css");
        mimeExtensions.put("application/octet-stream", "ttf");
    }
}
