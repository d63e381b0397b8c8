/*
 * Receives whether a device-info sync post got a 200 or 201 reply.
 */
package com.dornetia.deviceinfo;

public interface SyncCallback {
    public void onSyncComplete(boolean success);
}
