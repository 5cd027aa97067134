package com.obvito.libwebeye;

import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Opens a TCP connection with a connect time-out.
 */
class SocketOpener {
	private static final String TAG = "SocketOpener";

	/**
	 * Returns the connected socket, or null when the host cannot be reached in time.
	 */
	static Socket openSocket(String ip, int port, int connectTimeOut) {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(ip, port), connectTimeOut);
			return socket;
		} catch (IOException e) {
			Log.e(TAG, "connect fails : " + e.toString());
			try {
				socket.close();
			} catch (IOException e1) {
			}
			return null;
		}
	}
}
