/*
 * Cache mode used when none is given. It returns NO_CACHE only when the server has no root
 * directory, and otherwise CACHE_VALID, without checking whether the file exists.
 */
package com.dornetia.mojodroid.http;

import java.io.File;

class DefaultCacheStrategy implements CacheStrategy {

    final HttpServer server;

    DefaultCacheStrategy(HttpServer server) {
        this.server = server;
    }

    @Override
    public int getCacheMode(String requestUri, String resourceName) {
        File f = server.resolveFile(resourceName);
        return f == null ? CacheStrategy.NO_CACHE : CacheStrategy.CACHE_VALID;
    }

    @Override
    public void markCached(String requestUri) {
    }
}
