/*
 * Runs debug commands read from a file on a background thread. start stores the Launcher and
 * launches one polling thread. Every two seconds that thread rereads the "command" file if its
 * modification time has changed, turns the text into a Command with parse and passes it to handle.
 * handle matches the trimmed name and posts the work to the UI thread through the Launcher, so
 * start must have been called before any command is handled.
 */
package com.dornetia.mojodroid.debug;

import android.util.Log;
import android.webkit.WebView;
import android.content.res.AssetManager;
import android.widget.Toast;

import com.dornetia.mojodroid.sg.Launcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class CommandRunner {

    /**
     * Single shared runner; the private constructor keeps other instances from being created.
     */
    public static final CommandRunner INSTANCE = new CommandRunner();
    /**
     * Set by start and read by handle for UI-thread posting, toasts and the front WebView.
     */
    Launcher launcher;
    private Thread thread = null;
    /**
     * The polling loop checks this before each pass.
     */
    boolean running = true;

    private CommandRunner() {

    }

    /**
     * Splits at the first space: the name is the text before it and the argument is everything
     * from the space on, space included. For "toast hi" that gives name "toast" and argument "
     * hi". With no space, as in "listfiles" plus a trailing newline, the whole text is the name
     * and the argument is empty.
     */
    public Command parse(final String rawCommand) {
        final Command command = new Command();
        int space = rawCommand.indexOf(" ");
        command.name = space < 0 ? rawCommand : rawCommand.substring(0, space);
        command.argument = space < 0 ? "" : rawCommand.substring(space);
        return command;
    }

    public void handle(final Command command) {

        // An empty name is ignored, for example from an empty file or from text that starts with a
        // space.
        if (command.name == null || "".equals(command.name)) {
            return;
        }
        // Names are trimmed, so a trailing newline left in the name by parse still matches;
        // unknown names do nothing.
        if (command.name.trim().equals("toast")) {
            launcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(launcher, command.argument,
                            Toast.LENGTH_SHORT).show();
                }
            });
        } else if (command.name.trim().equals("execjs")) {
            launcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebView webView = launcher.getFrontWebView();
                    if (webView != null) {
                        // The argument is appended as is, leading space included, and run as
                        // script in the page; nothing happens when there is no front WebView.
                        webView.loadUrl("javascript:" + command.argument);
                    }
                }
            });
        } else if (command.name.trim().equals("listfiles")) {
            launcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Logs each entry of the "animation" assets folder under the "debug" tag,
                    // using Launcher.instance rather than the stored launcher.
                    AssetManager am = Launcher.instance.getAssets();
                    try {
                        for (int i = 0; i < am.list("animation").length; i++) {
                            Log.d("debug", am.list("animation")[i]);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

    }

    public void start(Launcher launcher) {
        this.launcher = launcher;
        // The thread is built only once, on the first call; later calls only replace the stored
        // launcher, and the file location always comes from the launcher passed on that first
        // call.
        if (thread == null) {
            // Polls a "command" file in the app's private files folder, which no other app can
            // write, and runs it whenever it changes
            thread = new Thread(new Runnable() {

                // Starts at 0, so a command file already present is run on the first pass.
                private long lastModified = 0;

                @Override
                public void run() {
                    Thread.currentThread().setName("Debug Thread");
                    File file = new File(launcher.getFilesDir(), "command");
                    while (running) {

                        // Only a changed timestamp triggers a run, so a rewrite that leaves the
                        // same time is ignored. The timestamp is recorded before reading, so a
                        // failing command is not retried.
                        if (file.exists() && file.lastModified() != lastModified) {
                            lastModified = file.lastModified();
                            FileInputStream stream = null;
                            try {
                                stream = new FileInputStream(file);
                                // Reads one byte at a time, each byte becoming one char of the
                                // command text.
                                StringBuffer sb = new StringBuffer();
                                while (true) {
                                    int ch = stream.read();
                                    if (ch == -1) {
                                        break;
                                    }
                                    sb.append((char) ch);
                                }
                                handle(parse(sb.toString()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (stream != null) {
                                    try {
                                        stream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        try {
                            // Polls every two seconds; an interrupt is only printed and does not
                            // end the loop.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        // Starts the thread only if it is not already running.
        if (!thread.isAlive()) {
            thread.start();
        }
    }

}
