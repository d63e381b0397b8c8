/*
 * Gives each thread its own lazily created 8192-byte scratch buffer for connection I/O.
 */
package com.dornetia.mojodroid.http;

class BufferLocal extends ThreadLocal {

    protected byte[] createBuffer() {
        return new byte[8192];
    }

    @Override
    protected Object initialValue() {
        return createBuffer();
    }
}
