// Stand-in for the WebSocket client library that the push service was built against and that no
// registry serves: a small WebSocket client that hands on to org.java-websocket
// (Java-WebSocket 1.6.0), with only the members the service uses.
package com.dornetia.redpush.websocket;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.exceptions.InvalidHandshakeException;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.Handshakedata;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketConnection {

	/** Close code reported when the server answered the upgrade with HTTP 406. */
	public static final int REFUSED = 8;

	private static final int CONNECT_TIMEOUT_MS = 30000;

	private Connection current;

	public WebSocketConnection() {
	}

	/** Whether the socket is open. */
	public synchronized boolean isConnected() {
		return current != null && current.isOpen();
	}

	/**
	 * Connects to url (ws://host:port/path) in the background; handler hears what happens. A
	 * connection this client still had is closed, and its handler hears nothing more.
	 */
	public synchronized void connect(String url, WebSocketConnectionHandler handler) {
		if (current != null) {
			Connection old = current;
			current = null;
			old.handler = null;
			old.close();
		}
		Connection connection = new Connection(URI.create(url), handler);
		current = connection;
		connection.connect();
	}

	/** Disconnects; the handler hears the close. */
	public synchronized void disconnect() {
		if (current != null) {
			current.close();
		}
	}

	/**
	 * Sends one or more raw, already encoded frames (e.g. a masked ping 0x89 0x80 + 4 mask bytes)
	 * as the frames they are.
	 */
	public synchronized void sendRawFrame(byte[] frame) {
		if (current == null || !current.isOpen()) {
			throw new IllegalStateException("not connected");
		}
		List<Framedata> frames;
		try {
			frames = new Draft_6455().translateFrame(ByteBuffer.wrap(frame));
		} catch (InvalidDataException e) {
			throw new IllegalArgumentException("not a WebSocket frame", e);
		}
		for (int i = 0; i < frames.size(); i++) {
			current.sendFrame(frames.get(i));
		}
	}

	private static byte[] bytes(ByteBuffer buffer) {
		ByteBuffer copy = buffer.duplicate();
		byte[] out = new byte[copy.remaining()];
		copy.get(out);
		return out;
	}

	/**
	 * Draft that notes the HTTP status of the server's answer to the upgrade: Java-WebSocket
	 * rejects any answer but 101 while parsing it, before any later hook is reached.
	 */
	private static final class StatusDraft extends Draft_6455 {

		private final AtomicInteger status;

		StatusDraft(AtomicInteger status) {
			this.status = status;
		}

		@Override
		public Draft copyInstance() {
			// the connection works on a copy; keep this class and the shared status
			return new StatusDraft(status);
		}

		@Override
		public Handshakedata translateHandshake(ByteBuffer buf)
				throws InvalidHandshakeException {
			String line = Draft.readStringLine(buf.duplicate());
			if (line != null) {
				String[] parts = line.split(" ", 3);
				if (parts.length >= 2) {
					try {
						status.set(Integer.parseInt(parts[1].trim()));
					} catch (NumberFormatException e) {
					}
				}
			}
			return super.translateHandshake(buf);
		}
	}

	private static final class Connection extends WebSocketClient {

		volatile WebSocketConnectionHandler handler;
		private final AtomicInteger status;

		Connection(URI uri, WebSocketConnectionHandler handler) {
			this(uri, handler, new AtomicInteger());
		}

		private Connection(URI uri, WebSocketConnectionHandler handler, AtomicInteger status) {
			super(uri, new StatusDraft(status), null, CONNECT_TIMEOUT_MS);
			this.handler = handler;
			this.status = status;
			// no library pings: the service pings by itself
			setConnectionLostTimeout(0);
		}

		@Override
		public void onOpen(ServerHandshake handshake) {
			WebSocketConnectionHandler target = handler;
			if (target != null) {
				try {
					target.onOpen();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onMessage(String message) {
			WebSocketConnectionHandler target = handler;
			if (target != null) {
				try {
					target.onTextMessage(message);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onMessage(ByteBuffer message) {
			WebSocketConnectionHandler target = handler;
			if (target != null) {
				try {
					target.onBinaryMessage(bytes(message));
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onWebsocketPing(WebSocket conn, Framedata frame) {
			super.onWebsocketPing(conn, frame); // answers with a pong
			WebSocketConnectionHandler target = handler;
			if (target != null) {
				try {
					target.onPing(bytes(frame.getPayloadData()));
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onWebsocketPong(WebSocket conn, Framedata frame) {
			WebSocketConnectionHandler target = handler;
			if (target != null) {
				try {
					target.onPong(bytes(frame.getPayloadData()));
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onClose(int code, String reason, boolean remote) {
			WebSocketConnectionHandler target = handler;
			if (target != null) {
				try {
					target.onClose(status.get() == 406 ? REFUSED : code, reason);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onError(Exception ex) {
			// a close follows; nothing more to tell
		}
	}

}
