/*
 * Opens and holds one MINA client session to the server and sends objects over it. Before
 * connecting it installs a protobuf codec that decodes incoming frames as RSResponse messages, and
 * it hands session events to the given IoHandler. connect must succeed before writeObject sends
 * anything, and quit closes the session and waits until the close is done.
 */
package com.doodlemobile.mina;

import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.utils.Debug;

import java.net.SocketAddress;

import org.apache.mina.core.future.CloseFuture;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.protobuf.ProtobufCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class ChatClientSupport {

	private IoSession session;

	private final IoHandler handler;

	public ChatClientSupport(IoHandler h) {
		handler = h;
	}

	public IoHandler getHandler() {
		return handler;
	}

	ConnectFuture future1 = null;

	public boolean connect(NioSocketConnector connector,
			SocketAddress socketAddress, boolean useSsl) {

		// A closed or never-opened session does not block this call and is simply replaced.
		if (session != null && session.isConnected()) {
			throw new IllegalStateException("Already connected. Disconnect first.");
		}

		Debug.error("connecting.... ");

		ProtobufCodecFactory codecFactory = ProtobufCodecFactory
				.newInstance(RestaurantProtos.RSResponse.getDefaultInstance());

		// The codec is added only once, so a connector reused for later connects does not get a
		// second codec in its chain.
		if (!connector.getFilterChain().contains("codec")) {
			connector.getFilterChain().addLast("codec",
					new ProtocolCodecFilter(codecFactory));
		}

		connector.setHandler(handler);
		future1 = connector.connect(socketAddress);
		// Blocks the calling thread until the attempt either succeeds or fails.
		future1.awaitUninterruptibly();
		if (!future1.isConnected()) {
			Debug.error("future1 is not connected ");
			return false;
		}
		Debug.error("get session");
		session = future1.getSession();
		return true;
	}

	public boolean isConnected() {
		if (session == null)
			return false;

		return session.isConnected();
	}

	public void writeObject(Object o) {
		if (session != null)
			session.write(o);
		else
			Debug.error("[write] session is null");
	}

	public void quit() {
		if (session != null) {
			// close(true) closes at once without flushing queued writes, and the wait makes quit
			// return only after the session is closed.
			CloseFuture future = session.close(true);
			future.awaitUninterruptibly();
		} else
			Debug.error("[write] session is null");
	}

}
