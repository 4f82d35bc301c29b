/*
 * Represents a message with no declared fields. Parsing reads each tag and passes it to
 * parseUnknownField until tag 0, so the input is consumed and nothing is kept. writeTo and
 * getSerializedSize produce nothing. One default instance serves getDefaultInstance and
 * getDefaultInstanceForType, while MetadataBuilder supplies new builders and the copies made by
 * newBuilder and toBuilder.
 */
package app.message;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * The metadata of Settings2, field 6. It declares no fields: whatever its bytes hold is skipped when parsed, so it
 * serialises to zero bytes.
 */
public final class Entry2 extends GeneratedMessageLite implements ProtoMessage {
    /**
     * Each parse builds a new Entry2 from the current stream position.
     */
    public static Parser PARSER = new AbstractParser() {
        @Override
        public Object parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extReg)
                throws InvalidProtocolBufferException {
            return new Entry2(input, extReg);
        }
    };

    private static final Entry2 defaultInstance = new Entry2();

    private Entry2() {
    }

    // Used by the builder.
    Entry2(final GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    private Entry2(final CodedInputStream input, final ExtensionRegistryLite extReg)
            throws InvalidProtocolBufferException {
        try {
            boolean done = false;
            while (!done) {
                // Tag 0 ends the input; every other field is unknown here and skipped.
                final int tag = input.readTag();
                // A false result from parseUnknownField ends the loop as well as tag 0.
                if (tag == 0 || !parseUnknownField(input, extReg, tag))
                    done = true;
            }
        } catch (final InvalidProtocolBufferException e) {
            // The partly read object travels with the exception so a caller can still reach it.
            throw e.setUnfinishedMessage(this);
        } catch (final IOException e) {
            // Other I/O failures are wrapped, so callers see a single exception type carrying the
            // same partial message.
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs whether parsing finished normally or threw.
            makeExtensionsImmutable();
        }
    }

    public static Entry2 getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Seeds a new MetadataBuilder with prototype through mergeMetadata. toBuilder does the same
     * with the current object.
     */
    public static MetadataBuilder newBuilder(final Entry2 prototype) {
        return MetadataBuilder.create().mergeMetadata(prototype);
    }

    @Override
    public final Entry2 getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final Parser getParserForType() {
        return PARSER;
    }

    @Override
    public final boolean isInitialized() {
        // Nothing can be missing from a message with no fields, so the answer is fixed.
        return true;
    }

    @Override
    public final void writeTo(final CodedOutputStream output) throws IOException {
    }

    @Override
    public final int getSerializedSize() {
        // Zero bytes, so when wrapped as a length-delimited field it costs only its tag and a
        // single length byte of 0.
        return 0;
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return MetadataBuilder.create();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        return MetadataBuilder.create().mergeMetadata(this);
    }
}
