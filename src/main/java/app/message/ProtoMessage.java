package app.message;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Common type of the plain (not extendable) messages and their builders in app.message and
 * app.report.wire.
 */
public interface ProtoMessage extends MessageLiteOrBuilder {
}
