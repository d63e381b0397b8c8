// Stand-in for the obfuscated WebSocket client library (package a.a.a) that the push service was
// built against and that no registry serves: a small WebSocket client that hands on to
// org.java-websocket (Java-WebSocket 1.6.0), with only the members the service uses.
package a.a.a;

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

public class f {

	/** Close code reported when the server answered the upgrade with HTTP 406. */
	static final int REFUSED = 8;

	private static final int CONNECT_TIMEOUT_MS = 30000;

	private Connection current;

	public f() {
	}

	/** Whether the socket is open. */
	public synchronized boolean a() {
		return current != null && current.isOpen();
	}

	/**
	 * Connects to url (ws://host:port/path) in the background; handler hears what happens. A
	 * connection this client still had is closed, and its handler hears nothing more.
	 */
	public synchronized void a(String url, h handler) {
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
	public synchronized void b() {
		if (current != null) {
			current.close();
		}
	}

	/**
	 * Sends one or more raw, already encoded frames (e.g. a masked ping 0x89 0x80 + 4 mask bytes)
	 * as the frames they are.
	 */
	public synchronized void a(byte[] frame) {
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

		volatile h handler;
		private final AtomicInteger status;

		Connection(URI uri, h handler) {
			this(uri, handler, new AtomicInteger());
		}

		private Connection(URI uri, h handler, AtomicInteger status) {
			super(uri, new StatusDraft(status), null, CONNECT_TIMEOUT_MS);
			this.handler = handler;
			this.status = status;
			// no library pings: the service pings by itself
			setConnectionLostTimeout(0);
		}

		@Override
		public void onOpen(ServerHandshake handshake) {
			h target = handler;
			if (target != null) {
				try {
					target.a();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onMessage(String message) {
			h target = handler;
			if (target != null) {
				try {
					target.a(message);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onMessage(ByteBuffer message) {
			h target = handler;
			if (target != null) {
				try {
					target.b(bytes(message));
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onWebsocketPing(WebSocket conn, Framedata frame) {
			super.onWebsocketPing(conn, frame); // answers with a pong
			h target = handler;
			if (target != null) {
				try {
					target.c(bytes(frame.getPayloadData()));
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onWebsocketPong(WebSocket conn, Framedata frame) {
			h target = handler;
			if (target != null) {
				try {
					target.a(bytes(frame.getPayloadData()));
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onClose(int code, String reason, boolean remote) {
			h target = handler;
			if (target != null) {
				try {
					target.a(status.get() == 406 ? REFUSED : code, reason);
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
