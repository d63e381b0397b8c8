/*
 * Holds the fields of one HTTP message, request or response, and prints them as indented "name:
 * value" lines for inspection.
 */
package com.dornetia.mojodroid.http;

import java.util.Map;

public class HttpMessage
{
  String statusLine;
  int versionMajor = 0;
  int versionMinor = 0;
  int bytesProcessed;
  int contentLength;
  int statusCode;
  /**
   * Raw map; toString calls toString on it unconditionally, so it must be set before the message
   * is printed.
   */
  Map headers;
  boolean complete;
  
  // Request fields, printed when requestLine is set
  String requestLine;
  HttpMethod method;
  String request;
  String requestUri;
  String queryString;
  String fragment;
  
@Override
public String toString() {
    StringBuilder sb = new StringBuilder();
    // Request details print only when a request line is set and status details only when a status
    // line is set. If both are set, both blocks print, each repeating the version numbers.
    if (requestLine != null) {
      sb.append("request_line: ").append(requestLine).append("\n");
      sb.append("  method: ").append(method).append("\n");
      sb.append("  request: ").append(request).append("\n");
      sb.append("  request_uri: ").append(requestUri).append("\n");
      sb.append("  query_string: ").append(queryString).append("\n");
      sb.append("  fragment: ").append(fragment).append("\n");
      sb.append("  version_major: ").append(versionMajor).append("\n");
      sb.append("  version_minor: ").append(versionMinor).append("\n");
    }
    if (statusLine != null) {
      sb.append("status_line: ").append(statusLine).append("\n");
      sb.append("  status_code: ").append(statusCode).append("\n");
      sb.append("  version_major: ").append(versionMajor).append("\n");
      sb.append("  version_minor: ").append(versionMinor).append("\n");
    }
    sb.append("headers: ").append(headers.toString()).append("\n");
    sb.append("bytes_processed: ").append(bytesProcessed).append("\n");
    sb.append("complete: ").append(complete).append("\n");
    return sb.toString();
   }
}
