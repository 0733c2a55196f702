/*
 * Gives a MINA filter chain protobuf encoding and decoding. Every session receives the same
 * encoder and the one decoder built when the factory was made, so any state they keep is shared
 * across sessions. Instances come only from newInstance, which wraps the prototype message, and an
 * extension registry if given, in a ProtobufDecoder.
 */
package org.apache.mina.filter.codec.protobuf;

import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.Message;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

public class ProtobufCodecFactory implements ProtocolCodecFactory {
	/**
	 * Static, so one encoder serves all factories.
	 */
	private static final ProtobufEncoder ENCODER_INSTANCE = new ProtobufEncoder();

	private final ProtobufDecoder decoder;

	public static ProtobufCodecFactory newInstance(Message messagePrototype) {
		return new ProtobufCodecFactory(new ProtobufDecoder(messagePrototype));
	}

	public static ProtobufCodecFactory newInstance(Message messagePrototype,
			ExtensionRegistry extensionRegistry) {
		return new ProtobufCodecFactory(new ProtobufDecoder(messagePrototype,
				extensionRegistry));
	}

	private ProtobufCodecFactory(ProtobufDecoder decoder) {
		this.decoder = decoder;
	}

	/**
	 * The session argument is not used; every session gets this decoder.
	 */
	public ProtocolDecoder getDecoder(IoSession session) throws Exception {
		return decoder;
	}

	public ProtocolEncoder getEncoder(IoSession session) throws Exception {
		return ENCODER_INSTANCE;
	}
}
