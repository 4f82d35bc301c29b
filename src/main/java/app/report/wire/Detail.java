/*
 * Models a protobuf lite message that declares no fields. Its stream constructor reads tags until
 * end of input or an end-group tag, passing each to parseUnknownField, and writeTo and
 * getSerializedSize report no content. A single default instance answers both accessors, while
 * newBuilder, newBuilderForType and toBuilder obtain a DetailBuilder from DetailBuilder.create.
 */
package app.report.wire;

import app.message.ProtoMessage;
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
 * Detail A, B or C of a Report, fields 2 to 4. It declares no fields: whatever its bytes hold is skipped when parsed, so it
 * serialises to zero bytes.
 */
public final class Detail extends GeneratedMessageLite implements ProtoMessage {
    /**
     * Shared by getParserForType; each parse builds a new Detail from the stream.
     */
    public static Parser parser = new AbstractParser() {
        @Override
        public Object parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extReg)
                throws InvalidProtocolBufferException {
            return new Detail(input, extReg);
        }
    };

    /**
     * Created by the no-argument constructor, so it reflects no input.
     */
    private static final Detail defaultInstance = new Detail();

    private Detail() {
    }

    // Used by the builder.
    Detail(final GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    private Detail(final CodedInputStream input, final ExtensionRegistryLite extReg)
            throws InvalidProtocolBufferException {
        try {
            boolean done = false;
            while (!done) {
                // Tag 0 ends the input; every other field is unknown here and skipped.
                final int tag = input.readTag();
                // An end-group tag makes parseUnknownField return false and ends the loop too.
                if (tag == 0 || !parseUnknownField(input, extReg, tag))
                    done = true;
            }
        } catch (final InvalidProtocolBufferException e) {
            // The partially parsed Detail is attached so callers can recover it with the
            // exception.
            throw e.setUnfinishedMessage(this);
        } catch (final IOException e) {
            // Plain I/O failures are rewrapped so callers catch a single exception type.
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on both normal and exceptional exit.
            makeExtensionsImmutable();
        }
    }

    public static Detail getDefaultInstance() {
        return defaultInstance;
    }

    public static DetailBuilder newBuilder(final Detail prototype) {
        // Passes prototype to DetailBuilder.mergeDetail; toBuilder does the same with this.
        return DetailBuilder.create().mergeDetail(prototype);
    }

    @Override
    public final Detail getDefaultInstanceForType() {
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

    /**
     * Writes no bytes, matching the size of 0 below.
     */
    @Override
    public final void writeTo(final CodedOutputStream output) throws IOException {
    }

    @Override
    public final int getSerializedSize() {
        return 0;
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return DetailBuilder.create();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        return DetailBuilder.create().mergeDetail(this);
    }
}
