/*
 * Supplies a resource stream by name when no local file exists.
 */
package com.dornetia.mojodroid.http;

import java.io.IOException;
import java.io.InputStream;

public interface FallbackSource {

    InputStream open(String resourceName)
            throws IOException;
}
