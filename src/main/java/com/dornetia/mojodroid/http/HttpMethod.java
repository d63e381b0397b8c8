/*
 * Enumerates request methods, HTTP and WebDAV verbs, plus NONE.
 */
package com.dornetia.mojodroid.http;

public enum HttpMethod {
    NONE,
    COPY,
    DELETE,
    GET,
    HEAD,
    LOCK,
    MKCOL,
    MOVE,
    OPTIONS,
    POST,
    PROPFIND,
    PROPPATCH,
    PUT,
    TRACE,
    UNLOCK
  }
