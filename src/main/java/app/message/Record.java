/*
 * Represents a protobuf lite message holding an int32 number and a list of Item2 entries, filled
 * either by the stream constructor or, through the package-private fields, by RecordBuilder. The
 * stream constructor reads field 1 as a varint and appends each field 2 parsed with Item2.PARSER,
 * then freezes any list it created. isInitialized and getSerializedSize memoise their answers in
 * fields that start at -1, and writeTo calls getSerializedSize before writing.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message with a required number (field 1, bit 0x1) and repeated entries (field 2, no bit).
 */
public final class Record
    extends
    GeneratedMessageLite
    implements
    ProtoMessage
{
    // Used by RecordBuilder.buildRecord, which assigns every field and bitField right after.
    Record(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    private Record() {
    }

    /**
     * Set in the static block with number 0, an empty list and bitField 0, so hasNumber is false
     * and isInitialized returns false for it.
     */
    private static final Record defaultInstance;

    public static Record getDefaultInstance() {
        return defaultInstance;
    }

    public static RecordBuilder newBuilder(Record prototype) {
        return RecordBuilder.create().mergeRecord(prototype);
    }

    @java.lang.Override
    public final Record getDefaultInstanceForType() {
        return defaultInstance;
    }

    /**
     * Shared by getParserForType; each call runs the stream constructor on a new Record.
     */
    public static Parser PARSER = new AbstractParser() {
        @java.lang.Override
        public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new Record(input, extensionRegistry);
        }
    };

    @java.lang.Override
    public final Parser getParserForType() {
        return PARSER;
    }

    /**
     * Bit 0x1 marks number as present; a parsed 0 still sets it, so presence is tracked apart from
     * the value.
     */
    int bitField;
    int number;
    List<Item2> entries;

    public final boolean hasNumber() {
        return (bitField & 0x00000001) == 0x00000001;
    }
    public final int getNumber() {
        return number;
    }

    /**
     * -1 means not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;

    @java.lang.Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        // Same rule as RecordBuilder.isInitialized: number is required, and every entry must be
        // initialized.
        if (!hasNumber()) {
            memoizedIsInitialized = 0;
            return false;
        }
        // Stops at the first entry that is not initialized and caches false.
        for (int i = 0; i < entries.size(); i++) {
            if (!entries.get(i).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @java.lang.Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size memo before any bytes are written.
        getSerializedSize();
        if ((bitField & 0x00000001) == 0x00000001) {
            output.writeInt32(1, number);
        }
        for (int i = 0; i < entries.size(); i++) {
            output.writeMessage(2, entries.get(i));
        }
    }

    private int memoizedSerializedSize = -1;

    @java.lang.Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if ((bitField & 0x00000001) == 0x00000001) {
            // Example: number 5 adds computeInt32Size(1, 5) = 2 bytes, tag 0x08 then 0x05; a
            // negative number adds 11, since int32 values are sign-extended to a ten-byte varint.
            size += CodedOutputStream.computeInt32Size(1, number);
        }
        for (int i = 0; i < entries.size(); i++) {
            // Each entry costs its tag byte, a length prefix and its own serialised size.
            size += CodedOutputStream.computeMessageSize(2, entries.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    @java.lang.Override
    public final MessageLite.Builder newBuilderForType() {
        return RecordBuilder.create();
    }

    @java.lang.Override
    public final MessageLite.Builder toBuilder() {
        return newBuilder(this);
    }

    static {
        defaultInstance = new Record();
        defaultInstance.number = 0;
        defaultInstance.entries = Collections.emptyList();
    }

    private Record(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Starts from the default instance's values, so fields missing from the stream read as 0
        // and an empty list.
        number = 0;
        entries = Collections.emptyList();
        // Bit 0x2 records that entries got a fresh ArrayList, as in RecordBuilder.
        int mutableBitField = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Field 1 with varint wire type; if it repeats, the last value wins.
                    case 8:
                        bitField |= 0x00000001;
                        number = input.readInt32();
                        break;
                    // Field 2, length-delimited; the first occurrence swaps the shared empty list
                    // for a new ArrayList, so two entries allocate one list of size 2.
                    case 18:
                        if ((mutableBitField & 0x00000002) != 0x00000002) {
                            entries = new ArrayList<>();
                            mutableBitField |= 0x00000002;
                        }
                        entries.add((Item2) input.readMessage(Item2.PARSER, extensionRegistry));
                        break;
                    default:
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partial Record travels with the exception so a caller can recover what was read.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Freezes only a list this constructor created, leaving the shared empty list as it
            // is; this also runs on failure, so the unfinished message carries a read-only list.
            if ((mutableBitField & 0x00000002) == 0x00000002) {
                entries = Collections.unmodifiableList(entries);
            }
            makeExtensionsImmutable();
        }
    }
}
