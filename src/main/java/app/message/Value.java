/*
 * Represents an extendable protobuf lite message with one optional int32 field, value, whose
 * presence is bit 1 of presenceBits. The stream constructor reads tag 8 into value and hands every
 * other tag to parseUnknownField; writeTo emits field 1 before the extensions. Size and
 * initialization results are memoised in fields that start at -1, and newBuilderForType and
 * toBuilder return ValueBuilder2 instances.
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
 * Message with one int field, value (field 1, bit 1 of presenceBits), plus extensions.
 */
public final class Value extends GeneratedMessageLite.ExtendableMessage implements MessageOrBuilder {

    /**
     * Shared by getParserForType; each parse constructs a new Value.
     */
    public static Parser parser = new AbstractParser() {
        @Override public Object parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException { return new Value(input, extensionRegistry); }
    };

    private static final Value defaultInstance = new Value();
    public static Value getDefaultInstance() { return defaultInstance; }

    /**
     * Bit 1 marks value as set; a parsed 0 still sets it.
     */
    int presenceBits;
    int value;

    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    private Value() {}

    Value(final GeneratedMessageLite.ExtendableBuilder builder, final byte unused) { super(builder); }

    private Value(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        try { for(boolean done = false; !done;) { final int tag = input.readTag();
                switch(tag) {
                    case 0: { done = true; break; }
                    // Tag 8 is field 1 as a varint; a later occurrence overwrites an earlier one.
                    case 8: { presenceBits |= 1; value = input.readInt32(); break; }
                    // parseUnknownField returning false, as on an end-group tag, ends the loop.
                    default: { if(!parseUnknownField(input, extensionRegistry, tag)) { done = true; } break; }
                }
            }
        } catch(final InvalidProtocolBufferException e) { throw e.setUnfinishedMessage(this);
        } catch(final IOException e) { throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally { makeExtensionsImmutable(); }
    }

    public final boolean hasValue() { return (presenceBits & 1) == 1; }
    public final int getValue() { return value; }

    /**
     * Only the extensions decide; the value field is optional.
     */
    @Override public final boolean isInitialized() {
        final byte cached = memoizedIsInitialized;
        if(cached != -1) return cached == 1;
        // Caches 1 or 0 so extensions are checked at most once.
        memoizedIsInitialized = (byte) (extensionsAreInitialized() ? 1 : 0);
        return memoizedIsInitialized == 1;
    }

    @Override public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if(size != -1) return size;
        // Example: value 300 gives computeInt32Size(1, 300) = 3, one tag byte plus two varint
        // bytes; an unset value contributes 0.
        size = (presenceBits & 1) == 1 ? CodedOutputStream.computeInt32Size(1, value) : 0;
        // The assignment both stores and returns the total including extensions.
        return memoizedSerializedSize = size + extensionsSerializedSize();
    }

    @Override public final void writeTo(final CodedOutputStream output) throws IOException {
        // Fills the size memo before writing.
        getSerializedSize();
        final GeneratedMessageLite.ExtendableMessage.ExtensionWriter extensionWriter = newExtensionWriter();
        if((presenceBits & 1) == 1) output.writeInt32(1, value);
        // 536870912 is one past the largest legal field number, 536870911, so every remaining
        // extension is written.
        extensionWriter.writeUntil(536870912, output);
    }

    @Override public final Value getDefaultInstanceForType() { return defaultInstance; }
    @Override public final Parser getParserForType() { return parser; }
    @Override public final MessageLite.Builder newBuilderForType() { return ValueBuilder2.create(); }
    /**
     * Seeds a new ValueBuilder2 from this message through mergeValue.
     */
    @Override public final MessageLite.Builder toBuilder() { return ValueBuilder2.create().mergeValue(this); }
}
