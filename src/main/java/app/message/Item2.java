/*
 * Represents a message that declares no fields. Its parser loops over tags, handing each to
 * parseUnknownField until tag 0 or a false result, so the bytes are consumed and dropped. writeTo
 * and getSerializedSize then emit nothing. A single default instance answers both default-instance
 * getters, and ItemBuilder provides the builders for newBuilderForType and toBuilder.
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
 * An element of Record.entries. It declares no fields: whatever its bytes hold is skipped when parsed, so it
 * serialises to zero bytes.
 */
public final class Item2 extends GeneratedMessageLite implements ProtoMessage {
    /**
     * Each parse builds a new Item2 from the current stream position.
     */
    public static Parser PARSER = new AbstractParser() {
        @Override
        public Object parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extReg)
                throws InvalidProtocolBufferException {
            return new Item2(input, extReg);
        }
    };

    private static final Item2 defaultInstance = new Item2();

    private Item2() {
    }

    // Used by the builder.
    Item2(final GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    private Item2(final CodedInputStream input, final ExtensionRegistryLite extReg)
            throws InvalidProtocolBufferException {
        try {
            boolean done = false;
            while (!done) {
                // Tag 0 ends the input; every other field is unknown here and skipped.
                final int tag = input.readTag();
                // A false result from parseUnknownField stops the loop just as tag 0 does.
                if (tag == 0 || !parseUnknownField(input, extReg, tag))
                    done = true;
            }
        } catch (final InvalidProtocolBufferException e) {
            // The partly read object is attached so the caller can recover it from the exception.
            throw e.setUnfinishedMessage(this);
        } catch (final IOException e) {
            // Other I/O failures become InvalidProtocolBufferException, keeping one exception type
            // for callers.
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on both the normal and the failing path.
            makeExtensionsImmutable();
        }
    }

    public static Item2 getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Item2 getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final Parser getParserForType() {
        return PARSER;
    }

    @Override
    public final boolean isInitialized() {
        // With no fields nothing can be missing, so every Item2 counts as complete.
        return true;
    }

    @Override
    public final void writeTo(final CodedOutputStream output) throws IOException {
    }

    @Override
    public final int getSerializedSize() {
        // Zero bytes means that, as an element of Record.entries, each Item2 costs only its tag
        // and a length byte of 0.
        return 0;
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return ItemBuilder.create();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        // Starts from ItemBuilder.create like newBuilderForType, then merges the current object
        // into it.
        return ItemBuilder.create().mergeItem(this);
    }
}
