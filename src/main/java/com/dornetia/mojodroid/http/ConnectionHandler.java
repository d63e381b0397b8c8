/*
 * Pooled task for one accepted socket. It passes the socket to the server's connection handling
 * together with the running thread's own buffer, then closes the socket. An IOException is
 * printed, the socket is still closed, and the closure is logged.
 */
package com.dornetia.mojodroid.http;

import com.dornetia.mojodroid.util.DebugLog;

import java.io.IOException;
import java.net.Socket;

class ConnectionHandler implements Runnable {

    final HttpServer server;
    private final Socket socket;

    ConnectionHandler(HttpServer server, Socket socket) {
        this.server = server;
        this.socket = socket;
    }

    @Override
    public void run() {
        try {
            server.handleConnection(socket, (byte[]) HttpServer.buffers.get());
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                socket.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            DebugLog.logDebug("Socket closed");
        }
    }
}
