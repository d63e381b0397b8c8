/*
 * Turns the bytes of an HTTP request read so far into an HttpMessage by scanning for line feeds:
 * the first line goes to parseRequestLine, and later lines up to the first empty one become
 * headers. Nothing is kept between calls, so each call rescans the whole buffer and builds a fresh
 * message. Once complete is set, the caller reads the body from bytesProcessed on.
 */
package com.dornetia.mojodroid.http;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;

/**
 * Parses the request line and headers from the bytes of an HTTP request received so far. It is
 * called again with the longer buffer after each read, until the returned message is complete.
 */
class RequestParser {

    /**
     * ISO-8859-1 maps each byte to one char, so header text never fails to decode and character
     * offsets match byte offsets.
     */
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    /**
     * Never returns null. The message is complete, and bytesProcessed points at the body, once
     * the blank line ending the headers is in buffer[0, length).
     */
    static HttpMessage parse(byte[] buffer, int length) {
        HttpMessage msg = new HttpMessage();
        msg.method = HttpMethod.NONE;
        msg.headers = new LinkedHashMap();

        // start is the offset of the current line; a last line with no LF yet is left unparsed
        // until a later call with more bytes.
        int start = 0;
        for (int i = 0; i < length; i++) {
            if (buffer[i] != '\n') {
                continue;
            }
            // A CR before the LF is dropped, so bare LF line endings also work.
            int end = i > start && buffer[i - 1] == '\r' ? i - 1 : i;
            String line = new String(buffer, start, end - start, LATIN1);
            start = i + 1;

            if (msg.requestLine == null) {
                parseRequestLine(msg, line);
            } else if (line.length() == 0) {
                msg.bytesProcessed = start;
                msg.complete = true;
                break;
            } else {
                int colon = line.indexOf(':');
                // Lines with no colon, or with one at index 0, are skipped. A repeated header name
                // keeps only its last value, and names keep their case.
                if (colon > 0) {
                    String name = line.substring(0, colon);
                    String value = line.substring(colon + 1).trim();
                    msg.headers.put(name, value);
                    if (name.equalsIgnoreCase("Content-Length")) {
                        // A Content-Length that is not a number leaves contentLength unchanged.
                        try {
                            msg.contentLength = Integer.parseInt(value);
                        } catch (NumberFormatException e) {
                        }
                    }
                }
            }
        }
        return msg;
    }

    /**
     * Splits e.g. "GET /a/b.js?x=1#top HTTP/1.1" into its method, target and version. The target
     * is split further into path, query string and fragment.
     */
    private static void parseRequestLine(HttpMessage msg, String line) {
        msg.requestLine = line;
        // sp1 and sp2 are the first and last spaces, so a target with spaces inside stays whole.
        int sp1 = line.indexOf(' ');
        int sp2 = line.lastIndexOf(' ');
        try {
            // An unknown method name throws here and leaves method as NONE.
            msg.method = HttpMethod.valueOf(sp1 < 0 ? line : line.substring(0, sp1));
        } catch (IllegalArgumentException e) {
        }
        if (sp1 < 0) {
            return;
        }

        String version = null;
        // With one space only, e.g. "GET /x", the rest of the line is the target and no version is
        // read.
        if (sp2 > sp1) {
            msg.request = line.substring(sp1 + 1, sp2);
            version = line.substring(sp2 + 1);
        } else {
            msg.request = line.substring(sp1 + 1);
        }

        String path = msg.request;
        // The fragment is cut before the query, so "/a?x=1#top" gives fragment "top", query "x=1"
        // and path "/a".
        int hash = path.indexOf('#');
        if (hash >= 0) {
            msg.fragment = path.substring(hash + 1);
            path = path.substring(0, hash);
        }
        int question = path.indexOf('?');
        if (question >= 0) {
            msg.queryString = path.substring(question + 1);
            path = path.substring(0, question);
        }
        msg.requestUri = path;

        // For "HTTP/1.1" dot is 6, so major parses "1" from index 5 to 6 and minor parses the "1"
        // after the dot; a version that doesn't parse leaves both unchanged.
        if (version != null && version.startsWith("HTTP/")) {
            int dot = version.indexOf('.');
            if (dot > 0) {
                try {
                    msg.versionMajor = Integer.parseInt(version.substring(5, dot));
                    msg.versionMinor = Integer.parseInt(version.substring(dot + 1));
                } catch (NumberFormatException e) {
                }
            }
        }
    }
}
