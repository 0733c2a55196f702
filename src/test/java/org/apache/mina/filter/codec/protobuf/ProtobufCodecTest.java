/*
 * Encodes one fixed RSRequest, checks its one-byte length prefix, then decodes the frame with a
 * single decoder, first whole and then split in two at every inner offset. That decoder serves
 * every call, so each completed message must leave none of its bytes behind.
 */
package org.apache.mina.filter.codec.protobuf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.transport.socket.SocketSessionConfig;
import org.junit.Test;

import com.dm.restaurant.RestaurantProtos.Item;
import com.dm.restaurant.RestaurantProtos.RSRequest;
import com.dm.restaurant.RestaurantProtos.RSRequest.BuyItemRequest;
import com.dm.restaurant.RestaurantProtos.RequestType;

/** An RSRequest through the codec's encoder and back through its decoder, as MINA's codec filter calls them. */
public class ProtobufCodecTest {

	@Test
	public void requestComesBackWholeAndInTwoPieces() throws Exception {
		RSRequest request = RSRequest.newBuilder().setType(RequestType.BUY_ITEM).setTimestamp(1300000000000L)
				.setBuyItemRequest(BuyItemRequest.newBuilder().setClientversion(0).setMacaddress("02:00:00:00:00:00")
						.setDoodleid("100001").setUsedmoney(BuyItemRequest.USEDMONEY.ByMoney2)
						.setItem(Item.newBuilder().setInstanceid("stove_cutecupcake").setX(2).setY(3).setStatus(1)))
				.build();
		// The decoded object can equal request only if the factory parses into the type of this
		// prototype.
		ProtobufCodecFactory factory = ProtobufCodecFactory.newInstance(RSRequest.getDefaultInstance());
		// A TCP session: its bytes may arrive split anywhere.
		ProtocolCodecSession session = new ProtocolCodecSession();
		session.setTransportMetadata(new DefaultTransportMetadata("nio", "socket", false, true,
				InetSocketAddress.class, SocketSessionConfig.class, IoBuffer.class));

		factory.getEncoder(session).encode(session, request, session.getEncoderOutput());
		IoBuffer encoded = (IoBuffer) session.getEncoderOutputQueue().poll();
		byte[] bytes = new byte[encoded.remaining()];
		encoded.get(bytes);
		// the length, then the message
		assertEquals(request.getSerializedSize(), bytes[0]);
		// Together with the check above, this makes the prefix a single byte, and a signed byte
		// can match only a size under 128, as this request's is.
		assertEquals(request.getSerializedSize() + 1, bytes.length);

		ProtocolDecoder decoder = factory.getDecoder(session);
		decoder.decode(session, IoBuffer.wrap(bytes), session.getDecoderOutput());
		assertEquals(request, session.getDecoderOutputQueue().poll());

		// Each cut splits the frame in two: cut 1, for one, sends only the length byte, then the
		// whole body.
		for (int cut = 1; cut < bytes.length; cut++) {
			decoder.decode(session, IoBuffer.wrap(bytes, 0, cut), session.getDecoderOutput());
			// The first piece is short of a message, so the decoder must hold it and emit nothing
			// yet.
			assertTrue(session.getDecoderOutputQueue().isEmpty());
			decoder.decode(session, IoBuffer.wrap(bytes, cut, bytes.length - cut), session.getDecoderOutput());
			// Polling the one result also empties the queue before the next cut.
			assertEquals(request, session.getDecoderOutputQueue().poll());
		}
	}
}
