package org.apache.mina.filter.codec.protobuf;

import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.Message;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderException;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

/**
 * Reads messages of the prototype's type, each framed as its length (a varint32) followed by its
 * bytes. A frame that has not fully arrived stays in the session's buffer until more bytes come. A
 * length over five bytes, negative or above MAX_LENGTH throws, and the session's handler is told.
 */
public class ProtobufDecoder extends CumulativeProtocolDecoder {
	/** The largest frame taken, as MINA's object decoder takes by default (1 MiB). */
	private static final int MAX_LENGTH = 1024 * 1024;

	private final Message prototype;

	private final ExtensionRegistry extensionRegistry;

	public ProtobufDecoder(Message prototype) {
		this(prototype, ExtensionRegistry.getEmptyRegistry());
	}

	public ProtobufDecoder(Message prototype, ExtensionRegistry extensionRegistry) {
		this.prototype = prototype;
		this.extensionRegistry = extensionRegistry;
	}

	@Override
	protected boolean doDecode(IoSession session, IoBuffer in,
			ProtocolDecoderOutput out) throws Exception {
		int start = in.position();
		int length = 0;
		for (int shift = 0;; shift += 7) {
			if (!in.hasRemaining()) {
				in.position(start);
				return false;
			}
			byte b = in.get();
			length |= (b & 0x7f) << shift;
			if (b >= 0)
				break;
			if (shift == 28)
				throw new ProtocolDecoderException("Length wider than 32 bits");
		}
		if (length < 0 || length > MAX_LENGTH)
			throw new ProtocolDecoderException("Bad length: " + length);
		if (in.remaining() < length) {
			in.position(start);
			return false;
		}
		byte[] body = new byte[length];
		in.get(body);
		out.write(prototype.getParserForType().parseFrom(body, extensionRegistry));
		return true;
	}
}
