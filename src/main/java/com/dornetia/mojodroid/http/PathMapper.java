/*
 * Turns a request URI into the resource name used for local lookup and storage.
 */
package com.dornetia.mojodroid.http;

public interface PathMapper {

    String mapPath(String requestUri);
}
