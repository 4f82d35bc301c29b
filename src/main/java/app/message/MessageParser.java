/*
 * Supplies the protobuf parser for Request2: each parsePartialFrom call builds a new Request2
 * directly from the coded input stream and extension registry.
 */
package app.message;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class MessageParser extends AbstractParser {
    @Override public Object parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException { return new Request2(input, extensionRegistry, (byte) 0); }
}
