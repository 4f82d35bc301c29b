/*
 * Represents a protobuf lite message that declares no fields. Parsing loops over tags until end of
 * input or an end-group tag, skipping each through parseUnknownField; serialising writes no bytes
 * and reports size 0. A single default instance serves both accessors, and newBuilderForType and
 * toBuilder create a ListEntryBuilder, whose merge leaves it empty.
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
 * An element of Request2.entries. It declares no fields: whatever its bytes hold is skipped when parsed, so it
 * serialises to zero bytes.
 */
public final class ListEntry extends GeneratedMessageLite implements ProtoMessage {
    /**
     * Used by getParserForType and by ListEntryBuilder.mergeFrom; each parse yields a new
     * ListEntry.
     */
    public static Parser parser = new AbstractParser() {
        @Override
        public Object parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extReg)
                throws InvalidProtocolBufferException {
            return new ListEntry(input, extReg);
        }
    };

    /**
     * Built with the private no-argument constructor and returned by both default-instance
     * accessors.
     */
    private static final ListEntry defaultInstance = new ListEntry();

    private ListEntry() {
    }

    // Used by the builder.
    ListEntry(final GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    private ListEntry(final CodedInputStream input, final ExtensionRegistryLite extReg)
            throws InvalidProtocolBufferException {
        try {
            boolean done = false;
            while (!done) {
                // Tag 0 ends the input; every other field is unknown here and skipped.
                final int tag = input.readTag();
                // An end-group tag makes parseUnknownField return false and stops the loop as
                // well.
                if (tag == 0 || !parseUnknownField(input, extReg, tag))
                    done = true;
            }
        } catch (final InvalidProtocolBufferException e) {
            // The partly read entry is attached so the caller can inspect what came before the
            // error.
            throw e.setUnfinishedMessage(this);
        } catch (final IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs whether parsing succeeded or threw.
            makeExtensionsImmutable();
        }
    }

    public static ListEntry getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final ListEntry getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final Parser getParserForType() {
        return parser;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final void writeTo(final CodedOutputStream output) throws IOException {
    }

    /**
     * Constant 0, in line with writeTo writing nothing, so no size memo is kept.
     */
    @Override
    public final int getSerializedSize() {
        return 0;
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return ListEntryBuilder.create();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        return ListEntryBuilder.create().mergeListEntry(this);
    }
}
