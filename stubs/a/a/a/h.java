// Stand-in for the obfuscated WebSocket client library (package a.a.a) that the push service was
// built against and that no registry serves: the event handler of a connection made by a.a.a.f,
// which hands on to org.java-websocket. Every method does nothing; users override what they need.
package a.a.a;

public class h {

	/** The socket is open. */
	public void a() {
	}

	/** A text message arrived. */
	public void a(String payload) {
	}

	/**
	 * The socket closed, or never opened. code is the WebSocket close code, or 8 when the server
	 * refused the upgrade with HTTP status 406.
	 */
	public void a(int code, String reason) {
	}

	/** A pong arrived. */
	public void a(byte[] payload) {
	}

	/** A binary message arrived. */
	public void b(byte[] payload) {
	}

	/** A ping arrived (the pong has already been sent). */
	public void c(byte[] payload) {
	}

}
