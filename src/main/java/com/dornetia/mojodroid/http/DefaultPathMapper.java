/*
 * Default mapping that turns a request URI into one flat name by replacing each slash with a
 * comma.
 */
package com.dornetia.mojodroid.http;

class DefaultPathMapper implements PathMapper {

    final HttpServer server;

    DefaultPathMapper(HttpServer server) {
        this.server = server;
    }

    @Override
    public String mapPath(String requestUri) {
        return requestUri.replace('/', ',');
    }
}
