/*
 * Chooses, per request, between serving a stored copy, bypassing storage, or fetching to store,
 * and records successful stores.
 */
package com.dornetia.mojodroid.http;

public interface CacheStrategy {

    public static int CACHE_VALID = 0;
    public static int NO_CACHE = 1;
    public static int WRITE_CACHE = 2;

    int getCacheMode(String s, String s1);

    public abstract void markCached(String s);
}
