package org.apache.mina.filter.codec.protobuf;

import com.google.protobuf.MessageLite;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * Writes each message as its length (a varint32) followed by its bytes, the framing
 * ProtobufDecoder reads.
 */
public class ProtobufEncoder extends ProtocolEncoderAdapter {

	public void encode(IoSession session, Object message,
			ProtocolEncoderOutput out) throws Exception {
		IoBuffer buf = IoBuffer.allocate(0).setAutoExpand(true);
		((MessageLite) message).writeDelimitedTo(buf.asOutputStream());
		out.write(buf.flip());
	}
}
