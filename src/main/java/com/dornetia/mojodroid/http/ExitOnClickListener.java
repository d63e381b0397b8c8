/*
 * Dialog button handler that ends the whole process when clicked. The server shows it when its
 * listening socket cannot be opened.
 */
package com.dornetia.mojodroid.http;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {

    final HttpServer server;

    ExitOnClickListener(HttpServer server) {
        this.server = server;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
