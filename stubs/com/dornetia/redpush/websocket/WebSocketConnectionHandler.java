// Stand-in for the WebSocket client library that the push service was built against and that no
// registry serves: the event handler of a WebSocketConnection, which hands on to org.java-websocket.
// Every method does nothing; users override what they need.
package com.dornetia.redpush.websocket;

public class WebSocketConnectionHandler {

	/** The socket is open. */
	public void onOpen() {
	}

	/** A text message arrived. */
	public void onTextMessage(String payload) {
	}

	/**
	 * The socket closed, or never opened. code is the WebSocket close code, or
	 * WebSocketConnection.REFUSED when the server refused the upgrade with HTTP status 406.
	 */
	public void onClose(int code, String reason) {
	}

	/** A pong arrived. */
	public void onPong(byte[] payload) {
	}

	/** A binary message arrived. */
	public void onBinaryMessage(byte[] payload) {
	}

	/** A ping arrived (the pong has already been sent). */
	public void onPing(byte[] payload) {
	}

}
